package com.huawei.nce.collector.plugin.subscription.script.model;

/**
 * Network that a device is configured over.
 */
public enum ConfigNetworkTypeEnum {
    /**
     * The two networks a device may be configured over.
     */
    CONTROL, MANAGEMENT
}
