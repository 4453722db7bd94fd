/*
 * Builds the PACKET_VERIFY_CODE TLV from raw value bytes. The type, the value-derived length and
 * the value are packed in that order; validVerify and decode just return 0.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;

/**
 * 消息结构
 *
 */
public class PacketVerifyCode extends AbstractHFTPTLV {

    private static final int NUM_2 = 2;

    /**
     * 构造函数
     */
    public PacketVerifyCode() {
        super.setType(HFTPTLVType.PACKET_VERIFY_CODE);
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
        // Two type bytes, two length bytes, then the value. An 8-byte value gives a 12-byte array
        // whose value starts at offset 4.
        byte[] encode = new byte[NUM_2 + NUM_2 + this.getValue().length];
        // 类型
        int nOffset = 0;

        encode = TlvUtils.encodeShort(encode, nOffset, this.getType().getValue());
        nOffset += NUM_2;
        // 长度
        this.setLength(this.getValue().length);
        // The length was just reset from the value, so a length set earlier by a caller is
        // overwritten rather than trusted.
        encode = TlvUtils.encodeShort(encode, nOffset, this.getLength());
        nOffset += NUM_2;
        // 值
        System.arraycopy(this.getValue(), 0, encode, nOffset, this.getValue().length);
        return encode;
    }

}
