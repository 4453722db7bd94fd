/*
 * Builds and serializes a frame that wraps a payload in a 38-byte header. The header has a 16-byte
 * outer part (destination, source, command, length, reserved), then 22 bytes of fixed markers, a
 * rolling index, an inner length, the packet type, a two-byte transaction number and a sequence
 * number. The setData overloads fill dataBytes and set length to the payload size plus 12.
 * getBytes and assembleHeadByte derive both header length fields from that length. A static
 * counter shared by every instance supplies the index, so each serialization call advances it.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.aes.CipherCommonImpl;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt.ReversibleEncryt;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt.StrCharArrayUtil;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class SBSEQXFrame implements IFrame {

    private static final int QX_HEAD_LENGTH = 10;
    /**
     * Size of a frame with no payload: getBytes allocates MIN_LEN plus the payload size, and
     * getMinLen reports this value.
     */
    private static final int MIN_LEN = 38;

    /**
     * Shared by every frame in the JVM; the cast makes it start at -32768, and indexNumber
     * advances it on each getBytes or assembleHeadByte call.
     */
    private static short indexNum = (short) 0x8000;

    private long dest;

    private long src;

    private int cmd;

    /**
     * Payload byte count plus 12, the 12 covering the inner header bytes from offset 26 up to the
     * payload; exactly 12 when there is no payload.
     */
    private int length;

    private long reserved;

    /**
     * Text form of the payload; null after setData(byte[]) until getDataString decodes dataBytes.
     */
    private StringBuilder dataString;

    private byte[] dataBytes;

    private Charset msgCharset = Charset.forName("gbk");

    private boolean eventFrameFlag = false;

    /**
     * Copied into the two header bytes at offset 30, so it must hold at least two bytes before
     * getBytes or assembleHeadByte runs; only the first and third constructors set it.
     */
    private byte[] transactionNumber;

    private int transactionNumberInt;

    private long sequenceNumber;

    /**
     * Stored for callers only, like protocolNumber and transactionNumberInt; getBytes and
     * assembleHeadByte never read it.
     */
    private int paramNumber;

    private int protocolNumber;

    /**
     * The only one of the type arguments that reaches the serialized header, as the byte at offset
     * 28; defaults to 1.
     */
    private int packetType;

    private int sendTime;

    /**
     * Set to the construction time by every constructor; the accessors clone it so callers cannot
     * change the stored Date.
     */
    private Date nextSendTime;

    public SBSEQXFrame(long dest, long src, int cmd, long reserved, String data, Charset charset,
                       byte[] transactionNumber, long sequenceNumber, int packetType) {

        nextSendTime = Calendar.getInstance().getTime();
        this.packetType = 1;
        // msgCharset is assigned before setData so the payload is encoded with the given charset;
        // packetType is set to 1 above and then overwritten by setPacketType at the end.
        this.msgCharset = charset;
        this.setDest(dest);
        this.setSrc(src);
        this.setCmd(cmd);
        this.setReserved(reserved);
        this.setData(data);
        this.setTransactionNumber(transactionNumber);
        this.setSequenceNumber(sequenceNumber);
        this.setPacketType(packetType);
    }

    public SBSEQXFrame(long dest, long src, int cmd, long reserved, Charset charset) {

        // Leaves length at 0 and the transaction number null, so a setData overload and
        // setTransactionNumber must run before getBytes.
        nextSendTime = Calendar.getInstance().getTime();
        packetType = 1;
        this.msgCharset = charset;
        this.setDest(dest);
        this.setSrc(src);
        this.setCmd(cmd);
        this.setReserved(reserved);
    }

    public SBSEQXFrame(long dest, long src, int cmd, long reserved, byte[] data, int protocolType, int packageType,
                       int paramType, long transactionNumber, int transactionNumberInt, long sequenceNumber) {
        // With no charset argument, msgCharset keeps its GBK default; the long transaction number
        // is turned into two bytes by num2bytes, while transactionNumberInt is kept as given.
        this.nextSendTime = Calendar.getInstance().getTime();
        this.packetType = 1;
        this.setDest(dest);
        this.setSrc(src);
        this.setCmd(cmd);
        this.setReserved(reserved);
        this.setData(data);
        this.setProtocolNumber(protocolType);
        this.setPacketType(packageType);
        this.setParamNumber(paramType);
        this.setTransactionNumber(FrameCommon.num2bytes(transactionNumber, 2));
        this.setTransactionNumberInt(transactionNumberInt);
        this.setSequenceNumber(sequenceNumber);
    }

    public SBSEQXFrame(String dataCmd) {
        // Command 0x03 with zero addresses; the text becomes the payload only if it ends in \r\n.
        this.nextSendTime = Calendar.getInstance().getTime();
        this.packetType = 1;
        this.setDest(0L);
        this.setSrc(0L);
        this.setCmd(0x03);
        this.setData(dataCmd);
    }

    public SBSEQXFrame() {
        // Command 0x02 with no payload, so length is 12 and getBytes yields a 38-byte frame once a
        // transaction number is set.
        this.nextSendTime = Calendar.getInstance().getTime();
        this.packetType = 1;
        this.setDest(0L);
        this.setSrc(0L);
        this.setCmd(0x02);
        this.setData("");
    }

    @Override
    public void setCmd(int cmd_) {
        this.cmd = cmd_;
    }

    public Date getNextSendTime() {
        if (nextSendTime != null) {
            return (Date) nextSendTime.clone();
        }
        return null;
    }

    public void setNextSendTime(Date nextSendTime_) {
        if (nextSendTime_ != null) {
            Object dateClone = nextSendTime_.clone();
            // Date.clone returns Object, so the instanceof check guards the cast.
            this.nextSendTime = dateClone instanceof Date ? (Date) dateClone : null;
        } else {
            this.nextSendTime = null;
        }
    }

    public byte[] getTransactionNumber() {
        // Returns a copy, or an empty array rather than null when no transaction number is set.
        if (transactionNumber != null) {
            return transactionNumber.clone();
        }
        return new byte[0];
    }

    public void setTransactionNumber(byte[] transactionNumber_) {
        if (transactionNumber_ != null) {
            this.transactionNumber = transactionNumber_.clone();
        } else {
            this.transactionNumber = null;
        }
    }

    @Override
    public void setSrc(long src_) {
        this.src = src_;
    }

    @Override
    public void setDest(long dest_) {
        this.dest = dest_;
    }

    @Override
    public int getLen() {
        return this.length;
    }

    /**
     * Private so that only the setData overloads set length, keeping it in step with dataBytes.
     */
    private void setLen(int len_) {
        this.length = len_;
    }

    @Override
    public int getCmd() {
        return this.cmd;
    }

    @Override
    public long getSrc() {
        return this.src;
    }

    @Override
    public long getReserved() {
        return this.reserved;
    }

    private void setReserved(long reserved_) {
        this.reserved = reserved_;
    }

    @Override
    public long getDest() {
        return this.dest;
    }

    @Override
    public StringBuilder getDataString() {
        // Decodes dataBytes lazily with msgCharset and caches the result; after setData(String)
        // the stored text is returned without decoding.
        if (dataString == null && dataBytes != null) {
            dataString = new StringBuilder(new String(dataBytes, msgCharset));
        }
        return dataString;
    }

    @Override
    public StringBuilder getDataStringWithCharset(Charset charset) {
        // Always re-decodes with the given charset and replaces the cached text, so later
        // getDataString calls return this decoding; with no bytes it returns the current text
        // unchanged.
        if (dataBytes != null) {
            dataString = new StringBuilder(new String(dataBytes, charset));
        }
        return dataString;
    }

    @Override
    public byte[] getDataBytes() {
        // Returns the stored array itself, so writes to it change what getBytes sends; null when
        // there is no payload.
        return this.dataBytes;
    }

    @Override
    public void setData(String data_) {
        // only data terminated by \r\n is accepted; the trailing \n is cut off
        if (null != data_ && data_.length() > 0 && data_.endsWith("\r\n")) {
            // Example: "ABC\r\n" becomes "ABC\r", four GBK bytes, so length is 16; the \r stays in
            // the payload.
            data_ = data_.substring(0, data_.lastIndexOf('\n'));
            this.dataString = new StringBuilder(data_);
            this.dataBytes = data_.getBytes(msgCharset);
            this.setLen(dataBytes.length + 12);
        } else {
            // Text without the \r\n ending, such as "ABC", is dropped entirely and the frame
            // carries no payload.
            this.dataString = new StringBuilder();
            this.dataBytes = null;
            this.setLen(12);
        }
    }

    @Override
    public void setData(String data_, char[] psKey) throws CommException {
        if (data_ != null && data_.length() > 0) {
            // Unlike setData(String), no \r\n ending is required; dataString keeps the text as
            // given while dataBytes holds the decoded bytes, so getDataString does not show the
            // decoded payload.
            this.dataString = new StringBuilder(data_);
            char[] decryptPwd = ReversibleEncryt.decrypt(psKey);
            char[] decryptCmd = StrCharArrayUtil.format(data_.toCharArray(), decryptPwd);
            byte[] decryptCmdByte = CipherCommonImpl.decodePlainTextNoPadding(decryptCmd);
            Arrays.fill(decryptCmd, '\0');
            // dataBytes keeps its own copy, so clearing the working array below leaves the stored
            // payload intact.
            this.dataBytes = decryptCmdByte.clone();
            // The decoded byte count sets length, not the input length: 20 decoded bytes give
            // length 32.
            this.setLen(decryptCmdByte.length + 12);
            ReversibleEncryt.clearCharArr(decryptCmd);
            StrCharArrayUtil.clearByteArray(decryptCmdByte);
        } else {
            this.dataString = new StringBuilder();
            this.dataBytes = null;
            // Empty input sets length 12, as the other setData overloads do, so getBytes sizes
            // the array at MIN_LEN bytes.
            this.setLen(12);
        }
    }

    @Override
    public void setData(byte[] data_) {
        if (data_ != null && data_.length > 0) {
            // Cloned so later changes to the caller's array do not reach the frame; dataString is
            // reset to null so getDataString decodes the new bytes.
            this.dataBytes = data_.clone();
            this.dataString = null;
            this.setLen(data_.length + 12);
        } else {
            this.dataString = new StringBuilder();
            this.dataBytes = null;
            this.setLen(12);
        }
    }

    @Override
    public byte[] getBytes() {
        // Sized as 26 plus length, which is 38 plus the payload: a 5-byte payload gives length 17
        // and a 43-byte frame.
        byte[] bytes = new byte[MIN_LEN + this.getLen() - 12];

        int indexLength = 0;
        System.arraycopy(FrameCommon.num2bytes(dest, 4), 0, bytes, indexLength, 4);
        indexLength += 4;
        System.arraycopy(FrameCommon.num2bytes(src, 4), 0, bytes, indexLength, 4);
        indexLength += 4;
        System.arraycopy(FrameCommon.num2bytes(cmd, 2), 0, bytes, indexLength, 2);
        indexLength += 2;
        // The outer length field is 10 plus length, the byte count after the 16-byte outer header:
        // for the 5-byte payload, 27 = 43 - 16.
        System.arraycopy(FrameCommon.num2bytes(10 + length, 2), 0, bytes,
                indexLength, 2);
        indexLength += 2;
        System.arraycopy(FrameCommon.num2bytes(reserved, 4), 0, bytes, indexLength, 4);
        indexLength += 4;
        // Offsets 16 and 17 hold the fixed bytes 128 and 48, then offsets 18-19 take the next
        // value of the shared index counter.
        System.arraycopy(FrameCommon.num2bytes(128L, 1), 0, bytes, indexLength++, 1);
        System.arraycopy(FrameCommon.num2bytes(48L, 1), 0, bytes, indexLength++, 1);
        System.arraycopy(FrameCommon.num2bytes(indexNumber(), 2), 0, bytes, indexLength, 2);
        indexLength += 2;
        System.arraycopy(FrameCommon.num2bytes(0L, 1), 0, bytes, indexLength++, 1);
        System.arraycopy(FrameCommon.num2bytes(1L, 1), 0, bytes, indexLength++,
                1);
        // The inner length at offset 22 is length itself, the bytes after offset 26: 12 header
        // bytes plus the payload, 17 for a 5-byte payload.
        System.arraycopy(FrameCommon.num2bytes(getQxDataLength(), 2), 0, bytes, indexLength, 2);
        indexLength += 2;
        System.arraycopy(FrameCommon.num2bytes(0L, 2), 0, bytes, indexLength, 2);
        indexLength += 2;
        // Offsets 26-29: fixed 1 and 5, then packetType and a zero byte.
        System.arraycopy(FrameCommon.num2bytes(1L, 1), 0, bytes, indexLength++, 1);
        System.arraycopy(FrameCommon.num2bytes(5L, 1), 0, bytes, indexLength++, 1);
        System.arraycopy(FrameCommon.num2bytes(packetType, 1), 0, bytes, indexLength++, 1);
        System.arraycopy(FrameCommon.num2bytes(0L, 1), 0, bytes, indexLength++, 1);
        // Offsets 30-31 take the first two transaction number bytes; a null or shorter array makes
        // arraycopy throw.
        System.arraycopy(transactionNumber, 0, bytes, indexLength, 2);
        indexLength += 2;
        // Only one zero byte is copied, but the index advances by two, so offsets 32-33 keep the
        // zeros of the new array.
        System.arraycopy(FrameCommon.num2bytes(0L, 2), 0, bytes, indexLength, 1);
        indexLength += 2;
        // Offsets 34-37 hold the sequence number, completing the 38-byte header.
        System.arraycopy(FrameCommon.num2bytes(sequenceNumber, 4), 0, bytes, indexLength, 4);
        indexLength += 4;
        // The payload copy is skipped when length is 12, where dataBytes is null.
        if (length - 12 > 0) {
            System.arraycopy(dataBytes, 0, bytes, indexLength, length - 12);
        }
        return bytes;
    }

    /**
     * Returns length unchanged, so the inner length field includes the 12 inner header bytes.
     */
    private long getQxDataLength() {
        return length;
    }

    @Override
    public void assembleHeadByte(byte[] bytes, int tempLen) {
        // Writes the same 38-byte layout into the caller's array, which needs at least 38 bytes;
        // the outer length comes from tempLen instead of 10 plus length, the inner length still
        // comes from length, and no payload is written.
        int lengthindex = 0;
        System.arraycopy(FrameCommon.num2bytes(dest, 4), 0, bytes, lengthindex, 4);
        lengthindex += 4;
        System.arraycopy(FrameCommon.num2bytes(src, 4), 0, bytes, lengthindex, 4);
        lengthindex += 4;
        System.arraycopy(FrameCommon.num2bytes(cmd, 2), 0, bytes, lengthindex, 2);
        lengthindex += 2;
        System.arraycopy(FrameCommon.num2bytes(tempLen, 2), 0, bytes, lengthindex, 2);
        lengthindex += 2;
        System.arraycopy(FrameCommon.num2bytes(reserved, 4), 0, bytes, lengthindex, 4);
        lengthindex += 4;
        System.arraycopy(FrameCommon.num2bytes(128L, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        System.arraycopy(FrameCommon.num2bytes(48L, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        // Draws a fresh index, so a header built here and a later getBytes carry different index
        // values.
        System.arraycopy(FrameCommon.num2bytes(indexNumber(), 2), 0, bytes, lengthindex, 2);
        lengthindex += 2;
        System.arraycopy(FrameCommon.num2bytes(0L, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        System.arraycopy(FrameCommon.num2bytes(1L, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        System.arraycopy(FrameCommon.num2bytes(getQxDataLength(), 2), 0, bytes, lengthindex, 2);
        lengthindex += 2;
        System.arraycopy(FrameCommon.num2bytes(0L, 2), 0, bytes, lengthindex, 2);
        lengthindex += 2;
        System.arraycopy(FrameCommon.num2bytes(1L, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        System.arraycopy(FrameCommon.num2bytes(5L, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        System.arraycopy(FrameCommon.num2bytes(packetType, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        System.arraycopy(FrameCommon.num2bytes(0L, 1), 0, bytes, lengthindex, 1);
        lengthindex += 1;
        System.arraycopy(transactionNumber, 0, bytes, lengthindex, 2);
        lengthindex += 2;
        // Offsets 32-33 get the value 1 here, where getBytes leaves them zero.
        System.arraycopy(FrameCommon.num2bytes(1L, 2), 0, bytes, lengthindex, 2);
        lengthindex += 2;
        System.arraycopy(FrameCommon.num2bytes(sequenceNumber, 4), 0, bytes, lengthindex, 4);
    }

    @Override
    public String toString() {
        // len prints the payload size, length minus 12, and src is printed before dst even though
        // the header writes dest first.
        return String.format("<Frame: src=0x%08x, dst=0x%08x, len=%d, cmd=0x%04x>", this.src, this.dest, length - 12,
                this.cmd);
    }

    private long indexNumber() {
        // Returns the current counter, then increments it; at 32767 it first wraps to -32768, so
        // values run from -32768 to 32766. Example: after returning 32766 the counter holds 32767,
        // and the next call returns -32768.
        if (indexNum >= 32767) {
            indexNum = -32768;
        }
        return indexNum++;
    }

    @Override
    public void setCharset(Charset charset) {
        this.msgCharset = charset;
    }

    @Override
    public Charset getCharset() {
        return this.msgCharset;
    }

    @Override
    public boolean isEventFrameFlag() {
        return eventFrameFlag;
    }

    @Override
    public void setEventFrameFlag(boolean eventFrameFlag) {
        this.eventFrameFlag = eventFrameFlag;
    }

    @Override
    public void clearDataBytes() {
        // Zeroes the payload in place; requires dataBytes to be set, since it is null after an
        // empty setData.
        Arrays.fill(this.dataBytes, (byte) 0);
    }

    @Override
    public int getMinLen() {
        return MIN_LEN;
    }

    public int getTransactionNumberInt() {
        return transactionNumberInt;
    }

    public void setTransactionNumberInt(int transactionNumberInt) {
        this.transactionNumberInt = transactionNumberInt;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getParamNumber() {
        return paramNumber;
    }

    public void setParamNumber(int paramNumber) {
        this.paramNumber = paramNumber;
    }

    public int getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(int protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }
}
