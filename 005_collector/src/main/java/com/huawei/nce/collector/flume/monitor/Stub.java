package com.huawei.nce.collector.flume.monitor;

import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

/**
 * One end of the message path between the agent and its collect tasks: the agent's end
 * (agent.taskmonitor.ServerStub) takes what a task reports, the task's end ({@link ClientStub})
 * takes what the agent sends to a task.
 */
public interface Stub {
    /**
     * Hands one message to this end.
     *
     * @param message the message, its task id naming the task it is from or for
     */
    void sendTaskMessage(TaskMessage message);
}
