/*
 * Reports a task's status together with per-NE statuses, the collector instance, start and end
 * times kept as strings, and an error code and message.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: TaskStatus.
 */
@Data
public class TaskStatus {
    private StatusEnum status;
    private List<NeStatus> neStatusList;
    private String collectorInstanceId;
    private String endTime;
    private String errorCode;
    private String errorMsg;
    private String startTime;

    /**
     * Status.
     */
    public enum StatusEnum {
        /**
         * Holds the same constants as StatusResponse.StatusEnum, but it is a separate type, so
         * values of one cannot be assigned to the other.
         */
        WAITING, STARTING, RUNNING, STOPPING, STOPPED, FINISHED, FAILED, FAULT
    }
}
