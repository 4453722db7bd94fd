package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.frame;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Date;

/**
 * EQXFrame Constant
 *
 */
public final class EQXFrameConstant {
    /**
     * LANCMD_INFO.
     */
    public static final int LANCMD_INFO = 0;

    /**
     * LANCMD_NELOOP.
     */
    public static final int LANCMD_NELOOP = 1;

    /**
     * LANCMD_OSLOOP.
     */
    public static final int LANCMD_OSLOOP = 2;

    /**
     * LANCMD_TERMINAL.
     */
    public static final int LANCMD_TERMINAL = 3;

    /**
     * LANCMD_DOWNLOAD.
     */
    public static final int LANCMD_DOWNLOAD = 4;

    /**
     * LANCMD_QX.
     */
    public static final int LANCMD_QX = 5;

    /**
     * THRANS_SIZE.
     */
    public static final int THRANS_SIZE = 4;

    /**
     * THRANS_SIZET.
     */
    public static final int THRANS_SIZET = 2;

    /**
     * EQXFLAG.
     */
    public static final int EQXFLAG = 0x80;

    /**
     * Q_VRP_EQX.
     */
    public static final int Q_VRP_EQX = 0x30;

    /**
     * DEFAULT_PROTOCOL_TYPE.
     */
    public static final int DEFAULT_PROTOCOL_TYPE = 5;

    /**
     * HFTP_PROTOCOL_TYPE.
     */
    public static final int HFTP_PROTOCOL_TYPE = 6;

    /**
     * NETCONF_PROTOCOL_TYPE.
     */
    public static final int NETCONF_PROTOCOL_TYPE = 1;

    /**
     * EQX_MESSAGETYPE_DATA 0x00.
     */
    public static final int EQX_MESSAGETYPE_DATA = 0x00;

    /**
     * EQX_MESSAGETYPE_SYN 0x01.
     */
    public static final int EQX_MESSAGETYPE_SYN = 0x01;

    /**
     * EQX_MESSAGETYPE_RST 0x02.
     */
    public static final int EQX_MESSAGETYPE_RST = 0x02;

    /**
     * EQX_MESSAGETYPE_KEEPALIVE 0x04.
     */
    public static final int EQX_MESSAGETYPE_KEEPALIVE = 0x04;

    /**
     * EQX_MESSAGETYPE_FIN 0x05.
     */
    public static final int EQX_MESSAGETYPE_FIN = 0x05;

    /**
     * EQX_MESSAGETYPE_ACK 0x06.
     */
    public static final int EQX_MESSAGETYPE_ACK = 0x06;

    /**
     * DEFAULT_VERSION 0x01.
     */
    public static final int DEFAULT_VERSION = 0x01;

    /**
     * HEAD_LEN_SBS_EQX.
     */
    public static final int HEAD_LEN_SBS_EQX = 12;

    /**
     * Keeps only the low 8 bits of a value, so bytes are handled as unsigned.
     */
    private static final int MASK = 0xff;
    private static final int TWO = 2;
    private static final int MILLISECONDS = 1000;
    private static final int NINE = 9;

    private EQXFrameConstant() {
    }

    /**
     * generate bytes from number
     *
     * @param source number
     * @param number the bytes number
     * @return the byte
     */
    public static byte[] num2bytes(long source, int number) {
        long sourceTemp = source;
        byte[] bytes = new byte[number];
        for (int index = 0; index < number; index++) {
            bytes[number - index - 1] = (byte) (sourceTemp & MASK);
            sourceTemp >>= 8;
        }
        return bytes;
    }

    /**
     * generate number from bytes
     *
     * @param bytes  the byte
     * @param start  the start
     * @param number the number
     * @return the number
     */
    public static long bytes2num(byte[] bytes, int start, int number) {
        long result = 0L;
        for (int index = start; index < start + number; index++) {
            result = (result << 8) | (MASK & bytes[index]);
        }
        return result;
    }

    /**
     * Generate Rand byte value L.
     *
     * @param len length of rand value.
     * @return rand value.
     */
    public static byte[] genRandBytes(int len) {
        // A new SecureRandom is created on every call. A length of 0 gives an empty array.
        byte[] bytes = new byte[len];
        SecureRandom random = new SecureRandom();
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * get Next Time
     *
     * @param time int
     * @return Date nextTime
     */
    public static Date getNextTime(int time) {
        long currentTimeMillis = System.currentTimeMillis();
        int next;
        if (time < NINE) {
            next = time;
        } else {
            next = NINE;
        }
        return new Timestamp(currentTimeMillis + (long) Math.pow(TWO, next) * MILLISECONDS);
    }
}
