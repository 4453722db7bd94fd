/*
 * Byte helpers around DES: zeroing a buffer, encrypting a fixed 16-byte block with the class key
 * through DesEnc, and rendering bytes as uppercase hex.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils;

import com.huawei.nce.collector.protocol.eqx.ext.optixsbs.utils.DesEnc;

import java.util.Locale;

/**
 * DesCommonUtil的功能描述：<br>
 */
public final class DesCommonUtil {
    private static final String KEY = "CHANGEME";
    private static final String ZERO = "0";
    private static final int HEX = 0x10;
    private static final int BIN = 2;
    private static final int MAX_CHAR = 0x100;

    private DesCommonUtil() {
    }

    /**
     * 数组全部清0
     * @param value 数组
     */
    public static void clearByte(byte[] value) {
        // A null or empty array is left unchanged.
        if (value != null && value.length > 0) {
            int len = value.length;
            for (int i = 0; i < len; ++i) {
                value[i] = 0;
            }
        }
    }

    /**
     * 加密byte数组
     * @param value 需要加密的数组
     * @return 加密数组
     */
    public static byte[] encryptByte(byte[] value) {
        // The input is truncated or zero-padded to exactly 16 bytes (8 * BIN) before deNCBCEncrypt
        // runs. A null or empty input skips encryption and returns 16 zero bytes.
        DesEnc des = new DesEnc();
        byte[] inInfo = new byte[8 * BIN];
        byte[] encInfoByte = new byte[8 * BIN];
        des.init(ByteUtil.getBytes(KEY));

        if (value != null && value.length > 0) {
            if (value.length > 8 * BIN) {
                System.arraycopy(value, 0, inInfo, 0, 8 * BIN);
            } else {
                System.arraycopy(value, 0, inInfo, 0, value.length);
            }

            des.deNCBCEncrypt(ByteUtil.getBytes(KEY), ByteUtil.getBytes(KEY), 0, inInfo, 8 * BIN, encInfoByte);
        }
        return encInfoByte;
    }

    /**
     * Each byte becomes two uppercase hex digits: -1 becomes 255 after adding 256 and prints as
     * FF, while 10 prints as a and is padded to 0A.
     */
    public static String hexChangToString(byte[] byteArr) {
        StringBuffer sb = new StringBuffer();
        for (byte b : byteArr) {
            int temp = 0;
            if (b >= 0) {
                temp = b;
            } else {
                temp = b + MAX_CHAR;
            }
            String t = Integer.toString(temp, HEX);
            if (t.length() < BIN) {
                t = ZERO + t;
            }
            sb.append(t);
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

}
