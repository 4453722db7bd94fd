/*
 * Element model with name, type, vendor and version as strings, gateway and source address fields
 * like NeBase, and a free-form string extendData map.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: NeModelV2.
 */
@Data
public class NeModelV2 {
    private Map<String, String> extendData;
    private Boolean gateWayFlag;
    private String gatewayIp;
    /**
     * Lombok derives getGroupID and setGroupID from this name, unlike groupId in NeBase.
     */
    private String groupID;
    private String id;
    private String ip;
    private List<String> localSrcIps;
    private String neName;
    private String neType;
    private String neVendor;
    private String neVersion;
    private String phyNeId;
    private String vpnInstance;
}
