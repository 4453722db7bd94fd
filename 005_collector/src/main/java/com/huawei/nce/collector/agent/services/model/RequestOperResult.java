package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: RequestOperResult.
 */
@Data
public class RequestOperResult {
    /**
     * Outcome of a request operation, with the agent-side request id.
     */
    private Boolean status;

    private String errorCode;

    private String errorMsg;

    private String agentRequestId;
}
