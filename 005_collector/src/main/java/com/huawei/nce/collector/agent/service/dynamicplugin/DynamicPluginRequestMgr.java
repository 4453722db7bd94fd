/*
 * Builds a dynamic-plugin task from a collect request and hands it to the task module as one
 * message. DynamicPluginInstanceAssembler does the assembly, and the shared message mapper
 * serializes the result to JSON bytes. The bytes go into a TaskMessage keyed by the agent request
 * id, which AgentToTaskMessageReporter sends.
 */
package com.huawei.nce.collector.agent.service.dynamicplugin;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

/**
 * 动态插件请求的下发
 */
public final class DynamicPluginRequestMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DynamicPluginRequestMgr.class);

    /**
     * Eagerly created single instance; the class holds no mutable state.
     */
    private static final DynamicPluginRequestMgr INSTANCE = new DynamicPluginRequestMgr();

    private DynamicPluginRequestMgr() {
    }

    /**
     * 创建动态插件请求的唯一入口
     *
     * @return DynamicPluginRequestMgr请求对象
     */
    public static DynamicPluginRequestMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 组装和下发动态插件任务
     *
     * @param collectRequests 用户的网元请求
     */
    public void deliverDynamicPluginInstance(CollectRequests collectRequests) {
        DynamicPluginTaskInstance dynamicPluginTaskInstance =
                DynamicPluginInstanceAssembler.assembleRequestParam(collectRequests);
        TaskMessage taskMessage = new TaskMessage();
        // The message's task id is the agent request id, the same value the assembled task
        // carries.
        taskMessage.setTaskId(collectRequests.getAgentRequestId());
        taskMessage.setMessageType(TaskMessageType.DYNAMIC_PLUGIN_INSTANCE_DELIVERY);
        try {
            // Jackson's writeValueAsBytes produces the JSON encoding that the task module reads as
            // content.
            taskMessage.setContent(TaskMessageHelper.getMessageMapper().writeValueAsBytes(dynamicPluginTaskInstance));
        } catch (JsonProcessingException e) {
            // On failure this only logs, and the message below is still sent without content
            // having been set.
            LOGGER.error("Transfer task notice error, request id= {}",
                    new Object[]{collectRequests.getAgentRequestId()});
        }
        AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
    }
}
