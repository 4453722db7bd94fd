/*
 * Builds and serializes a simple frame: a 16-byte header of destination, source, command, payload
 * length and reserved value, followed by the payload bytes. The setData overloads keep dataBytes
 * and length in step, with length equal to the payload byte count, and getBytes writes that count
 * into the header. Payload text is encoded and decoded with msgCharset, which is GBK unless a
 * charset is passed to the constructor or set later.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.aes.CipherCommonImpl;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt.ReversibleEncryt;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt.StrCharArrayUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

public class SBSFrame implements IFrame {

    /**
     * Header size; a frame with no payload is exactly this long.
     */
    private static final int MIN_LEN = 16;

    private long dest;

    private long src;

    private int cmd;

    /**
     * Payload byte count, 0 when there is no payload; getBytes writes it at offset 10.
     */
    private int length;

    private long reserved; // 保留字段

    private StringBuilder dataString;

    private byte[] dataBytes;

    private Charset msgCharset =  Charset.forName("gbk");

    private boolean eventFrameFlag;

    public SBSFrame(long dest, long src, int cmd, long reserved, String data, Charset charset) {
        // The charset is assigned before setData so the text is encoded with it.
        this.msgCharset = charset;
        this.setDest(dest);
        this.setSrc(src);
        this.setCmd(cmd);
        this.setReserved(reserved);
        this.setData(data);
    }

    public SBSFrame(long dest, long src, int cmd, long reserved, byte[] data) {
        // Keeps the GBK default charset for any later decoding of the bytes.
        this.setDest(dest);
        this.setSrc(src);
        this.setCmd(cmd);
        this.setReserved(reserved);
        this.setData(data);
    }

    public SBSFrame(String data) {
        // Command 0x03 with zero addresses and a zero reserved value.
        this.setDest(0L);
        this.setSrc(0L);
        this.setCmd(0x03);
        this.setData(data);
    }

    public SBSFrame() {
        // Command 0x02 with an empty payload, giving a 16-byte frame.
        this.setDest(0L);
        this.setSrc(0L);
        this.setCmd(0x02);
        this.setData("");
    }

    @Override
    public long getSrc() {
        return src;
    }

    @Override
    public void setSrc(long src) {
        this.src = src;
    }

    @Override
    public long getDest() {
        return dest;
    }

    @Override
    public void setDest(long dest) {
        this.dest = dest;
    }

    @Override
    public int getLen() {
        return this.length;
    }

    private void setLen(int len) {
        this.length = len;
    }

    @Override
    public int getCmd() {
        return this.cmd;
    }

    @Override
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public long getReserved() {
        return this.reserved;
    }

    private void setReserved(long reserved) {
        this.reserved = reserved;
    }

    /**
     * 返回默认字符集的messageString
     */
    @Override
    public StringBuilder getDataString() {
        // Decodes lazily with msgCharset and caches the text until a setData call replaces it.
        if (dataString == null && dataBytes != null) {
            dataString = new StringBuilder(new String(dataBytes, msgCharset));
        }
        return dataString;
    }

    @Override
    public StringBuilder getDataStringWithCharset(Charset charset) {
        // Always re-decodes with the given charset and overwrites the cached text that
        // getDataString returns.
        if (dataBytes != null) {
            dataString = new StringBuilder(new String(dataBytes, charset));
        }
        return dataString;
    }

    @Override
    public byte[] getDataBytes() {
        // Returns a copy, so callers cannot alter the stored payload.
        return (dataBytes == null) ? null : Arrays.copyOf(this.dataBytes, this.dataBytes.length);
    }

    @Override
    public void setData(String data) {
        // Any non-empty text is kept; example: "AB" encodes to two GBK bytes, so length is 2 and
        // getBytes returns 18 bytes.
        if (data != null && data.length() > 0) {
            this.dataString = new StringBuilder(data);
            this.dataBytes = data.getBytes(msgCharset);
            this.setLen(dataBytes.length);
        } else {
            this.dataString = new StringBuilder();
            this.dataBytes = null;
            this.setLen(0);
        }
    }

    @Override
    public void setData(String data, char[] psKey) throws CommException {
        if (data != null && data.length() > 0) {
            // dataString keeps the text as given; only dataBytes holds the decoded bytes.
            this.dataString = new StringBuilder(data);
            char[] decryptPwd = ReversibleEncryt.decrypt(psKey);
            char[] decryptCmdChar = StrCharArrayUtil.format(data.toCharArray(), decryptPwd);
            byte[] decryptCmdByte = CipherCommonImpl.decodePlainTextNoPadding(decryptCmdChar);
            Arrays.fill(decryptCmdChar, '\0');
            // The decrypted key is cleared as soon as the decoded bytes exist.
            StrCharArrayUtil.clearCharArray(decryptPwd);
            // The stored array is a copy, so clearByteArray below clears only the decoded buffer
            // and not the payload kept.
            this.dataBytes = (decryptCmdByte == null) ? null : decryptCmdByte.clone();
            // When decoding gives null, length is not updated and keeps its previous value.
            if (null != decryptCmdByte) {
                this.setLen(decryptCmdByte.length);
            }
            ReversibleEncryt.clearCharArr(decryptCmdChar);
            StrCharArrayUtil.clearByteArray(decryptCmdByte);
        } else {
            this.dataString = new StringBuilder();
            this.dataBytes = null;
            this.setLen(0);
        }
    }

    @Override
    public void setData(byte[] dataMessage) {
        if (null != dataMessage && dataMessage.length > 0) {
            this.dataBytes = dataMessage.clone();
            // Reset so that getDataString decodes the new bytes on demand.
            this.dataString = null;
            this.setLen(dataMessage.length);
        } else {
            this.dataString = new StringBuilder();
            this.dataBytes = null;
            this.setLen(0);
        }
    }

    /**
     * 将帧内容转换为byte[]
     */
    @Override
    public byte[] getBytes() {
        // The array is 16 bytes plus the payload size; fields sit at fixed offsets 0, 4, 8, 10 and
        // 12, and the payload starts at 16.
        byte[] bytes = new byte[MIN_LEN + this.getLen()];
        System.arraycopy(FrameCommon.num2bytes(dest, 4), 0, bytes, 0, 4);
        System.arraycopy(FrameCommon.num2bytes(src, 4), 0, bytes, 4, 4);
        System.arraycopy(FrameCommon.num2bytes(cmd, 2), 0, bytes, 8, 2);
        System.arraycopy(FrameCommon.num2bytes(length, 2), 0, bytes, 10, 2);
        System.arraycopy(FrameCommon.num2bytes(reserved, 4), 0, bytes, 12,
                4);
        // Skips the copy when there is no payload, where dataBytes is null.
        if (length > 0) {
            System.arraycopy(dataBytes, 0, bytes, 16, length);
        }
        return bytes;
    }

    /**
     * 只组装帧头的字节
     *
     * @param tempLen 消息位实际长度
     */
    @Override
    public void assembleHeadByte(byte[] bytes, int tempLen) {
        // Unlike getBytes, the length field comes from tempLen and nothing past offset 15 is
        // written; the caller's array needs at least 16 bytes.
        System.arraycopy(FrameCommon.num2bytes(dest, 4), 0, bytes, 0, 4);
        System.arraycopy(FrameCommon.num2bytes(src, 4), 0, bytes, 4, 4);
        System.arraycopy(FrameCommon.num2bytes(cmd, 2), 0, bytes, 8, 2);
        System.arraycopy(FrameCommon.num2bytes(tempLen, 2), 0, bytes, 10, 2);
        System.arraycopy(FrameCommon.num2bytes(reserved, 4), 0, bytes, 12,
                4);
    }

    @Override
    public String toString() {
        // len is the payload size, since length excludes the header.
        return String.format("<Frame: src=0x%08x, dst=0x%08x, len=%d, cmd=0x%04x>", this.src, this.dest, this.length,
                this.cmd);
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
        // Requires dataBytes to be set; it is null after an empty setData.
        Arrays.fill(this.dataBytes, (byte) 0);
    }

    @Override
    public int getMinLen() {
        return MIN_LEN;
    }
}
