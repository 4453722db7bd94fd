/*
 * Handles requests the device cannot serve, so nothing is sent remotely and only local
 * request-instance relations are recorded. Each request is indexed under an "neUuid:metricGroupId"
 * key in both a request map and a relation map. Requests already being collected for the same NEs
 * and metric groups are looked up. saveNeRequests reconciles the two maps against them, and the
 * relations still left are batch-inserted.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.google.common.collect.Lists;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.manager.entity.po.CollectInstance2RequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 南向设备不支持的采集请求解析方式，不需要远程发送采集请求，本地只维护请求和实例的关系
 */
public class ResolveExecutor4UnAdapted extends BaseResolveExecutor {
    @Override
    public boolean execute(CollectInstancePO instance, CollectParamPO param, String groupId,
        Map<String, List<CollectRequestPO>> neRequestsMap) {
        // Sized by NE count, but one NE with several metric groups adds one entry per group.
        Map<String, CollectRequestPO> requestMap = new HashMap<>(neRequestsMap.size());
        Map<String, CollectInstance2RequestPO> relationMap = new HashMap<>(neRequestsMap.size());
        Set<String> metricGroupIds = new HashSet<>(1);
        final String instanceUuid = instance.getUuid();
        // For NE "ne1" with group "g2" the key is "ne1:g2". A second request with the same NE and
        // group overwrites the first in both maps.
        neRequestsMap.forEach((neUuid, requests) -> {
            requests.forEach(request -> {
                String metricGroupId = request.getMetricGroupId();
                metricGroupIds.add(metricGroupId);

                String key = String.format(Locale.ENGLISH, "%s:%s", neUuid, metricGroupId);
                requestMap.put(key, request);
                relationMap.put(key, new CollectInstance2RequestPO(instanceUuid, request.getUuid()));
            });
        });

        // 基于网元和指标分组查询正在被采集的网元请求
        List<CollectRequestPO> neRequests = listNeRequests(neRequestsMap.keySet(), metricGroupIds,
            param == null ? null : param.getAuthenType(), instance.getCollectInterval(),
            Arrays.asList(CollectStatusEnum.WAITING, CollectStatusEnum.STARTING, CollectStatusEnum.RUNNING,
                CollectStatusEnum.FAULT));
        // The inherited saveNeRequests receives both maps plus the active requests found above.
        // The insert below uses whatever relationMap holds after this call.
        saveNeRequests(requestMap, relationMap, neRequests);

        // The batch insert is skipped when no relations remain, for example when neRequestsMap was
        // empty.
        if (!relationMap.isEmpty()) {
            batchOperationMapperHelper.insertRelations(Lists.newArrayList(relationMap.values()));
        }

        return true;
    }
}
