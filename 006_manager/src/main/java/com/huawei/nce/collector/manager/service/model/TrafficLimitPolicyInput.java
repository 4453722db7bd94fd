/*
 * Input of a traffic limit policy: a type, a group id, metric group ids, and the integer
 * discardPacketTime.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: TrafficLimitPolicyInput.
 */
@Data
public class TrafficLimitPolicyInput {
    private Integer discardPacketTime;
    private String groupId;
    private List<String> metricGroupIds;
    private String type;
}
