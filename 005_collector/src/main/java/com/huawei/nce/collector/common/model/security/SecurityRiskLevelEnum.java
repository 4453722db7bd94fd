package com.huawei.nce.collector.common.model.security;

/**
 * Risk level of a security configuration check.
 */
public enum SecurityRiskLevelEnum {
    /**
     * getValue gives the number: NORMAL is 0 and HIGH is 1.
     */
    NORMAL(0), HIGH(1);

    private final int value;

    SecurityRiskLevelEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
