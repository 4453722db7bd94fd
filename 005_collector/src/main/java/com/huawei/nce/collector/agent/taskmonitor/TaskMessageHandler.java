/*
 * Callback that processes one TaskMessage received from a task.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

/**
 * task发送过来的处理接口
 *
 */
public interface TaskMessageHandler {
    void handleTaskMessage(TaskMessage message);
}
