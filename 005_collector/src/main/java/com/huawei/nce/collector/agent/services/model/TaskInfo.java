package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: TaskInfo.
 */
@Data
public class TaskInfo {
    /** Task status. */
    public enum TaskStatusEnum {
        /**
         * This class holds only this enum.
         */
        STARTING, RUNNING, RESTARTING, FAULT
    }
}
