/*
 * Status of one collection detail, tying an element, resource and metric group to a StatusResponse
 * status, error fields, round counters and timestamps.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: DetailStatus.
 */
@Data
public class DetailStatus {
    private Long createTime;
    private String errorCode;
    private String errorMsg;
    /**
     * Round counters are boxed Integers, so null means never reported rather than zero.
     */
    private Integer failedRounds;
    private String groupId;
    private String ip;
    private Long lastUpdateTime;
    private String metricGroupId;
    private Integer missedRounds;
    private String neUuid;
    private String resUuid;
    private StatusResponse.StatusEnum status;
    private Integer successRounds;
    private String uuid;
}
