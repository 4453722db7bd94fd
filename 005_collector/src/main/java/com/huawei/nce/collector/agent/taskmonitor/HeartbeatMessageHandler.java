/*
 * Counts heartbeats per task id in a static map shared by every instance. It logs at info level
 * only on every 24th heartbeat of a task and at debug level for each one.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * agent收到task的心跳处理类
 *
 */
public class HeartbeatMessageHandler implements TaskMessageHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HeartbeatMessageHandler.class);
    // 每24个心跳打一次日志
    private static final int INTERVAL = 8 * 3;
    //最大心跳map大小
    private static final int MAX_HEARTBEAT_MAP_SIZE = 1024;
    // taskid，心跳次数
    private static final Map<String, Integer> TASK_HEARTBEAT_MAP = new HashMap<>();

    @Override
    public synchronized void handleTaskMessage(TaskMessage message) {
        String taskId = message.getTaskId();
        if (TASK_HEARTBEAT_MAP.containsKey(taskId)) {
            TASK_HEARTBEAT_MAP.put(taskId, TASK_HEARTBEAT_MAP.get(taskId) + 1);
        } else {
            TASK_HEARTBEAT_MAP.put(taskId, 1);
        }

        // Example: a task's 24th and 48th heartbeats hit the modulo and log at info; the map-size
        // check runs only on such beats.
        if (TASK_HEARTBEAT_MAP.get(taskId) % INTERVAL == 0) {
            LOGGER.info("Receive heartbeat form task id {}, new heart rate {}", taskId, INTERVAL);
            //容错，map中的task数超过上限时清空
            if (TASK_HEARTBEAT_MAP.size() > MAX_HEARTBEAT_MAP_SIZE) {
                TASK_HEARTBEAT_MAP.clear();
            }
        }
        LOGGER.debug("Receive heartbeat form task id {}", message.getTaskId());
    }
}
