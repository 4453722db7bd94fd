package com.huawei.nce.collector.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.nce.collector.common.model.WhitelistParam;
import com.huawei.nce.collector.common.util.JsonFormatParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads whitelist messages.
 */
public final class WhitelistMessageUtil {
    private WhitelistMessageUtil() {
    }

    /**
     * Reads a whitelist stored as a JSON map of key to whitelist parameter.
     *
     * @param whitelist JSON map
     * @return the map, empty when the text is no such map
     */
    public static Map<String, WhitelistParam> getStringWhitelistParamMap(String whitelist) {
        Map<String, WhitelistParam> map = JsonFormatParser.parse(whitelist, new TypeReference<Map<String, WhitelistParam>>() {
        });
        // A null from the parser becomes an empty map, so callers never need a null check.
        return map == null ? new HashMap<>() : map;
    }
}
