/*
 * Default operation result with a primitive status.
 */
package com.huawei.nce.collector.agent.task.model;

import lombok.Data;

/**
 * REST model: DefaultOperResult.
 */
@Data
public class DefaultOperResult {
    private String result;

    private String errorCode;

    private String errorMsg;

    /**
     * Primitive boolean, so it defaults to false, unlike the Boolean status of OperResult.
     */
    private boolean status;
}
