package com.huawei.nce.collector.common.model;

/**
 * Vendors of network elements; other vendor enums map to these by name.
 */
public enum EnumVendor {
    /**
     * Other vendor enums map here by name, so names must match exactly.
     */
    HUAWEI
}
