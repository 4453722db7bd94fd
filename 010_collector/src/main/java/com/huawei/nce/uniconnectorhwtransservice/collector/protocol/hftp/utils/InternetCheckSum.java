/*
 * Computes a 16-bit ones'-complement checksum over byte arrays. The result is held in one mutable
 * field, which getChecksum reads and setChecksum presets.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils;

/**
 * Check sum class
 */
public class InternetCheckSum {
    /**
     * 2
     */
    private static final int NUM_2 = 2;

    /**
     * 8
     */
    private static final int NUM_8 = 8;

    /**
     *  0xFFFF0000
     */
    private static final int INT_0XFFFF0000 = 0xFFFF0000;

    /**
     *  0xFFFF
     */
    private static final int INT_0XFFFF = 0xFFFF;

    /**
     *  0xFF00
     */
    private static final int INT_FF00 = 0xFF00;

    /**
     *  0xFF
     */
    private static final int INT_0XFF = 0xFF;

    /**
     * Starts at 0. After update it holds the complemented sum, so a further update adds to that
     * complemented value.
     */
    private int checksum;

    /**
     * 更新checksum
     *
     * @param buf
     *            数据
     */
    public void update(byte[] buf) {
        int count = buf.length;
        int i = 0;

        while (count > 1) {
            // Bytes are paired big-endian. The masks drop Java's sign extension, so byte 0x80
            // contributes 0x8000, not 0xFFFF8000.
            int val = ((buf[i] << NUM_8) & INT_FF00) | (buf[i + 1] & INT_0XFF);
            checksum = checksum + val;
            // End-around carry: a sum past 16 bits is cut to 16 bits and incremented by one, so
            // 0xFFFF + 0x0001 becomes 0x0001.
            if ((checksum & INT_0XFFFF0000) != 0) {
                checksum = checksum & INT_0XFFFF;
                checksum = checksum + 1;
            }
            i = i + NUM_2;
            count = count - NUM_2;
        }

        if (count > 0) {
            // A lone last byte is padded with a zero low byte: {0x12,0x34,0x56} sums 0x1234 +
            // 0x5600 = 0x6834, and the final complement turns that into 0x97CB.
            checksum = checksum + ((buf[i] << NUM_8) & INT_FF00);
            if ((checksum & INT_0XFFFF0000) != 0) {
                checksum = checksum & INT_0XFFFF;
                checksum = checksum + 1;
            }
        }

        checksum = ~checksum;
        checksum = checksum & INT_0XFFFF;
    }

    /**
     * 返回getChecksum
     *
     * @return 返回getChecksum
     */
    public int getChecksum() {
        return checksum;
    }

    /**
     * 返回setChecksum
     *
     * @param cs
     *            大小
     */
    public void setChecksum(int cs) {
        this.checksum = cs;
    }
}
