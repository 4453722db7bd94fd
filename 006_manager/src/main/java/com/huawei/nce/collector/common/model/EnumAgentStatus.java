package com.huawei.nce.collector.common.model;

/**
 * Status of an agent or connector.
 */
public enum EnumAgentStatus {
    /**
     * ONLINE is the only status defined.
     */
    ONLINE
}
