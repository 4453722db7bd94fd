package com.huawei.nce.collector.common.redis;

/**
 * Redis databases (key spaces) of the collector.
 */
public enum EnumRedisDbName {
    /**
     * This value prefixes every hash key, e.g. "agent:whitelist".
     */
    AGENT("agent");

    private final String value;

    EnumRedisDbName(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
