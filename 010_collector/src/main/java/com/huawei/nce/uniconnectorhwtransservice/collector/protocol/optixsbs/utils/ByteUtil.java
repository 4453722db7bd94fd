/*
 * Converts a string to its UTF-8 bytes and returns an empty array, instead of failing, when the
 * string is null or empty.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串转UTF-8字节数组的工具类
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static byte[] getBytes(String str) {
        if (StringUtils.isEmpty(str)) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

}
