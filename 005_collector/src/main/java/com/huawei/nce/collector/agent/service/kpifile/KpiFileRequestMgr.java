/*
 * Single entry point for delivering KPI file collection tasks. startKpiFileCollect is synchronized
 * on the shared instance, so concurrent requests are assembled and sent one at a time. Each
 * request is expanded into per-group, per-element instances by AssemblekKpiFileRequestInstance.
 * Each instance is serialized to JSON and sent to the task module as its own
 * KPIFILE_INSTANCE_DELIVERY message.
 */
package com.huawei.nce.collector.agent.service.kpifile;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.kpifile.KpiFileTaskInstance;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.List;

/**
 * Kpifile类型请求的下发统一入口
 */
public final class KpiFileRequestMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(KpiFileRequestMgr.class);

    /**
     * Eagerly created shared instance; it is also the lock that startKpiFileCollect holds.
     */
    private static final KpiFileRequestMgr INSTANCE = new KpiFileRequestMgr();

    private KpiFileRequestMgr() {
    }

    /**
     * 创建KpiFileRequestMgr请求的唯一方法
     *
     * @return KpiFileRequestMgr请求对象
     */
    public static KpiFileRequestMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 创建文件采集任务
     *
     * @param collectRequests 用户的网元请求
     */
    public synchronized void startKpiFileCollect(CollectRequests collectRequests) {
        //组装和下发任务
        deliverKpiFileTask(collectRequests);
    }

    /**
     * 组装和下发采集文件任务
     *
     * @param collectRequests 用户的网元请求
     */
    private void deliverKpiFileTask(CollectRequests collectRequests) {
        List<KpiFileTaskInstance> kpiFileTaskInstanceList =
                AssemblekKpiFileRequestInstance.assembleKpiFileTaskInstance(collectRequests);
        // An empty assembly result, for example with no groups or no elements, sends nothing.
        if (!CollectionUtil.isEmpty(kpiFileTaskInstanceList)) {
            kpiFileTaskInstanceList.forEach((kpiFileTaskInstance) -> {
                TaskMessage taskMessage = new TaskMessage();
                // All messages from one request carry the same task id; the instances differ only
                // by the instanceID inside the content.
                taskMessage.setTaskId(collectRequests.getAgentRequestId());
                taskMessage.setMessageType(TaskMessageType.KPIFILE_INSTANCE_DELIVERY);
                try {
                    taskMessage.setContent(
                            TaskMessageHelper.getMessageMapper().writeValueAsBytes(kpiFileTaskInstance));
                } catch (JsonProcessingException e) {
                    // A serialization failure is only logged. That message is still sent, and the
                    // remaining instances are processed as usual.
                    LOGGER.error("Transfer task notice error, request id= {}",
                            new Object[]{collectRequests.getAgentRequestId()});
                }
                // Sends one message per instance, in list order.
                AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
            });
        }
    }

}
