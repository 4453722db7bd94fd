/*
 * Lists the verification algorithms an HFTP message can name by number, from 0 for none to 3 for
 * SHA-224; isEqual tests a received number against one constant.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

public enum HFTPVerifyType {

    /**
     * 不使用任何算法进行校验
     */
    NON_VERIFY(0),

    /**
     * MD5(RFC1321)
     */
    MD_5(1),

    /**
     * SHA-1
     */
    SHA_1(2),

    /**
     * SHA-224
     */
    SHA_224(3);

    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值，枚举值根据协议约束固定
     */
    private HFTPVerifyType(int value) {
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

    public boolean isEqual(int values) {
        return this.value == values;
    }
}
