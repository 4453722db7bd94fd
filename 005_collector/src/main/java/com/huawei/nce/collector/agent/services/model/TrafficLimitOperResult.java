package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: TrafficLimitOperResult.
 */
@Data
public class TrafficLimitOperResult {
    /**
     * Result of a traffic-limit operation: nullable status and error text.
     */
    private Boolean status;

    private String errorMsg;
}
