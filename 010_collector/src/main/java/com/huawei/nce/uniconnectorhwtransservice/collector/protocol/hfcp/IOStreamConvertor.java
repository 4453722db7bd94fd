package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

/**
 * IOStreamConvertor
 *
 */
public final class IOStreamConvertor {
 private IOStreamConvertor() {
 }

    private static final int DISPLACEMENT_ONE = 1;
    private static final int DISPLACEMENT_TWO = 2;
    private static final int DISPLACEMENT_THREE = 3;
    private static final int DISPLACEMENT_FOUR = 4;
    private static final int DISPLACEMENT_EIGHT = 8;
    private static final int DISPLACEMENT_SIXTEEN = 16;
    private static final int DISPLACEMENT_TWENTY_FOUR = 24;
    private static final short DISPLACEMENT_ONE_BYTE = 0xff;
    private static final int DISPLACEMENT_FOUR_BYTE = 0xff;
    private static final int BYTE2INT_NUMBER = 0xff;

    /**
     * 读BYTE类型成整数
     *
     * @param data  待读取数据
     * @return 读取结果
     */
    public static int readUnsignedByte(byte data) {
        // Masking with 0xFF turns a negative byte into 0 to 255. For example, (byte) 0x80 becomes
        // 128.
        return data & 0xFF;
    }

    /**
     * read unsigned short with two element
     *
     * @param data data
     * @param index index
     * @return short
     */
    public static short readUnsignedShort(byte[] data, int index) {
        // Despite the variable names, the byte at index is the high-order byte (big-endian). For
        // example, {0x12, 0x34} gives 0x1234.
        byte low = data[index];
        byte hight = data[index + 1];
        // Narrowing to short makes values from 0x8000 upward come back negative. For example,
        // {0xFF, 0xFE} gives -2.
        return (short) (((low & BYTE2INT_NUMBER) << DISPLACEMENT_EIGHT) | (hight & BYTE2INT_NUMBER));
    }

    /**
     * read unsigned int with two element
     * @param data data
     * @param index index
     * @return int
     */
    public static int readUnsignedTwoInt(byte[] data, int index) {
        // Same big-endian order as readUnsignedShort, but the result stays an int in the range 0
        // to 65535.
        byte low = data[index];
        byte hight = data[index + 1];
        return ((low & BYTE2INT_NUMBER) << DISPLACEMENT_EIGHT) | (hight & BYTE2INT_NUMBER);
    }

    /**
     * 读取BYTE类型读取成UINT型
     *
     * @param data  待读取
     * @param index 待读取起始坐标
     * @return 读取结果
     */
    public static int readUnsignedInt(byte[] data, int index) {
        // Reads four bytes big-endian. If the first byte is 0x80 or more, the int result is
        // negative.
        int firstByte = 0xFF & data[index];
        int twoByte = 0xFF & data[index + 1];
        int thirdByte = 0xFF & data[index + 2];
        int fouthByte = 0xFF & data[index + 3];
        return (firstByte << DISPLACEMENT_TWENTY_FOUR) | (twoByte << DISPLACEMENT_SIXTEEN)
                | (thirdByte << DISPLACEMENT_EIGHT) | fouthByte;
    }

    /**
     * 无符号short型转2字节数据组
     *
     * @param data  待转换的无符号short数据
     * @return  转换结果
     */
    public static byte[] unsignedShort2Bytes(short data) {
        byte[] result = new byte[2];
        for (int i = 0; i < result.length; i++) {
            // Writes the high byte first. For example, 0x1234 becomes {0x12, 0x34}.
            int offset = (result.length - 1 - i) * 8;
            result[i] = (byte) ((data >> offset) & DISPLACEMENT_ONE_BYTE);
        }
        return result;
    }

    /**
     * 无符号short型转2字节数据组
     *
     * @param data  待转换的无符号short数据
     * @return  转换结果
     */
    public static byte[] unsignedShort2Bytes(int data) {
        // Keeps only the low 16 bits of data, so 0x12345 encodes as {0x23, 0x45}.
        byte[] result = new byte[2];
        for (int i = 0; i < result.length; i++) {
            int offset = (result.length - 1 - i) * 8;
            result[i] = (byte) ((data >> offset) & DISPLACEMENT_ONE_BYTE);
        }
        return result;
    }

    /**
     * 整数转4字节数据组
     *
     * @param data  待转换的整数
     * @return 转换结果
     */
    public static byte[] int2Bytes(int data) {
        byte[] result = new byte[4];
        for (int i = 0; i < result.length; i++) {
            // Big-endian, so 0x01020304 becomes {1, 2, 3, 4}.
            int offset = (result.length - 1 - i) * 8;
            result[i] = (byte) ((data >> offset) & DISPLACEMENT_ONE_BYTE);
        }
        return result;
    }
}
