package com.huawei.nce.collector.common.model.statistic;

/**
 * Kind of a packet count.
 */
public enum PacketType {
    /**
     * One received count, one output count and one constant per discard reason.
     */
    RECEIVED, OUTPUT, OUTPUT_LIMIT_DISCARD, TRAFFIC_LIMIT_DISCARD, UNKNOWN_METRIC_WHITELIST_DISCARD, UNKNOWN_NE_WHITELIST_DISCARD
}
