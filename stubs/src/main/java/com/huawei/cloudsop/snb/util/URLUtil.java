/*
 * Stand-in for the maker's URL helper: splits a full URL into "ip", "port" (the scheme's default when
 * absent) and "url" (path and query); null when it is not a full http(s) URL.
 */
package com.huawei.cloudsop.snb.util;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public final class URLUtil {
    private static final int HTTP_PORT = 80;

    private static final int HTTPS_PORT = 443;

    private URLUtil() {
    }

    public static Map<String, String> parseFromFullUrl(String fullUrl) {
        try {
            URI uri = URI.create(fullUrl);
            if (uri.getHost() == null || !uri.getScheme().startsWith("http")) {
                return null;
            }
            Map<String, String> result = new HashMap<>();
            String host = uri.getHost();
            result.put("ip", host.startsWith("[") ? host.substring(1, host.length() - 1) : host);
            int port = uri.getPort() > 0 ? uri.getPort() : "https".equals(uri.getScheme()) ? HTTPS_PORT : HTTP_PORT;
            result.put("port", String.valueOf(port));
            String path = uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            result.put("url", uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery());
            return result;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
