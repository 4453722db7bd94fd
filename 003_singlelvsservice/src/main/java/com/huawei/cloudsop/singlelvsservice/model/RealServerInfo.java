package com.huawei.cloudsop.singlelvsservice.model;

import lombok.Data;

/**
 * A real server (backend) behind the LVS, with its heartbeat and config-sync URLs.
 */
@Data
public class RealServerInfo {
    private long id;

    private String envId;

    private String regionId;

    private String typeId;

    private String realServerName;

    private String backendIp;

    private String backendPort;

    private String lvsPort;

    /**
     * "NAT_TCP" is applied as mode NAT with protocol TCP. The tests see "BAD" refused.
     */
    private String lvsMode;

    private String lvsConfigSyncUrl;

    private String heartbeatUrl;

    private String scheduleAlgorithm;

    private String irIp;

    private String backendIpNew;
}
