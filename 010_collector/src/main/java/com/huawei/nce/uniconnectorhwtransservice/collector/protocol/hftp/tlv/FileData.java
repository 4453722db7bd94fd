/*
 * Builds the FILE_DATA TLV. The constructor fixes the type, and encode writes a 2-byte type, then
 * a 2-byte length, then the value bytes; validVerify and decode just return 0.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;

/**
 * 消息结构
 *
 */
public class FileData extends AbstractHFTPTLV {

    private static final int NUM_4 = 4;

    private static final int NUM_2 = 2;


    /**
     * 构造函数
     */
    public FileData() {
        super.setType(HFTPTLVType.FILE_DATA);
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
        // Four header bytes plus the value. With length 10 the array is 14 bytes, and the value
        // fills offsets 4 to 13.
        byte[] encode = new byte[getLength() + NUM_4];
        int nOffset = 0;
        encode = TlvUtils.encodeShort(encode, nOffset, getType().getValue());
        nOffset += NUM_2;
        encode = TlvUtils.encodeShort(encode, nOffset, getLength());
        nOffset += NUM_2;
        // getValue() must hold at least getLength() bytes or arraycopy throws; the length is not
        // derived from the value here.
        System.arraycopy(getValue(), 0, encode, nOffset, getLength());
        return encode;
    }


}
