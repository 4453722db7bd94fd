package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: TrafficLimitPolicyParam.
 */
@Data
public class TrafficLimitPolicyParam {
    /**
     * Task ids that a traffic-limit policy applies to.
     */
    private List<String> taskIds;
}
