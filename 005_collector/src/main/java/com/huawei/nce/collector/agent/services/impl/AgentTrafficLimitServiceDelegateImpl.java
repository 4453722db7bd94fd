/*
 * Forwards a traffic-limit policy from the collector to the tasks running on this agent.
 * createTrafficPolicy keeps only the requested task ids that are also keys of the agent's task
 * status map. For each of those it serializes the whole policy to JSON bytes and sends it as a
 * TRAFFIC_LIMIT_POLICY task message through the agent-to-task reporter. The returned result has
 * status false with a message when the request names no tasks or serialization fails, and true
 * otherwise.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.service.taskrequest.RequestMgrInstance;
import com.huawei.nce.collector.agent.services.delegate.AgentTrafficLimitServiceDelegate;
import com.huawei.nce.collector.agent.services.model.TrafficLimitOperResult;
import com.huawei.nce.collector.agent.services.model.TrafficLimitPolicyParam;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * 功能描述：限流失败通知中心
 *
 */
@Component
public class AgentTrafficLimitServiceDelegateImpl implements AgentTrafficLimitServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentTrafficLimitServiceDelegateImpl.class);

    /**
     * 根据collector下发得限流策略，agent通知对应task
     *
     * @param context httpcontext
     * @return 丢弃任务对应task是失败信息
     * @throws ServiceException 抛出异常
     */
    @Override
    public TrafficLimitOperResult createTrafficPolicy(HttpContext context,
                                                      TrafficLimitPolicyParam trafficLimitPolicyParam) throws ServiceException {
        // result
        TrafficLimitOperResult trafficLimitOperResult = new TrafficLimitOperResult();
        trafficLimitOperResult.setStatus(true);

        // taskList for discard
        List<String> taskIds = trafficLimitPolicyParam.getTaskIds();

        // check exist
        if (CollectionUtil.isEmpty(taskIds)) {
            // With no task ids to discard, the call stops here and no task is notified.
            trafficLimitOperResult.setErrorMsg("agent received discard task is null");
            trafficLimitOperResult.setStatus(false);
            return trafficLimitOperResult;
        }

        // all taskId of the agent
        Set<String> allTaskForAgentSet = RequestMgrInstance.getInstance().getTaskStatusMap().keySet();
        // Walks the agent's own task ids, so requested ids this agent does not hold
        // are silently ignored.
        for (String taskId : allTaskForAgentSet) {
            if (!taskIds.contains(taskId)) {
                continue;
            }

            // Each matching task gets its own message, and every message carries the full policy,
            // including the ids of all requested tasks.
            TaskMessage taskMessage = new TaskMessage();
            taskMessage.setTaskId(taskId);
            taskMessage.setMessageType(TaskMessageType.TRAFFIC_LIMIT_POLICY);

            // byte
            try {
                // Serialization runs again for every matched task; on failure the loop stops and
                // returns status false, while messages already sent to earlier tasks in this loop
                // stay sent.
                taskMessage.setContent(TaskMessageHelper.getMessageMapper().writeValueAsBytes(trafficLimitPolicyParam));
            } catch (JsonProcessingException e) {
                LOGGER.error("Transfer task notice error, error message {}", e);
                trafficLimitOperResult.setErrorMsg("Failed write traffic limit policy cause JsonProcessingException");
                trafficLimitOperResult.setStatus(false);
                return trafficLimitOperResult;
            }
            AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
        }

        // Status is also true when none of the agent's tasks matched a requested id, so true does
        // not prove that any task was notified.
        trafficLimitOperResult.setStatus(true);

        return trafficLimitOperResult;
    }
}
