package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils.HFTPIOStreamConvertor;

/**
 * tlv工具
 *
 */
public final class TlvUtils {

    private static final int NUM_2 = 2;

    private static final int NUM_4 = 4;

    /**
     * 构造函数
     */
    private TlvUtils() {

    }

    /**
     * 编码Short型数据
     *
     * @param encode 编码后待填充的byte数组
     * @param nOffset 写入位置的偏移量
     * @param value 待编码的值
     * @return byte[] 新建的byte数组
     */
    public static byte[] encodeShort(byte[] encode, int nOffset, int value) {
        // Writes into a clone, so the caller's array is unchanged and the returned copy must be
        // used.
        byte[] result = (byte[]) encode.clone();
        // Always writes 2 bytes at nOffset, so nOffset + 2 must not exceed the array length.
        System.arraycopy(HFTPIOStreamConvertor.unsignedShort2Bytes(value), 0, result, nOffset, NUM_2);
        return result;
    }

    /**
     * 编码long型数据的低4字节
     * @param encode 编码后待填充的byte数组
     * @param nOffset 写入位置的偏移量
     * @param fileSize 待编码的值
     */
    public static void encodeLong(byte[] encode, int nOffset, long fileSize) {
        // Unlike encodeShort this writes in place into encode, taking bytes 4 to 7 of the 8-byte
        // form.
        System.arraycopy(HFTPIOStreamConvertor.long2Bytes(fileSize), NUM_4, encode, nOffset, NUM_4);
    }

}
