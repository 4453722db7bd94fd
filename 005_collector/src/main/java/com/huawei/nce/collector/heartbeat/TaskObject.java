/*
 * Lombok @Data holder of a task status and error message.
 */
package com.huawei.nce.collector.heartbeat;

import lombok.Data;

/**
 * Model: TaskObject.
 */
@Data
public class TaskObject {
    private String taskStatus;

    private String errMsg;
}
