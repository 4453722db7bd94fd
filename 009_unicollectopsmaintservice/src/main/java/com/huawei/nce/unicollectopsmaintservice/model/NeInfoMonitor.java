/*
 * Lombok-generated holder filled from the manager's NE list. The test data ties an NE to a collect
 * instance through collectInstanceUuid and to a task through requestGroupUuid, and the collection
 * info join follows these links.
 */
package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * An NE with its collect state, as the manager lists it.
 */
@Data
public class NeInfoMonitor {
    private String uuid;

    private String groupId;

    private Boolean gateWayFlag;

    private String phyNeId;

    private String ip;

    private String localSrcIps;

    private String vendor;

    private String type;

    private String version;

    private String name;

    private String snmpSysName;

    private String gateWayUuid;

    private String vpnInstance;

    private String mgrIp;

    private String gatewayIps;

    private String hwVersion;

    private String osVersion;

    private String subnet;

    private String refParentSubnet;

    private String resourceType;

    private String metricGroupId;

    private Integer collectInterval;

    private String requestGroupUuid;

    private String status;

    private String collectInstanceUuid;

    private Integer servicePort;

    private String properties;

    private String requestErrorMsg;

    private Long createTime;
}
