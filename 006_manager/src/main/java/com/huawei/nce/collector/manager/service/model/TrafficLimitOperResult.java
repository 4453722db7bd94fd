/*
 * Result of a traffic limit operation: a Boolean status and an error message.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: TrafficLimitOperResult.
 */
@Data
public class TrafficLimitOperResult {
    private String errorMsg;
    private Boolean status;
}
