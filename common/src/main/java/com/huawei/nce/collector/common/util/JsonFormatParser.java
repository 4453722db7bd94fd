package com.huawei.nce.collector.common.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion that does not throw: a failure is logged and gives null.
 */
public final class JsonFormatParser {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(JsonFormatParser.class);

    private JsonFormatParser() {
    }

    /**
     * JSON of an object.
     *
     * @param obj object
     * @return JSON text, null when the object can not be written
     */
    public static String parse(Object obj) {
        // A null object is written as the text null, not returned as null.
        try {
            return JacksonUtils.marshal(obj);
        } catch (IOException e) {
            LOGGER.error("parse object to json failed: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Object of a JSON text.
     *
     * @param json JSON text
     * @param clazz class of the object
     * @param <T> type of the object
     * @return the object, null for empty or invalid JSON
     */
    public static <T> T parse(String json, Class<T> clazz) {
        // Only null and empty are caught here; any other text goes to Jackson. The text "null"
        // also gives null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JacksonUtils.unMarshal(json, clazz);
        } catch (IOException e) {
            // Only the error message is logged, not the JSON text.
            LOGGER.error("parse json to {} failed: {}", clazz.getSimpleName(), e.getMessage());
            return null;
        }
    }

    /**
     * Object of a JSON text, of a generic type.
     *
     * @param json JSON text
     * @param typeRef type of the object
     * @param <T> type of the object
     * @return the object, null for empty or invalid JSON
     */
    public static <T> T parse(String json, TypeReference<T> typeRef) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JacksonUtils.unMarshal(json, typeRef);
        } catch (IOException e) {
            // The full generic type is logged, for example java.util.Map<java.lang.String,
            // java.lang.String>.
            LOGGER.error("parse json to {} failed: {}", typeRef.getType(), e.getMessage());
            return null;
        }
    }

    /**
     * List of objects of a JSON array.
     *
     * @param json JSON array
     * @param clazz class of the elements
     * @param <T> type of the elements
     * @return the list, null for empty or invalid JSON
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JacksonUtils.unMarshalList(json, clazz);
        } catch (IOException e) {
            LOGGER.error("parse json to list of {} failed: {}", clazz.getSimpleName(), e.getMessage());
            return null;
        }
    }

    /**
     * Map of a JSON object, its values as text.
     *
     * @param json JSON object
     * @return the map, null for empty or invalid JSON
     */
    public static Map<String, String> json2Map(String json) {
        // A value that can not be read as a String fails the whole parse and gives null.
        return parse(json, new TypeReference<Map<String, String>>() {
        });
    }
}
