/*
 * Builds and parses one EQX frame: a QXFrameHead, then a 12-byte EQX header, then an optional
 * payload. The EQX header holds version, protocol type, message type and parameter of one byte
 * each, a two-byte transaction number, two reserved bytes and a four-byte sync number.
 * readFromStream fills these fields and the payload from a received buffer, while setData and the
 * setters prepare an outgoing frame that getBytes serialises in the same order. The head's data
 * length ties the parts together: it counts the 12 header bytes plus the payload, setData keeps it
 * in step with the payload, and both parsing and serialising size the payload from it.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.frame;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.protocol.eqx.ext.optixsbs.utils.QXIOStreamConvertor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.FrameCommon;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils.ByteUtil;

import java.nio.charset.Charset;
import java.text.MessageFormat;

/**
 * EQXFrame Class
 *
 */
public class EQXFrame {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EQXFrame.class);
    /**
     * Bytes in the EQX header after the frame head: 1+1+1+1+2+2+4 = 12. The head's data length
     * always includes them, so the payload length is data length minus 12.
     */
    private static final int EQX_HEAD_LENGTH = 12;
    /**
     * Extra bytes a received buffer must hold beyond the head's data length before parsing goes
     * on.
     */
    private static final int NUM_10 = 10;
    private static final int NUM_0X05 = 5;

    /**
     * EQX6100 Frame的头结构体
     */
    private QXFrameHead frameHead = new QXFrameHead();

    /**
     * 版本号，定长1字节，初始为0x01。
     */
    private int eqxVersionNum;

    /**
     * 协议类型，定长1字节，默认为0x05
     */
    private int eqxProtocolType = 5;

    /**
     * 消息类型，定长1字节，初始为0x01
     */
    private int eqxMessageType = 1;

    /**
     * 参数，1字节，预留
     */
    private int eqxParameter;

    /**
     * 交易号，定长2字节
     */
    private int eqxTransactionNum;

    /**
     * 保留2字节
     */
    private int eqxReserved;

    /**
     * 同步号，定长4字节，
     */
    private long eqxSynNum;

    /**
     * 信息
     */
    private String dataString;

    /**
     * 信息
     */
    private byte[] dataBytes;

    /**
     * Used only in readFromStream, to decode a received payload into dataString.
     */
    private final Charset msgCharset = Charset.forName("gbk");

    /**
     * EQXFrame construction
     */
    public EQXFrame() {
        // A new outgoing frame starts with version 1, protocol type 5, message type 0, zero
        // parameter, transaction and reserved fields, and sync number 1. Message type 0 here
        // replaces the field initializer of 1.
        this.eqxVersionNum = 1;
        this.eqxProtocolType = 5;
        this.eqxMessageType = 0;
        this.eqxParameter = 0;
        this.eqxTransactionNum = 0;
        this.eqxReserved = 0;
        this.eqxSynNum = 1;
        // Sets an empty payload: dataBytes becomes null and the head's data length becomes 12, so
        // getBytes emits only the head and the EQX header.
        this.setData("");
    }

    /**
     * EQXFrame construction
     *
     * @param bufvec byte
     * @throws CommException CommException
     */
    public EQXFrame(byte[] bufvec) throws CommException {
        // Does not apply the no-argument constructor's defaults. Every header field comes from the
        // buffer, and the payload fields stay null when the frame carries no payload.
        this.readFromStream(bufvec);
    }

    /**
     * readFromStream byte
     *
     * @param bufvec byte
     * @throws CommException CommException
     */
    public void readFromStream(byte[] bufvec) throws CommException {

        // The buffer must hold at least the frame head plus the 12-byte EQX header, as given by
        // getTypeSize. Null or shorter input clears dataBytes and throws.
        if (null == bufvec || bufvec.length < this.getTypeSize()) {
            dataBytes = new byte[0];
            LOGGER.info("TEHFCPFrame readFromStream: no data");
            throw new CommException(1, "aaaaa");
        }

        // 读取QxFrame头信息
        this.frameHead.readFromStream(bufvec);
        // A data length below 12 cannot even cover the EQX header, so it is rejected before any
        // field is read.
        if (this.frameHead.getDatalength() < EQX_HEAD_LENGTH) {
            dataBytes = new byte[0];
            LOGGER.info("TEHFCPFrame readFromStream: no data");
            throw new CommException(1, "aaaaa");
        }

        // The declared data length plus 10 must fit in the buffer. For example, a data length of
        // 20 needs at least 30 bytes, and 8 of them are payload.
        if (this.frameHead.getDatalength() + NUM_10 > bufvec.length) {
            dataBytes = new byte[0];
            LOGGER.info("TEHFCPFrame readFromStream: no data");
            throw new CommException(1, "aaaaa");
        }
        // Fields are read in wire order right after the frame head, and each read advances
        // indexLength by its width, so the payload starts at head size plus 12.
        int indexLength = this.frameHead.getTypeSize();
        setEqxVersionNum(QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]));
        indexLength++;
        setEqxProtocolType(QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]));
        indexLength++;
        setEqxMessageType(QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]));
        indexLength++;
        setEqxParameter(QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]));
        indexLength++;
        setEqxTransactionNum(QXIOStreamConvertor.readUnsignedShort(bufvec, indexLength));
        indexLength += 2;
        setEqxReserved(QXIOStreamConvertor.readUnsignedShort(bufvec, indexLength));
        indexLength += 2;
        // The sync number is kept as a long so that a four-byte unsigned value fits without
        // turning negative.
        setEqxSynNum(QXIOStreamConvertor.readUnsignedInt(bufvec, indexLength));
        indexLength += 4;
        // With a data length of exactly 12 there is no payload, and dataBytes and dataString keep
        // whatever they held before this call.
        if (this.frameHead.getDatalength() - EQX_HEAD_LENGTH > 0) {
            byte[] tempByte = new byte[this.frameHead.getDatalength() - EQX_HEAD_LENGTH];
            try {
                // A copy past the buffer end becomes a QX_PRASE_FAILUER CommException, after the
                // whole buffer is logged as comma-separated signed byte values.
                System.arraycopy(bufvec, indexLength, tempByte, 0, this.frameHead.getDatalength() - EQX_HEAD_LENGTH);
            } catch (ArrayIndexOutOfBoundsException e) {
                StringBuilder sb = new StringBuilder();
                for (byte b : bufvec) {
                    sb.append(b).append(',');
                }
                LOGGER.error(MessageFormat.format("EQXFrame prase error, qx byte:{0}", sb.toString()), e);
                throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
            }
            // setData(byte[]) clears dataString and sets the head's data length to the value it
            // already had, so the string must be set after it, from the GBK-decoded payload.
            this.setData(tempByte);
            this.setDataString(new String(tempByte, msgCharset));
        }
    }

    /**
     * getDataBytes byte
     *
     * @return byte
     */
    public byte[] getDataBytes() {
        // Returns a copy, or an empty array when no payload is set, so callers cannot change the
        // stored payload.
        return dataBytes == null ? new byte[0] : dataBytes.clone();
    }

    /**
     * setDataBytes byte
     *
     * @param dataBytes byte
     */
    public void setDataBytes(byte[] dataBytes) {
        // Unlike setData, this leaves the head's data length and dataString unchanged. Keep the
        // data length matching, because getBytes copies data length minus 12 bytes from this
        // array.
        this.dataBytes = dataBytes.clone();
    }

    /**
     * setData String
     *
     * @param data String
     */
    public void setData(String data) {
        // A null or empty string means no payload. Otherwise the data length becomes the byte
        // count from ByteUtil.getBytes plus 12; for example, 5 payload bytes give 17.
        if (null != data && data.length() > 0) {
            this.dataString = data;
            this.dataBytes = ByteUtil.getBytes(data);
            this.frameHead.setDatalength(this.dataBytes.length + EQX_HEAD_LENGTH);
        } else {
            this.dataString = "";
            this.dataBytes = null;
            this.frameHead.setDatalength(EQX_HEAD_LENGTH);
        }
    }

    /**
     * setData byte
     *
     * @param data byte
     */
    public void setData(byte[] data) {
        // Copies the array and keeps the head's data length equal to its length plus 12.
        // dataString is cleared because it no longer matches the bytes.
        if (data != null && data.length > 0) {
            this.dataBytes = data.clone();
            this.dataString = null;
            this.frameHead.setDatalength(data.length + EQX_HEAD_LENGTH);
        } else {
            this.dataString = "";
            this.dataBytes = null;
            this.frameHead.setDatalength(EQX_HEAD_LENGTH);
        }
    }

    /**
     * getBytes
     *
     * @return byte byte
     * @throws CommException CommException
     */
    public byte[] getBytes() throws CommException {
        // The output size is head size plus data length, that is, the head, the 12 header bytes
        // and the payload. Each field is written with FrameCommon.num2bytes at its fixed width, in
        // the order readFromStream reads them.
        byte[] bytes = new byte[this.frameHead.getTypeSize() + this.frameHead.getDatalength()];
        try {

            int indexLength = 0;
            // The head bytes come from frameHead.getHeadByte(), so its data length must already be
            // current, which setData ensures.
            System.arraycopy(this.frameHead.getHeadByte(), 0, bytes, indexLength, this.frameHead.getTypeSize());
            indexLength += this.frameHead.getTypeSize();

            System.arraycopy(FrameCommon.num2bytes(this.getEqxVersionNum(), 1), 0, bytes, indexLength, 1);
            indexLength++;

            System.arraycopy(FrameCommon.num2bytes(this.getEqxProtocolType(), 1), 0, bytes, indexLength, 1);
            indexLength++;

            System.arraycopy(FrameCommon.num2bytes(this.getEqxMessageType(), 1), 0, bytes, indexLength, 1);
            indexLength++;

            System.arraycopy(FrameCommon.num2bytes(this.getEqxParameter(), 1), 0, bytes, indexLength, 1);
            indexLength++;

            System.arraycopy(FrameCommon.num2bytes(this.getEqxTransactionNum(), 2), 0, bytes, indexLength, 2);
            indexLength += 2;

            System.arraycopy(FrameCommon.num2bytes(this.getEqxReserved(), 2), 0, bytes, indexLength, 2);
            indexLength += 2;

            System.arraycopy(FrameCommon.num2bytes(this.getEqxSynNum(), 4), 0, bytes, indexLength, 4);
            indexLength += 4;

            if (this.frameHead.getDatalength() - EQX_HEAD_LENGTH > 0) {
                // The payload size comes from the head's data length, not from dataBytes, and the
                // bytes are taken from a fresh copy returned by getDataBytes.
                System.arraycopy(this.getDataBytes(), 0, bytes, indexLength, this.frameHead.getDatalength() - EQX_HEAD_LENGTH);
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            // An out-of-range copy, for instance a payload shorter than data length minus 12, is
            // reported as a QX_PRASE_FAILUER CommException.
            LOGGER.error("EQXFrame prase error", e);
            throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
        }
        return bytes;
    }

    /**
     * getTypeSize
     *
     * @return int int
     */
    public int getTypeSize() {
        // Smallest buffer that readFromStream accepts: head size plus 12.
        return this.frameHead.getTypeSize() + EQX_HEAD_LENGTH;
    }

    /**
     * getFrameHead QXFrameHead
     *
     * @return QXFrameHead QXFrameHead
     */
    public QXFrameHead getFrameHead() {
        // Returns the live head object, so changes made through it, such as to its data length, go
        // straight into getBytes.
        return frameHead;
    }

    /**
     * set QXFrameHead
     *
     * @param frameHead QXFrameHead
     */
    public void setFrameHead(QXFrameHead frameHead) {
        // Replaces the head object. Its data length is then used as-is by getBytes and is not
        // recomputed from the payload until setData runs.
        this.frameHead = frameHead;
    }

    /**
     * getEqxVersionNum int
     *
     * @return int int
     */
    public int getEqxVersionNum() {
        return eqxVersionNum;
    }

    /**
     * setEqxVersionNum int
     *
     * @param eqxVersionNum int
     */
    public void setEqxVersionNum(int eqxVersionNum) {
        this.eqxVersionNum = eqxVersionNum;
    }

    /**
     * getEqxProtocolType int
     *
     * @return int int
     */
    public int getEqxProtocolType() {
        return eqxProtocolType;
    }

    /**
     * setEqxProtocolType int
     *
     * @param eqxProtocolType int
     */
    public void setEqxProtocolType(int eqxProtocolType) {
        this.eqxProtocolType = eqxProtocolType;
    }

    /**
     * getEqxMessageType int
     *
     * @return int int
     */
    public int getEqxMessageType() {
        return eqxMessageType;
    }

    /**
     * setEqxMessageType int
     *
     * @param eqxMessageType int
     */
    public void setEqxMessageType(int eqxMessageType) {
        this.eqxMessageType = eqxMessageType;
    }

    /**
     * getEqxParameter int
     *
     * @return int int
     */
    public int getEqxParameter() {
        return eqxParameter;
    }

    /**
     * setEqxParameter int
     *
     * @param eqxParameter int
     */
    public void setEqxParameter(int eqxParameter) {
        this.eqxParameter = eqxParameter;
    }

    /**
     * getEqxTransactionNum int
     *
     * @return int int
     */
    public int getEqxTransactionNum() {
        return eqxTransactionNum;
    }

    /**
     * setEqxTransactionNum int
     *
     * @param eqxTransactionNum int
     */
    public void setEqxTransactionNum(int eqxTransactionNum) {
        this.eqxTransactionNum = eqxTransactionNum;
    }

    /**
     * getEqxReserved int
     *
     * @return int int
     */
    public int getEqxReserved() {
        return eqxReserved;
    }

    /**
     * set int
     *
     * @param eqxReserved int
     */
    public void setEqxReserved(int eqxReserved) {
        this.eqxReserved = eqxReserved;
    }

    /**
     * getEqxSynNum long,
     *
     * @return long long
     */
    public long getEqxSynNum() {
        return eqxSynNum;
    }

    /**
     * setEqxSynNum long,
     *
     * @param eqxSynNum long,
     */
    public void setEqxSynNum(long eqxSynNum) {
        this.eqxSynNum = eqxSynNum;
    }

    /**
     * getDataString String
     *
     * @return String String
     */
    public String getDataString() {
        // Null after setData(byte[]) until readFromStream or setDataString sets it. readFromStream
        // fills it with the GBK-decoded payload.
        return dataString;
    }

    /**
     * setDataString String
     *
     * @param dataString String
     */
    public void setDataString(String dataString) {
        // Sets the string alone. dataBytes and the head's data length stay unchanged, so this does
        // not affect getBytes.
        this.dataString = dataString;
    }
}
