package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

/**
 * 描述：HFTP协议的版本枚举。 <br>
 * 各参数含义参考协议中相关内容。
 *
 */
public enum HFTPVersion {

    /**
     * The only version; its value goes into the header's version field.
     */
    V1(1);

    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值，枚举值根据协议约束固定
     */
    private HFTPVersion(int value) {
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
}
