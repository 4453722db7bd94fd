/*
 * Lists the TLV element types of an HFTP option area, each keyed by the type number read from a
 * TLV header.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

/**
 * 描述：TLV要素。 <br>
 * 各参数含义参考协议中相关内容。
 *
 */
public enum HFTPTLVType {

    SOURCE_FILE(1),
    TARGET_FILE(2),
    PACKET_VERIFY_CODE(3),
    FILE_VERIFY_CODE(4),
    FILE_DATA(5),
    FILE_INFO(6),
    FILE_STATUS(7),
    FILE_SIZE(8);

    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值，枚举值根据协议约束固定
     */
    private HFTPTLVType(int value) {
        this.value = value;
    }

    /**
     * 枚举值
     *
     * @return 枚举值
     */
    public int getValue() {
        return value;
    }

    /**
     * Factories call this with a parsed type number; for example, FILE_DATA.isEqual(5) is true.
     */
    public boolean isEqual(int values) {
        return this.value == values;
    }
}
