/*
 * Shared constants: a default charset name, newline as string and char, a backslash and
 * milliseconds per second.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.constants;

public final class CommonConstants {
    public static final String DEFAULT_CHARSET = "gbk";
    public static final String ONE_N = String.valueOf('\n');
    public static final char ONE_N_CHAR = '\n';
    /**
     * The literal "\\" is a single backslash character.
     */
    public static final String INVERSE_SEPARATOR = "\\";
    public static final long MILSECONDS_PER_SECOND = 1000L;

    private CommonConstants() {

    }
}
