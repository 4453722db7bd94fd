package com.huawei.nce.collector.common.redis;

/**
 * Redis domains (clusters) of the collector.
 */
public enum EnumRedisDomain {
    /**
     * Its value is "unicollect".
     */
    DOMAIN("unicollect");

    private final String value;

    EnumRedisDomain(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
