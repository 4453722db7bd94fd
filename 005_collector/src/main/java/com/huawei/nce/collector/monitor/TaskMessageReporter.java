package com.huawei.nce.collector.monitor;

import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.flume.monitor.Stub;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the messages of the collect tasks to the agent. Tasks of the pipeline route run inside the
 * agent, so the agent's stub (agent.taskmonitor.ServerStub) is found by name and called on one
 * thread of this reporter, never on the task's own threads: a handler may stop the task.
 */
public final class TaskMessageReporter {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskMessageReporter.class);

    /**
     * Loaded by name at runtime; if it cannot be loaded or is not a Stub, stub stays null and
     * every message is dropped.
     */
    private static final String SERVER_STUB = "com.huawei.nce.collector.agent.taskmonitor.ServerStub";

    private static final TaskMessageReporter INSTANCE = new TaskMessageReporter();

    /**
     * A single thread keeps messages in the order they were sent; as a daemon it never blocks JVM
     * exit.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskMessageReporter");
        thread.setDaemon(true);
        return thread;
    });

    private Stub stub;

    private TaskMessageReporter() {
        try {
            stub = (Stub) Class.forName(SERVER_STUB).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            LOGGER.error("The stub cannot be made, class name is {}", SERVER_STUB);
        }
    }

    public static TaskMessageReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Queues one message for the agent; without a stub it is dropped.
     *
     * @param message the message
     */
    public void sendTaskMessage(TaskMessage message) {
        if (stub == null) {
            return;
        }
        // Handler errors are caught and logged here, so one failed message never reaches the
        // caller.
        sender.execute(() -> {
            try {
                stub.sendTaskMessage(message);
            } catch (RuntimeException e) {
                LOGGER.error("Handle message {} of task {} failed", message.getMessageType(), message.getTaskId(), e);
            }
        });
    }

    /**
     * Sends a message made of a task id, a type and a content written as JSON.
     *
     * @param taskId task id
     * @param messageType message type
     * @param content content, null for none
     */
    public void report(String taskId, TaskMessageType messageType, Object content) {
        TaskMessage message = new TaskMessage();
        message.setTaskId(taskId);
        message.setMessageType(messageType);
        try {
            // Null content stays null rather than being written as JSON null; a failed conversion
            // drops the message.
            message.setContent(content == null ? null : JacksonUtils.getMapper().writeValueAsBytes(content));
        } catch (IOException e) {
            LOGGER.error("Convert {} message of task {} failed", messageType, taskId, e);
            return;
        }
        sendTaskMessage(message);
    }
}
