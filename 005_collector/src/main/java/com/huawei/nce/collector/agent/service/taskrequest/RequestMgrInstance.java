/*
 * Singleton that tracks a status per task id and buffers collect requests for tasks that are not
 * running yet. cacheRequest registers an unknown task as STARTING and queues its requests.
 * sendCacheRequest2Task marks the task RUNNING and flushes the queue through sendRequest2Task, and
 * removeTask drops both entries. sendRequest2Task passes each request to the dynamic-plugin, SNMP,
 * KPI-file or NETCONF manager, or serializes it into a task message. It then records per-NE,
 * per-metric-group status in RequestStatusMgr. Queueing, flushing and removal share one lock, so a
 * request is never added to a queue after that queue has been flushed.
 */
package com.huawei.nce.collector.agent.service.taskrequest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.nce.collector.agent.service.dynamicplugin.DynamicPluginRequestMgr;
import com.huawei.nce.collector.agent.service.kpifile.KpiFileRequestMgr;
import com.huawei.nce.collector.agent.service.netconf.NetConfRequestMgr;
import com.huawei.nce.collector.agent.service.snmp.SnmpRequestMgr;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.CollectRequests.CollectProtocolEnum;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.agent.services.model.RequestOperResult;
import com.huawei.nce.collector.agent.services.model.TaskInfo.TaskStatusEnum;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.agent.util.TaskStatusCnt;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述:按照task来进行请求的管理。
 *
 */
public final class RequestMgrInstance {
    /**
     *  日志对象。
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RequestMgrInstance.class);
    /**
     *  动态插件的插件ID。
     */
    private static final String DYNAMIC_PLUGIN = "com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver";
    /**
     *  KPI文件采集的指标组ID。
     */
    private static final String KPI_FILE = "kpiFile";
    /**
     *  历史KPI文件采集的指标组ID。
     */
    private static final String HISTORY_KPI_FILE = "historyKpiFile";
    /**
     *  obj单例对象。
     */
    private static final RequestMgrInstance INSTANCE = new RequestMgrInstance();
    /**
     *  请求操作锁
     */
    private final Object requestOperLock = new Object();
    /**
     * key为任务ID，value为任务状态。
     */
    private Map<String, TaskStatusCnt> taskStatusMap = new ConcurrentHashMap<>();
    /**
     * key为任务ID，value为对应的采集请求列表。
     */
    private Map<String, List<RequestItem>> taskRequestMap = new ConcurrentHashMap<>();

    /**
     * 私有化构造函数，防止外部构造
     */
    private RequestMgrInstance() {
    }

    /**
     * 获取RequestMgrInstance单例
     *
     * @return RequestMgrInstance单例
     */
    public static RequestMgrInstance getInstance() {
        return INSTANCE;
    }

    /**
     * 对采集请求缓存
     *
     * @param collectRequests 采集请求对象
     * @return task的状态
     */
    public TaskStatusEnum cacheRequest(CollectRequests collectRequests) {
        // putIfAbsent returns the previous entry, so null means this call has just registered the
        // task as STARTING with a count of 0.
        synchronized (requestOperLock) {
            TaskStatusCnt taskStatusCnt =
                taskStatusMap.putIfAbsent(collectRequests.getAgentRequestId(),
                    new TaskStatusCnt(TaskStatusEnum.STARTING, 0));
            if (taskStatusCnt == null) {
                // 1、之前没有任务ID，直接缓存
                LOGGER.info("task not exists: {}", collectRequests.getAgentRequestId());
                addRequest2Map(collectRequests);
                // A new task yields null rather than STARTING, which lets the caller tell a first
                // request apart from a later one.
                return null;
            }
            // 2、任务未运行时，缓存请求
            if (taskStatusCnt.getStatus() != TaskStatusEnum.RUNNING) {
                LOGGER.info("task status is not running: {}", collectRequests.getAgentRequestId());
                addRequest2Map(collectRequests);
                return taskStatusCnt.getStatus();
            }
            LOGGER.info("task status is running: {}", collectRequests.getAgentRequestId());
            // For a running task the request is neither queued nor sent here; only the status is
            // reported back.
            return TaskStatusEnum.RUNNING;
        }
    }

    /**
     * 下发缓存任务
     *
     * @param taskId 任务Id
     */
    public void sendCacheRequest2Task(String taskId) {
        // This check is outside the lock, so an unknown task returns with no change.
        if (!taskStatusMap.containsKey(taskId)) {
            LOGGER.warn("task status map does not contain task {}", taskId);
            return;
        }
        synchronized (requestOperLock) {
            LOGGER.info("start sendCacheRequest2Task, taskId: {}", taskId);
            // The entry is read again under the lock because removeTask may have dropped it since
            // the check. In that case a fresh RUNNING entry is created.
            if (taskStatusMap.get(taskId) != null) {
                taskStatusMap.get(taskId).setStatus(TaskStatusEnum.RUNNING);
                LOGGER.info("update taskStatus to running, taskId: {}", taskId);
            } else {
                taskStatusMap.put(taskId, new TaskStatusCnt(TaskStatusEnum.RUNNING, 0));
                LOGGER.warn("set taskStatus to running, taskId: {}", taskId);
            }

            List<RequestItem> requestItems = taskRequestMap.get(taskId);
            if (!CollectionUtils.isEmpty(requestItems)) {
                // All queued items go out in one call as additions.
                RequestOperResult result = sendRequest2Task(taskId, requestItems, TaskMessageType.TASK_NE_ADD);
                // The queue is dropped whatever the result. On failure sendRequest2Task has
                // already marked the items FAILED in RequestStatusMgr.
                if (result.getStatus()) {
                    taskRequestMap.remove(taskId);
                } else {
                    taskRequestMap.remove(taskId);
                    LOGGER.error("sendCacheRequest2Task fail and remove task from taskRequestMap. taskId={}", taskId);
                }
            }
        }
    }

    /**
     * 删除task
     *
     * @param taskId 任务Id
     */
    public void removeTask(String taskId) {
        // An unknown task id returns at once, so any queue stored under that id stays in place.
        if (!taskStatusMap.containsKey(taskId)) {
            return;
        }
        synchronized (requestOperLock) {
            LOGGER.info("remove task from taskStatusMap, taskId: {}", taskId);
            taskStatusMap.remove(taskId);

            LOGGER.info("remove task from taskRequestMap, taskId: {}", taskId);
            taskRequestMap.remove(taskId);
        }
    }

    /**
     * 添加请求
     *
     * @param collectRequests 采集请求对象
     */
    private void addRequest2Map(CollectRequests collectRequests) {
        // Only cacheRequest calls this, while it holds the lock, so this check-then-put and the
        // plain ArrayList are never touched by two threads at once.
        if (!taskRequestMap.containsKey(collectRequests.getAgentRequestId())) {
            taskRequestMap.put(collectRequests.getAgentRequestId(), new ArrayList<>());
        }
        taskRequestMap.get(collectRequests.getAgentRequestId())
            .add(new RequestItem(collectRequests, TaskMessageType.TASK_NE_ADD));
        LOGGER.info("add RequestItem to taskRequestMap, taskId {} ", collectRequests.getAgentRequestId());
    }

    /**
     * 发送请求至task
     *
     * @param taskId       任务Id
     * @param requestItems 采集请求列表
     * @param messageType  消息类型
     * @return 请求发送结果
     */
    public RequestOperResult sendRequest2Task(String taskId, List<RequestItem> requestItems,
        TaskMessageType messageType) {
        LOGGER.info("send request to task, messageType:{}", messageType);
        RequestOperResult operResult = new RequestOperResult();
        operResult.setAgentRequestId(taskId);
        try {
            // Requests are routed in order; the first matching branch wins, so a dynamic-plugin
            // request never reaches the SNMP or KPI-file branches. Only an addition is delivered as
            // SNMP, KPI-file or NETCONF instances; a deletion reaches their task as it is.
            boolean isAdd = messageType == TaskMessageType.TASK_NE_ADD;
            for (RequestItem requestItem : requestItems) {
                CollectRequests collectRequests = requestItem.getCollectRequests();
                // The plugin config and its input must be non-null for every request, because this
                // test runs first for all of them.
                if (DYNAMIC_PLUGIN.equals(collectRequests.getPluginConfig().getInput().getPluginId())) {
                    DynamicPluginRequestMgr.getInstance().deliverDynamicPluginInstance(collectRequests);
                } else if (isAdd && CollectRequests.RequestTypeEnum.PULL_COMMON == collectRequests.getRequestType()
                    && CollectProtocolEnum.SNMP == collectRequests.getCollectProtocol()) {
                    SnmpRequestMgr.getInstance().startSNMPCollect(collectRequests);
                } else if (isAdd && CollectRequests.RequestTypeEnum.PULL_COMMON == collectRequests.getRequestType()
                    && (StringUtils.equals(KPI_FILE, collectRequests.getMetricGroupIds().get(0))
                        || StringUtils.equals(HISTORY_KPI_FILE, collectRequests.getMetricGroupIds().get(0)))) {
                    KpiFileRequestMgr.getInstance().startKpiFileCollect(collectRequests);
                } else if (isAdd && CollectRequests.RequestTypeEnum.PULL_COMMON == collectRequests.getRequestType()
                        && CollectProtocolEnum.NETCONF == collectRequests.getCollectProtocol()) {
                    NetConfRequestMgr.getInstance().startNetconfCollect(collectRequests);
                } else {
                    TaskMessage taskMessage = new TaskMessage();
                    taskMessage.setTaskId(taskId);
                    taskMessage.setMessageType(messageType);
                    // The whole RequestItem, including its CollectRequests, is serialized with the
                    // shared message mapper.
                    byte[] content = TaskMessageHelper.getMessageMapper().writeValueAsBytes(requestItem);
                    taskMessage.setContent(content);

                    AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
                }
            }
        } catch (JsonProcessingException e) {
            // A serialization failure stops the loop, and every item in the list is then marked
            // FAILED, including items already handed over earlier in the loop.
            updateRequestStatus2CacheMgr(requestItems, CollectStatusEnum.FAILED);
            LOGGER.error("Transfer requestItems error, taskId: {}", taskId);
            operResult.setStatus(false);
            operResult.setErrorMsg("Transfer CollectNeRequest error");
            return operResult;
        }
        LOGGER.info("sendRequest2Task,task id={},collectNeRequests size={}", taskId, requestItems.size());
        // 消息下发成功,更新该消息中的所有请求状态为RUNNING（运行中）,requestStatusMgr将记录各个请求的状态
        updateRequestStatus2CacheMgr(requestItems, CollectStatusEnum.RUNNING);
        operResult.setStatus(true);
        return operResult;
    }

    /**
     * 更新请求状态至Mgr
     *
     * @param requestItems     请求列表
     * @param collectStatusEnum 请求状态枚举对象
     */
    private void updateRequestStatus2CacheMgr(List<RequestItem> requestItems, CollectStatusEnum collectStatusEnum) {
        // Each item writes one entry per NE and metric group pair, e.g. 2 NEs and 3 groups give 6
        // updates. When marking RUNNING, PUSH_COMMON items are skipped, but when marking FAILED
        // every item is written.
        for (RequestItem requestItem : requestItems) {
            // 推送公共不需要保存状态, 只有任务提交失败时，才保存状态
            if (collectStatusEnum == CollectStatusEnum.RUNNING && requestItem.getCollectRequests()
                .getRequestType() == CollectRequests.RequestTypeEnum.PUSH_COMMON) {
                continue;
            }
            for (NeInfoExt neInfo : requestItem.getNeInfos()) {
                for (String metricGroupId : requestItem.getMetricGroupIds()) {
                    // Error code and message are left null for these updates.
                    RequestStatusMgr.getInstance()
                        .updateRequestStatus(neInfo.getBaseInfo().getUuid(), metricGroupId, collectStatusEnum, null,
                            null);
                }
            }
        }
    }

    /**
     * 通过任务Id获取任务的状态
     *
     * @param taskId 任务Id
     * @return 任务的状态
     */
    public TaskStatusEnum getTaskStatus(String taskId) {
        // Returns null for an unknown task, the same value cacheRequest returns for a new one.
        TaskStatusCnt taskStatusCnt = taskStatusMap.get(taskId);
        if (taskStatusCnt == null) {
            return null;
        }
        return taskStatusCnt.getStatus();
    }

    /**
     * 获取任务状态列表
     *
     * @return 任务ID和状态
     */
    public Map<String, TaskStatusCnt> getTaskStatusMap() {
        // Returns the map itself, so changes made by callers bypass the request lock.
        return taskStatusMap;
    }

    /**
     * 获任务请求列表
     *
     * @return 任务Id和请求列表
     */
    public Map<String, List<RequestItem>> getTaskRequestMap() {
        // Returns the map itself, and its lists are plain ArrayLists that addRequest2Map fills
        // under the lock.
        return taskRequestMap;
    }
}
