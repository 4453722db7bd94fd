/*
 * Where a device reports subscribed data: IP, port, report protocol and VPN instance.
 */
package com.huawei.nce.collector.pipeline.model.subscription;

import lombok.Data;

/**
 * DestinationInstance.
 */
@Data
public class DestinationInstance {
    private String ip;
    private int port;
    private EnumReportProtocol reportProtocol;
    private String vpnInstance;
}
