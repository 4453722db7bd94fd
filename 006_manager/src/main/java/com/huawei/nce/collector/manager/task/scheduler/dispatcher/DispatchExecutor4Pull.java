/*
 * Dispatches pull-type collect requests of one NE group and collect param to request groups, in
 * batches. execute reads up to 2000 waiting or faulted requests and groups them by NE. It then
 * loops: splitRequest takes whole NEs until about 100 requests are taken, dispatchExistRequests
 * routes NEs already bound to a request group back to that group, and dispatchNewNeReqeusts places
 * the rest by shared gateway IP or on the least loaded group. Each group's requests get the group
 * id written and are sent to that group's valid agent tasks, and whatever is left in the batch is
 * marked as lacking agent resource. The NE-to-group map and the group payloads carry over between
 * batches, so later batches see earlier placements.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectRequestGroupExt;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NePO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

public class DispatchExecutor4Pull extends BaseDispatchExecutor {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DispatchExecutor4Pull.class);

    /**
     * Upper bound on requests read in one execute call; any further waiting requests are left for
     * a later call.
     */
    private static final int PULL_REQUEST_DISPATCH_MAX = 2000;

    /**
     * Batch threshold, checked only after a whole NE has been added, so a batch can go past it:
     * NEs with 60 and 70 requests make one batch of 130.
     */
    private static final int REQUEST_DISPATCH_MAX_PER_TIMES = 100;


    @Override
    public boolean execute(String neGroupId, CollectParamPO param) {
        String paramUuid = param.getUuid();
        // Both WAITING and FAULT requests are picked, so faulted requests are dispatched again
        // together with new ones.
        List<CollectRequestPO> waitingRequests =
                collectRequestPOMapper.selectDispatchNes(paramUuid,
                        Sets.newHashSet(CollectStatusEnum.WAITING, CollectStatusEnum.FAULT),
                        PULL_REQUEST_DISPATCH_MAX);
        // Nothing waiting counts as a successful run.
        if (CollectionUtils.isEmpty(waitingRequests)) {
            return true;
        }
        List<CollectRequestGroupExt> requestGroups = collectRequestGroupPOMapper.select(neGroupId, paramUuid);
        // With no request group for this NE group and param there is nowhere to send, so the
        // requests stay untouched and the call reports failure.
        if (CollectionUtils.isEmpty(requestGroups)) {
            LOGGER.warn("no exist request group [type:pull, paramId:{}] to dispatch", paramUuid);
            return false;
        }
        // Stamps the NE group and param ids on each queried request before the requests reach
        // sendRequests and updateStatus.
        waitingRequests.forEach(collectRequestPO -> {
            collectRequestPO.setNeGroupId(neGroupId);
            collectRequestPO.setParamUuid(paramUuid);
        });
        // For the waiting NEs, looks up a request already tied to a request group under this
        // param, keyed by NE id; NEs with no such request are absent from the result.
        Map<String, CollectRequestPO> neId2RequestMap = collectRequestGroupPOMapper
                .selectGroupId4Ne(paramUuid, waitingRequests.stream().map(CollectRequestPO::getNeUuid)
                        .collect(Collectors.toSet()));
        // groupingBy builds a mutable HashMap, and splitRequest drains it batch by batch, so its
        // iteration order decides which NEs go first.
        Map<String, List<CollectRequestPO>> neAll2RequestMap = waitingRequests.stream().collect(
                Collectors.groupingBy(CollectRequestPO::getNeUuid));
        Map<String, String> neId2GroupIdMap = listGroupId4Ne(neId2RequestMap);
        // Each pass handles one batch; the loop ends only when splitRequest has nothing left to
        // return.
        while (true) {
            // Rebuilt each pass from the same group objects, so payloads raised in earlier passes
            // are kept.
            Map<String, CollectRequestGroupExt> requestGroupMap = new HashMap<>(requestGroups.size());
            requestGroups.forEach(requestGroup -> {
                CollectRequestGroupExt ext = requestGroupMap.put(requestGroup.getUuid(), requestGroup);
            });
            Map<String, List<CollectRequestPO>> neRequestsMap = splitRequest(neAll2RequestMap);
            if (MapUtils.isEmpty(neRequestsMap)) { // 待分发请求全部取完时结束
                return true;
            }
            // 进行分批发送处理
            Map<String, List<CollectRequestPO>> groupUuid2RequestsMap = new HashMap<>(requestGroupMap.size());
            // Order matters: binding existing NEs first removes them from neRequestsMap, so
            // dispatchNewNeReqeusts only sees NEs without a group.
            dispatchExistRequests(groupUuid2RequestsMap, requestGroupMap, neRequestsMap, neId2GroupIdMap);
            dispatchNewNeReqeusts(groupUuid2RequestsMap, requestGroups, neRequestsMap, neId2GroupIdMap);
            groupUuid2RequestsMap.forEach((requestGroupUuid, requests) -> {
                Set<String> requestUuids = new HashSet<>(requests.size());
                requests.forEach(request -> requestUuids.add(request.getUuid()));
                // 更新请求对应的请求组id
                collectRequestPOMapper.updateRequestGroupId(requestUuids, null, null, requestGroupUuid);
                List<CollectRequestGroup2AgentPO> tasks =
                        collectRequestGroup2AgentPOMapper.selectValidTasks(requestGroupUuid, null, null);
                // Sends the group's requests for this batch to the group's valid agent tasks.
                sendRequests(requestGroupMap.get(requestGroupUuid), param, tasks, requests);
            });
            // Any NE neither step removed is still in neRequestsMap at this point.
            handleUndispatched(neRequestsMap);
        }
    }

    /**
     * 从待分发请求中按网元取出一批，累计请求数达到上限即止
     *
     * @param neAll2RequestMap 网元ID到待分发请求的映射，取出的网元会从中移除
     * @return 本批次网元ID到请求的映射
     */
    private Map<String, List<CollectRequestPO>> splitRequest(Map<String, List<CollectRequestPO>> neAll2RequestMap) {
        Map<String, List<CollectRequestPO>> res = new HashMap<>();
        Iterator<Map.Entry<String, List<CollectRequestPO>>> neAll2RequestIt = neAll2RequestMap.entrySet().iterator();
        int sizeCount = 0;
        while (neAll2RequestIt.hasNext()) {
            Map.Entry<String, List<CollectRequestPO>> next = neAll2RequestIt.next();
            sizeCount += next.getValue().size();
            res.put(next.getKey(), next.getValue());
            neAll2RequestIt.remove();
            // Example: NEs holding 40, 50 and 30 requests give 40, then 90, then 120 >= 100, so
            // the batch has three NEs and 120 requests; an NE's requests are never split across
            // batches.
            if (sizeCount >= REQUEST_DISPATCH_MAX_PER_TIMES) {
                break;
            }
        }
        if (MapUtils.isNotEmpty(res)) {
            LOGGER.info("dispatch ne:{} size:{}", res.keySet(), sizeCount);
        }
        return res;
    }


    /**
     * Runs after both dispatch steps, so neRequestsMap holds only what found no group; it marks
     * those requests with LACK_OF_AGENT_RESOURCE and logs them, and does nothing when the map is
     * empty.
     */
    private void handleUndispatched(Map<String, List<CollectRequestPO>> neRequestsMap) {
        if (!neRequestsMap.isEmpty()) {
            Set<String> unDispatchedRequestUuids = new HashSet<>(neRequestsMap.keySet());
            neRequestsMap.values().forEach(requests -> requests.forEach(request -> unDispatchedRequestUuids.add(request.getUuid())));
            updateStatus(unDispatchedRequestUuids, new CollectStatusInfo(EnumServiceErrorType.LACK_OF_AGENT_RESOURCE,
                    "capacity is not enough"));
            LOGGER.error("capacity is not enough to dispatch request for requests: {}", unDispatchedRequestUuids);
        }
    }

    /**
     * For each NE bound to a request group and present in this batch, moves all its requests into
     * that group's outgoing list, raises the group's payload and removes the NE from
     * neRequestsMap. NEs bound to a group missing from requestGroupMap stay in the batch for the
     * next step.
     */
    private void dispatchExistRequests(Map<String, List<CollectRequestPO>> groupUuid2RequestsMap,
        Map<String, CollectRequestGroupExt> requestGroupMap, Map<String, List<CollectRequestPO>> neRequestsMap,
        Map<String, String> neId2GroupIdMap) {

        // 说明已经关联过请求组的网元
        if (!neId2GroupIdMap.isEmpty()) {
            neId2GroupIdMap.forEach((neUuid, requestGroupUuid) -> {
                List<CollectRequestPO> neRequests = neRequestsMap.get(neUuid);
                if (CollectionUtils.isEmpty(neRequests)) {
                    return;
                }
                Optional.ofNullable(requestGroupMap.get(requestGroupUuid)).ifPresent(requestGroup -> {
                    // 请求组已有请求列表时追加，否则以该网元的请求列表作为请求组的列表
                    Optional.ofNullable(groupUuid2RequestsMap.get(requestGroupUuid))
                            .map(requests -> requests.addAll(neRequests)).orElseGet(() -> {
                        groupUuid2RequestsMap.put(requestGroupUuid, neRequests);
                        return true;
                    });
                    // 设置载荷,即累加该请求组关联的请求数
                    requestGroup.setPayload(requestGroup.getPayload() + neRequests.size());
                    // 将已分发的网元去掉
                    neRequestsMap.remove(neUuid);
                });
            });
        }
    }

    /**
     * 将网元与已关联请求的映射转换为网元ID到请求组ID的映射
     *
     * @param collectRequestPOMap 网元ID到已关联请求的映射
     * @return 网元ID到请求组ID的映射
     */
    private Map<String, String> listGroupId4Ne(Map<String, CollectRequestPO> collectRequestPOMap) {
        // A null lookup result gives an empty map; otherwise each NE maps to its request's group
        // uuid.
        return Optional.ofNullable(collectRequestPOMap).map(result -> {
            Map<String, String> neId2GroupIdMap = new HashMap<>();
            result.forEach((neUuid, request) -> {
                String s = neId2GroupIdMap.put(neUuid, request.getRequestGroupUuid());
            });
            return neId2GroupIdMap;
        }).orElse(Collections.emptyMap());
    }

    /**
     * Places NEs that are still unbound onto request groups. Gateway-IP affinity is looked up
     * first, then the groups are visited in ascending payload. A group takes every remaining NE
     * that is not pinned to another group, so the first group visited takes all unpinned NEs and
     * later groups only take NEs pinned to them. Example: group A has payload 3 and B has 8, NE x
     * is pinned to B and y is not; A takes y and skips x, then B takes x.
     */
    private void dispatchNewNeReqeusts(Map<String, List<CollectRequestPO>> groupUuid2RequestsMap,
        List<CollectRequestGroupExt> requestGroups, Map<String, List<CollectRequestPO>> neRequestsMap,
        Map<String, String> neId2GroupIdMap) {
        if (neRequestsMap.isEmpty()) {
            return;
        }
        Map<String, String> neId2GroupId = queryNeId2GroupIdRelation(requestGroups, neRequestsMap.keySet());
        // Sorts the caller's list in place, so execute keeps this order into the next batch.
        Collections.sort(requestGroups, Comparator.comparing(CollectRequestGroupExt::getPayload));
        requestGroups.forEach(requestGroup -> {
            String requestGroupUuid = requestGroup.getUuid();
            int payload = requestGroup.getPayload();
            Iterator<Map.Entry<String, List<CollectRequestPO>>> it = neRequestsMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<CollectRequestPO>> entry = it.next();
                // 网元已按网关IP归属到其他请求组时跳过
                if ((neId2GroupId.containsKey(entry.getKey()))
                        && (!neId2GroupId.get(entry.getKey()).equals(requestGroupUuid))) {
                    continue;
                }
                List<CollectRequestPO> requests = entry.getValue();
                // 当groupUuid2RequestsMap.get(requestGroupUuid)存在时，相当于添加到了这个请求队列中去
                Optional.ofNullable(groupUuid2RequestsMap.get(requestGroupUuid))
                        .map(requestsInGroup -> requestsInGroup.addAll(requests)).orElseGet(() -> {
                    groupUuid2RequestsMap.put(requestGroupUuid, requests);
                    return true;
                });
                // 移除已经被分发的网元请求
                it.remove();
                // Adds one per NE placed, whatever its request count.
                payload++;
                // Recording the binding lets later batches route this NE through
                // dispatchExistRequests.
                neId2GroupIdMap.put(entry.getKey(), requestGroupUuid);
                LOGGER.info("dispatch {} requests of ne {} to request group {}", requests.size(), entry.getKey(),
                        requestGroupUuid);
            }
            // 设置请求组的载荷
            requestGroup.setPayload(payload);
        });
    }

    /**
     * 按网关IP查询网元应归属的请求组
     *
     * @param requestGroups  请求组
     * @param neIds          待分发的网元ID
     * @return 网元ID到请求组ID的映射
     */
    private Map<String, String> queryNeId2GroupIdRelation(List<CollectRequestGroupExt> requestGroups,
        Set<String> neIds) {
        Map<String, String> neId2GroupIdRes = new HashMap<>();
        List<NePO> nes = nePOMapper.selectByUuidInList(Lists.newLinkedList(neIds));
        requestGroups.forEach(requestGroup -> {
            /*查询该请求组中已有的网关IP*/
            List<String> existGatewayIpsList =
                    collectRequestGroupPOMapper.selectGatewayIpsInRequestGroup(requestGroup.getUuid());
            Set<String> gatewayIpSet = new HashSet<>();
            if (CollectionUtils.isNotEmpty(existGatewayIpsList)) {
                existGatewayIpsList.forEach(gatewayIps -> {
                    if (gatewayIps != null) {
                        // Gateway IPs are stored comma-separated and compared as exact strings
                        // after splitting.
                        gatewayIpSet.addAll(Arrays.asList(gatewayIps.split(",")));
                    }
                });
            }
            nes.forEach(ne -> {
                if (ne.getGatewayIps() != null) {
                    String[] gatewayIps = ne.getGatewayIps().split(",");
                    // 网元的网关IP与该请求组已有网关IP有交集
                    if (Arrays.stream(gatewayIps).anyMatch(gatewayIpSet::contains)) {
                        // If an NE shares IPs with several groups, each match overwrites the last,
                        // so the last matching group in the list wins.
                        neId2GroupIdRes.put(ne.getUuid(), requestGroup.getUuid());
                        LOGGER.info("dispatch ne:{} to group:{} with:{}", ne.getUuid(), requestGroup.getUuid(), gatewayIpSet);
                    }
                }
            });
        });
        return neId2GroupIdRes;
    }
}
