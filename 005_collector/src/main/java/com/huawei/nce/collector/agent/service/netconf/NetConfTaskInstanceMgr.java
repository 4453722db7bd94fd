/*
 * Sends NETCONF collection tasks built from AgentTaskParam objects. When TaskUtil.flumeAvailable
 * returns false for a param, the param is also kept in a static map keyed by task id.
 * startNetconfCollectByTaskID later takes that task's list out of the map and passes each param
 * through startNetconfCollect again. Each delivery converts the param with
 * AssembleNetconfTaskInstance, serializes it and sends one NETCONF_INSTANCE_DELEVER message.
 */
package com.huawei.nce.collector.agent.service.netconf;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.agent.util.TaskUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.netconf.model.NetconfTaskInstance;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Agent 设备实例生命周期处理类<br/>
 */
public final class NetConfTaskInstanceMgr {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetConfTaskInstanceMgr.class);

    private static final NetConfTaskInstanceMgr INSTANCE = new NetConfTaskInstanceMgr();

    /**
     * A plain HashMap; the two synchronized start methods use it under the instance lock, while
     * the public addNetConfigCollectInstance takes no lock itself.
     */
    private static final Map<String, List<AgentTaskParam>> NETCONF_TASK_MAP
            = new HashMap<>();

    private NetConfTaskInstanceMgr() {

    }

    /**
     * get单例<br/>
     *
     * @return 单例<br/>
     */
    public static NetConfTaskInstanceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * start设备操作<br/>
     *
     * @param agentTaskParam NE Instance info<br/>
     */
    public synchronized void startNetconfCollect(AgentTaskParam agentTaskParam) {
        // The param is delivered in both cases; caching only keeps it for a later replay by task
        // id.
        if (!TaskUtil.flumeAvailable(agentTaskParam)) {
            addNetConfigCollectInstance(agentTaskParam.getTaskId(), agentTaskParam);
        }
        deliverNetConfTask(agentTaskParam);
    }

    /**
     * start设备操作<br/>
     *
     * @param taskID 任务ID<br/>
     */
    public synchronized void startNetconfCollectByTaskID(String taskID) {
        // Removed before the loop, so a param that is still unavailable is re-added to a new list
        // in the map instead of to the list being iterated. The nested synchronized call re-enters
        // the lock this thread already holds.
        List<AgentTaskParam> taskParamList = NETCONF_TASK_MAP.remove(taskID);
        if (null == taskParamList || taskParamList.isEmpty()) {
            return;
        }

        for (AgentTaskParam agentTaskParam : taskParamList) {
            startNetconfCollect(agentTaskParam);
        }

        // Empties the list taken out of the map, which no longer refers to it.
        taskParamList.clear();
    }

    public void deliverNetConfTask(AgentTaskParam agentTaskParam) {
        TaskMessage taskMessage = new TaskMessage();
        taskMessage.setTaskId(agentTaskParam.getTaskId());
        taskMessage.setMessageType(TaskMessageType.NETCONF_INSTANCE_DELEVER);
        NetconfTaskInstance netconfTaskInstance;
        try {
            // Only JsonProcessingException is caught. If it occurs, the error is logged and the
            // message is still sent with no content. Other exceptions from assembling propagate
            // and nothing is sent.
            netconfTaskInstance = AssembleNetconfTaskInstance.assembleAgentTaskParam(agentTaskParam);
            taskMessage.setContent(TaskMessageHelper.getMessageMapper()
                    .writeValueAsBytes(netconfTaskInstance));
        } catch (JsonProcessingException e) {
            LOGGER.error("Transfer task notice error", e);

        }
        AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
    }

    /**
     * 缓存参数信息<br/>
     */
    public void addNetConfigCollectInstance(String taskID, AgentTaskParam agentTaskParam) {
        // The list is created on first use for a task id. Adding the same param twice stores it
        // twice, so it is replayed twice.
        if (!NETCONF_TASK_MAP.containsKey(taskID)) {
            NETCONF_TASK_MAP.put(taskID, new ArrayList<>());
        }

        NETCONF_TASK_MAP.get(taskID).add(agentTaskParam);
    }
}
