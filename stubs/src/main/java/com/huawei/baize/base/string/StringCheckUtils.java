/*
 * Stand-in for the maker's base library: string checks.
 */
package com.huawei.baize.base.string;

public final class StringCheckUtils {
    private StringCheckUtils() {
    }

    /**
     * True when every character is half-width: ASCII, or a Unicode halfwidth form (U+FF61 to U+FFDC,
     * U+FFE8 to U+FFEE).
     */
    public static boolean withAllHalfChar(String str) {
        return str.chars().allMatch(c -> c < 0x80 || c >= 0xFF61 && c <= 0xFFDC || c >= 0xFFE8 && c <= 0xFFEE);
    }
}
