/*
 * The subset of NeBase fields an edit may carry, uuid, ip, gateway flag and address and local
 * source ips, with the same types.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeModifyBaseInfo.
 */
@Data
public class NeModifyBaseInfo {
    private Boolean gateWayFlag;
    private String gatewayIp;
    private String ip;
    private List<String> localSrcIps;
    private String uuid;
}
