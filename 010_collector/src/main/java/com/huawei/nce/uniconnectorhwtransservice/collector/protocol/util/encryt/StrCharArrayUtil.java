/*
 * Zero-fills char and byte arrays and works on char arrays directly. format uses a private indexOf
 * search to splice one array into the first "%s" of another, then wipes both inputs. getBytes maps
 * each char to a single byte.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 字符、字节数组相关的工具类
 */
public final class StrCharArrayUtil {

    public static final char FILL_CHAR = '\0';

    private static final int FORMATSTR_LEN = 2;

    private StrCharArrayUtil() {
    }

    /**
     * 将char数组按位填0
     *
     * @param chararr char array
     */
    public static void clearCharArray(char[] chararr) {
        if (null == chararr || chararr.length == 0) {
            return;
        }
        Arrays.fill(chararr, FILL_CHAR);
    }

    /**
     * 将字节数组按字节填0
     *
     * @param bytearr byte array
     */
    public static void clearByteArray(byte[] bytearr) {
        if (null == bytearr || bytearr.length == 0) {
            return;
        }
        Arrays.fill(bytearr, (byte) 0);
    }

    /**
     * indexOf
     *
     * @param sourceArray 源
     * @param sOffset     offset
     * @param sCount      count
     * @param targetArray target
     * @param tOffset     offset2
     * @param tCount      count2
     * @param index       index
     * @return int index
     */
    private static int indexOf(char[] sourceArray, int sOffset, int sCount, char[] targetArray,
                               int tOffset, int tCount, int index) {
        // A start index at or past the source length can only match an empty target, which is
        // reported as sCount; otherwise the result is -1.
        if (index >= sCount) {
            return (tCount == 0 ? sCount : -1);
        }
        if (tCount == 0) {
            return index;
        }

        char first = targetArray[tOffset];
        // max is the last start position where the whole target still fits; a source of length 5
        // and a target of length 2 give max 3.
        int max = sOffset + (sCount - tCount);

        for (int i = sOffset + index; i <= max; i++) {
            if (sourceArray[i] != first) {
                // Skips ahead to the next position holding the target's first char.
                while (++i <= max && sourceArray[i] != first) {
                }
            }
            if (i <= max) {
                int j = i + 1;
                int end = j + tCount - 1;
                // Compares the remaining target chars; reaching end means all matched, and the
                // index is returned relative to sOffset. For example, "ab%sc" searched for "%s"
                // returns 2.
                for (int k = tOffset + 1; j < end && sourceArray[j] == targetArray[k]; j++, k++) {
                }
                if (j == end) {
                    return i - sOffset;
                }
            }
        }
        return -1;
    }

    /**
     * 将addstr字符串替换到src中,替换后，src和addstr都会被擦除
     *
     * @param src     src
     * @param addstr  申请串
     * @return src char[]
     */
    public static char[] format(char[] src, char[] addstr) {
        char[] formatstr = {'%', 's'};
        char[] result = null;

        int index = indexOf(src, 0, src.length, formatstr, 0, formatstr.length, 0);
        if (index >= 0) {
            int srclen = src.length;
            int addstrlen = addstr.length;
            // Only the first "%s" is replaced; "a%sb" with "XY" gives length 4 - 2 + 2 = 4,
            // producing "aXYb".
            result = new char[srclen - FORMATSTR_LEN + addstrlen];
            System.arraycopy(src, 0, result, 0, index);
            System.arraycopy(addstr, 0, result, index, addstrlen);
            System.arraycopy(src, index + FORMATSTR_LEN, result, index + addstrlen, srclen - FORMATSTR_LEN - index);
        }
        // Both inputs are zero-filled whether or not a placeholder was found.
        clearCharArray(src);
        clearCharArray(addstr);
        return result == null ? src : result;
    }

    /**
     * 将每个字符按UTF-8编码后取其首字节，组成新的字节数组
     *
     * @param chars 待转换的字符数组
     * @return 字节数组
     */
    public static byte[] getBytes(final char[] chars) {
        if (chars == null) {
            throw new NullPointerException();
        }
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Only the first UTF-8 byte is kept, so an ASCII char maps to its own value, as 'A'
            // gives 0x41, while a char above 0x7F yields just its lead byte.
            byte[] temp = String.valueOf(chars[i]).getBytes(StandardCharsets.UTF_8);
            bytes[i] = temp[0];
        }
        return bytes;

    }
}
