package com.huawei.nce.collector.common.model;

/**
 * Protocol of the data a network element reports.
 */
public enum EnumDataReportProtocol {
    /**
     * Through matchType, GRPC, UDP and TCP give GRPC_TELEMETRY, UDP_TELEMETRY and TCP_TELEMETRY.
     */
    GRPC, UDP, TCP
}
