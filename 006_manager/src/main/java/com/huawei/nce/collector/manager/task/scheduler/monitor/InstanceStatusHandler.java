/*
 * Reconciles collect instances with their requests in one pass. monitorCollectInstance first finds
 * STOPPING instances not yet handled, and stops or deletes their requests. It then reads
 * per-instance request counts and moves instances to FINISHED, STOPPED or FAILED. Because the
 * request step runs before the statistics query, request changes it makes are already counted in
 * that same pass. STOPPING_INSTANCE_CACHE is shared static state: it records which stopping
 * instances already had their requests processed, and it is cleared for instances once the filters
 * resolve them.
 */
package com.huawei.nce.collector.manager.task.scheduler.monitor;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectInstanceStatistic;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstance2RequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * collect instance status update and observer<br>
 */
public final class InstanceStatusHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(InstanceStatusHandler.class);

    /**
     * Eager singleton built during class initialisation; the constructor looks up mapper beans, so
     * the Spring context must be ready before this class is first touched.
     */
    private static final InstanceStatusHandler INSTANCE = new InstanceStatusHandler();

    /**
     * cache stopping instance which request has been all updated to stopping
     */
    private static final Set<String> STOPPING_INSTANCE_CACHE = new HashSet<>();

    /**
     * Batch size for handing new stopping instances to updateRelatedRequestStatus: seven new ids
     * are processed as batches of 3, 3 and 1.
     */
    private static final int INSTANCE_QUERY_MAX = 3;

    private final CollectRequestPOMapper collectRequestPOMapper;

    private final CollectInstancePOMapper collectInstancePOMapper;

    private final CollectInstance2RequestPOMapper instance2RequestPOMapper;

    private final BatchOperationMapperHelper mapperHelper;

    private InstanceStatusHandler() {
        collectRequestPOMapper = SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);
        collectInstancePOMapper = SpringBeanUtil.getInstance().getBean(CollectInstancePOMapper.class);
        instance2RequestPOMapper = SpringBeanUtil.getInstance().getBean(CollectInstance2RequestPOMapper.class);
        mapperHelper = SpringBeanUtil.getInstance().getBean(BatchOperationMapperHelper.class);
    }

    /**
     * singleton method
     *
     * @return {@link InstanceStatusHandler}
     */
    public static InstanceStatusHandler getInstance() {
        return INSTANCE;
    }

    /**
     * monitor stopping
     */
    public void monitorCollectInstance() {
        // Runs first so that requests of newly stopping instances are already moved or deleted
        // when getStatistic counts them below.
        setInstanceRelatedRequestStopping();

        List<CollectInstanceStatistic> statisticResults = collectInstancePOMapper.getStatistic();

        if (CollectionUtils.isEmpty(statisticResults)) {
            LOGGER.debug("no existed collect instance");
            return;
        }

        Set<String> finishedInstanceUuids = filterFinishedInstance(statisticResults);
        Set<String> stoppedInstanceUuids = filterStoppedInstance(statisticResults);
        Set<String> failedInstanceUuids = filterFailedInstance(statisticResults);

        // Resolved instances leave the cache, so the set only holds ids still waiting for their
        // requests to stop.
        STOPPING_INSTANCE_CACHE.removeAll(finishedInstanceUuids);
        STOPPING_INSTANCE_CACHE.removeAll(stoppedInstanceUuids);
        STOPPING_INSTANCE_CACHE.removeAll(failedInstanceUuids);

        updateInstanceStatus(finishedInstanceUuids, stoppedInstanceUuids, failedInstanceUuids);
    }

    private void setInstanceRelatedRequestStopping() {
        List<String> stoppingUuids =
                collectInstancePOMapper.selectUuidsByStatus(Arrays.asList("STOPPING"));
        if (CollectionUtils.isEmpty(stoppingUuids)) {
            return;
        }
        List<String> batchParam4QueryStopInstance = new ArrayList<>(INSTANCE_QUERY_MAX);
        for (String instanceId : stoppingUuids) {
            // Cached instances had their requests processed in an earlier pass and are skipped, so
            // each stopping instance is handled once.
            if (STOPPING_INSTANCE_CACHE.contains(instanceId)) {
                continue;
            }
            STOPPING_INSTANCE_CACHE.add(instanceId);
            batchParam4QueryStopInstance.add(instanceId);
            if (batchParam4QueryStopInstance.size() >= INSTANCE_QUERY_MAX) {
                updateRelatedRequestStatus(batchParam4QueryStopInstance);
                batchParam4QueryStopInstance.clear();
            }
        }
        // Flushes the remaining partial batch; when it is empty, the call only logs and finds
        // nothing to group.
        updateRelatedRequestStatus(batchParam4QueryStopInstance);
    }

    /**
     * Collects non-reused requests for every instance in the batch, after unlinking reused ones.
     * It then groups the requests by status and either deletes a group or marks it STOPPING
     * through mapperHelper.
     */
    private void updateRelatedRequestStatus(List<String> batchParam4QueryStopInstance) {
        LOGGER.info("update {} related request to stopping", batchParam4QueryStopInstance);
        List<CollectRequestPO> requestsNeedStop = new LinkedList<>();
        for (String stopInstanceId : batchParam4QueryStopInstance) {
            List<String> allRequestIds = instance2RequestPOMapper.selectRequestUuidByInstanceUuid(stopInstanceId);
            if (CollectionUtils.isEmpty(allRequestIds)) {
                continue;
            }
            // Only requests returned here are stopped or deleted; the other linked requests are
            // just unlinked from this instance by deleteReuseRelation.
            List<CollectRequestPO> reqsNotReuse = collectRequestPOMapper.selectReqNotReuse(allRequestIds);
            deleteReuseRelation(stopInstanceId, allRequestIds, reqsNotReuse);
            requestsNeedStop.addAll(reqsNotReuse);
        }
        requestsNeedStop.forEach(req -> {
            // A request with a subscription uuid is reclassified as RUNNING in memory only. It
            // therefore lands in a group that is updated to STOPPING, and is never deleted or
            // skipped as WAITING, FINISHED or STOPPED.
            if (StringUtils.isNotEmpty(req.getSubscriptionUuid())) {
                req.setStatus(CollectStatusEnum.RUNNING);
            }
        });
        // Collectors.groupingBy throws NullPointerException for a null key, so every selected
        // request must carry a status.
        Map<CollectStatusEnum, List<CollectRequestPO>> requestsGroup =
                requestsNeedStop.stream().collect(Collectors.groupingBy(CollectStatusInfo::getStatus));

        // Requests already STOPPED are dropped from requestsGroup, so the loop below neither
        // deletes them nor moves them back to STOPPING.
        requestsGroup.remove(CollectStatusEnum.STOPPED);
        for (Map.Entry<CollectStatusEnum, List<CollectRequestPO>> entry : requestsGroup.entrySet()) {
            CollectRequestPO targetStatus = new CollectRequestPO();
            List<String> requestIds = entry.getValue().stream().map(CollectRequestPO::getUuid)
                    .collect(Collectors.toList());
            // WAITING and FINISHED requests are not moved to STOPPING. They are deleted together
            // with their instance relations.
            if (CollectStatusEnum.WAITING.equals(entry.getKey())
                    || CollectStatusEnum.FINISHED.equals(entry.getKey())) {
                targetStatus.setStatus(CollectStatusEnum.STOPPED);
                int deleteRequestCount = mapperHelper.deleteRequest(requestIds);
                int deleteRelationCount = mapperHelper.deleteRelations(null, requestIds);
                LOGGER.info("{} {} request,{} relation deleted", deleteRequestCount, deleteRelationCount, entry.getKey());
                continue;
            }
            // Every remaining group, such as RUNNING, STOPPING or FAILED, is set to STOPPING in
            // one batch update per group.
            targetStatus.setStatus(CollectStatusEnum.STOPPING);
            int updateCount = mapperHelper.updateStatus(requestIds, null, targetStatus);
            LOGGER.info("{} request from {} to {}", updateCount, entry.getKey(), targetStatus.getStatus());
        }
    }

    /**
     * Removes the instance's link to requests that selectReqNotReuse did not return. Example:
     * linked [a,b,c] with non-reused [a] gives reusedReqs [b,c], and only those two relations are
     * deleted; b and c themselves are left unchanged.
     */
    private void deleteReuseRelation(String stopInstanceId, List<String> allRequestIds,
            List<CollectRequestPO> reqsNotReuse) {
        // Equal sizes mean every linked request came back as non-reused, so there is nothing to
        // unlink; this relies on the query returning a subset of allRequestIds.
        if (allRequestIds.size() == reqsNotReuse.size()) {
            return;
        }
        Set<String> notReuseReqsSet =
                reqsNotReuse.stream().map(CollectRequestPO::getUuid).collect(Collectors.toSet());
        List<String> reusedReqs = new LinkedList<>();

        for (String requestId : allRequestIds) {
            if (notReuseReqsSet.contains(requestId)) {
                continue;
            }
            reusedReqs.add(requestId);
        }
        instance2RequestPOMapper.deleteReusedRelation(stopInstanceId, reusedReqs);
        LOGGER.info("delete {} related request {}", stopInstanceId, reusedReqs);
    }

    /**
     * An instance not already FAILED counts as failed when it has at least one failed request and
     * none running, waiting or stopping. Example: RUNNING with failed 2 and the other three counts
     * 0 is selected; with running 1 it is not.
     */
    private Set<String> filterFailedInstance(List<CollectInstanceStatistic> statisticResults) {
        Set<String> failedInstanceUuids = new HashSet<>(statisticResults.size());
        for (CollectInstanceStatistic statistic:statisticResults) {
            if (statistic.getStatus() != CollectStatusEnum.FAILED
                && statistic.getFailedRequestNum() != 0
                && (statistic.getRunningRequestNum() + statistic.getWaitingRequestNum() + statistic
                    .getStoppingRequestNum() == 0)) {
                failedInstanceUuids.add(statistic.getUuid());
            }
        }
        return failedInstanceUuids;
    }

    /**
     * Only STOPPING instances qualify, either with no requests at all or with every request
     * stopped. Example: total 4 and stopped 4 is selected; total 4 and stopped 3 keeps waiting.
     */
    private Set<String> filterStoppedInstance(List<CollectInstanceStatistic> statisticResults) {
        Set<String> stoppedInstanceUuids = new HashSet<>(statisticResults.size());
        for (CollectInstanceStatistic statistic : statisticResults) {
            if (statistic.getStatus() == CollectStatusEnum.STOPPING
                && (statistic.getTotalRequestNum() == 0
                    || statistic.getTotalRequestNum() == statistic.getStoppedRequestNum())) {
                stoppedInstanceUuids.add(statistic.getUuid());
            }
        }
        return stoppedInstanceUuids;
    }

    /**
     * A RUNNING instance is finished when it has no requests, or none waiting, running or failed.
     * Example: total 5 with 5 finished is selected, while any failed request leaves it to
     * filterFailedInstance.
     */
    private Set<String> filterFinishedInstance(List<CollectInstanceStatistic> statisticResults) {
        Set<String> finishedInstanceUuids = new HashSet<>(statisticResults.size());
        for (CollectInstanceStatistic statistic : statisticResults) {
            if (statistic.getStatus() == CollectStatusEnum.RUNNING
                && (statistic.getTotalRequestNum() == 0 || (statistic.getWaitingRequestNum() + statistic
                            .getRunningRequestNum() + statistic.getFailedRequestNum() == 0))) {
                finishedInstanceUuids.add(statistic.getUuid());
            }
        }
        return finishedInstanceUuids;
    }

    /**
     * Each update passes the status the instance was read in, so the row is changed only from that
     * origin status.
     */
    private void updateInstanceStatus(Set<String> finishedInstanceUuids, Set<String> stoppedInstanceUuids,
        Set<String> failedInstanceUuids) {
        if (CollectionUtils.isNotEmpty(finishedInstanceUuids)) {
            LOGGER.info("no running request in instances {}, set status to finished", finishedInstanceUuids);
            updateStatus(finishedInstanceUuids, CollectStatusEnum.RUNNING,
                    new CollectStatusInfo(CollectStatusEnum.FINISHED));
            // For finished and stopped instances, the instance-to-request relations are removed
            // after the status change; failed instances keep theirs.
            SpringBeanUtil.getInstance().getBean(CollectInstance2RequestPOMapper.class)
                .deleteRelationByInstanceUuids(new ArrayList<>(finishedInstanceUuids));
        }
        if (CollectionUtils.isNotEmpty(stoppedInstanceUuids)) {
            LOGGER.info("all request in instances {} stopped, set status to stopped", stoppedInstanceUuids);
            updateStatus(stoppedInstanceUuids, CollectStatusEnum.STOPPING,
                    new CollectStatusInfo(CollectStatusEnum.STOPPED));
            SpringBeanUtil.getInstance().getBean(CollectInstance2RequestPOMapper.class)
                .deleteRelationByInstanceUuids(new ArrayList<>(stoppedInstanceUuids));
        }
        if (CollectionUtils.isNotEmpty(failedInstanceUuids)) {
            LOGGER.info("has failed request in instances {}, set status to failed", failedInstanceUuids);
            // stopping -> failed is fine, but stopped -> failed is not expected
            updateStatus(failedInstanceUuids, CollectStatusEnum.RUNNING,
                    new CollectStatusInfo(CollectStatusEnum.FAILED));
            // The failed set mixes instances that were RUNNING and ones that were STOPPING, so one
            // update is issued per origin status.
            updateStatus(failedInstanceUuids, CollectStatusEnum.STOPPING,
                    new CollectStatusInfo(CollectStatusEnum.FAILED));
        }
    }

    private int updateStatus(Set<String> uuids, CollectStatusEnum originStatus,
        CollectStatusInfo targetStatusInfo) {
        // The timestamp is written into the caller's info object; each caller passes a fresh
        // CollectStatusInfo, so no state is shared between updates.
        targetStatusInfo.setLastUpdateTime(Calendar.getInstance().getTimeInMillis());
        return SpringBeanUtil.getInstance().getBean(CollectInstancePOMapper.class)
            .updateStatus(uuids, originStatus, targetStatusInfo, null);
    }
}
