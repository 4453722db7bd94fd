/*
 * Stand-in for the maker's request checker (Tomahawk): refuses a request whose parameters hold text
 * that could inject markup or script, i.e. a control character or one of < > " ' `.
 */
package com.huawei.ies.tomahawk.manager;

import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public final class TomahawkCheckUtils {
    private static final Pattern UNSAFE = Pattern.compile("[\\p{Cntrl}<>\"'`]");

    private TomahawkCheckUtils() {
    }

    public static boolean validateRequest(HttpServletRequest request, Map<String, Object> params) {
        return params.values().stream().noneMatch(value -> value != null && UNSAFE.matcher(value.toString()).find());
    }
}
