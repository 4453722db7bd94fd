/*
 * State of one collection request for an element and metric group, with a CollectStatusEnum
 * status, error fields and success, failed and missed round counts.
 */
package com.huawei.nce.collector.manager.service.model;

import com.huawei.nce.collector.common.model.CollectStatusEnum;

import lombok.Data;

/**
 * REST model: RequestInfo.
 */
@Data
public class RequestInfo {
    private String errorCode;
    private String errorMsg;
    /**
     * Boxed counts, so null means unreported rather than zero.
     */
    private Integer failedRounds;
    private Integer missedRounds;
    private String metricGroupId;
    private String neUuid;
    private String requestId;
    private CollectStatusEnum status;
    private Integer successRounds;
}
