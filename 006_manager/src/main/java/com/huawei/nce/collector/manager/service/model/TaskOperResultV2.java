/*
 * Result of a task operation: a Boolean status, the task id, and an error code and message.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: TaskOperResultV2.
 */
@Data
public class TaskOperResultV2 {
    private String errorCode;
    private String errorMsg;
    private Boolean status;
    private String taskId;
}
