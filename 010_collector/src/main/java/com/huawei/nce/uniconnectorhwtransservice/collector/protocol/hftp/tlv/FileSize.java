/*
 * Builds the FILE_SIZE TLV. The constructor fixes the type and a 4-byte length, and encode writes
 * the type, the length and four bytes taken from size; validVerify and decode just return 0.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils.HFTPIOStreamConvertor;

/**
 * 消息结构
 *
 */
public class FileSize extends AbstractHFTPTLV {

    private static final int NUM_4 = 4;

    private static final int NUM_2 = 2;

    private long size;

    /**
     * 构造函数
     */
    public FileSize() {
        super.setType(HFTPTLVType.FILE_SIZE);
        super.setLength(NUM_4);
    }

    /**
     * 合法性校验
     *
     * @return 校验结果
     */
    @Override
    public int validVerify() {
        return 0;
    }

    /**
     * decode
     *
     * @return 是否带有从Stream解析出的子TLV
     */
    @Override
    public int decode() {
        return 0;
    }

    /**
     * encode
     *
     * @return byte数组
     */
    @Override
    public byte[] encode() {
        // Length is 4, so the array is 8 bytes: type at offsets 0-1, length at 2-3 and the size
        // bytes at 4-7.
        byte[] encode = new byte[getLength() + NUM_4];
        int nOffset = 0;
        encode = TlvUtils.encodeShort(encode, nOffset, getType().getValue());
        nOffset += NUM_2;
        encode = TlvUtils.encodeShort(encode, nOffset, getLength());
        nOffset += NUM_2;
        // Only bytes 4 through 7 of the long2Bytes result are copied, so the field fits the 4-byte
        // length set in the constructor. That result must be at least 8 bytes long.
        byte[] tmpByte = HFTPIOStreamConvertor.long2Bytes(size);
        System.arraycopy(tmpByte, NUM_4, encode, nOffset, NUM_4);
        return encode;
    }

    /**
     * @return the size
     */
    public long getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(long size) {
        this.size = size;
    }



}
