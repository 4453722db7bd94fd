/*
 * Maps each task message type to one handler instance and serves lookups for ServerStub. The
 * private constructor fills the map once with six handlers, and the map is only read afterwards. A
 * type without an entry yields null.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务状态处理Manager
 *
 */
public final class TaskMessageHandlerManager {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskMessageHandlerManager.class);
    private final Map<TaskMessageType, TaskMessageHandler> messageHandlerMap;

    private TaskMessageHandlerManager() {
        messageHandlerMap = new HashMap<>();
        LOGGER.info("Construct task message handler manager");
        initializeMessageHandler();
    }

    public static TaskMessageHandlerManager getInstance() {
        return TaskMessageHandlerManagerHolder.instance;
    }

    private void initializeMessageHandler() {
        messageHandlerMap.put(TaskMessageType.TASK_DESCRIPTION, new TaskDescriptionMessageHandler());
        messageHandlerMap.put(TaskMessageType.HEARTBEAT, new HeartbeatMessageHandler());
        messageHandlerMap.put(TaskMessageType.WHITE_LIST, new WhiteListMessageHandler());
        // Building this handler starts its five-second flush timer, so the timer begins when the
        // manager is first created.
        messageHandlerMap.put(TaskMessageType.MAINT_SWITCH, new MaintSwitchMessageHandler());
        messageHandlerMap.put(TaskMessageType.PACKET_STATISTIC, new PacketStatisticMessageHandler());
        messageHandlerMap.put(TaskMessageType.REQUEST_STATUS_REPORT, new RequestStatusReportMessageHandler());
    }

    public TaskMessageHandler getTaskMessageHandler(TaskMessageType messageType) {
        return messageHandlerMap.get(messageType);
    }

    /**
     * The holder class is initialized on the first getInstance call, which builds the manager and
     * all its handlers. The JVM runs class initialization only once, even under concurrent calls.
     */
    private static class TaskMessageHandlerManagerHolder {
        private static TaskMessageHandlerManager instance = new TaskMessageHandlerManager();
    }
}
