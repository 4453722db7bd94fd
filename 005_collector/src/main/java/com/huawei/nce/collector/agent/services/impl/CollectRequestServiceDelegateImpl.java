/*
 * Receives add, delete and stop requests for collection tasks and routes them to the task engine,
 * the shared request manager and the pipeline delegate. Adding caches each request and, by the
 * status returned, starts a new task, sends a network-element add message to a running task, or
 * just reports success. Deleting drops the pipeline request, then either stops the whole task for
 * the dynamic plugin receiver or clears cached UUIDs and sends a delete message to a running task.
 * modeAdapter normalises encryption types before add and delete work.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.service.taskrequest.RequestItem;
import com.huawei.nce.collector.agent.service.taskrequest.RequestMgrInstance;
import com.huawei.nce.collector.agent.services.delegate.CollectRequestServiceDelegate;
import com.huawei.nce.collector.agent.services.model.BaseNeProtocolConfig;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeBaseInfo;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.agent.services.model.RequestOperResult;
import com.huawei.nce.collector.agent.services.model.TaskInfo;
import com.huawei.nce.collector.agent.task.TaskEngine;
import com.huawei.nce.collector.agent.util.ResUUIDInRedisMgr;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 类CollectRequestServiceDelegateImpl的描述:
 * 处理Collector请求
 */
@Component
public class CollectRequestServiceDelegateImpl implements CollectRequestServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectRequestServiceDelegateImpl.class);

    /**
     * Key in a request's extend data; only the exact string "false" under this key skips sending
     * the delete message to the task.
     */
    private static final String DEL_NE_IN_WHITE_LIST = "DEL_NE_IN_WHITE_LIST";

    /**
     * Injected by Spring; used only on delete, to drop what was sent to the pipeline module for
     * the request.
     */
    @Autowired
    private AgentPipelineServiceDelegateImp agentPipelineServiceDelegateImp;

    /**
     * Holds what getInstance() returned at construction; it caches requests per task id and relays
     * messages to running tasks.
     */
    private final RequestMgrInstance requestMgrInstance = RequestMgrInstance.getInstance();

    public CollectRequestServiceDelegateImpl() {
    }

    /**
     * 新增采集请求
     *
     * @param httpContext        HTTP 请求上下文
     * @param collectRequestList 收集请求列表
     * @return 操作结果
     * @throws ServiceException 异常
     */
    @Override
    public RequestOperResult addCollectRequests(HttpContext httpContext, List<CollectRequests> collectRequestList)
        throws ServiceException {
        // Reused across iterations, so the value returned is the result of the last request
        // handled, or a default result when the list is empty.
        RequestOperResult requestOperResult = new RequestOperResult();
        for (CollectRequests collectRequests : collectRequestList) {
            // 模式适配并打印日志
            modeAdapter(collectRequests);
            LOGGER.info("start to addCollectRequests for ne: {}",
                collectRequests.getNeInfos().stream().map(NeInfoExt::getBaseInfo).map(NeBaseInfo::getUuid).collect(
                    Collectors.joining(",")));
            // UUIDs are stored before the request is cached or started, so they remain stored even
            // when starting the task then fails.
            ResUUIDInRedisMgr.getInstance().addUuid(collectRequests);
            // cacheRequest's return picks the branch: null starts a new task, RUNNING sends an add
            // message to the existing task, and any other status only reports success.
            TaskInfo.TaskStatusEnum taskStatusEnum = this.requestMgrInstance.cacheRequest(collectRequests);
            if (taskStatusEnum == null) {
                requestOperResult = TaskEngine.startCollectTask(collectRequests);
                // 如果开始新任务失败，从taskRequestMap中删除taskId信息。
                if (!requestOperResult.getStatus()) {
                    // Removing the cache entry lets a later add with the same task id take the
                    // new-task path again; requests later in the list are not processed after this
                    // return.
                    RequestMgrInstance.getInstance().removeTask(collectRequests.getAgentRequestId());
                    LOGGER.error("start task fail and remove task from taskRequestMap.taskId={}",
                        collectRequests.getAgentRequestId());
                    return requestOperResult;
                }
            } else if (taskStatusEnum == TaskInfo.TaskStatusEnum.RUNNING) {
                TaskMessageType taskMsgType = TaskMessageType.TASK_NE_ADD;
                // The running task gets a single item tagged TASK_NE_ADD, and the same type is
                // passed separately to the manager.
                List<RequestItem> requestItems = new ArrayList<>();
                requestItems.add(new RequestItem(collectRequests, taskMsgType));
                requestOperResult = this.requestMgrInstance.sendRequest2Task(
                    collectRequests.getAgentRequestId(), requestItems, taskMsgType);
                if (!requestOperResult.getStatus()) {
                    LOGGER.error("Start running task failed. taskId={}",
                        collectRequests.getAgentRequestId());
                    return requestOperResult;
                }
            } else {
                // For a status other than null or RUNNING no message is sent; the result is only
                // marked successful.
                requestOperResult.setStatus(true);
            }
        }
        LOGGER.mExit("end to addCollectRequests");
        return requestOperResult;
    }

    @Override
    public RequestOperResult deleteCollectRequests(HttpContext httpContext, CollectRequests collectRequests)
        throws ServiceException {
        LOGGER.info("start to deleteCollectRequests for ne: {}",
            collectRequests.getNeInfos().stream()
                .map(NeInfoExt::getBaseInfo)
                .map(NeBaseInfo::getUuid)
                .collect(Collectors.joining(",")));
        // The log line above reads the network elements before their encryption types are
        // normalised here.
        modeAdapter(collectRequests);
        // 删除下发给pipeline模块的请求
        agentPipelineServiceDelegateImp.deletePipelineRequest(collectRequests);
        // 如果是动态插件下发的请求，停止对应的采集任务。
        String pluginId = collectRequests.getPluginConfig().getInput().getPluginId();
        // Exact match on the plugin id string; a null plugin id makes equals return false and
        // takes the per-element delete path.
        if ("com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver".equals(pluginId)) {
            // The whole task stops, so no network element is left to take out of it.
            return stopTasks(httpContext, Collections.singletonList(collectRequests));
        }

        // 默认成功
        RequestOperResult requestOperResult = new RequestOperResult();
        requestOperResult.setStatus(true);
        requestOperResult.setAgentRequestId(collectRequests.getAgentRequestId());
        // 当Collector中ne删除后需要清除缓存中保存的id信息
        ResUUIDInRedisMgr.getInstance().delUuid(collectRequests);

        // 如果不需要删除白名单中的网元，则直接返回成功。
        if (StringUtils.equals("false", (CharSequence) collectRequests.getExtendData().get(DEL_NE_IN_WHITE_LIST))) {
            requestOperResult.setErrorMsg("del redis cache Successfully,no need to del whiteList.");
            return requestOperResult;
        }

        // Reached when DEL_NE_IN_WHITE_LIST is missing or holds anything but "false"; only a
        // RUNNING task can take the delete message.
        TaskInfo.TaskStatusEnum taskStatusEnum = this.requestMgrInstance
            .getTaskStatus(collectRequests.getAgentRequestId());
        boolean isTaskRunning = (taskStatusEnum == TaskInfo.TaskStatusEnum.RUNNING);
        if (isTaskRunning) {
            TaskMessageType taskMsgType = TaskMessageType.TASK_NE_DEL;
            List<RequestItem> requestItems = new ArrayList<>();
            requestItems.add(new RequestItem(collectRequests, taskMsgType));
            requestOperResult = this.requestMgrInstance.sendRequest2Task(collectRequests.getAgentRequestId(), requestItems,
                taskMsgType);
        } else {
            // Overwrites the default success, so a task that is not running reports failure even
            // though its UUIDs were already cleared above.
            requestOperResult.setStatus(false);
            requestOperResult.setErrorMsg("task is not running.");
        }
        LOGGER.mExit("end to deleteCollectRequests");
        return requestOperResult;
    }

    /**
     * Rewrites TRI_DES to the _3DES constant in place on the request's own protocol objects, so
     * every later step sees only _3DES; elements with a null or empty protocol list are logged and
     * skipped.
     */
    private void modeAdapter(CollectRequests collectRequests) {
        for (NeInfoExt neInfo : collectRequests.getNeInfos()) {
            List<BaseNeProtocolConfig> protocolParams = neInfo.getProtocols();
            if (CollectionUtils.isEmpty(protocolParams)) {
                LOGGER.warn("no protocol param with ne:{}, found in collect requests:{}",
                    neInfo.getBaseInfo().getUuid(), collectRequests.getAgentRequestId());
                continue;
            }
            for (BaseNeProtocolConfig baseNeProtocolConfig : protocolParams) {
                if (BaseNeProtocolConfig.EncryptTypeEnum.TRI_DES.equals(baseNeProtocolConfig.getEncryptType())) {
                    baseNeProtocolConfig.setEncryptType(BaseNeProtocolConfig.EncryptTypeEnum._3DES);
                }
            }
        }
    }

    /**
     * 停止任务
     *
     * @param httpContext http请求上下文
     * @param taskList 待停止的采集请求列表
     * @return RequestOperResult 操作结果
     * @throws ServiceException 异常
     */
    @Override
    public RequestOperResult stopTasks(HttpContext httpContext, List<CollectRequests> taskList) throws ServiceException {
        // Each request is stopped in the engine, has its UUIDs cleared, and then has its task id
        // removed from the request manager; status is set to true once the loop finishes, since no
        // return value is checked.
        RequestOperResult requestOperResult = new RequestOperResult();
        LOGGER.mEnter("start to stopTasks");
        taskList.forEach(collectRequests -> {
            String taskId = collectRequests.getAgentRequestId();
            // The group id is passed to the engine together with the task id.
            String groupId = collectRequests.getRequestGroupId();
            TaskEngine.stopCollectTask(taskId, groupId);
            // 当Collector中ne删除后需要清除缓存中保存的uuid信息
            ResUUIDInRedisMgr.getInstance().delUuid(collectRequests);
            RequestMgrInstance.getInstance().removeTask(taskId);
        });
        LOGGER.mExit("end to stopTasks");
        requestOperResult.setStatus(true);
        return requestOperResult;
    }
}
