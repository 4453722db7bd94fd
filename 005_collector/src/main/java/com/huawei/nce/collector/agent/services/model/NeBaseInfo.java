/*
 * Base description of a network element: identity, product type and version, vendor, group, VPN
 * instance and its gateway and local source addresses.
 */
package com.huawei.nce.collector.agent.services.model;

import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeBaseInfo.
 */
@Data
public class NeBaseInfo {
    private String uuid;

    private String ip;

    private String phyNeId;

    /**
     * Boxed Boolean, so it can be null when not sent, which is not the same as false.
     */
    private Boolean gateWayFlag;

    private List<String> localSrcIps;

    private String sysname;

    private String productType;

    private String productVersion;

    private String groupId;

    private String vpnInstance;

    private String gatewayIp;

    private EnumVendor vendor;

    private String snmpSysName;

    /**
     * Held apart from the single gatewayIp field; this class does not keep the two in step.
     */
    private List<String> gatewayIps;
}
