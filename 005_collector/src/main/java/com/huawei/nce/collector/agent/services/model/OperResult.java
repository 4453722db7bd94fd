/*
 * Outcome of an operation: a nullable Boolean status, a result string and error code and message.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: OperResult.
 */
@Data
public class OperResult {
    private Boolean status;

    private String result;

    private String errorCode;

    private String errorMsg;
}
