package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Definition of Command Frame Head
 *
 */
public class HFCPFrameHead {
    /**
     * These constants are byte offsets into the 32-byte header, each named after the field that
     * ends there. For example, usPackType starts at byte 4 and usSerialNum starts at byte 6. Field
     * widths are 2 bytes for the us* fields and 4 bytes for the u* fields.
     */
    private static final int STEPS_TWO = 2;
    private static final int SZHEADER_FOUR = 4;
    private static final int USPACKTYPE_SIX = 6;
    private static final int USSERIALNUM_EIGHT = 8;
    private static final int USRESULT_TEN = 10;
    private static final int USENDTAG_TWELVE = 12;
    private static final int UDATALEN_SIXTEEN = 16;
    private static final int UBUFADDR_TWENTY = 20;
    private static final int UBUFLEN_TWENTYFOUR = 24;
    private static final int CHECKSUM_TWENTYEIGHT = 28;

    /**
     * Frame header string, fixed to @SBS
     */
    private String szHeader;

    /**
     * Type of packet
     */
    private int usPackType;

    /**
     * Packet sequence number
     */
    private int usSerialNum;

    /**
     * Processing Result of Local Board
     */
    private int usResult;

    /**
     * Indicates whether there are subsequent frames.
     */
    private int usEndTag;

    /**
     * Data Length Except This Frame Head
     */
    private int uDataLen;

    /**
     * Transmission buffer (address)
     */
    private int uBufAddr;

    /**
     * Transmission buffer (length)
     */
    private int uBufLen;

    /**
     * Packet body checksum
     */
    private int uBodyCheckSum;

    /**
     * Header checksum
     */
    private int uHeaderCheckSum;

    /**
     * Initializing a Frame Header Structure
     */
    public void init() {
        // Resets every field to zero and sets the header string to the marker "@SBS".
        short initData = 0;
        setSzHeader("@SBS");
        setUsPackType(initData);
        setUsSerialNum(initData);
        setUsResult(initData);
        setUsEndTag(initData);
        setUDataLen(initData);
        setUBufAddr(initData);
        setUBufLen(initData);
        setUBodyCheckSum(initData);
        setUHeaderCheckSum(initData);
    }

    /**
     * Read the frame data from the stream to the corresponding structure. The data is queued according to the
     * definition of the structure.
     *
     * @param bufVec Input byte array
     * @return result
     */
    public int readFromStream(byte[] bufVec) {
        int result = 0;
        // A null input or one shorter than the 32-byte header is skipped. The return value is
        // always 0.
        if (ArrayUtils.getLength(bufVec) >= HFCPConstantData.HFCP_FRAME_HEAD_LEN) {
            byte[] temp = new byte[SZHEADER_FOUR];
            System.arraycopy(bufVec, 0, temp, 0, SZHEADER_FOUR);
            // The first 4 bytes are decoded as text; they are stored without being compared to
            // "@SBS".
            String hfcpFrameHeader = new String(temp, StandardCharsets.UTF_8);
            setSzHeader(hfcpFrameHeader);
            setUsPackType(IOStreamConvertor.readUnsignedShort(bufVec, SZHEADER_FOUR));
            // The serial number is read with readUnsignedTwoInt, while the other 2-byte fields are
            // read with readUnsignedShort.
            setUsSerialNum(IOStreamConvertor.readUnsignedTwoInt(bufVec, USPACKTYPE_SIX));
            setUsResult(IOStreamConvertor.readUnsignedShort(bufVec, USSERIALNUM_EIGHT));
            setUsEndTag(IOStreamConvertor.readUnsignedShort(bufVec, USRESULT_TEN));
            setUDataLen(IOStreamConvertor.readUnsignedInt(bufVec, USENDTAG_TWELVE));
            setUBufAddr(IOStreamConvertor.readUnsignedInt(bufVec, UDATALEN_SIXTEEN));
            setUBufLen(IOStreamConvertor.readUnsignedInt(bufVec, UBUFADDR_TWENTY));
            setUBodyCheckSum(IOStreamConvertor.readUnsignedInt(bufVec, UBUFLEN_TWENTYFOUR));
            setUHeaderCheckSum(IOStreamConvertor.readUnsignedInt(bufVec, CHECKSUM_TWENTYEIGHT));
        }
        return result;
    }

    /**
     * Obtains the stream values of the data values in each frame header.
     *
     * @return frame head byte
     */
    public byte[] getFrameHead() {
        // Writes the fields in the same order and at the same offsets that readFromStream reads
        // them. The two methods must change together. The marker is always "@SBS", whatever value
        // szHeader holds.
        byte[] frameHeadByte = new byte[HFCPConstantData.HFCP_FRAME_HEAD_LEN];
        int nOffset = 0;
        System.arraycopy("@SBS".getBytes(StandardCharsets.UTF_8), 0, frameHeadByte, nOffset, SZHEADER_FOUR);
        nOffset += SZHEADER_FOUR;
        byte[] tmpByte = IOStreamConvertor.unsignedShort2Bytes(getUsPackType());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, STEPS_TWO);
        nOffset += STEPS_TWO;
        tmpByte = IOStreamConvertor.unsignedShort2Bytes(getUsSerialNum());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, STEPS_TWO);
        nOffset += STEPS_TWO;
        tmpByte = IOStreamConvertor.unsignedShort2Bytes(getUsResult());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, STEPS_TWO);
        nOffset += STEPS_TWO;
        tmpByte = IOStreamConvertor.unsignedShort2Bytes(getUsEndTag());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, STEPS_TWO);
        nOffset += STEPS_TWO;
        // From here on every field is 4 bytes wide; SZHEADER_FOUR is reused here as that width.
        tmpByte = IOStreamConvertor.int2Bytes(getUDataLen());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, SZHEADER_FOUR);
        nOffset += SZHEADER_FOUR;
        tmpByte = IOStreamConvertor.int2Bytes(getUBufAddr());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, SZHEADER_FOUR);
        nOffset += SZHEADER_FOUR;
        tmpByte = IOStreamConvertor.int2Bytes(getUBufLen());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, SZHEADER_FOUR);
        nOffset += SZHEADER_FOUR;
        tmpByte = IOStreamConvertor.int2Bytes(getUBodyCheckSum());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, SZHEADER_FOUR);
        nOffset += SZHEADER_FOUR;
        // Writes the last field at offset 28, filling the header to exactly 32 bytes.
        tmpByte = IOStreamConvertor.int2Bytes(getUHeaderCheckSum());
        System.arraycopy(tmpByte, 0, frameHeadByte, nOffset, SZHEADER_FOUR);
        return frameHeadByte;
    }

    /**
     * get type Size
     *
     * @return type size
     */
    public int getTypeSize() {
        // The header size is fixed; readFromStream in HFCPFrame uses it as the offset where the
        // body starts.
        return HFCPConstantData.HFCP_FRAME_HEAD_LEN;
    }

    /**
     * get body check sum
     *
     * @return body check sum
     */
    public int getUBodyCheckSum() {
        return uBodyCheckSum;
    }

    /**
     * set body check sum
     *
     * @param bodyCheckSum bodyCheckSum
     */
    public void setUBodyCheckSum(int bodyCheckSum) {
        this.uBodyCheckSum = bodyCheckSum;
    }

    /**
     * get  buffer addr
     *
     * @return buffer addr
     */
    public int getUBufAddr() {
        return uBufAddr;
    }

    /**
     * set  buffer addr
     *
     * @param bufAddr buffer addr
     */
    public void setUBufAddr(int bufAddr) {
        this.uBufAddr = bufAddr;
    }

    /**
     * get  buffer length
     *
     * @return buffer length
     */
    public int getUBufLen() {
        return uBufLen;
    }

    /**
     * set  buffer length
     *
     * @param bufLen buffer length
     */
    public void setUBufLen(int bufLen) {
        this.uBufLen = bufLen;
    }

    /**
     * get dat alength
     *
     * @return data length
     */
    public int getUDataLen() {
        return uDataLen;
    }

    /**
     * set data length
     *
     * @param dataLen data length
     */
    public void setUDataLen(int dataLen) {
        this.uDataLen = dataLen;
    }

    /**
     * get header check sum
     *
     * @return header check sum
     */
    public int getUHeaderCheckSum() {
        return uHeaderCheckSum;
    }

    /**
     * set header check sum
     *
     * @param headerCheckSum header check sum
     */
    public void setUHeaderCheckSum(int headerCheckSum) {
        this.uHeaderCheckSum = headerCheckSum;
    }

    /**
     * get header
     *
     * @return header
     */
    public String getSzHeader() {
        return szHeader;
    }

    /**
     * set header
     *
     * @param szHeader header str
     */
    public void setSzHeader(String szHeader) {
        this.szHeader = szHeader;
    }

    /**
     * get pack type
     *
     * @return pack type
     */
    public int getUsPackType() {
        return usPackType;
    }

    /**
     * set pack type
     *
     * @param usPackType pack type
     */
    public void setUsPackType(int usPackType) {
        this.usPackType = usPackType;
    }

    /**
     * get serial num
     *
     * @return serial num
     */
    public int getUsSerialNum() {
        return usSerialNum;
    }

    /**
     * set serial num
     *
     * @param usSerialNum serial num
     */
    public void setUsSerialNum(int usSerialNum) {
        this.usSerialNum = usSerialNum;
    }

    /**
     * get resault
     *
     * @return resault
     */
    public int getUsResult() {
        return usResult;
    }

    /**
     * set resault
     *
     * @param usResult resault
     */
    public void setUsResult(int usResult) {
        this.usResult = usResult;
    }

    /**
     * get end tag
     *
     * @return end tag
     */
    public int getUsEndTag() {
        return usEndTag;
    }

    /**
     * set end tag
     *
     * @param usEndTag end tag
     */
    public void setUsEndTag(int usEndTag) {
        this.usEndTag = usEndTag;
    }
}
