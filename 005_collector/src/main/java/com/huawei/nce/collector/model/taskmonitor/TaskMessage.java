package com.huawei.nce.collector.model.taskmonitor;

import lombok.Data;

/**
 * Message between the agent and a collect task.
 */
@Data
public class TaskMessage {
    private String taskId;

    /**
     * JSON bytes of the payload when sent through report, or null for none.
     */
    private byte[] content;

    private TaskMessageType messageType;
}
