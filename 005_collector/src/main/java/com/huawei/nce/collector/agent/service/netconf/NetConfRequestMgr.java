/*
 * Delivers NETCONF collection for a CollectRequests. AssembleNetconfRequestInstance first builds
 * the task instances. Each instance is then serialized to JSON bytes and sent as its own
 * NETCONF_INSTANCE_DELEVER message through AgentToTaskMessageReporter. The class keeps no state;
 * startNetconfCollect only adds the instance lock around deliverNetConfTask.
 */
package com.huawei.nce.collector.agent.service.netconf;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.netconf.model.NetconfTaskInstance;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.List;

/**
 * Agent 设备实例生命周期处理类<br/>
 */
public final class NetConfRequestMgr {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetConfRequestMgr.class);

    private static final NetConfRequestMgr INSTANCE = new NetConfRequestMgr();

    private NetConfRequestMgr() {

    }

    /**
     * get单例<br/>
     *
     * @return 单例<br/>
     */
    public static NetConfRequestMgr getInstance() {
        return INSTANCE;
    }

    /**
     * start设备操作<br/>
     *
     * @param collectRequests 收集请求信息<br/>
     */
    public synchronized void startNetconfCollect(CollectRequests collectRequests) {
        // Synchronized, so concurrent starts deliver one request at a time. deliverNetConfTask is
        // also public and is not synchronized when called directly.
        deliverNetConfTask(collectRequests);
    }

    public void deliverNetConfTask(CollectRequests collectRequests) {
        List<NetconfTaskInstance> netconfTaskInstanceList =
                AssembleNetconfRequestInstance.assembleRequestParam(collectRequests);

        // With no metric groups or no network elements there is nothing to send.
        if (CollectionUtil.isEmpty(netconfTaskInstanceList)) {
            return;
        }

        netconfTaskInstanceList.forEach(netconfTaskInstance -> {
            TaskMessage taskMessage = new TaskMessage();
            // Every message carries the request id as its task id; each instance's own id travels
            // only inside the serialized content.
            taskMessage.setTaskId(collectRequests.getAgentRequestId());
            taskMessage.setMessageType(TaskMessageType.NETCONF_INSTANCE_DELEVER);
            try {
                taskMessage.setContent(TaskMessageHelper.getMessageMapper()
                        .writeValueAsBytes(netconfTaskInstance));
            } catch (JsonProcessingException e) {
                // On failure only the request id is logged, and the message below is still sent
                // without content.
                LOGGER.error("Transfer task notice error, , request id=",
                        new Object[]{collectRequests.getAgentRequestId()});
            }
            AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
            // The guard skips building the argument array when info logging is off.
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("deliver netconf task snmp task instance id=",
                        new Object[]{netconfTaskInstance.getInstanceId()});
            }
        });
    }
}
