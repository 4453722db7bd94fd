package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: RequestInfo.
 */
@Data
public class RequestInfo {
    /**
     * State of one collect request for one NE and metric group, with error details and round
     * counts.
     */
    private String requestId;

    private String neUuid;

    private String metricGroupId;

    /**
     * Uses the status enum nested in StatusResponse: RUNNING, FINISHED or FAILED.
     */
    private StatusResponse.StatusEnum status;

    private String errorCode;

    private String errorMsg;

    /**
     * The three round counters are primitive ints and start at 0.
     */
    private int failedRounds;

    private int missedRounds;

    private int successRounds;
}
