/*
 * Pads byte arrays with trailing zero bytes up to a multiple of 16, and strips trailing zero bytes
 * again. Each method zero-fills its input once the bytes are copied.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.aes;

import java.util.Arrays;

/**
 * 加密公共类
 */
public final class CipherCommon {

    /**
     * 16
     */
    private static final int SEC_SIXT = 16;

    private CipherCommon() {
    }

    /**
     * 加密原文补白,补0x000...一直到补够16的整数倍
     *
     * @param input 原文
     * @return byte[] 补白后的byte数组
     */
    public static byte[] paddingBytes(byte[] input) {
        int inputLength = input.length;
        int residue = inputLength % SEC_SIXT;
        int paddingLength = 0;
        // For example, 20 bytes leave residue 4, so 12 zero bytes are added for 32; a length
        // already divisible by 16, including 0, gets none.
        if (0 != residue) {
            paddingLength = SEC_SIXT - residue;
        }
        byte[] output = new byte[inputLength + paddingLength];
        System.arraycopy(input, 0, output, 0, inputLength);
        // The caller's array is wiped here, so it cannot be reused after padding.
        Arrays.fill(input, (byte) 0);
        return output;
    }

    /**
     * 解密后的原文去掉补白
     *
     * @param input 解密后的原文
     * @return byte[] 去补白后的原文
     */
    public static byte[] dePaddingBytes(byte[] input) {
        // 从后往前找到第一个非0字节，后续的都是补的。
        int i = input.length - 1;
        int length = input.length;

        // Counts back from the end past zero bytes; for [5, 7, 0, 0] length stops at 2, and the
        // copy is [5, 7].
        while (i >= 0) {
            if (input[i] == 0) {
                length--;
                i--;
            } else {
                break;
            }
        }

        if (length == 0) {
            return new byte[0];
        }
        byte[] back = new byte[length];
        System.arraycopy(input, 0, back, 0, length);
        Arrays.fill(input, (byte) 0);
        return back;
    }
}
