/*
 * Filter criteria for selecting elements: ips, phyNeIds, subnets, sysNames, protocol statuses, a
 * test status, a filter string and a user id.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeSelectedAllParam.
 */
@Data
public class NeSelectedAllParam {
    private String neTestStatus;
    private String filter;
    private List<String> neIps;
    private List<String> phyNeIds;
    /**
     * Each entry carries a NeFilterProtocolStatus.StatusEnum value, not the NeProtocolStatus one.
     */
    private List<NeFilterProtocolStatus> statusList;
    private List<String> subnets;
    private List<String> sysNames;
    private String userId;
}
