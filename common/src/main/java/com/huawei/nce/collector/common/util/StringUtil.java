package com.huawei.nce.collector.common.util;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * String helpers.
 */
public final class StringUtil {
    /**
     * The basic id takes the low 16 bits and the extended id sits above them.
     */
    private static final int BASE_ID_BITS = 16;

    private StringUtil() {
    }

    /**
     * True for null and for "", but false for blank text such as " ".
     */
    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * Wipes a secret held in characters.
     *
     * @param chars characters, may be null
     */
    public static void clearCharArray(char[] chars) {
        if (chars != null) {
            Arrays.fill(chars, '\0');
        }
    }

    /**
     * Turns an NE id written "extended-basic" into its number, the extended id in the bits above
     * the 16-bit basic id: "2-5" gives (2 << 16) + 5 = 131077.
     *
     * @param strId id as "extended-basic"
     * @return the NE id number
     * @throws NumberFormatException the id is not two numbers joined by "-"
     */
    public static int strIdToInt(String strId) {
        // A null id throws NullPointerException here. Split drops trailing empty parts, so "2-"
        // gives one part and "-1-5" gives three; both throw below.
        String[] parts = strId.trim().split("-");
        if (parts.length != 2) {
            throw new NumberFormatException("ne id not in form extended-basic: " + strId);
        }
        // An extended id of 32768 or more shifts into the sign bit and gives a negative number.
        return (Integer.parseInt(parts[0].trim()) << BASE_ID_BITS) + Integer.parseInt(parts[1].trim());
    }
}
