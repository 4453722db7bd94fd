package com.huawei.nce.collector.common.model.neresource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * Turns resource keys into the strings they are stored under.
 */
public final class ResRedisUtil {
    /**
     * Sorting map entries makes the key string independent of resKeyMap's order. For example,
     * {b=2, a=1} and {a=1, b=2} both write as {"a":"1","b":"2"}. The mapper is shared and is never
     * reconfigured after this line.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);

    private ResRedisUtil() {
    }

    /**
     * Gives the key string of a resource key; equal keys give equal strings.
     *
     * @param key resource key
     * @return key string
     */
    public static String getKeyByObj(ResRedisKey key) {
        try {
            return MAPPER.writeValueAsString(key);
        } catch (JsonProcessingException e) {
            // Unchecked, so callers need no try block; this is thrown only when the key cannot be
            // written at all.
            throw new IllegalArgumentException("resource key cannot be written", e);
        }
    }
}
