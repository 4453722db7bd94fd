package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils;

import java.nio.ByteBuffer;

/**
 * HFTP IO Stream convertor
 */
public final class HFTPIOStreamConvertor {

    /**
     * 8
     */
    private static final int NUM_8 = 8;

    /**
     * long 转byte[] 时 需要把long 切分为8个byte 因此需要8
     *
     * @param value
     *            要转换的8字节的长度
     * @return 返回转换后的byte[]
     **/
    public static byte[] long2Bytes(long value) {
        // ByteBuffer defaults to big-endian, so the most significant byte lands at index 0; for
        // example 1L gives seven zero bytes followed by 0x01.
        ByteBuffer byteLong = ByteBuffer.allocate(8);
        return byteLong.putLong(0, value).array();
    }

    /**
     * 256
     */
    private static final int NUM_256 = 256;

    /**
     * 2
     */
    private static final int NUM_2 = 2;

    /**
     * 0XFF
     */
    private static final int MASK = 0X000000FF;

    /**
     * 16
     */
    private static final int NUM_16 = 16;

    /**
     * 24
     */
    private static final int NUM_24 = 24;

    /**
     * Creates a new <code>HFTPIOStreamConvertor</code> instance.
     */
    private HFTPIOStreamConvertor() {
    }

    /**
     *  读unsigned byte 转换
     *
     * @param byteData
     *            参数    要读的byte
     * @return
     *  返回转换后的数据
     */
    public static int readUnsignedByte(byte byteData) {
        // A Java byte is signed (-128..127); non-negative values are already the unsigned value.
        if (byteData >= 0) {
            return byteData;
        }
        // Negative bytes map to 128..255 by adding 256, so -1 becomes 255 and -128 becomes 128.
        return byteData + NUM_256;
    }

    /**
     * 从offset处读取两字节的unsigned short
     *
     * @param byteArr
     *            byte
     * @param offset
     *            int
     * @return int
     */
    public static int readUnsignedShort(byte[] byteArr, int offset) {
        // Big-endian: the byte at offset is the high byte, so {0x01, 0x02} reads as 258. The
        // caller must ensure offset+1 is within the array, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        int ch1 = readUnsignedByte(byteArr[offset]);
        int ch2 = readUnsignedByte(byteArr[offset + 1]);
        return (ch1 << NUM_8) + ch2;
    }

    /**
     * unsigned short 等数转换
     *
     * @param value
     *            int
     * @return byte[]
     */
    public static byte[] unsignedShort2Bytes(int value) {
        byte[] bytes = new byte[NUM_2];
        // Only the low 16 bits of value are kept; higher bits are dropped, so 0x12345 encodes as
        // {0x23, 0x45}.
        bytes[0] = (byte) ((value >> NUM_8) & MASK);
        bytes[1] = (byte) (value & MASK);
        return bytes;
    }

    /**
     * byte[]RSC头 读取数据
     *
     * @param byteArr
     *            byte
     * @param offset
     *            int
     * @return int
     */
    public static int readInt(byte[] byteArr, int offset) {
        // Big-endian 4-byte read; it needs offset+3 to be within the array.
        int ch1 = readUnsignedByte(byteArr[offset]);
        int ch2 = readUnsignedByte(byteArr[offset + 1]);
        int ch3 = readUnsignedByte(byteArr[offset + 2]);
        int ch4 = readUnsignedByte(byteArr[offset + 3]);
        // When the first byte is 0x80 or above, the shift into the sign bit makes the result
        // negative; {0xFF,0xFF,0xFF,0xFF} reads as -1.
        return (ch1 << NUM_24) + (ch2 << NUM_16) + (ch3 << NUM_8) + ch4;
    }
}
