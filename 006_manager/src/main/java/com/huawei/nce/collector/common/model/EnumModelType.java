package com.huawei.nce.collector.common.model;

/**
 * Data model of a subscription script.
 */
public enum EnumModelType {
    /**
     * YANG is the only data model defined.
     */
    YANG
}
