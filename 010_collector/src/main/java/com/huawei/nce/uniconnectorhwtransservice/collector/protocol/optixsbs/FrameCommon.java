/*
 * Static helpers for the SBS wire format: big-endian conversion between numbers and byte runs,
 * parsing a received buffer into an SBSFrame or SBSEQXFrame, random bytes, and the backoff due
 * time that EQXSendFrameQueue uses for resends. getFrame and getEQXFrame return null while the
 * buffer holds less than one whole frame, so the caller can wait for more data. Once a frame is
 * complete, the private create methods copy the header fields and payload into a new frame and set
 * its event flag.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Date;

public final class FrameCommon {
    // Record function
    public static final int LANCMD_INFO = 0;

    public static final int LANCMD_NELOOP = 1;

    // OS Loop mode
    public static final int LANCMD_OSLOOP = 2;

    // Terminal settings
    public static final int LANCMD_TERMINAL = 3;

    // Ne Download command
    public static final int LANCMD_DOWNLOAD = 4;

    // Lan command --Q/X separation
    public static final int LANCMD_QX = 0;

    // The length domain transport protocol length
    public static final int THRANS_SIZE = 4;
    public static final int THRANS_SIZET = 2;

    // Support QXEQUP Mask
    public static final int EQXFLAG = 128;
    public static final int Q_VRP_EQX = 48;

    public static final int DEFAULT_PROTOCOL_TYPE = 5;
    public static final int PACKET_TYPE_EQX_DATA = 0;
    public static final int PACKET_TYPE_EQX_SYN = 1;
    public static final int PACKET_TYPE_EQX_FIN = 5;
    public static final int PACKET_TYPE_EQX_FAIL = 2;
    public static final int PACKET_TYPE_EQX_ACK = 6;
    public static final int DEFAULT_VERSION = 1;
    public static final int HEAD_LEN_SBS_EQX = 12; // Protocol transmission length OF EQX

    private static final int MASK = 0xff;
    private static final int TWO = 2;
    private static final int THREE = 3;

    private static final int MILLISECONDS = 1000;

    // Maximum exponent of the eqx resend interval, the interval is at most 2^9 seconds
    private static final int NINE = 9;

    /**
     * An SBS frame has a 16-byte header before its payload; an EQX frame has 38 bytes before its
     * private data.
     */
    private static final int MIN_LEN_SBS = 16;
    private static final int MIN_LEN_SBS_EQX = 38;
    /**
     * Byte offsets from the frame start: EQX length field at 22 (2 bytes), protocol, packet and
     * parameter type at 27, 28 and 29 (1 byte each), transaction number at 30 (2 bytes) and
     * sequence number at 34 (4 bytes).
     */
    private static final int EQX_DATE_LENGTH_INDEX = 22;
    private static final int PROTOCOL_TYPE_INFEX = 27;
    private static final int PACKAGE_TYPE_INFEX = 28;
    private static final int PARAM_TYPE_INFEX = 29;
    private static final int SEQUENCE_NUMBER_INDEX = 34;
    private static final int TRANSACTION_NUMBER_INDEX = 30;
    private static final int MORE_CONTROL_CHAR = 7003;

    private FrameCommon() {
    }

    /**
     * Transform value into byte array with specified length.
     *
     * @param src   source
     * @param count count
     * @return byte[]
     */
    public static byte[] num2bytes(long src, int count) {
        // Big-endian: the low byte of src goes into the last slot and each pass shifts src right
        // by 8, so num2bytes(0x1234, 2) gives {0x12, 0x34}. Higher bytes beyond count are dropped,
        // so num2bytes(0x1234, 1) gives {0x34}.
        byte[] buff = new byte[count];
        long srcTemp = src;
        for (int i = 0; i < count; i++) {
            buff[count - i - 1] = (byte) (srcTemp & MASK);
            srcTemp >>= Byte.SIZE;
        }
        return buff;
    }

    /**
     * Transform byte array to value.
     *
     * @param buff   byte[]
     * @param offset offset
     * @param count  count
     * @return long
     */
    public static long bytes2num(byte[] buff, int offset, int count) {
        long result = 0;
        for (int i = offset; i < offset + count; i++) {
            // Masking with 0xff makes each byte unsigned before it is shifted in, so {0x01, (byte)
            // 0xFF} reads as 511 rather than a negative value. More than 8 bytes push the earliest
            // ones out of the long.
            result = (result << Byte.SIZE) | (MASK & buff[i]);
        }
        return result;
    }

    /**
     * check the frame is enough, return null if not, otherwise return the new instance of SBSFrame.
     *
     * @param buff   byte[]
     * @param offset offset
     * @param len    len
     * @return SBSFrame
     */
    public static SBSFrame getFrame(byte[] buff, int offset, int len) {
        if (len < MIN_LEN_SBS) {
            return null;
        }

        // The payload length is the 2-byte field at offset 10, after dest, src and cmd. The frame
        // is complete only when len covers the 16 header bytes plus that payload; for example,
        // privateLen 20 needs len of at least 36.
        int privateLen = (int) bytes2num(buff, offset + Integer.BYTES + Integer.BYTES + Short.BYTES, Short.BYTES);
        if (len < MIN_LEN_SBS + privateLen) {
            return null;
        }
        return createFrame(buff, offset, privateLen);
    }

    private static SBSFrame createFrame(byte[] buff, int offset, int privateLen) {
        long dest = FrameCommon.bytes2num(buff, offset, Integer.BYTES);
        long src = FrameCommon.bytes2num(buff, offset + Integer.BYTES, Integer.BYTES);
        // Header layout: dest at 0 and src at 4 (4 bytes each), cmd at 8 (2 bytes), reserved at 12
        // (4 bytes); the payload starts at byte 16.
        long reserved = FrameCommon.bytes2num(buff, offset + Integer.BYTES + Integer.BYTES + Integer.BYTES,
            Integer.BYTES);
        int cmd = (int) FrameCommon.bytes2num(buff, offset + Integer.BYTES + Integer.BYTES, Short.BYTES);
        byte[] data = new byte[privateLen];
        System.arraycopy(buff, offset + MIN_LEN_SBS, data, 0, privateLen);

        SBSFrame frame = new SBSFrame(dest, src, cmd, reserved, data);

        boolean eventFrameFlag = false;
        // The event flag is bit 0x02 of the third byte from the end of the payload, for example
        // data[7] when privateLen is 10. Payloads of 3 bytes or fewer never count as event frames.
        if (privateLen > THREE) {
            byte msgFlag = data[privateLen - THREE];
            eventFrameFlag = (msgFlag & TWO) != 0;
        }
        frame.setEventFrameFlag(eventFrameFlag);
        return frame;
    }

    /**
     * get SBSEQXFrame.
     *
     * @param data   data byte[]
     * @param offset offset
     * @param len    len
     * @return SBSEQXFrame SBSEQXFrame or null
     */
    public static SBSEQXFrame getEQXFrame(byte[] data, int offset, int len) {
        if (len < MIN_LEN_SBS_EQX) {
            return null;
        }
        // The EQX length field counts a 12-byte EQX header plus the private data, so values under
        // 12 are rejected and a complete frame needs 26 + length bytes. For example, length 20
        // requires len of at least 46 and yields 8 bytes of private data copied from offset 38.
        int length = (int) bytes2num(data, offset + EQX_DATE_LENGTH_INDEX, Short.BYTES);
        if (length < HEAD_LEN_SBS_EQX) {
            return null;
        }
        if (len < MIN_LEN_SBS_EQX - HEAD_LEN_SBS_EQX + length) {
            return null;
        }
        return createEQXFrame(data, offset, length);
    }

    private static SBSEQXFrame createEQXFrame(byte[] data, int offset, int length) {
        long dest = FrameCommon.bytes2num(data, offset, Integer.BYTES);
        long src = FrameCommon.bytes2num(data, offset + Integer.BYTES, Integer.BYTES);
        long reserved = FrameCommon.bytes2num(data, offset + Integer.BYTES + Integer.BYTES + Integer.BYTES,
            Integer.BYTES);
        int cmd = (int) FrameCommon.bytes2num(data, offset + Integer.BYTES + Integer.BYTES, Short.BYTES);

        byte[] privateData = new byte[length - HEAD_LEN_SBS_EQX];

        int protocolType = (int) bytes2num(data, offset + PROTOCOL_TYPE_INFEX, Byte.BYTES);
        int packageType = (int) bytes2num(data, offset + PACKAGE_TYPE_INFEX, Byte.BYTES);
        int paramType = (int) bytes2num(data, offset + PARAM_TYPE_INFEX, Byte.BYTES);
        // The same 2-byte transaction field is read twice, once as a long and once as an int, to
        // fill the two constructor parameters.
        long transactionNumber = bytes2num(data, offset + TRANSACTION_NUMBER_INDEX, Short.BYTES);
        int transactionNumberInt = (int) bytes2num(data, offset + TRANSACTION_NUMBER_INDEX, Short.BYTES);
        long sequenceNumber = bytes2num(data, offset + SEQUENCE_NUMBER_INDEX, Integer.BYTES);

        System.arraycopy(data, offset + MIN_LEN_SBS_EQX, privateData, 0, length - HEAD_LEN_SBS_EQX);
        SBSEQXFrame frame = new SBSEQXFrame(dest, src, cmd, reserved, privateData,
            protocolType, packageType, paramType, transactionNumber,
            transactionNumberInt, sequenceNumber);
        boolean eventFrameFlag = false;
        // SYN frames always count as event frames. So do frames whose private data begins with the
        // 2-byte value MORE_CONTROL_CHAR, which needs at least 2 bytes of private data.
        if (PACKET_TYPE_EQX_SYN == packageType) {
            eventFrameFlag = true;
        }
        if (privateData.length > 1
            && bytes2num(privateData, 0, Short.BYTES) == MORE_CONTROL_CHAR) {
            eventFrameFlag = true;
        }
        frame.setEventFrameFlag(eventFrameFlag);
        return frame;
    }

    /**
     * generate bytes.
     *
     * @param size byte size
     * @return byte[]
     */
    public static byte[] genRandBytes(int size) {
        byte[] result = new byte[size];
        // A new SecureRandom is created on each call; size 0 gives an empty array.
        SecureRandom randomGenerator = new SecureRandom();
        randomGenerator.nextBytes(result);
        return result;
    }

    /**
     * produce next time.
     *
     * @param sendTime input time
     * @return Date
     */
    public static Date getNextTime(int sendTime) {
        long currentTimeMillis = System.currentTimeMillis();
        // The exponent is the send count capped at 9, so the due time is now plus 2^count seconds:
        // count 1 gives 2 s, count 4 gives 16 s, and any count of 9 or more gives 512 s.
        int sendTimeTemp = NINE;
        if (sendTime < NINE) {
            sendTimeTemp = sendTime;
        }
        return new Timestamp(currentTimeMillis + (long) Math.pow(TWO, sendTimeTemp) * MILLISECONDS);
    }
}
