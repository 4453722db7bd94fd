/*
 * Sends the collect requests of a request group to agents over HTTP and records each outcome in
 * request and task status. An entry point either reads every WAITING request page by page or takes
 * a given list, then picks the pipeline or plain path by asking PipelineInstanceDefCache whether
 * the collect param uuid is a pipeline. Each path builds task parameters with TaskParamComposer,
 * fills connectors, and sends one HTTP call per agent task. On success the requests become
 * RUNNING. On failure a task still in STARTING is deleted and added to the caller's
 * failedTaskList, so later sends sharing that list skip it; otherwise the request status is reset.
 * The mappers and the port manager are looked up by type from SpringBeanUtil, so a Spring context
 * must be up when a subclass is built.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.response.BaseResponse;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.PipelineInstanceDefCache;
import com.huawei.nce.collector.manager.entity.PluginTypeEnum;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.restclient.AgentTaskRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.task.CollectTaskParam;
import com.huawei.nce.collector.manager.task.PipelineRequest4Create;
import com.huawei.nce.collector.manager.task.PipelineTaskParam;
import com.huawei.nce.collector.manager.task.RequestOperResult;
import com.huawei.nce.collector.manager.task.scheduler.CollectServicePortMgr;
import com.huawei.nce.collector.manager.task.subscription.ConnectSelector;
import com.huawei.nce.collector.manager.util.AuthenTypeConverter;
import com.huawei.nce.collector.manager.util.ModelAdapter;
import com.huawei.nce.collector.manager.util.PipelineLvsRegisterUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 请求分发器抽象
 */
public abstract class BaseDispatchExecutor implements IDisptchExecutor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(BaseDispatchExecutor.class);

    protected NeSubscriptionMapper neSubscriptionMapper;

    protected BatchOperationMapperHelper batchOperationMapperHelper;

    protected CollectRequestPOMapper collectRequestPOMapper;

    protected CollectRequestGroupPOMapper collectRequestGroupPOMapper;

    protected NePOMapper nePOMapper;

    /**
     * Set in a field initializer, which runs before the constructor body; subclasses use it to
     * apply for service ports.
     */
    protected CollectServicePortMgr servicePortMgr =
            (CollectServicePortMgr) SpringBeanUtil.getInstance().getBean(CollectServicePortMgr.class);

    /**
     * Final, so it is assigned exactly once, in the constructor.
     */
    protected final CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    /**
     * Each mapper is fetched by type from the Spring context through SpringBeanUtil rather than
     * injected, so every new instance does the same lookups.
     */
    public BaseDispatchExecutor() {
        batchOperationMapperHelper =
                (BatchOperationMapperHelper) SpringBeanUtil.getInstance().getBean(BatchOperationMapperHelper.class);
        collectRequestGroup2AgentPOMapper =
                (CollectRequestGroup2AgentPOMapper) SpringBeanUtil.getInstance()
                        .getBean(CollectRequestGroup2AgentPOMapper.class);
        neSubscriptionMapper =
                (NeSubscriptionMapper) SpringBeanUtil.getInstance().getBean(NeSubscriptionMapper.class);
        collectRequestGroupPOMapper = (CollectRequestGroupPOMapper) SpringBeanUtil.getInstance()
                .getBean(CollectRequestGroupPOMapper.class);
        collectRequestPOMapper =
                (CollectRequestPOMapper) SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);
        nePOMapper = (NePOMapper) SpringBeanUtil.getInstance().getBean(NePOMapper.class);
    }

    /**
     * 兼容
     */
    private static void changeQX2MML(CollectTaskParam taskParam) {
        // Rewrites every QX protocol of each NE in place to MML; a param with no NEs, or an NE
        // with no protocols, is left as is. Because the shared param is mutated, a later call on
        // the same param finds nothing left to change.
        if (CollectionUtil.isEmpty(taskParam.getNeInfos())) {
            return;
        }
        taskParam.getNeInfos().forEach(neInfo -> {
            if (CollectionUtil.isEmpty(neInfo.getProtocols())) {
                return;
            }
            neInfo.getProtocols().forEach(proto -> {
                if (EnumProtocol.QX.equals(proto.getType())) {
                    LOGGER.info("proto of neip {} change to MML", neInfo.getBaseInfo().getIp());
                    proto.setType(EnumProtocol.MML);
                }
            });
        });
    }

    /**
     * Posts all pipeline params for one agent as a single PipelineRequest4Create; a null reply
     * becomes a failure, logged with a null paramId.
     */
    private static BaseResponse sendPipelineTask2Agent(String agentId, List<PipelineTaskParam> pipelineTaskParams) {
        PipelineRequest4Create restRequest = new PipelineRequest4Create(agentId, pipelineTaskParams);
        BaseResponse response = HttpClientUtil.getInstance().sendHttpRequest(restRequest, RequestOperResult.class);
        return getBaseResponse(agentId, response, null);
    }

    /**
     * Turns a null HTTP result into a failed response with NO_AVAILABLE_AGENT, so callers can call
     * isStatus() on the result straight away without a null check.
     */
    private static BaseResponse getBaseResponse(String agentId, BaseResponse response, String paramId) {
        if (response == null) {
            LOGGER.error("send request to agent failed, agent: {}, paramId: {}", agentId, paramId);
            return ModelAdapter.newFailedResponse(EnumServiceErrorType.NO_AVAILABLE_AGENT, "connect agent failed");
        }
        return response;
    }

    /**
     * Routes on whether the param uuid is a pipeline. failedTaskList carries the uuids of tasks
     * that already failed; both paths skip those tasks and append any task that newly fails.
     */
    @Override
    public void sendRequests4FailedTasks(CollectRequestGroupPO requestGroup, CollectParamPO param,
                                         List<CollectRequestGroup2AgentPO> tasks, List<CollectRequestPO> requests,
                                         List<String> failedTaskList) {
        if (isPipelineCollectParam(param.getUuid())) {
            sendRequests4Pipeline(requestGroup, param, tasks, requests, failedTaskList);
        } else {
            sendRequests(requestGroup, param, tasks, requests, failedTaskList);
        }
    }

    @Override
    public void dispatchWaitingRequestsBatch(CollectRequestGroupPO requestGroup, CollectParamPO collectParam) {
        // Pages start at 1 and hold 100 rows, and reading stops at the first empty page: for
        // example, 250 WAITING rows give pages of 100, 100 and 50, and the empty fourth read ends
        // the loop.
        int page = 1;
        List<List<CollectRequestPO>> waitingPages = new ArrayList<>();
        while (true) {
            // All WAITING pages are read before any send, so status changes made by sends do not
            // shift rows between pages.
            List<CollectRequestPO> waitingRequests =
                    batchOperationMapperHelper
                            .selectWithPage(requestGroup.getNeGroupId(), collectParam.getUuid(), page++,
                                    100,
                                    Sets.newHashSet(CollectStatusEnum.WAITING));
            if (CollectionUtils.isEmpty(waitingRequests)) {
                break;
            }
            waitingPages.add(waitingRequests);
        }

        for (List<CollectRequestPO> waitingRequests : waitingPages) {
            String requestGroupUuid = requestGroup.getUuid();
            // Before each page is sent, the requests of this NE group and collect param get the
            // group's uuid, and the valid tasks are read again, so each page sees the task rows as
            // they stand after the previous page's sends.
            collectRequestPOMapper.updateRequestGroupId(null, requestGroup.getNeGroupId(), collectParam.getUuid(),
                    requestGroupUuid);
            List<CollectRequestGroup2AgentPO> tasks =
                    collectRequestGroup2AgentPOMapper.selectValidTasks(requestGroupUuid, null, null);
            // The four-argument overload goes through sendRequests4FailedTasks with a fresh failed
            // list, so pipeline params still take the pipeline path and failures are not carried
            // from one page to the next.
            sendRequests(requestGroup, collectParam, tasks, waitingRequests);
        }
    }

    /**
     * Starts with an empty failed-task list, so every task is tried.
     */
    @Override
    public void sendRequests(CollectRequestGroupPO requestGroup, CollectParamPO param,
                             List<CollectRequestGroup2AgentPO> tasks, List<CollectRequestPO> requests) {
        sendRequests4FailedTasks(requestGroup, param, tasks, requests, new ArrayList<>());
    }

    @Override
    public void sendRequests(CollectRequestGroupPO requestGroup, CollectParamPO param,
                             List<CollectRequestGroup2AgentPO> tasks, List<CollectRequestPO> requests,
                             List<String> failedTaskList) {
        // With no tasks, nothing is sent and no request status is changed.
        if (CollectionUtils.isEmpty(tasks)) {
            LOGGER.warn("no task exist for request group [{}]", requestGroup);
            return;
        }
        // The requests are grouped into task params once, and the same param objects are reused
        // for every task. The loop below overwrites agentRequestId and agentId on each pass, so
        // each agent receives its own task's values.
        List<CollectTaskParam> taskParams = TaskParamComposer.groupRequests(requestGroup, param, requests);

        // 为每个任务参数中的网元填充connector
        taskParams.forEach(taskParamItem -> ConnectSelector.fillConnectors4Ne(taskParamItem.getNeInfos()));

        for (CollectRequestGroup2AgentPO task : tasks) {
            String taskUuid = task.getUuid();
            if (failedTaskList.contains(taskUuid)) {
                LOGGER.warn("task {} has already failed, no longer send requests to agent {}", taskUuid,
                        task.getAgentUuid());
                continue;
            }
            String agentUuid = task.getAgentUuid();
            Set<String> requestIds = new HashSet<>();
            taskParams.forEach(taskParam -> {
                taskParam.setAgentRequestId(taskUuid);
                taskParam.setAgentId(agentUuid);
                // Only "0", "1" and "2" count as V2. Any other value, null included, is converted
                // from V3 to V2. The param keeps the converted value, so later tasks see it.
                if (!isAuthenTypeOfV2(taskParam.getAuthenType())) {
                    taskParam.setAuthenType(AuthenTypeConverter.transV3AuthenTypeToV2(taskParam.getAuthenType()));
                }
                LOGGER.info("authenType sent to agent {} is {}", taskParam.getAgentId(), taskParam.getAuthenType());

                // 兼容配置QX协议的模型，转为MML
                changeQX2MML(taskParam);
                // The union of request ids across all params is the set whose status follows this
                // task's send result.
                requestIds.addAll(taskParam.getRequestIds());
            });
            // A single call carries every task param for this agent.
            BaseResponse response = sendRequests2Agent(agentUuid, taskParams);
            if (response.isStatus()) {
                LOGGER.info("dispatch task {} of group [{}] to agent{} succeed", taskUuid, requestGroup, agentUuid);
                updateStatus(requestIds, new CollectStatusInfo(CollectStatusEnum.RUNNING));
            } else {
                LOGGER.error("dispatch task {} of group [{}] to agent{} failed for reason: {}, {}", taskUuid,
                        requestGroup, agentUuid, response.getErrorCode(), response.getErrorMsg());
                // deleteByUuidAndStatus returns the row count. Exactly 1 means the task was still
                // STARTING and is now removed, so it is listed as failed. Otherwise its requests
                // go back to WAITING, where dispatchWaitingRequestsBatch can read them again.
                if (collectRequestGroup2AgentPOMapper.deleteByUuidAndStatus(taskUuid, "STARTING") == 1) {
                    failedTaskList.add(taskUuid);
                } else {
                    updateStatus(requestIds, new CollectStatusInfo(CollectStatusEnum.WAITING));
                }
            }
        }
    }

    /**
     * Uses the v3 add-collect-requests endpoint; a null reply is logged with an empty paramId.
     */
    private BaseResponse sendRequests2Agent(String agentId, List<CollectTaskParam> taskParams) {
        AgentTaskRequest restRequest = new AgentTaskRequest(agentId, taskParams);
        restRequest.setRelativeUrl("/rest/unicollectagentservice/v3/add-collect-requests");
        BaseResponse response = HttpClientUtil.getInstance().sendHttpRequest(restRequest, RequestOperResult.class);
        return getBaseResponse(agentId, response, "");
    }

    private boolean isPipelineCollectParam(String uuid) {
        return PipelineInstanceDefCache.getInstance().isPipeline(uuid);
    }

    private void sendRequests4Pipeline(CollectRequestGroupPO requestGroup, CollectParamPO param,
                                       List<CollectRequestGroup2AgentPO> tasks, List<CollectRequestPO> requests,
                                       List<String> failedTaskList) {
        List<PipelineTaskParam> pipelineTaskParams =
                TaskParamComposer.groupRequests4Pipeline(requestGroup, param, requests);
        // neInfos holds the same NeInfo objects as the params, so filling connectors per agent
        // below changes what each param sends.
        List<NeInfo> neInfos = new ArrayList<>(pipelineTaskParams.size());
        pipelineTaskParams.forEach(pipelineTaskParamItem -> neInfos.add(pipelineTaskParamItem.getNeInfo()));

        for (CollectRequestGroup2AgentPO task : tasks) {
            String taskUuid = task.getUuid();
            if (failedTaskList.contains(taskUuid)) {
                LOGGER.warn("task {} has already failed, no longer send requests", taskUuid);
                continue;
            }
            String agentUuid = task.getAgentUuid();
            Set<String> batchRequestIds = Sets.newHashSet();
            for (PipelineTaskParam pipelineTaskParam : pipelineTaskParams) {
                // pipelineId is set to the current task uuid on each pass, overwriting the
                // previous task's value on the shared params.
                pipelineTaskParam.setPipelineId(taskUuid);
                // For any mode other than PULL, the agent is registered through
                // PipelineLvsRegisterUtil for each param's input plugin; a param with no input
                // plugin registers an empty id.
                if (!EnumCollectMode.PULL.equals(param.getCollectMode())) {
                    PipelineLvsRegisterUtil.registerLvsForPipelineTask(agentUuid,
                            selectInputPluginId(pipelineTaskParam));
                }
                batchRequestIds.add(pipelineTaskParam.getRequestId());
            }
            // Connectors are chosen per agent here, unlike the plain path, which fills them once
            // before its loop.
            ConnectSelector.fillConnectors4Ne(neInfos, agentUuid);

            BaseResponse response = sendPipelineTask2Agent(agentUuid, pipelineTaskParams);
            if (response.isStatus()) {
                LOGGER.info("dispatch  to task {} of group [{}] to agent{} succeed", taskUuid, requestGroup,
                        agentUuid);
                CollectStatusInfo collectStatusInfo = new CollectStatusInfo(CollectStatusEnum.RUNNING);
                updateStatus(batchRequestIds, collectStatusInfo);
                // On success both the requests and the task row are set to RUNNING.
                collectRequestGroup2AgentPOMapper.updateByUuidSelective(
                        CollectRequestGroup2AgentPO.newUpdateCollectRequestGroup2Agent(taskUuid, collectStatusInfo));
            } else {
                // The same STARTING delete check as the plain path, but when no row is deleted the
                // requests become FAULT rather than WAITING.
                if (collectRequestGroup2AgentPOMapper.deleteByUuidAndStatus(taskUuid, "STARTING") == 1) {
                    failedTaskList.add(taskUuid);
                } else {
                    updateStatus(batchRequestIds, new CollectStatusInfo(CollectStatusEnum.FAULT));
                }
                LOGGER.error("dispatch task {} of group [{}] to agent{} failed for reason: {}, {}", taskUuid,
                        requestGroup, agentUuid, response.getErrorCode(), response.getErrorMsg());
            }

        }
    }

    /**
     * Returns the number of rows updated. It returns 0 when uuids is empty, when statusInfo is
     * null, or when newSubClass does not yield a CollectRequestPO.
     */
    protected int updateStatus(Set<String> uuids, CollectStatusInfo statusInfo) {
        if (CollectionUtil.isEmpty(uuids)) {
            LOGGER.warn("uuid list is empty when updateStatus");
            return 0;
        }
        CollectRequestPO collectRequestPO = null;
        if (statusInfo != null) {
            // 对于 Requests ， statusInfo 是 CollectRequestPO 实例
            CollectStatusInfo collectStatusInfo = statusInfo.newSubClass(CollectRequestPO.class);
            if (collectStatusInfo instanceof CollectRequestPO) {
                collectRequestPO = (CollectRequestPO) collectStatusInfo;
            }
        }
        if (collectRequestPO == null) {
            return 0;
        }
        // createTime is cleared so that the selective update does not write a creation time.
        collectRequestPO.setCreateTime(null);
        List<String> uuidList = new ArrayList<>(uuids);
        return collectRequestPOMapper.updateSelectiveByUuidInList(uuidList, collectRequestPO);
    }

    /**
     * Returns the name of the first plugin whose type equals INPUT, ignoring case, or an empty
     * string when none matches.
     */
    private String selectInputPluginId(PipelineTaskParam pipelineTaskParam) {
        String inputPluginId = "";
        for (PipelineTaskParam.PluginModel pluginModel : pipelineTaskParam.getPluginModels()) {
            if (StringUtils.equalsIgnoreCase(pluginModel.getPluginType(), PluginTypeEnum.INPUT.name())) {
                inputPluginId = pluginModel.getPluginName();
                break;
            }
        }
        return inputPluginId;
    }

    private static boolean isAuthenTypeOfV2(String authenType) {
        return "0".equals(authenType)
                || "1".equals(authenType)
                || "2".equals(authenType);
    }

}
