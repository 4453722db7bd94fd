package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;

/**
 * An HFTP TLV: type (2 bytes), length of the value (2 bytes) and the value.
 */
public abstract class AbstractHFTPTLV {
    private HFTPTLVType type;

    /**
     * Set apart from value; setValue does not update it, so callers keep the two in step.
     */
    private int length;

    /**
     * An empty array, not null, until setValue is called.
     */
    private byte[] value = new byte[0];

    /**
     * 合法性校验
     *
     * @return 校验结果
     */
    public abstract int validVerify();

    /**
     * decode
     *
     * @return 是否带有从Stream解析出的子TLV
     */
    public abstract int decode();

    /**
     * encode
     *
     * @return byte数组
     */
    public abstract byte[] encode();

    public HFTPTLVType getType() {
        return type;
    }

    public void setType(HFTPTLVType type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
