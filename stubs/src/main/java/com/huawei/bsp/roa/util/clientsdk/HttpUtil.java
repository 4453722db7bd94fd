/*
 * Stand-in for the maker's REST client SDK: small HTTP helpers.
 */
package com.huawei.bsp.roa.util.clientsdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class HttpUtil {
    private HttpUtil() {
    }

    /**
     * The first JSON content type offered, else the first one, else application/json.
     */
    public static String selectHeaderContentType(String[] contentTypes) {
        for (String contentType : contentTypes) {
            if (contentType.toLowerCase(Locale.ROOT).contains("json")) {
                return contentType;
            }
        }
        return contentTypes.length == 0 ? "application/json" : contentTypes[0];
    }

    /**
     * Encodes a value for use in a URL path or query, spaces as %20.
     */
    public static String escapeString(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
