/*
 * Wraps one shared Jackson mapper for converting objects to and from JSON. Every method uses the
 * same mapper, so its settings apply to all callers. Only marshalForLog swallows errors.
 */
package com.huawei.nce.collector.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.List;

/**
 * JSON conversion with one shared Jackson mapper that ignores unknown properties.
 */
public final class JacksonUtils {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(JacksonUtils.class);

    /**
     * Unknown properties in the input are ignored instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JacksonUtils() {
    }

    /**
     * Returns the shared instance itself, so configuring it changes the behavior of every method
     * here.
     */
    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    public static String marshal(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    /**
     * JSON of an object for a log line; never throws.
     *
     * @param obj object
     * @return its JSON, or an empty string when it can not be written
     */
    public static String marshalForLog(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // Only the class name is logged, not the object's content.
            LOGGER.error("marshal {} for log failed.", obj == null ? null : obj.getClass().getName());
            return "";
        }
    }

    public static <T> T unMarshal(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    public static <T> T unMarshal(String json, TypeReference<T> typeRef) throws IOException {
        return MAPPER.readValue(json, typeRef);
    }

    public static <T> List<T> unMarshalList(String json, Class<T> clazz) throws IOException {
        // The collection type keeps the element class, so elements come back as that class rather
        // than as generic maps.
        return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
    }

    public static JsonNode stringToJsonNode(String json) throws IOException {
        return MAPPER.readTree(json);
    }
}
