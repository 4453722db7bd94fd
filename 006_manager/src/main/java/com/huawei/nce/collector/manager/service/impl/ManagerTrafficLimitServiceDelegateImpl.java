/*
 * Applies a traffic limit policy by telling each online agent which of its collection tasks should
 * discard packets. createTrafficPolicy validates the input and queries
 * CollectRequestGroupAgentRelationMapper for the task-agent relations that match it. It then loads
 * the ONLINE agents and hands each one to a helper. The helper gathers that agent's task ids into
 * one TrafficLimitPolicyRequest. The result object made during validation is reused and changed
 * along the whole path. The list of all task ids is shared with the helper and grows across
 * agents. Processing stops at the first agent that gives no reply or rejects the request.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.dispatcher.legacy.utraffic.model.TrafficLimitPolicyRequest;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestAgentRelationPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupAgentRelationMapper;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.service.delegate.ManagerTrafficLimitServiceDelegate;
import com.huawei.nce.collector.manager.service.model.TrafficLimitOperResult;
import com.huawei.nce.collector.manager.service.model.TrafficLimitPolicyInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ManagerTrafficLimitServiceDelegateImpl implements ManagerTrafficLimitServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ManagerTrafficLimitServiceDelegateImpl.class);
    @Autowired
    private CollectRequestGroupAgentRelationMapper collectRequestGroupAgentRelationMapper;
    @Autowired
    private AgentPOMapper agentPOMapper;

    /**
     * The input must be non-null, because it is read for the log line before validation runs. On
     * success the returned status is the true set by validation, and errorMsg lists the limited
     * task ids.
     */
    @Override
    public TrafficLimitOperResult createTrafficPolicy(HttpContext context,
            TrafficLimitPolicyInput trafficLimitPolicyInput) throws ServiceException {
        LOGGER.info("createTrafficPolicy GroupId: {},MetricGroupIds: {},DiscardPacketTime: {}ms, ",
                trafficLimitPolicyInput.getGroupId(),
                trafficLimitPolicyInput.getMetricGroupIds(),
                trafficLimitPolicyInput.getDiscardPacketTime());
        //验证输入参数
        TrafficLimitOperResult result = validateReceiverParam(trafficLimitPolicyInput);
        if (!result.getStatus()) {
            return result;
        }

        //遍历出需要降噪的任务
        List<CollectRequestAgentRelationPO> trafficLimitPolicyAgents = CollectionUtil
                .isEmpty(trafficLimitPolicyInput.getMetricGroupIds()) ? Collections.emptyList()
                : collectRequestGroupAgentRelationMapper.getTrafficLimitAgent(trafficLimitPolicyInput);
        // Validation has already rejected empty metric group ids, so here the mapper query
        // decides. No matching relations means there is nothing to limit.
        if (CollectionUtil.isEmpty(trafficLimitPolicyAgents)) {
            result.setStatus(false);
            result.setErrorMsg("no task need traffic limit");
            return result;
        }
        // Agents are chosen by ONLINE status only, with no filter on agent type.
        List<AgentPO> agentPoList = agentPOMapper.selectAgentPoByStatus("ONLINE");
        if (CollectionUtil.isEmpty(agentPoList)) {
            result.setStatus(false);
            result.setErrorMsg("traffic limit find no agent online");
            return result;
        }

        //发送请求
        List<String> allDiscardPacketTasks = new ArrayList<>();
        // The helper returns null to let the loop go on. Any non-null value ends the whole method
        // with that value. Agents before the failing one have already applied their limits.
        for (AgentPO agentPo : agentPoList) {
            TrafficLimitOperResult trafficLimitOperResult = getTrafficLimitOperResult(trafficLimitPolicyInput,
                    result,
                    trafficLimitPolicyAgents,
                    allDiscardPacketTasks,
                    agentPo);
            if (trafficLimitOperResult != null) {
                return trafficLimitOperResult;
            }
        }

        //所有在线agent检查完了，如果待降噪任务为空，则全部找不到，报错
        if (CollectionUtil.isEmpty(allDiscardPacketTasks)) {
            result.setStatus(false);
            result.setErrorMsg("task needed traffic limit not find in online agent");
            LOGGER.error("task needed traffic limit not find in online agent");
        } else {
            // errorMsg carries the success detail as well, such as "discard packet tasks : [t1,
            // t2]", while status stays true.
            result.setErrorMsg("discard packet tasks : " + allDiscardPacketTasks.toString());
            LOGGER.info("discard packet tasks : {}", allDiscardPacketTasks.toString());
        }

        return result;
    }

    /**
     * The helper returns null when the agent has no matching tasks or accepted the request. It
     * returns the shared result, set to false, when there is no reply. It returns the agent's own
     * response when the agent reports failure. Task ids are added to allDiscardPacketTasks before
     * sending, so they stay in the list even if the send fails.
     */
    private TrafficLimitOperResult getTrafficLimitOperResult(TrafficLimitPolicyInput trafficLimitPolicyInput,
            TrafficLimitOperResult result,
            List<CollectRequestAgentRelationPO> trafficLimitPolicyAgents,
            List<String> allDiscardPacketTasks,
            AgentPO agentPo) {
        List<String> discardPacketTasks = new ArrayList<>();
        String agentId = agentPo.getUuid();
        for (CollectRequestAgentRelationPO collectRequestAgentRelationPO : trafficLimitPolicyAgents) {
            //遍历出需要降噪的agent
            if (collectRequestAgentRelationPO.getAgentUuid().equals(agentId)) {
                String taskId = collectRequestAgentRelationPO.getTaskId();
                discardPacketTasks.add(taskId);
                allDiscardPacketTasks.add(taskId);
            }
        }

        if (!CollectionUtil.isEmpty(discardPacketTasks)) {
            //遍历到要降噪的，发送请求
            TrafficLimitPolicyRequest trafficLimitPolicyRequest = new TrafficLimitPolicyRequest(
                    agentId,
                    trafficLimitPolicyInput,
                    discardPacketTasks);
            TrafficLimitOperResult trafficLimitOperResult = HttpClientUtil.getInstance()
                    .sendHttpRequest(trafficLimitPolicyRequest, TrafficLimitOperResult.class);
            if (trafficLimitOperResult == null) {
                LOGGER.error("send trafficLimitPolicyRequest to agent failed");
                result.setErrorMsg("send trafficLimitPolicyRequest to agent failed");
                result.setStatus(false);
                return result;
            } else if (!trafficLimitOperResult.getStatus()) {
                LOGGER.error("agent: {} start traffic limit failed, traffic limit stop", agentId);
                return trafficLimitOperResult;
            } else {
                LOGGER.info("traffic limit agentId : {},tasks:{}", agentId, discardPacketTasks);
            }
        }
        return null;
    }

    /**
     * The checks run in a fixed order, and only the first failure is reported. With empty
     * metricGroupIds and an empty groupId, only the metricGroupIds message is set. A
     * discardPacketTime of 0 is accepted, while -1 or null is rejected.
     */
    private TrafficLimitOperResult validateReceiverParam(TrafficLimitPolicyInput trafficLimitPolicyInput) {
        TrafficLimitOperResult trafficLimitOperResult = new TrafficLimitOperResult();
        List<String> metricGroupIds = trafficLimitPolicyInput.getMetricGroupIds();
        String groupId = trafficLimitPolicyInput.getGroupId();
        Integer discardPacketTime = trafficLimitPolicyInput.getDiscardPacketTime();
        if (CollectionUtil.isEmpty(metricGroupIds)) {
            trafficLimitOperResult.setStatus(false);
            trafficLimitOperResult.setErrorMsg("validate param metricGroupIds failed");
        } else if (StringUtils.isEmpty(groupId)) {
            trafficLimitOperResult.setStatus(false);
            trafficLimitOperResult.setErrorMsg("validate param groupId failed");
        } else if (discardPacketTime == null || discardPacketTime < 0) {
            trafficLimitOperResult.setStatus(false);
            trafficLimitOperResult.setErrorMsg("validate param discardPacketTime failed");
        } else {
            trafficLimitOperResult.setStatus(true);
        }
        return trafficLimitOperResult;
    }
}
