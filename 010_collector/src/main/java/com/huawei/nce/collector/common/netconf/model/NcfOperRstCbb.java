package com.huawei.nce.collector.common.netconf.model;

/**
 * Result of one NETCONF request: status "success" or "fail", and the device's error text.
 */
public class NcfOperRstCbb {
    private final String status;

    /**
     * Null for a successful request; only failures carry the device's error text.
     */
    private final String description;

    public NcfOperRstCbb(String status, String description) {
        this.status = status;
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
