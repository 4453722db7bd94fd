/*
 * Serves the collect-instance REST delegate by reading and changing collect instances, their
 * requests and per-round records through MyBatis-style mappers. Creating instances, building
 * parameters and listing instances pass straight to CollectInstanceCreator and
 * CollectInstanceQueryer. The status queries load an instance through getCollectInstancePO, then
 * join its linked request uuids, request rows, round rows or network-element status rows into
 * DetailStatus lists, paged results or per-status counts. The stop and remove calls change
 * instance or request statuses and drop reuse relations; they never delete instance rows. Each
 * public method takes an HttpContext, but the code here never reads it and only passes it on.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectNeStatusInfo;
import com.huawei.nce.collector.manager.entity.InstanceDetailSortParm;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.RequestRoundPO;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstance2RequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.RequestRoundPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.service.delegate.CollectionServiceDelegate;
import com.huawei.nce.collector.manager.service.model.BuildInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectInstanceInfos;
import com.huawei.nce.collector.manager.service.model.CollectInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectMetric;
import com.huawei.nce.collector.manager.service.model.CollectionOperResult;
import com.huawei.nce.collector.manager.service.model.DeleteNeByAppParam;
import com.huawei.nce.collector.manager.service.model.DetailStatus;
import com.huawei.nce.collector.manager.service.model.DetailStatusPagedResult;
import com.huawei.nce.collector.manager.service.model.InstaceStatus;
import com.huawei.nce.collector.manager.service.model.InstanceAndRequestStatus;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.ReceiverInstanceParam;
import com.huawei.nce.collector.manager.service.model.RequestStatisticsResult;
import com.huawei.nce.collector.manager.service.model.StatusResponse;
import com.huawei.nce.collector.manager.task.collectinstance.CollectInstanceCreator;
import com.huawei.nce.collector.manager.task.collectinstance.CollectInstanceQueryer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Collect Service Delegate for  interface- implementation
 */
@Component
public class CollectionServiceDelegateImpl extends CollectionServiceDelegateImplTemplate
        implements CollectionServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectionServiceDelegateImpl.class);

    /**
     * Written into all four sort fields of InstanceDetailSortParm before fillSortParam applies the
     * caller's sort string.
     */
    private static final int NULL_SORT = 0;

    /**
     * Batch size for each selectByStatusInList call in stopAllInstance. A single query returns at
     * most this many instances.
     */
    private static final int INSTANCE_LIMIT = 1000;

    /**
     * Chunk size for request-uuid lists in getRequestRoundPOList. For example, 2500 uuids run
     * three selects of 1000, 1000 and 500.
     */
    private static final int MAX_UPDATE_SUM = 1000;

    @Autowired
    private CollectRequestPOMapper collectRequestPOMapper;
    @Autowired
    private CollectInstance2RequestPOMapper collectInstance2RequestPOMapper;
    @Autowired
    private RequestRoundPOMapper requestRoundPOMapper;
    @Autowired
    private ServiceMapper serviceMapper;

    @Autowired
    private CollectInstanceQueryer collectInstanceQueryer;

    @Autowired
    private CollectInstanceCreator collectInstanceCreator;
    @Autowired
    private CollectInstancePOMapper collectInstancePOMapper;
    @Autowired
    private BatchOperationMapperHelper batchOperationMapperHelper;

    /**
     * get list of collect instance info according to specified application name and req status.
     *
     * @param context          http context
     * @param applicationId    application id
     * @param resourceType     resource type
     * @param collectionStatus collect status
     * @return list of collect instance
     */
    @Override
    public CollectInstanceInfos getCollectInstanceInfos(HttpContext context, String applicationId,
                                                        String resourceType, String collectionStatus)
            throws ServiceException {
        return collectInstanceQueryer.getCollectInstanceInfos(applicationId, resourceType, collectionStatus);
    }

    /**
     * create collect instance.
     *
     * @param context         http context
     * @param createinstparam param for creating collect instance
     * @return operation result of creating collect instance
     */
    @Override
    public CollectionOperResult createCollectInstance(HttpContext context, CollectInstanceParam createinstparam)
            throws ServiceException {
        return collectInstanceCreator.createCollectInstance(createinstparam);
    }

    /**
     * stop all instances of data collect
     *
     * @param context http context
     * @return operation result of stopping all collect instance
     */
    @Override
    public OperResult stopAllInstance(HttpContext context) throws ServiceException {
        OperResult operResult = new OperResult();
        // Boolean.parseBoolean ignores case, so "TRUE" and "true" both enable the stop. A missing
        // key gives null, which parses to false and leads to the "Instances are stopping" error
        // branch.
        boolean collectScheduleSwitch = Boolean.parseBoolean(serviceMapper.getSysConfigByKey("COLLECT_SCHEDULE_SWITCH"));
        // The switch works as a one-shot guard. The first call sets it to FALSE before sweeping,
        // so any later call gets the error result until something sets the key back to a true
        // value.
        if (collectScheduleSwitch) {
            // 修改schedule开关为false
            serviceMapper.updateSysConfig("COLLECT_SCHEDULE_SWITCH", "FALSE");
            LOGGER.info("Update system config COLLECT_SCHEDULE_SWITCH to {}", "FALSE");
            List<CollectInstancePO> activeCollectInstanceList;
            // The loop exits only when a query finds no RUNNING or WAITING instance. Each pass
            // marks its batch STOPPED, so the next query returns the rest. For example, 2300
            // active instances take batches of 1000, 1000 and 300, and a fourth empty query ends
            // the loop with success.
            while (true) {
                // 查找状态为RUNNING 和WAITING 的实例
                activeCollectInstanceList = collectInstancePOMapper.selectByStatusInList(
                        Arrays.asList(CollectStatusEnum.RUNNING.name(), CollectStatusEnum.WAITING.name()),
                        INSTANCE_LIMIT);
                if (CollectionUtils.isEmpty(activeCollectInstanceList)) {
                    operResult.setStatus(true);
                    operResult.setErrorMsg("Success to stop all instance");
                    return operResult;
                }
                updateInstanceStatus(activeCollectInstanceList);
            }
        } else {
            // The numeric error code from the enum is stored as its decimal string.
            operResult.setErrorCode(String.valueOf(EnumServiceErrorType.COLLECTOR_MGR_STOP_ALL_INSTANCE_ERROR.getErrorCode()));
            operResult.setStatus(false);
            operResult.setErrorMsg("Instances are stopping");
            return operResult;
        }
    }

    /**
     * Stops one batch with a single updateStatus call keyed by a set of uuids, so duplicate uuids
     * in the batch collapse into one entry.
     */
    private void updateInstanceStatus(List<CollectInstancePO> activeCollectInstanceList) {
        Set<String> uuidSet = new HashSet<>();
        activeCollectInstanceList.forEach(collectInstancePO -> uuidSet.add(collectInstancePO.getUuid()));
        if (uuidSet.isEmpty()) {
            LOGGER.warn("uuid list is empty from collect instance.");
        } else {
            CollectStatusInfo collectStatusInfo = new CollectStatusInfo(CollectStatusEnum.STOPPED);
            // Last update time is epoch milliseconds taken at the moment of the stop.
            collectStatusInfo.setLastUpdateTime(Calendar.getInstance().getTimeInMillis());
            collectInstancePOMapper.updateStatus(uuidSet, null, collectStatusInfo, null);
        }
    }

    /**
     * get request statistics result according to request status.
     *
     * @param context    http context
     * @param instanceId collect instance id.
     * @return statistics result according to request status.
     */
    @Override
    public RequestStatisticsResult getRequestStatusStatistics(HttpContext context, String instanceId)
            throws ServiceException {
        RequestStatisticsResult instancesStatus = new RequestStatisticsResult();

        // instanceId may hold several ids separated by commas, and no trimming is done. "a,b"
        // looks up "a" and "b", and the counts from both go into the same map. "a, b" would look
        // up " b".
        String[] instanceIdList = instanceId.split(",");
        Map<String, String> statusStatisticsMap = new HashMap<>();
        for (String id : instanceIdList) {
            // Each id goes through the full getInstanceAndRequestStatus path, so NE status rows
            // are counted only for instances that have a create time and are not WAITING.
            InstanceAndRequestStatus instanceAndRequestStatus = getInstanceAndRequestStatus(context, id);
            fillStatusCount2Statistics(instanceAndRequestStatus, statusStatisticsMap);
        }

        instancesStatus.setStatusStatistics(statusStatisticsMap);
        return instancesStatus;
    }

    //  填充实例状态的统计信息
    private void fillStatusCount2Statistics(InstanceAndRequestStatus instanceAndRequestStatus,
                                            Map<String, String> statusStatisticsMap) {
        // Keys are StatusEnum names and counts are kept as decimal strings, so each increment
        // parses and reformats the string. A map holding RUNNING -> "2" becomes "3" after one more
        // RUNNING detail.
        for (DetailStatus detailStatus : instanceAndRequestStatus.getList()) {
            String status = detailStatus.getStatus().name();
            String count = statusStatisticsMap.getOrDefault(status, "0");
            statusStatisticsMap.put(status, String.valueOf(Integer.parseInt(count) + 1));
        }
    }


    /**
     * Get collect instance param.
     *
     * @param context           http context
     * @param buildInstanceParam param for building collect instance param
     * @return collect instance param
     */

    public CollectInstanceParam buildInstanceParam(HttpContext context, BuildInstanceParam buildInstanceParam)
            throws ServiceException {
        return collectInstanceCreator.buildInstanceParam(buildInstanceParam);
    }

    /**
     * create receiver collect instance.
     *
     * @param context       http context
     * @param receiverParam receiver instance param
     * @return operation result of creating collect instance
     */
    @Override
    public CollectionOperResult createReceiverInstance(HttpContext context, ReceiverInstanceParam receiverParam)
            throws ServiceException {
        return collectInstanceCreator.createReceiverInstance(receiverParam);
    }

    /**
     * Stop instances with specified instance id.
     *
     * @param context    http context
     * @param instanceId collect instance id
     * @return operation result for stopping the certain collect instance
     */
    @Override
    public CollectionOperResult stopInstance(HttpContext context, String instanceId) throws ServiceException {
        CollectionOperResult result = new CollectionOperResult();
        result.setInstanceId(instanceId);
        CollectInstancePO instancePO = collectInstancePOMapper.selectByUuid(instanceId);
        // A missing instance counts as a successful stop with no error message, so stopping an
        // unknown or already removed id never fails.
        if (instancePO == null) {
            LOGGER.warn("This instanceId-{} is not exist ", instanceId);
            result.setStatus(true);
            return result;
        }
        LOGGER.info("update instance:{} status from {} to stopping", instanceId, instancePO.getStatus());
        // Sets STOPPING rather than STOPPED. Unlike updateInstanceStatus, it passes no last update
        // time in the status info.
        collectInstancePOMapper.updateStatus(Sets.newHashSet(instanceId), null,
                new CollectStatusInfo(CollectStatusEnum.STOPPING), null);
        result.setStatus(true);
        return result;
    }

    /**
     * query instance(collect instance) status according to specified instanceId.
     *
     * @param context    http context
     * @param instanceId collect instance id
     * @return collect instance status
     */
    @Override
    public InstaceStatus getInstanceStatus(HttpContext context, String instanceId) throws ServiceException {

        Optional<CollectInstancePO> collectInstance = getCollectInstancePO(instanceId);

        // A new template object does the assembly, not this bean. It gets the Optional unchanged,
        // so the absent case is handled inside assembleInstanceStt.
        return new CollectionServiceDelegateImplTemplate().assembleInstanceStt(collectInstance, instanceId);
    }

    /**
     * get instance(collect instance) and request(request under the collect instance) status according to instanceId.
     *
     * @param context    http context
     * @param instanceId collect instance id
     * @return instance and request status instance
     */
    @Override
    public InstanceAndRequestStatus getInstanceAndRequestStatus(HttpContext context, String instanceId)
            throws ServiceException {
        Optional<CollectInstancePO> collectInstance = getCollectInstancePO(instanceId);

        InstanceAndRequestStatus instanceAndRequestStatus = new CollectionServiceDelegateImplTemplate()
                .assembleInstanceStt(collectInstance, instanceId);

        // Returns early without querying NE status when the assembled result has no create time or
        // the instance is still WAITING. The list is then whatever the template assembly left in
        // it.
        if (null == instanceAndRequestStatus.getCreateTime() || instanceAndRequestStatus.getStatus()
                == StatusResponse.StatusEnum.WAITING) {
            return instanceAndRequestStatus;
        }

        //收集实例正常运行时默认全量查询收集实例下的网元状态
        List<CollectNeStatusInfo> neStatusInfos = collectInstancePOMapper.getNeStatusInfo(instanceId);

        // The capacity comes from the row count, but rows with an empty NE id are skipped, so the
        // list can be shorter than the query result.
        List<DetailStatus> detailStatusList = new ArrayList<>(neStatusInfos.size());
        if (CollectionUtils.isNotEmpty(neStatusInfos)) {
            for (CollectNeStatusInfo neStatusInfo : neStatusInfos) {
                if (StringUtils.isEmpty(neStatusInfo.getNeId())) {
                    continue;
                }
                DetailStatus detailStatus = new DetailStatus();
                // These rows are per NE rather than per request, so the NE id fills uuid, resUuid
                // and neUuid alike.
                detailStatus.setUuid(neStatusInfo.getNeId());
                detailStatus.setResUuid(neStatusInfo.getNeId());
                detailStatus.setNeUuid(neStatusInfo.getNeId());
                detailStatus.setIp(neStatusInfo.getNeIp());
                // StatusEnum.valueOf needs the stored status string to match an enum name exactly,
                // including case. Any other value throws IllegalArgumentException and fails the
                // whole call.
                detailStatus.setStatus(StatusResponse.StatusEnum.valueOf(neStatusInfo.getStatus()));
                detailStatus.setErrorCode(neStatusInfo.getErrorCode());
                detailStatus.setErrorMsg(neStatusInfo.getErrorMsg());
                detailStatusList.add(detailStatus);
            }
        }
        instanceAndRequestStatus.setList(detailStatusList);
        return instanceAndRequestStatus;
    }

    /**
     * get specified instance(collect instance) detail status according to instanceid, limit ,offset, filter and sort.
     *
     * @param context    http context
     * @param instanceId collect instance id
     * @param limit      limit
     * @param offset     offset
     * @param filter     filter
     * @param sort       sort
     * @return instance detail status info
     */
    @Override
    public DetailStatusPagedResult getInstanceDetailStatus(HttpContext context, String instanceId, Integer limit,
                                                           Integer offset, String filter, String sort)
            throws ServiceException {
        return getInstanceDetailStatus(instanceId, limit, offset, filter, sort);
    }

    /**
     * Only an existing instance in RUNNING or FINISHED state gets detail rows. An absent instance
     * or one in any other state returns an empty list with total 0, and no request queries run.
     */
    private DetailStatusPagedResult getInstanceDetailStatus(String instanceId, Integer limit, Integer offset,
                                                            String filter, String sort) throws ServiceException {
        Optional<CollectInstancePO> collectInstance = getCollectInstancePO(instanceId);

        List<DetailStatus> list = new ArrayList<>();
        int total = 0;
        DetailStatusPagedResult statusPagedResult = new DetailStatusPagedResult();
        if (!collectInstance.isPresent() || !(CollectStatusEnum.RUNNING.equals(collectInstance.get().getStatus())
                || CollectStatusEnum.FINISHED.equals(collectInstance.get().getStatus()))) {
            statusPagedResult.setList(list);
            statusPagedResult.setTotal(total);
            return statusPagedResult;
        }

        // Every sort field starts at NULL_SORT, so the sort parameter is complete before the
        // caller's sort string is applied.
        InstanceDetailSortParm sortParm = new InstanceDetailSortParm();
        sortParm.setGroupId(NULL_SORT);
        sortParm.setIp(NULL_SORT);
        sortParm.setStatus(NULL_SORT);
        sortParm.setMetricGroupId(NULL_SORT);

        CollectRequestPO filterParam = new CollectRequestPO();
        // The filter string is turned into an example CollectRequestPO. The same object goes to
        // both the page query and the count query, so the total counts the filtered rows.
        fillFilterParam(filterParam, filter);

        fillSortParam(sortParm, sort);

        // Requests are tied to the instance through the instance-to-request relation table. An
        // instance with no linked request returns an empty page with total 0.
        List<String> requestUuids = collectInstance2RequestPOMapper.selectRequestUuidByInstanceUuid(instanceId);

        if (CollectionUtil.isEmpty(requestUuids)) {
            statusPagedResult.setList(list);
            statusPagedResult.setTotal(total);
            return statusPagedResult;
        }

        // limit and offset go to the mapper unchanged, so their bounds and null handling are
        // decided by the query.
        List<CollectRequestPO> statusByPage = collectRequestPOMapper.getDetailStatusByPage(requestUuids, limit, offset,
                filterParam, sortParm);
        if (CollectionUtils.isNotEmpty(statusByPage)) {
            for (CollectRequestPO collectRequestPO : statusByPage) {
                list.add(fillRequestPO2DetailStatus(collectRequestPO));
            }
        }
        // Total is the count of all matching requests, not the size of this page.
        total = collectRequestPOMapper.countDetailStatus(requestUuids, filterParam);

        statusPagedResult.setList(list);

        statusPagedResult.setTotal(total);
        return statusPagedResult;
    }

    /**
     * get all detail status(request status) according to instanceid that will not be limited by limit and offset.
     *
     * @param context http context
     * @return instance detail status info
     */
    @Override
    public List<DetailStatus> getAllDetailStatus(HttpContext context, String instanceId, Boolean isSuppressRedundant)
            throws ServiceException {
        // Unlike the paged query, this accepts an instance in any state. A missing instance gives
        // an empty list.
        Optional<CollectInstancePO> collectInstance = getCollectInstancePO(instanceId);

        if (!collectInstance.isPresent()) {
            return Collections.emptyList();
        }

        List<String> requestUuids = collectInstance2RequestPOMapper.selectRequestUuidByInstanceUuid(instanceId);
        if (CollectionUtil.isEmpty(requestUuids)) {
            // With no linked requests, the result is one DetailStatus built from the instance
            // itself, so callers still see the instance status and error.
            return fillInstance2DetailStatus(collectInstance.get());
        }

        // Loads every linked request in one query, with no limit or offset.
        List<CollectRequestPO> statusByPage = collectRequestPOMapper.selectByRequestUuids(requestUuids);

        List<DetailStatus> list = new ArrayList<>(statusByPage.size());
        if (CollectionUtils.isNotEmpty(statusByPage)) {
            // BooleanUtils.isTrue turns a null isSuppressRedundant into false, which means every
            // request is listed.
            list.addAll(
                    fillRequestRoundInfo(statusByPage, collectInstance.get(), BooleanUtils.isTrue(isSuppressRedundant)));
        } else {
            list.addAll(fillInstance2DetailStatus(collectInstance.get()));
        }

        return list;
    }

    /**
     * Joins requests with their round rows. With suppression, only rounds flagged as updated are
     * matched. If there are none, the instance summary replaces the per-request list, and the
     * request uuids collected for requestRoundPOMapper.updateStatus stay empty, so that mapper is
     * not called. A request with a matching round gets its round counters, and its id is collected
     * for requestRoundPOMapper.updateStatus when the request is in a final state. Without
     * suppression, each request appears once. With suppression, an unmatched request appears only
     * under the rule in isVersionUnadapted.
     */
    private List<DetailStatus> fillRequestRoundInfo(List<CollectRequestPO> requestPOS, CollectInstancePO instance,
                                                    boolean isSuppressRedundant) {
        List<String> requestUuidList = requestPOS.stream().map(CollectRequestPO::getUuid).collect(Collectors.toList());

        List<RequestRoundPO> requestRoundPOS = getRequestRoundPOList(requestUuidList);

        // groupingBy creates a key only for flag values that occur, so get(true) or get(false) can
        // return null. The checks below handle that.
        Map<Boolean, List<RequestRoundPO>> roundGroupByUpdate = requestRoundPOS.stream()
                .collect(Collectors.groupingBy(RequestRoundPO::isUpdate));
        if (isSuppressRedundant) {
            // From here on, matching uses only the updated rounds. requestIdsHasRoundInfo is still
            // built from the non-updated group of the full grouping.
            requestRoundPOS = roundGroupByUpdate.get(true);
            if (CollectionUtils.isEmpty(requestRoundPOS)) {
                return fillInstance2DetailStatus(instance);
            }
        }

        Set<String> requestIdsHasRoundInfo = getRequestIdsHasRoundInfo(roundGroupByUpdate);

        List<DetailStatus> detailStatuses = new ArrayList<>(requestPOS.size());
        List<String> updatedRequestIds = new LinkedList<>();

        for (CollectRequestPO requestPO : requestPOS) {
            DetailStatus detail = fillRequestPO2DetailStatus(requestPO);
            if (StatusResponse.StatusEnum.FAILED.equals(detail.getStatus())) {
                LOGGER.info("failed request:{} query,ne:{} {},metricGroup:{},errorMsg:{}", requestPO.getUuid(),
                        requestPO.getNeUuid(), requestPO.getNeIp(), requestPO.getMetricGroupId(),
                        requestPO.getErrorMsg());
            }
            // Linear scan per request, and the first matching round wins, so the cost grows with
            // requests times rounds.
            Optional<RequestRoundPO> requestMatchedRoundPO = requestRoundPOS.stream()
                    .filter(roundPO -> StringUtils.equals(roundPO.getCollectRequestUuid(), requestPO.getUuid()))
                    .findFirst();
            if (requestMatchedRoundPO.isPresent()) {
                detailStatuses.add(detail);
                // Collects only requests in FINISHED, FAILED or STOPPED state. Running requests
                // stay out of the updateStatus call.
                fillRequestIdList(updatedRequestIds, requestPO);
                fillRoundInfo2Detail(detail, requestMatchedRoundPO.get());
                continue;
            }
            // Without suppression every request is listed once.
            if (!isSuppressRedundant) {
                detailStatuses.add(detail);
                continue;
            }
            // Example: with suppression, failed request R1 with no round row at all is listed.
            // Failed R2 whose only round row is not flagged as updated is dropped. A non-failed
            // request without an updated round is always dropped.
            if (isVersionUnadapted(requestPO, requestIdsHasRoundInfo)) {
                detailStatuses.add(detail);
            }
        }

        if (!CollectionUtils.isEmpty(updatedRequestIds)) {
            // All collected ids go to requestRoundPOMapper.updateStatus in one call, without the
            // chunking that getRequestRoundPOList uses. The call is skipped when the list is
            // empty.
            requestRoundPOMapper.updateStatus(updatedRequestIds);
        }

        return detailStatuses;
    }

    private List<RequestRoundPO> getRequestRoundPOList(List<String> requestUuidList) {
        if (CollectionUtils.isEmpty(requestUuidList)) {
            return Collections.emptyList();
        }
        List<RequestRoundPO> requestRoundPOS = new ArrayList<>();
        // ListUtils.partition returns consecutive sublists of at most MAX_UPDATE_SUM items, and
        // the results of each select are appended in order.
        List<List<String>> requestUuidStrList = ListUtils.partition(requestUuidList, MAX_UPDATE_SUM);
        for (List<String> requestUuids : requestUuidStrList) {
            requestRoundPOS.addAll(requestRoundPOMapper.selectByRequestUuid(requestUuids));
        }
        return requestRoundPOS;
    }

    private Set<String> getRequestIdsHasRoundInfo(Map<Boolean, List<RequestRoundPO>> roundGroupByUpdate) {
        // A missing or empty non-updated group gives Collections.emptySet(). On that set, remove
        // in isVersionUnadapted simply returns false.
        return CollectionUtils.isNotEmpty(roundGroupByUpdate.get(false)) ? roundGroupByUpdate.get(false).stream()
                .map(RequestRoundPO::getCollectRequestUuid).collect(Collectors.toSet()) : Collections.emptySet();
    }

    /**
     * Round counters are always copied. The round's error code and message are used only when the
     * request has no error code of its own, so the request-level error wins.
     */
    private void fillRoundInfo2Detail(DetailStatus detail, RequestRoundPO requestMatchedRoundPO) {
        detail.setFailedRounds(requestMatchedRoundPO.getFailedRounds());
        detail.setMissedRounds(requestMatchedRoundPO.getMissedRounds());
        detail.setSuccessRounds(requestMatchedRoundPO.getSuccessRounds());
        if (StringUtils.isEmpty(detail.getErrorCode())) {
            detail.setErrorCode(requestMatchedRoundPO.getErrorCode());
            detail.setErrorMsg(requestMatchedRoundPO.getErrorMsg());
        }
    }

    private void fillRequestIdList(List<String> updatedRequestIds, CollectRequestPO requestPO) {
        // FINISHED, FAILED and STOPPED are treated as final states. Any other request status is
        // not passed to updateStatus.
        if (requestPO.getStatus().equals(CollectStatusEnum.FINISHED) || requestPO.getStatus()
                .equals(CollectStatusEnum.FAILED) || requestPO.getStatus().equals(CollectStatusEnum.STOPPED)) {
            updatedRequestIds.add(requestPO.getUuid());
        }
    }

    /**
     * Compares by name across two enums: the request's CollectStatusEnum against
     * StatusEnum.FAILED. The remove call consumes the set, so a uuid found there makes this false.
     * A FAILED request is kept only when none of its rounds is in the non-updated group.
     */
    private boolean isVersionUnadapted(CollectRequestPO requestPO, Set<String> requestIdsHasRoundInfo) {
        return StatusResponse.StatusEnum.FAILED.name().equals(requestPO.getStatus().name())
                && !requestIdsHasRoundInfo.remove(requestPO.getUuid());
    }

    private List<DetailStatus> fillInstance2DetailStatus(CollectInstancePO collectInstancePO) {
        DetailStatus detailStatus = new DetailStatus();
        detailStatus.setCreateTime(collectInstancePO.getCreateTime());
        // Converts by name, so the instance's CollectStatusEnum name must also exist in
        // StatusEnum, or valueOf throws.
        detailStatus.setStatus(StatusResponse.StatusEnum.valueOf(collectInstancePO.getStatus().name()));
        detailStatus.setErrorCode(collectInstancePO.getErrorCode());
        detailStatus.setErrorMsg(collectInstancePO.getErrorMsg());
        detailStatus.setLastUpdateTime(collectInstancePO.getLastUpdateTime());
        List<DetailStatus> res = new ArrayList<>();
        res.add(detailStatus);
        return res;
    }

    /**
     * delete ne(network element) from specified instance.
     *
     * @param context    http context
     * @param instanceId collect instance id
     * @param neUuid     network element id
     * @return operation result for removing ne from instance
     */
    @Override
    public CollectionOperResult removeNeFromInstance(HttpContext context, String instanceId, String neUuid)
            throws ServiceException {
        CollectionOperResult removeNeRequest = new CollectionOperResult();
        removeNeRequest.setStatus(true);
        // A missing instance returns with status still true but carrying the "not exist" message.
        if (!checkInstance(removeNeRequest, instanceId)) {
            return removeNeRequest;
        }
        List<String> requestUuids = null;
        // A blank neUuid leaves requestUuids null. That follows the same "not exist" path below,
        // again with status true.
        if (StringUtils.isNotBlank(neUuid)) {
            requestUuids = collectRequestPOMapper.selectUuidsByNeUuid(neUuid);
        }

        if (CollectionUtils.isEmpty(requestUuids)) {
            removeNeRequest.setErrorMsg("the instance is not exist");
            LOGGER.info("the instance:{} is not exist neUuid is:{}", instanceId, neUuid);
            return removeNeRequest;
        }

        // The request uuids were looked up by NE alone. The stop call then narrows the change to
        // this instance and this single NE with no metric or resource filter. The two returned
        // counts are only logged.
        int invalidRequestNum = collectRequestPOMapper.setInvalidRequestStopping(instanceId, null,
                Collections.singletonList(neUuid), null);
        int reusedRequestNum = batchOperationMapperHelper.deleteReusedRelation(instanceId, requestUuids);
        LOGGER.info("delete ne:{} instance:{} success, invalid request num:{}, reused requestNum:{}", neUuid,
                instanceId, invalidRequestNum, reusedRequestNum);
        removeNeRequest.setInstanceId(instanceId);
        return removeNeRequest;
    }

    /**
     * remove specified request from instance.
     *
     * @param context    http context
     * @param instanceId collect instance id
     * @param neUuid     network element id
     * @param neResId    network element resource id
     * @return operation result for removing request from instance.
     */
    @Override
    public CollectionOperResult removeRequestFromInstance(HttpContext context, String instanceId, String neUuid,
                                                          String neResId) throws ServiceException {
        CollectionOperResult operResult = new CollectionOperResult();
        operResult.setStatus(true);
        if (!checkInstance(operResult, instanceId)) {
            return operResult;
        }
        // Unlike removeNeFromInstance, a blank neUuid or neResId is an outright failure with
        // status false.
        if (StringUtils.isBlank(neUuid) || StringUtils.isBlank(neResId)) {
            operResult.setStatus(false);
            operResult.setErrorMsg("Null param!!");
            return operResult;
        }
        List<String> requestUuids = collectRequestPOMapper.selectUuidsByNeUuidAndNeResId(neUuid, neResId);
        if (CollectionUtils.isNotEmpty(requestUuids)) {
            // Scoped to both the NE and neResId, so only that resource's requests on the instance
            // are set stopping.
            int invalidRequestNum = collectRequestPOMapper.setInvalidRequestStopping(instanceId, null,
                    Collections.singletonList(neUuid), neResId);
            int reusedRequestNum = batchOperationMapperHelper.deleteReusedRelation(instanceId, requestUuids);
            LOGGER.info("delete ne:{} res:{} instance:{} success, invalid request num:{}, reused requestNum:{}", neUuid,
                    neResId, instanceId, invalidRequestNum, reusedRequestNum);
        } else {
            operResult.setErrorMsg("the instance is not exist");
            LOGGER.info("the instance:{} is not exist neUuid is:{} neResId is:{}", instanceId, neUuid, neResId);
        }
        operResult.setInstanceId(instanceId);
        return operResult;
    }

    /**
     * Writes the error message into the given result but leaves its status alone. Both callers set
     * status true first, so a missing instance still reports true.
     */
    private boolean checkInstance(CollectionOperResult removeNeRequest, String instanceId) {
        CollectInstancePO collectInstancePO = collectInstancePOMapper.selectByUuid(instanceId);
        if (collectInstancePO == null) {
            LOGGER.error("This instanceId-{} is not exist", instanceId);
            removeNeRequest.setErrorMsg("the instance is not exist");
            return false;
        }
        return true;
    }

    /**
     * Wraps the lookup so callers branch on Optional presence. A missing instance is logged at
     * warn level, unlike checkInstance, which logs at error level.
     */
    private Optional<CollectInstancePO> getCollectInstancePO(String instanceId) throws ServiceException {
        CollectInstancePO collectInstancePO = collectInstancePOMapper.selectByUuid(instanceId);
        if (collectInstancePO == null) {
            LOGGER.warn("This instanceId-{} is not exist", instanceId);
        }
        return Optional.ofNullable(collectInstancePO);
    }

    /**
     * Jackson type token for reading JSON into List<NeInfo>. The anonymous-style subclass keeps
     * the generic element type available at runtime.
     */
    static class NeInfoTypeReference extends TypeReference<List<NeInfo>> {
    }

    /**
     * delete ne by app.
     *
     * @param context     http context
     * @param deleteParam specify app name and ne info resource about the deleted ne
     * @return operation result
     */
    @Override
    public OperResult deleteNeByApp(HttpContext context, DeleteNeByAppParam deleteParam) throws ServiceException {
        CollectMetric collectMetric = deleteParam.getCollectMetric();
        // Every instance owned by the application name is handled. If there are none, nothing
        // changes and the result is still success.
        List<CollectInstancePO> instancePOS = collectInstancePOMapper.selectByAppName(deleteParam.getAppName());
        if (CollectionUtils.isNotEmpty(instancePOS)) {
            // Request uuids are selected once for the given NE uuids and metric names. The same
            // list is then used for every instance of the application.
            List<String> requestUuids = collectRequestPOMapper.selectNeUuidsByUuidsAndMetricGroupIds(
                    deleteParam.getNeUuids(), collectMetric.getNames());
            for (CollectInstancePO instancePO : instancePOS) {
                // Each instance is handled on its own: matching requests are set stopping,
                // filtered by metric names and NE uuids, and then that instance's reuse relations
                // for the shared uuid list are deleted.
                int invalidRequestNum = collectRequestPOMapper.setInvalidRequestStopping(instancePO.getUuid(),
                        collectMetric.getNames(), deleteParam.getNeUuids(), null);
                int reusedRequestNum = batchOperationMapperHelper.deleteReusedRelation(instancePO.getUuid(),
                        requestUuids);
                LOGGER.info("delete ne:{} instance:{} success, invalid request num:{}, reused requestNum:{}",
                        deleteParam.getNeUuids(), instancePO.getUuid(), invalidRequestNum, reusedRequestNum);
            }
        }
        // The result always reports success; per-instance counts only appear in the log.
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        return operResult;
    }

}
