package com.huawei.nce.collector.pipeline.model.subscription;

/**
 * Protocol a device reports subscribed data with.
 */
public enum EnumReportProtocol {
    /**
     * The plug-in passes the constant name on as text, so renaming a constant changes what is
     * sent.
     */
    GRPC, UDP
}
