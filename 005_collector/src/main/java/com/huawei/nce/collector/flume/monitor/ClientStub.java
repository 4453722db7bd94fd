package com.huawei.nce.collector.flume.monitor;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The tasks' end of the message path: the agent (agent.taskmonitor.AgentToTaskMessageReporter)
 * finds this class by name and sends through it; each message goes to the running task its task id
 * names.
 */
public class ClientStub implements Stub {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ClientStub.class);

    /**
     * Static, so every ClientStub made by name reaches the same tasks. It is concurrent because
     * register, unregister and sends may run on different threads.
     */
    private static final Map<String, Consumer<TaskMessage>> TASKS = new ConcurrentHashMap<>();

    /**
     * A started task takes the agent's messages from now on.
     *
     * @param taskId task id
     * @param task what takes its messages
     */
    public static void register(String taskId, Consumer<TaskMessage> task) {
        // Registering the same id again replaces the earlier consumer.
        TASKS.put(taskId, task);
    }

    /**
     * Removing an id that is not registered does nothing.
     */
    public static void unregister(String taskId) {
        TASKS.remove(taskId);
    }

    @Override
    public void sendTaskMessage(TaskMessage message) {
        Consumer<TaskMessage> task = TASKS.get(message.getTaskId());
        if (task == null) {
            LOGGER.warn("Task {} is not running, its message {} is dropped", message.getTaskId(),
                message.getMessageType());
            return;
        }
        // Runs on the sender's thread, so an exception from the task goes back to the sender.
        task.accept(message);
    }
}
