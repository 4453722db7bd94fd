/*
 * Status of one instance with a StatusResponse status, error code and message, and create and
 * update times as boxed Longs that stay null until set.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: InstaceStatus.
 */
@Data
public class InstaceStatus {
    private Long createTime;
    private String errorCode;
    private String errorMsg;
    private String instanceId;
    private Long lastUpdateTime;
    private StatusResponse.StatusEnum status;
}
