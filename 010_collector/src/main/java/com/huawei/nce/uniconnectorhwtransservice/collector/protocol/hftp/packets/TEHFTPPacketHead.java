/*
 * Fixed 22-byte header of a TE-HFTP packet, read from and written to the wire in big-endian order,
 * which is the ByteBuffer default. readFromStream fills the fields from received bytes and
 * getHFTPPacketHead writes them back out. Subclasses pass every field through the full
 * constructor, then change the sequence, file index and option length with the setters before
 * serializing.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import java.nio.ByteBuffer;

/**
 * 描述：TE-HFTP-Packet 固定长度的报文头，网络字节序：version(1) msgType(1) flag(2) seqNO(4) retCode(2)
 * verifyType(2) windowSize(2) fileCount(2) fileIndex(2) optionLen(4)，其后是 optionLen 字节的 TLV。
 */
public class TEHFTPPacketHead {
    /**
     * Sum of the field widths: 1+1+2+4+2+2+2+2+2+4 = 22.
     */
    private static final int TYPE_SIZE = 22;

    private short version;

    private short msgType;

    private int flag;

    private int seqNO;

    private short retCode;

    private short verifyType;

    private int windowSize;

    private int fileCount;

    private short fileIndex;

    private int optionLen;

    public TEHFTPPacketHead() {
    }

    public TEHFTPPacketHead(short version, short msgType, int flag, int seqNO, short retCode, short verifyType,
        int windowSize, int fileCount, short fileIndex, int optionLen) {
        this.version = version;
        this.msgType = msgType;
        this.flag = flag;
        this.seqNO = seqNO;
        this.retCode = retCode;
        this.verifyType = verifyType;
        this.windowSize = windowSize;
        this.fileCount = fileCount;
        this.fileIndex = fileIndex;
        this.optionLen = optionLen;
    }

    public static int getTypeSize() {
        return TYPE_SIZE;
    }

    /**
     * 从字节流读取报文头
     *
     * @param receiveBuffer 至少 getTypeSize() 字节
     */
    public void readFromStream(byte[] receiveBuffer) {
        // Only the first 22 bytes are read, so any TLV bytes after them are left alone; an array
        // shorter than 22 bytes makes wrap throw IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(receiveBuffer, 0, TYPE_SIZE);
        // The byte fields, flag, windowSize and fileCount are widened as unsigned, so a version
        // byte of 0xFF becomes 255 rather than -1; retCode, verifyType and fileIndex stay signed.
        version = (short) Byte.toUnsignedInt(buffer.get());
        msgType = (short) Byte.toUnsignedInt(buffer.get());
        flag = Short.toUnsignedInt(buffer.getShort());
        seqNO = buffer.getInt();
        retCode = buffer.getShort();
        verifyType = buffer.getShort();
        windowSize = Short.toUnsignedInt(buffer.getShort());
        fileCount = Short.toUnsignedInt(buffer.getShort());
        fileIndex = buffer.getShort();
        optionLen = buffer.getInt();
    }

    /**
     * 报文头序列化
     *
     * @return getTypeSize() 字节
     */
    public byte[] getHFTPPacketHead() {
        // Casting back to byte and short keeps the low bits, so an unsigned flag of 0x8001 that
        // was read earlier is written out as the same two bytes.
        return ByteBuffer.allocate(TYPE_SIZE).put((byte) version).put((byte) msgType).putShort((short) flag)
            .putInt(seqNO).putShort(retCode).putShort(verifyType).putShort((short) windowSize)
            .putShort((short) fileCount).putShort(fileIndex).putInt(optionLen).array();
    }

    public short getMsgType() {
        return msgType;
    }

    public int getFlag() {
        return flag;
    }

    public int getSeqNO() {
        return seqNO;
    }

    public void setSeqNO(int seqNO) {
        this.seqNO = seqNO;
    }

    public short getRetCode() {
        return retCode;
    }

    public void setFileIndex(short fileIndex) {
        this.fileIndex = fileIndex;
    }

    public int getOptionLen() {
        return optionLen;
    }

    public void setOptionLen(int optionLen) {
        this.optionLen = optionLen;
    }
}
