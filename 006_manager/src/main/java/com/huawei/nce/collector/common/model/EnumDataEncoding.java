package com.huawei.nce.collector.common.model;

/**
 * Encoding of the data a network element reports.
 */
public enum EnumDataEncoding {
    /**
     * matchType takes one of these together with the protocol.
     */
    GPB, JSON
}
