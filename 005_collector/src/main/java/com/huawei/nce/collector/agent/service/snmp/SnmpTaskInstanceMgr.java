/*
 * Delivers SNMP collect instances built from agent task parameters to the task module, and parks
 * parameters per task ID when the task's flume check fails so they can be replayed. Before
 * sending, the SNMP secrets are encrypted in copies of the task and NE objects. The copy is then
 * assembled into a task instance, serialized with the Jackson message mapper and sent through the
 * agent-to-task reporter. The parked map is static and shared, and the two synchronized entry
 * points lock on the singleton.
 */
package com.huawei.nce.collector.agent.service.snmp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.services.model.NeResInstance;
import com.huawei.nce.collector.agent.services.model.SnmpProtocolParam;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.agent.util.ObjectCopier;
import com.huawei.nce.collector.agent.util.TaskUtil;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 该类用于管理snmp任务
 * 
 *
 */
public final class SnmpTaskInstanceMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpTaskInstanceMgr.class);
    private static final SnmpTaskInstanceMgr INSTANCE = new SnmpTaskInstanceMgr();

    /**
     * Maps a task ID to the parameters delivered while flume was unavailable;
     * startSNMPCollectByTaskID takes an entry out and replays it.
     */
    private static Map<String, List<AgentTaskParam>> snmpTaskMap = new HashMap<>();

    private SnmpTaskInstanceMgr() {
        
    }

    public static SnmpTaskInstanceMgr getInstance() {
        return INSTANCE;
    }
    
    public synchronized void startSNMPCollectByTaskID(String taskID) {
        // Removing the entry before the loop means a replayed parameter that fails the flume check
        // again is added to a fresh list under the same key, not to the list being iterated, which
        // would otherwise throw ConcurrentModificationException.
        List<AgentTaskParam> taskParamList = snmpTaskMap.remove(taskID);
        if (null == taskParamList || taskParamList.isEmpty()) {
            return;
        }

        for (AgentTaskParam agentTaskParam : taskParamList) {
            startSNMPCollect(agentTaskParam);
        }

        // 所有实例下发后删除该任务
        taskParamList.clear();
    }
    
    public synchronized void startSNMPCollect(AgentTaskParam agentTaskParam) {
        // Parking does not replace delivery: the parameter is sent right away in both cases, and
        // parked parameters are sent again on replay.
        if (!TaskUtil.flumeAvailable(agentTaskParam)) {
            addSNMPCollectInstance(agentTaskParam.getTaskId(), agentTaskParam);
        }
        // 将任务加密直接下发实例
        deliverSnmpTask(agentTaskParam);
    }
    
    /** 下发采集实例 **/
    public void deliverSnmpTask(AgentTaskParam agentTaskParam) {
    
        // When there are no NE entries, this is the same object that was passed in.
        AgentTaskParam encryptedParam = snmpParamEncrypt(agentTaskParam);
    
        TaskMessage taskMessage = new TaskMessage();
        taskMessage.setTaskId(encryptedParam.getTaskId());
        taskMessage.setMessageType(TaskMessageType.SNMP_INSTANCE_DELEVER);
        try {
            taskMessage.setContent(TaskMessageHelper.getMessageMapper()
                    .writeValueAsBytes(AssembleSnmpTaskInstance.assembleAgentTaskParam(encryptedParam)));
        } catch (JsonProcessingException e) {
            LOGGER.error("Transfer task notice error, error message ");
        }
        
        // Extend data must be non-null here, and the same INSTANCE_ID value becomes the instance
        // ID during assembly.
        LOGGER.info("deliverSnmpTask,task id={},instance id={}", encryptedParam.getTaskId(),encryptedParam.getExtendData().get("INSTANCE_ID"));

        AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
    }
    
    /** 按任务ID存储采集实例 **/
    public void addSNMPCollectInstance(String taskID, AgentTaskParam agentTaskParam) {
        // Creates the list for a task on first use; each later call appends, so a parameter added
        // twice is kept twice.
        if (!snmpTaskMap.containsKey(taskID)) {
            snmpTaskMap.put(taskID, new ArrayList<>());
        }
    
        snmpTaskMap.get(taskID).add(agentTaskParam);
    }

    private AgentTaskParam snmpParamEncrypt(AgentTaskParam agentTaskParam) {

        List<NeResInstance> neResInstanceList = agentTaskParam.getNeInfos();
        // A null or empty NE list needs no encryption, so the original object is returned instead
        // of a copy.
        if (CollectionUtils.isEmpty(neResInstanceList)) {
            return agentTaskParam;
        }

        // The task copy receives a new NE list below, so the original's list object is not
        // modified.
        AgentTaskParam agentTaskParamCopy = ObjectCopier.agentTaskParamShallowCopy(agentTaskParam);

        List<NeResInstance> neResInstanceListCopy = new ArrayList<>();
        for (NeResInstance ins : neResInstanceList) {
            SnmpProtocolParam snmpParamOri = ins.getSnmpParam();

            NeResInstance insCopy = ObjectCopier.neResInstanceShallowCopy(ins);

            SnmpProtocolParam snmpParamCopy = ObjectCopier.snmpProtocolParamShallowCopy(snmpParamOri);
            //char[] array置为无效值
            Arrays.fill(snmpParamCopy.getAuthPwd(), (char)0);
            // All four secret arrays on the copy must be non-null, since Arrays.fill throws
            // NullPointerException on null.
            Arrays.fill(snmpParamCopy.getEncryptPwd(), (char)0);
            Arrays.fill(snmpParamCopy.getReadCommunity(), (char)0);
            Arrays.fill(snmpParamCopy.getWriteCommunity(), (char)0);

            // Each copied instance gets its own parameter copy, leaving the original instance
            // objects unchanged.
            snmpParamCopy.setAuthPwd(
                CipherManagerProxy.encrypt((snmpParamOri.getAuthPwd())));
            snmpParamCopy.setEncryptPwd(
                CipherManagerProxy.encrypt((snmpParamOri.getEncryptPwd())));
            snmpParamCopy.setReadCommunity(
                CipherManagerProxy.encrypt((snmpParamOri.getReadCommunity())));
            snmpParamCopy.setWriteCommunity(
                CipherManagerProxy.encrypt((snmpParamOri.getWriteCommunity())));

            // The instance copy takes the encrypted parameter, and the copy list keeps the
            // original NE order.
            insCopy.setSnmpParam(snmpParamCopy);

            neResInstanceListCopy.add(insCopy);
        }

        agentTaskParamCopy.setNeInfos(neResInstanceListCopy);
        return agentTaskParamCopy;
    }
}
