/*
 * Runs one periodic cleanup pass over collect requests and NE subscriptions. monitorCollectRequest
 * loads STOPPING requests and subscriptions past the subscribe timeout, then gathers the
 * subscription uuids to unsubscribe. It deletes pipeline pull and groupless requests per agent in
 * batches, sends agent delete calls for the remaining requests, and sets each request to STOPPED
 * or FAILED from the response. It then purges invalid requests and round rows in the database. Two
 * mappers are resolved at class load and two only inside monitorCollectRequest, so the
 * subscription-timeout handling depends on that method running first.
 */
package com.huawei.nce.collector.manager.task.scheduler.monitor;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.PipelineInstanceDefCache;
import com.huawei.nce.collector.manager.entity.Tuple;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupAgentRelationMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.RequestRoundPOMapper;
import com.huawei.nce.collector.manager.restclient.AgentTaskRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.task.CollectTaskParam;
import com.huawei.nce.collector.manager.task.PipelineRequest4Del;
import com.huawei.nce.collector.manager.task.RequestOperResult;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionMgr;
import com.huawei.nce.collector.manager.util.RequestDispatcherUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * request monitor
 * private util class.
 */
public final class RequestMonitorUtils {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RequestMonitorUtils.class);

    /**
     * Caps both the number of STOPPING requests fetched per pass and the rows each clear query may
     * remove per pass.
     */
    private static final int MAX_DELETE_ITEM = 20000;

    /**
     * 600000 ms is ten minutes; it is the subscribe timeout passed to the query and also the
     * startup grace delay added to START_CHECK_TIME.
     */
    private static final long UNSUBSCRIPTION_TIMEOUT_PERIOD = 600000L;

    /**
     * Batch size for slicing request uuids when counting subscription reuse, so no single query
     * receives more than 10000 uuids.
     */
    private static final int TO_INDEX = 10000;

    /**
     * Extend-data key that delRequestsRunInDiffInvalid sets to "false" on each task parameter
     * before it is sent to the agent.
     */
    private static final String DEL_NE_IN_WHITE_LIST = "DEL_NE_IN_WHITE_LIST";

    // max number of request ids in one delete request.
    private static final int REQUEST_DEL_UPPER_LIMIT = 100;

    // when use this key, will treat as agent id is empty.
    private static final String EMPTY_AGENT_KEY = "empty";

    // subscribe timeout subscriptions are only handled after this time.
    private static final long START_CHECK_TIME = System.currentTimeMillis() + UNSUBSCRIPTION_TIMEOUT_PERIOD;

    /**
     * Assigned only in monitorCollectRequest, not in the static block, so it stays null until the
     * first pass runs.
     */
    private static RequestRoundPOMapper requestRoundPOMapper;

    /**
     * Also assigned only in monitorCollectRequest; handleSubscribeTimeoutSubs reads it, so that
     * helper must not run before a pass has set it.
     */
    private static NeSubscriptionMapper neSubscriptionMapper;

    private static BatchOperationMapperHelper mapperHelper;

    private static CollectRequestPOMapper collectRequestPOMapper;

    static {
        // Resolved once when the class is loaded, so the Spring context must already be available
        // when this class is first touched.
        mapperHelper = SpringBeanUtil.getInstance().getBean(BatchOperationMapperHelper.class);
        collectRequestPOMapper = SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);
    }

    private RequestMonitorUtils() {
    }

    /**
     * unSubscribe periodically loop.
     */
    public static void monitorCollectRequest() {
        // Re-fetched on every pass, which sets the two static fields that later helpers read.
        requestRoundPOMapper = SpringBeanUtil.getInstance().getBean(RequestRoundPOMapper.class);
        neSubscriptionMapper = SpringBeanUtil.getInstance().getBean(NeSubscriptionMapper.class);

        // get stopping request list.
        List<CollectRequestPO> stoppingRequest = collectRequestPOMapper
                .selectByStatusList(Sets.newHashSet(CollectStatusEnum.STOPPING), MAX_DELETE_ITEM);

        // Queried with the timeout period and the current time, so the set of timed-out
        // subscriptions depends on when the pass runs.
        List<NeSubscriptionPO> subscribeTimeoutSubsList = neSubscriptionMapper
                .selectSubscribeTimeoutUuids(UNSUBSCRIPTION_TIMEOUT_PERIOD, System.currentTimeMillis());

        boolean hasStoppingRequest = !stoppingRequest.isEmpty();
        Set<String> needUnsubscribeUuids = new HashSet<>();

        // Order matters here: subscription uuids are collected from the full stopping list first,
        // because deletePipelinePullRequest then removes pipeline pull and groupless entries from
        // that same list, and only the remaining requests are grouped and sent to agents.
        if (hasStoppingRequest) {
            addNeedUnsubUuidsByInvalidRequests(stoppingRequest, needUnsubscribeUuids);
            deletePipelinePullRequest(stoppingRequest);

            // delete other request in stopping request list
            Tuple<List<CollectRequestPO>, List<CollectRequestPO>> requestsListTuple = RequestDispatcherUtil
                    .groupSameResIsRunDiffInvalid(stoppingRequest);
            // The first group is deleted with DEL_NE_IN_WHITE_LIST set to "false"; the second
            // group is sent with its task parameters unchanged.
            delRequestsRunInDiffInvalid(requestsListTuple.getFirstElement());
            delRequests(requestsListTuple.getSecondElement());
        }

        // Timed-out subscriptions are skipped until ten minutes after class load, even when the
        // query returned some.
        if (!subscribeTimeoutSubsList.isEmpty() && System.currentTimeMillis() > START_CHECK_TIME) {
            handleSubscribeTimeoutSubs(subscribeTimeoutSubsList, needUnsubscribeUuids);
        }

        // unsubscribe by add subscription uuids.
        if (!needUnsubscribeUuids.isEmpty()) {
            // One unsubscribe call covers the union of uuids from stopping requests and from
            // timed-out subscriptions; the set removes duplicates.
            SubscriptionMgr.getInstance().unsubscribeByUnsubscribeUuids(needUnsubscribeUuids);
        }

        // delete request without related instances.
        int requestCleanedNumByInstances = collectRequestPOMapper
                .clearInvalidRequestsNoRelInstances(MAX_DELETE_ITEM);

        // delete invalid request in server
        int requestCleanedNum = collectRequestPOMapper.clearInvalidRequests(MAX_DELETE_ITEM);

        // delete request round data
        int roundInfoCleanNum = requestRoundPOMapper.deleteInvalidRequestRound();

        // Both clear counts are summed so that a single log line reports them, and nothing is
        // logged when nothing was removed.
        requestCleanedNum = requestCleanedNum + requestCleanedNumByInstances;
        if (requestCleanedNum != 0 || roundInfoCleanNum != 0) {
            LOGGER.info("clear invalid request num: {},invalid round num:{}",
                    requestCleanedNum, roundInfoCleanNum);
        }
    }

    /**
     * get task params and request to delete collect request
     *
     * @param requests requests to delete
     */
    public static void delRequests(List<CollectRequestPO> requests) {
        // A null or empty list does nothing. Otherwise requests are turned into task parameters
        // and sent as one delete call per parameter.
        if (CollectionUtils.isNotEmpty(requests)) {
            List<CollectTaskParam> taskParams = RequestDispatcherUtil.getTaskParamListByRequests(requests);
            sendDelReq(taskParams);
        }
    }

    /**
     * combine task params and send delete request to delete collect request without deleting the Ne from the white
     * list.
     *
     * @param requests requests to delete
     */
    public static void delRequestsRunInDiffInvalid(List<CollectRequestPO> requests) {
        if (CollectionUtils.isNotEmpty(requests)) {
            List<CollectTaskParam> diffInvalidTaskParams = RequestDispatcherUtil.getTaskParamListByRequests(requests);
            // The flag is written into each parameter's extend data in place, so the request body
            // sent by sendDelReq carries it.
            Optional.ofNullable(diffInvalidTaskParams)
                    .ifPresent(taskParamsList -> taskParamsList.forEach(taskParam -> taskParam.getExtendData()
                            .put(DEL_NE_IN_WHITE_LIST, "false")));
            sendDelReq(diffInvalidTaskParams);
        }
    }

    /**
     * Each timed-out subscription is set to STOPPING on its own and queued for unsubscribe. The
     * two branches differ only in error type and message: TASK_DISABLE_FAIL for other states, and
     * TASK_ENABLENE_FAIL with the current millisecond timestamp for STARTING or WAITING.
     */
    private static void handleSubscribeTimeoutSubs(List<NeSubscriptionPO> subscribeTimeoutSubsList,
                                                   Set<String> needUnsubscribeUuids) {
        subscribeTimeoutSubsList.forEach(subscribeTimeoutSub -> {
            CollectStatusEnum subscribeTimeoutSubStatus = subscribeTimeoutSub.getStatus();
            String subscribeTimeoutSubUuid = subscribeTimeoutSub.getUuid();
            // A one-element set is built because updateStatus takes a set of uuids.
            Set<String> uuids = new HashSet<>(1);
            uuids.add(subscribeTimeoutSubUuid);
            if (subscribeTimeoutSubStatus != CollectStatusEnum.STARTING &&
                    subscribeTimeoutSubStatus != CollectStatusEnum.WAITING) {
                // mark as stopping and unsubscribe
                neSubscriptionMapper.updateStatus(uuids,
                        new CollectStatusInfo(CollectStatusEnum.STOPPING,
                                EnumServiceErrorType.TASK_DISABLE_FAIL, "begin to unsubscribe"));
                needUnsubscribeUuids.add(subscribeTimeoutSubUuid);
            } else {
                // STARTING or WAITING subscription exceeded the subscribe timeout, unsubscribe it.
                needUnsubscribeUuids.add(subscribeTimeoutSubUuid);
                neSubscriptionMapper.updateStatus(uuids,
                        new CollectStatusInfo(CollectStatusEnum.STOPPING,
                                EnumServiceErrorType.TASK_ENABLENE_FAIL,
                                String.format(Locale.ROOT, "subscribe timeout,begin to unsubscribe at %d",
                                        System.currentTimeMillis())));
            }
        });
    }

    /**
     * Distinct request uuids and non-null subscription uuids are collected from the stopping
     * requests. For each subscription, countReuseSubscriptionRequest is called on each batch of
     * request uuids, and the subscription is queued for unsubscribe as soon as any batch yields
     * zero. Requests without a subscription uuid add nothing.
     */
    private static void addNeedUnsubUuidsByInvalidRequests(List<CollectRequestPO> invalidRequests,
                                                           Set<String> needUnsubscribeUuids) {
        Set<String> invalidRequestsSubscriptionUuids = new HashSet<>(invalidRequests.size());
        Set<String> invalidRequestUuids = new HashSet<>(invalidRequests.size());
        invalidRequests.forEach(collectRequestPO -> {
            invalidRequestUuids.add(collectRequestPO.getUuid());
            String subscriptionUuid = collectRequestPO.getSubscriptionUuid();
            if (subscriptionUuid != null) {
                invalidRequestsSubscriptionUuids.add(subscriptionUuid);
            }
        });

        List<String> invalidRequestUuidList = new ArrayList<>(invalidRequestUuids);
        LOGGER.info("invalidRequestUuidList size is:{}", invalidRequestUuidList.size());
        for (String subscriptionUuid : invalidRequestsSubscriptionUuids) {
            // query in batches of TO_INDEX request uuids
            int toIndex = TO_INDEX;
            // Slicing example: with 25000 uuids the slices are [0,10000), [10000,20000) and
            // [20000,25000). At i=20000 toIndex shrinks to 5000 so subList stays in range, and the
            // loop then ends. toIndex is reset for each subscription.
            for (int i = 0; i < invalidRequestUuidList.size(); i += toIndex) {
                if (i + toIndex > invalidRequestUuidList.size()) {
                    toIndex = invalidRequestUuidList.size() - i;
                }
                List<String> subUuids = invalidRequestUuidList.subList(i, i + toIndex);
                int reuseSubscriptionRequestNum = SpringBeanUtil
                        .getInstance()
                        .getBean(CollectRequestPOMapper.class)
                        .countReuseSubscriptionRequest(subUuids, subscriptionUuid);
                // The same subscription may be found with a zero count in several batches; the set
                // keeps it once.
                if (reuseSubscriptionRequestNum == 0) {
                    needUnsubscribeUuids.add(subscriptionUuid);
                }
            }
        }
    }

    /**
     * Deletes pipeline pull requests and requests without request group from the stopping request list.
     *
     * @param invalidRequests stopping requests
     */
    private static void deletePipelinePullRequest(List<CollectRequestPO> invalidRequests) {
        // Requests are selected if their param uuid is a pipeline in PULL mode, or if they have no
        // request group. They are removed from the caller's list through the iterator, so the
        // caller sees only the remaining requests afterwards.
        List<CollectRequestPO> pipelineReqs = new LinkedList<>();
        for (Iterator<CollectRequestPO> iterator = invalidRequests.iterator(); iterator.hasNext(); ) {
            CollectRequestPO request = iterator.next();
            if (PipelineInstanceDefCache.getInstance().isPipeline(request.getParamUuid())
                    && EnumCollectMode.PULL.equals(PipelineInstanceDefCache.getInstance()
                    .getCollectMode(request.getParamUuid()))) {
                pipelineReqs.add(request);
                iterator.remove();
            } else if (StringUtils.isEmpty(request.getRequestGroupUuid())) {
                pipelineReqs.add(request);
                iterator.remove();
            }
        }
        // With nothing selected, the method logs the untouched list size and returns without any
        // status update.
        if (pipelineReqs.isEmpty()) {
            LOGGER.warn("there are no pull request to be deleted in stopping request list, stopping request size:{}",
                    invalidRequests.size());
            return;
        }
        Map<String, List<String>> agentId2RequestIdsMap = groupRequestByAgent(pipelineReqs);

        for (Map.Entry<String, List<String>> entry : agentId2RequestIdsMap.entrySet()) {
            // Requests with no resolvable agent have nothing to call, so they are marked STOPPED
            // directly through a synthetic successful result.
            if (EMPTY_AGENT_KEY.equals(entry.getKey())) {
                // no pull requests are issued and directly marked as success
                RequestOperResult result = new RequestOperResult();
                result.setStatus(true);
                updateRequestWithResult(entry.getValue(), result);
            } else {
                updateDelResponse(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The agent id is looked up once per request group uuid and cached. HashMap.computeIfAbsent
     * stores no null result, though, so groups without an agent are queried again for each of
     * their requests. Requests whose agent id is null or empty all go under the "empty" key.
     */
    private static Map<String, List<String>> groupRequestByAgent(List<CollectRequestPO> pipelineReqs) {
        // request related agent group, key is request group id
        Map<String, String> group2AgentMap = new HashMap<>();
        // agent requests group, key is agent id
        Map<String, List<String>> agentId2RequestIdsMap = new HashMap<>();
        // group data according to agent id
        for (CollectRequestPO request : pipelineReqs) {
            String agentId = group2AgentMap.computeIfAbsent(request.getRequestGroupUuid(),
                    key -> SpringBeanUtil.getInstance().getBean(CollectRequestGroupAgentRelationMapper.class)
                            .selectAgentIdByRequestGroupId(request.getRequestGroupUuid()));
            if (StringUtils.isNotEmpty(agentId)) {
                // Request ids keep their input order inside each agent's list.
                List<String> requestIds = agentId2RequestIdsMap.computeIfAbsent(agentId, key -> new LinkedList<>());
                requestIds.add(request.getUuid());
            } else {
                List<String> requestIds = agentId2RequestIdsMap.computeIfAbsent(EMPTY_AGENT_KEY,
                        key -> new LinkedList<>());
                requestIds.add(request.getUuid());
            }
        }
        return agentId2RequestIdsMap;
    }

    /**
     * Ids are sent to the agent in batches of 100, so 250 ids make three calls (100, 100, 50).
     * Failed batches are marked FAILED straight away. Successful batches are collected and marked
     * STOPPED in one update at the end.
     */
    private static void updateDelResponse(String agentId, List<String> requestIds) {
        // delete task by the agent which executed the pull query, and then update their status in batches separately
        List<List<String>> partitionRequestList = Lists.partition(requestIds, REQUEST_DEL_UPPER_LIMIT);
        List<String> successReqs = new LinkedList<>();
        for (List<String> partitionRequestIds : partitionRequestList) {
            PipelineRequest4Del restRequest = new PipelineRequest4Del(agentId, partitionRequestIds);
            RequestOperResult result = HttpClientUtil.getInstance().sendHttpRequest(restRequest,
                    RequestOperResult.class);
            // A null response or a false status counts as a failure for the whole batch.
            if (result != null && result.isStatus()) {
                successReqs.addAll(partitionRequestIds);
                continue;
            }
            updateRequestWithResult(partitionRequestIds, result);
        }
        // When no batch succeeded, successReqs is empty and updateRequestWithResult returns
        // without writing.
        RequestOperResult result = new RequestOperResult();
        result.setStatus(true);
        updateRequestWithResult(successReqs, result);
    }

    /**
     * Returns early for null or empty ids. Success sets STOPPED with TASK_DISABLE_SUCCESS, and
     * success logging is split into chunks of 100 ids per line. A null result sets FAILED with
     * "response empty", and any other result sets FAILED with the agent's error message. Each
     * update passes STOPPING as the second argument.
     */
    private static void updateRequestWithResult(List<String> requestIds, RequestOperResult result) {
        if (CollectionUtils.isEmpty(requestIds)) {
            return;
        }
        if (result != null && result.isStatus()) {
            List<List<String>> partitionList = Lists.partition(requestIds, REQUEST_DEL_UPPER_LIMIT);
            for (List<String> partition : partitionList) {
                LOGGER.info("delete pipeline request:{} success", partition);
            }
            mapperHelper.updateStatus(requestIds, CollectStatusEnum.STOPPING,
                    new CollectStatusInfo(CollectStatusEnum.STOPPED,
                            EnumServiceErrorType.TASK_DISABLE_SUCCESS, "delete success"));
        } else if (result == null) {
            LOGGER.error("delete pipeline request:{} failed with empty response", requestIds);
            mapperHelper.updateStatus(requestIds, CollectStatusEnum.STOPPING,
                    new CollectStatusInfo(CollectStatusEnum.FAILED,
                            EnumServiceErrorType.TASK_DISABLE_FAIL, "response empty"));
        } else {
            LOGGER.error("delete pipeline request:{} failed for {}", requestIds, result.getErrorMsg());
            mapperHelper.updateStatus(requestIds, CollectStatusEnum.STOPPING,
                    new CollectStatusInfo(CollectStatusEnum.FAILED,
                            EnumServiceErrorType.TASK_DISABLE_FAIL, result.getErrorMsg()));
        }
    }

    /**
     * Applies an agent delete-collect-requests response to the request uuids of one task
     * parameter. Unlike updateRequestWithResult, it passes null as the second argument and logs
     * the error code on success. A null response is logged and stored as "response empty".
     */
    private static void updateRequestStatus(RequestOperResult result, Set<String> requestUuids) {
        if (result != null && result.isStatus()) {
            LOGGER.info("delete pipeline request:{} with respCode:{}, msg:{}",
                    requestUuids, result.getErrorCode(), result.getErrorMsg());
            mapperHelper.updateStatus(new LinkedList<>(requestUuids), null,
                    new CollectStatusInfo(CollectStatusEnum.STOPPED, EnumServiceErrorType.TASK_DISABLE_SUCCESS,
                            result.getErrorMsg()));
        } else {
            String errorMsg = result == null ? "response empty" : result.getErrorMsg();
            LOGGER.error("delete pipeline request:{} failed, with errorMsg {}.", requestUuids, errorMsg);
            mapperHelper.updateStatus(new LinkedList<>(requestUuids), null,
                    new CollectStatusInfo(CollectStatusEnum.FAILED,
                            EnumServiceErrorType.TASK_DISABLE_FAIL, errorMsg));
        }
    }

    /**
     * Sends one POST per task parameter, one after another, to that parameter's agent. Each
     * response decides the status of only that parameter's request ids, so a failure for one agent
     * does not affect the others.
     */
    private static void sendDelReq(List<CollectTaskParam> taskParams) {
        taskParams.forEach(taskParam -> {
            AgentTaskRequest restRequest = new AgentTaskRequest(taskParam.getAgentId(), "post", taskParam,
                    "/rest/unicollectagentservice/v3/delete-collect-requests");
            LOGGER.info("send http request to delete collect request");
            RequestOperResult result = HttpClientUtil.getInstance()
                    .sendHttpRequest(restRequest, RequestOperResult.class);

            // the status is updated whether the deletion succeeds or fails
            updateRequestStatus(result, taskParam.getRequestIds());
        });
    }
}
