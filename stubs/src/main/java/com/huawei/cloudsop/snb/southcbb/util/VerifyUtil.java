/*
 * Stand-in for the maker's parameter checks: a value must be one of the allowed values.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import java.util.Arrays;

public final class VerifyUtil {
    private VerifyUtil() {
    }

    /**
     * True when the value is not null and equals one of the allowed values.
     */
    public static boolean verifyParaStrict(String value, String[] allowed) {
        return value != null && Arrays.asList(allowed).contains(value);
    }
}
