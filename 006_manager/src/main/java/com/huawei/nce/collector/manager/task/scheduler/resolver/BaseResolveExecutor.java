/*
 * Persists the collect requests resolved for one collect instance and links each request to that
 * instance. Requests are split into NE-level ones (no resUuid) and resource-level ones, and each
 * split is checked against existing database rows in the WAITING, STARTING, RUNNING or FAULT
 * state. A matching existing row is reused: its subscription uuid is updated where the code does
 * so, and the relation is pointed at its uuid. Only unmatched requests are inserted. The relation
 * rows are written last, after both splits have redirected them, so the instance never links to a
 * request that was dropped as a duplicate.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstance2RequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * 基础解析接口
 *
 * </pre>
 *
 */
public abstract class BaseResolveExecutor implements IResolveExecutor {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(InstanceResolver.class);

    /**
     * Builds lookup keys such as "ne1:m1" from an NE or resource uuid and a metric group id;
     * database rows and pending requests must use the same format to be matched.
     */
    private static final String MAP_KEY_FORMAT = "%s:%s";

    /**
     * Both DAO helpers are fetched from the Spring context when each executor is constructed, not
     * injected.
     */
    protected BatchOperationMapperHelper batchOperationMapperHelper =
            SpringBeanUtil.getInstance().getBean(BatchOperationMapperHelper.class);

    protected CollectRequestPOMapper collectRequestPOMapper =
            SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);

    /**
     * 批量保存任务
     *
     * @param instance 任务实例
     * @param param 采集对象
     * @param neRequestsMap 采集（实例+网元+指标组）维度对应<key, 采集任务>
     */
    protected void saveRequests(CollectInstancePO instance, CollectParamPO param,
        Map<String, List<CollectRequestPO>> neRequestsMap) {
        // This is the number of NEs, not of requests, so it serves only as an initial capacity
        // hint for the maps and sets below.
        int requestNum = neRequestsMap.size();

        // k -> neUuid:metricGroupId
        Map<String, CollectRequestPO> neRequestMap = new HashMap<>(requestNum);
        Set<String> neUuids = new HashSet<>(requestNum);

        // k -> resUuid:metricGroupId
        Map<String, CollectRequestPO> resRequestMap = new HashMap<>(requestNum);
        Set<String> resUuids = new HashSet<>(requestNum);
        Set<String> neUuids4Res = new HashSet<>(requestNum);

        // k -> resUuid:/neUuid:metricGroupId
        Map<String, CollectInstance2RequestPO> relationMap = new HashMap<>(requestNum);
        // Collects every metric group id across all NEs; the lookups below filter by this set.
        Set<String> metricGroupIds = new HashSet<>(1);
        // 获取实例中UUID
        String instanceUuid = instance.getUuid();
        // Example: {"ne1": [A (no resUuid, m1), B (resUuid r1, m1)]} gives neRequestMap
        // {"ne1:m1"→A}, resRequestMap {"r1:m1"→B}, and relation entries under both keys. A later
        // request with the same key overwrites an earlier one in these maps.
        neRequestsMap.forEach((neUuid, requests) -> requests.forEach(request -> {
            String metricGroupId = request.getMetricGroupId();
            metricGroupIds.add(metricGroupId);
            // A non-null resUuid makes the request resource-level, keyed by resUuid; otherwise it
            // is NE-level, keyed by neUuid.
            String uniKey = Optional.ofNullable(request.getResUuid()).map(resUuid -> {
                resUuids.add(resUuid);
                neUuids4Res.add(neUuid);
                String key = String.format(MAP_KEY_FORMAT, resUuid, metricGroupId);
                resRequestMap.put(key, request);
                return key;
            }).orElseGet(() -> {
                neUuids.add(neUuid);
                String key = String.format(MAP_KEY_FORMAT, neUuid, metricGroupId);
                neRequestMap.put(key, request);
                return key;
            });
            // The relation shares its key with the request map entry, so the save methods can find
            // it and redirect it to an existing row's uuid.
            relationMap.put(uniKey, new CollectInstance2RequestPO(instanceUuid, request.getUuid()));
        }));

        if (!neRequestMap.isEmpty()) {
            // A null param gives a null authenType filter.
            List<CollectRequestPO> neRequests = listNeRequests(neUuids, metricGroupIds,
                    (param == null ? null : param.getAuthenType()), instance.getCollectInterval(),
                    Arrays.asList(CollectStatusEnum.WAITING, CollectStatusEnum.STARTING, CollectStatusEnum.RUNNING, CollectStatusEnum.FAULT));
            saveNeRequests(neRequestMap, relationMap, neRequests);
        }
        ResRequestsParam resRequestsParam = new ResRequestsParam();
        resRequestsParam.setResRequestMap(resRequestMap);
        resRequestsParam.setRelationMap(relationMap);
        resRequestsParam.setNeUuids4Res(neUuids4Res);
        resRequestsParam.setResUuids(resUuids);
        resRequestsParam.setMetricGroupIds(metricGroupIds);
        resRequestsParam.setParam(param);

        // Called unconditionally; the method returns at once when there are no resource-level
        // requests.
        saveResRequests(resRequestsParam, instance.getCollectInterval());
        // An empty neRequestsMap leaves this map empty, so nothing at all is written.
        if (!relationMap.isEmpty()) {
            List<CollectInstance2RequestPO> relations = Lists.newArrayList(relationMap.values());
            LOGGER.info("insert relations:{}", JacksonUtils.marshalForLog(relations));
            batchOperationMapperHelper.insertRelations(relations);
        }
    }


    /**
     * 查找网元维度采集任务
     *
     * @param neUuids 网元uuid
     * @param metricGroupIds 指标组id
     * @param authenType 认证方式
     * @param interval 采集周期
     * @param statusList 采集任务状态
     * @return 网元维度采集任务
     */
    protected List<CollectRequestPO> listNeRequests(Set<String> neUuids, Set<String> metricGroupIds, String authenType, Integer interval,
        List<CollectStatusEnum> statusList) {

        // Returns an empty list without querying when either filter set is empty.
        if (CollectionUtils.isEmpty(neUuids) || CollectionUtils.isEmpty(metricGroupIds)) {
            return Collections.emptyList();
        }

        // A null status list is passed on as null rather than as an empty set.
        return collectRequestPOMapper.listNeRequests(neUuids, metricGroupIds, authenType, interval,
            Optional.ofNullable(statusList).map(Sets::newHashSet).orElse(null));
    }

    /**
     * 保存网元采集任务
     *
     * @param neRequestMap 网元维度待创建采集任务
     * @param relationMap 待创建采集任务与采集实例关联
     * @param neRequests 有效数据库中采集任务
     */
    protected void saveNeRequests(Map<String, CollectRequestPO> neRequestMap,
        Map<String, CollectInstance2RequestPO> relationMap, List<CollectRequestPO> neRequests) {

        // An empty map means nothing to reuse or insert.
        if (neRequestMap.isEmpty()) {
            return;
        }

        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(neRequests)) {
            neRequests.forEach(request -> {
                String key = String.format(MAP_KEY_FORMAT, request.getNeUuid(), request.getMetricGroupId());
                CollectRequestPO createRequestPo = neRequestMap.get(key);
                // Reuse needs the same NE, the same metric group and a paramUuid equal ignoring
                // case; with a different paramUuid, the pending request stays in the map and gets
                // inserted as a new row.
                if (createRequestPo != null
                    && StringUtils.equalsIgnoreCase(createRequestPo.getParamUuid(), request.getParamUuid())) {
                    collectRequestPOMapper.updateRequestsSubscriptionUuid(
                        Lists.newArrayList(request.getUuid()),
                        neRequestMap.get(key).getSubscriptionUuid());
                    // The relation now points at the existing row, and removing the pending entry
                    // keeps it out of the insert below.
                    relationMap.get(key).setCollectRequestUuid(request.getUuid());
                    neRequestMap.remove(key);
                }
            });
        }
        // Inserts only what is left after the matches; this may be an empty list.
        batchOperationMapperHelper.insertList(Lists.newArrayList(neRequestMap.values()));
    }

    /**
     * Resource-level requests are matched in two passes. First, an active NE-level row with the
     * same neUuid and metric group absorbs the request. Second, an active resource-level row with
     * the same resUuid and metric group reuses it. Whatever remains is inserted.
     */
    private void saveResRequests(ResRequestsParam resRequestsParam, Integer collectInterval) {
        if (resRequestsParam.getResRequestMap().isEmpty()) {
            return;
        }
        String authenType = resRequestsParam.getParam() == null ? null : resRequestsParam.getParam().getAuthenType();
        // Searches NE-level rows for the NEs that own resource requests, using the same active
        // states as the NE path.
        List<CollectRequestPO> neRequests = listNeRequests(resRequestsParam.getNeUuids4Res(), resRequestsParam.getMetricGroupIds(),
                authenType, collectInterval, Arrays.asList(
                        CollectStatusEnum.WAITING, CollectStatusEnum.STARTING, CollectStatusEnum.RUNNING, CollectStatusEnum.FAULT));

        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(neRequests)) {
            neRequests.forEach(request -> {
                String neUuid = request.getNeUuid();
                String metricGroupId = request.getMetricGroupId();
                // An explicit iterator is used so entries can be removed while iterating the map.
                for (Iterator<Map.Entry<String, CollectRequestPO>> iterator = resRequestsParam.getResRequestMap().entrySet().iterator();
                        iterator.hasNext(); ) {
                    Map.Entry<String, CollectRequestPO> entry = iterator.next();
                    String resUuid = entry.getKey();
                    CollectRequestPO resRequest = entry.getValue();
                    // This pass does not compare paramUuid or update the subscription uuid; only
                    // the NE and metric group must match.
                    if (neUuid.equals(resRequest.getNeUuid()) && metricGroupId.equals(resRequest.getMetricGroupId())) {
                        iterator.remove();
                        // The entry key is the "resUuid:metricGroupId" key. The relation is moved
                        // to the "neUuid:metricGroupId" key and now points at the existing
                        // NE-level row.
                        CollectInstance2RequestPO relation = resRequestsParam.getRelationMap().remove(resUuid);
                        relation.setCollectRequestUuid(request.getUuid());
                        String neKey = String.format(MAP_KEY_FORMAT, neUuid, request.getMetricGroupId());
                        resRequestsParam.getRelationMap().put(neKey, relation);
                    }
                }
            });
        }
        // Only requests not absorbed in the first pass are still in resRequestMap; the query
        // itself still uses every resUuid.
        List<CollectRequestPO> resRequests = collectRequestPOMapper
                .listResRequests(resRequestsParam.getResUuids(), resRequestsParam.getMetricGroupIds(),
                        authenType, collectInterval,
                        new HashSet<>(Arrays.asList(CollectStatusEnum.WAITING, CollectStatusEnum.STARTING, CollectStatusEnum.RUNNING,
                                CollectStatusEnum.FAULT)));

        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(resRequests)) {
            resRequests.forEach(resRequest -> {
                String key = String.format(MAP_KEY_FORMAT, resRequest.getResUuid(), resRequest.getMetricGroupId());
                // A row that matches a still-pending request is reused: its subscription uuid is
                // set from the pending request, and the relation points at the row.
                if (resRequestsParam.getResRequestMap().containsKey(key)) {
                    collectRequestPOMapper.updateRequestsSubscriptionUuid(Lists.newArrayList(resRequest.getUuid()),
                            resRequestsParam.getResRequestMap().get(key).getSubscriptionUuid());
                    resRequestsParam.getRelationMap().get(key).setCollectRequestUuid(resRequest.getUuid());
                    resRequestsParam.getResRequestMap().remove(key);
                }
            });
        }
        // Inserts the resource requests that matched no existing row in either pass.
        batchOperationMapperHelper.insertList(Lists.newArrayList(resRequestsParam.getResRequestMap().values()));
    }
}
