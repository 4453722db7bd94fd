/*
 * Decodes big-endian unsigned values from frame bytes, building each wider reader from two
 * narrower ones, high part first.
 */
package com.huawei.nce.collector.protocol.eqx.ext.optixsbs.utils;

/**
 * Reads unsigned numbers of QX/EQX frames in network byte order.
 */
public final class QXIOStreamConvertor {
    private QXIOStreamConvertor() {
    }

    public static int readUnsignedByte(byte byteData) {
        return byteData & 0xFF;
    }

    public static int readUnsignedShort(byte[] byteArr, int offset) {
        return (readUnsignedByte(byteArr[offset]) << 8) + readUnsignedByte(byteArr[offset + 1]);
    }

    public static int readInt(byte[] byteArr, int offset) {
        // The result can be negative: bytes FF FF FF FF give -1, which readUnsignedInt masks to
        // 4294967295.
        return (readUnsignedShort(byteArr, offset) << 16) + readUnsignedShort(byteArr, offset + 2);
    }

    public static long readUnsignedInt(byte[] byteArr, int offset) {
        return readInt(byteArr, offset) & 0xFFFFFFFFL;
    }
}
