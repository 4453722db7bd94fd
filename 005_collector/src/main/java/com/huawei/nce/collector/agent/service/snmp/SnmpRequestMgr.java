/*
 * Delivers the SNMP instances of a collect request to the task module. The singleton's
 * synchronized entry point has AssembleSnmpRequestInstance build the instances. It then serializes
 * each one with the shared Jackson message mapper and sends it as an instance-delivery message
 * through the agent-to-task reporter.
 */
package com.huawei.nce.collector.agent.service.snmp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.snmp.agenttask.SnmpTaskInstance;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.List;

/**
 * 该类用于管理snmp任务
 * 
 *
 */
public final class SnmpRequestMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpRequestMgr.class);
    private static final SnmpRequestMgr INSTANCE = new SnmpRequestMgr();

    private SnmpRequestMgr() {
        
    }

    public static SnmpRequestMgr getInstance() {
        return INSTANCE;
    }
    
    public synchronized void startSNMPCollect(CollectRequests collectRequests) {
    
        // 下发实例
        deliverSnmpTask(collectRequests);
    }


    // 下发采集实例
    private void deliverSnmpTask(CollectRequests collectRequests ) {
        // All messages reuse the request ID as their task ID; the instance ID set during assembly
        // is what tells them apart.
        List<SnmpTaskInstance> snmpTaskInstanceList = AssembleSnmpRequestInstance.assembleSnmpTaskInstance(collectRequests);

        // No metric groups or no NEs give an empty list, and then nothing is sent.
        if (CollectionUtil.isEmpty(snmpTaskInstanceList)) {
            return;
        }

        // 按照设备级别将任务分解为实例，下发到任务管理模块
        snmpTaskInstanceList.forEach(snmpTaskInstance -> {
            TaskMessage taskMessage = new TaskMessage();
            taskMessage.setTaskId(collectRequests.getAgentRequestId());
            taskMessage.setMessageType(TaskMessageType.SNMP_INSTANCE_DELEVER);
            try {
                taskMessage.setContent(TaskMessageHelper.getMessageMapper().writeValueAsBytes(snmpTaskInstance));
            } catch (JsonProcessingException e) {
                // The catch only logs, so the message is still sent afterwards, without content.
                LOGGER.error("Transfer task notice error, request id={}", collectRequests.getAgentRequestId());
            }
            AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
    
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("deliver snmp task snmp task instance id={}", snmpTaskInstance.getIntanceID());
            }
        });
    }
    
    
}
