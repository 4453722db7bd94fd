/*
 * Receives a TaskMessage through the Stub interface and dispatches it to the handler registered
 * for its message type in TaskMessageHandlerManager. Messages that are null, have an empty task
 * id, or have a type with no handler are dropped, and the last two cases are logged.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.flume.monitor.Stub;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

import org.apache.commons.lang3.StringUtils;

/**
 * 用于转发消息的服务端
 *
 */
public class ServerStub implements Stub {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ServerStub.class);

    @Override
    public void sendTaskMessage(TaskMessage message) {
        if (null == message) {
            return;
        }

        if (StringUtils.isEmpty(message.getTaskId())) {
            LOGGER.warn("The task id of the message from task is null, please check.");
            return;
        }
        TaskMessageHandler messageHandler = TaskMessageHandlerManager.getInstance()
                .getTaskMessageHandler(message.getMessageType());
        if (messageHandler == null) {
            LOGGER.warn("The message handler of the message type {} is null, please check it", message.getMessageType());
            return;
        }
        // The handler runs on the caller's thread.
        messageHandler.handleTaskMessage(message);
    }
}
