/*
 * Converts stored per-agent packet statistics into grouped report objects, and applies request
 * status updates sent in by collectors. A packet query reads rows for a time window, optionally
 * narrowed to one pipeline, and folds them by group and then by agent and pipeline, summing
 * counters as it goes. A status update first upserts each request's round counters in batches of
 * 100. It then groups the requests by status: requests that carry an error code or message are
 * updated one at a time, and the rest are updated in bulk for their status.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.statistic.PacketType;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.OpsPacketStatisticPO;
import com.huawei.nce.collector.manager.entity.po.RequestRoundPO;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.OpsPacketStatisticPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.RequestRoundPOMapper;
import com.huawei.nce.collector.manager.service.delegate.MonitorServiceDelegate;
import com.huawei.nce.collector.manager.service.model.AgentInfo;
import com.huawei.nce.collector.manager.service.model.AgentStatistic;
import com.huawei.nce.collector.manager.service.model.PacketStatistic;
import com.huawei.nce.collector.manager.service.model.RequestInfo;
import com.huawei.nce.collector.manager.service.model.RestResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MonitorServiceDelegateImpl implements MonitorServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MonitorServiceDelegateImpl.class);

    /**
     * The six counter keys summed on merge; each one must also be put by transPO2agentStatistic,
     * because calStatisticInfo unboxes both sides and a missing key would throw.
     */
    private static final List<String> STATISTIC_KEY = Arrays.asList(PacketType.RECEIVED.name(),
        PacketType.OUTPUT_LIMIT_DISCARD.name(), PacketType.TRAFFIC_LIMIT_DISCARD.name(),
        PacketType.UNKNOWN_METRIC_WHITELIST_DISCARD.name(), PacketType.UNKNOWN_NE_WHITELIST_DISCARD.name(),
        PacketType.OUTPUT.name());

    @Autowired
    private OpsPacketStatisticPOMapper opsPacketStatisticPOMapper;

    @Autowired
    private CollectRequestPOMapper collectRequestPOMapper;

    @Autowired
    private RequestRoundPOMapper requestRoundPOMapper;

    @Autowired
    private BatchOperationMapperHelper batchOperationMapperHelper;

    @Override
    public List<PacketStatistic> queryPacketCount(HttpContext context, Long statisticStartTime, Long statisticEndTime,
        String pipelineId, String ip) throws ServiceException {
        List<PacketStatistic> packetStatisticResultList = new ArrayList<>();
        // Equal start and end times pass; only a reversed window short-circuits to an empty list
        // without any database call.
        if (statisticStartTime > statisticEndTime) {
            LOGGER.info("queryPacketCount startTime > endTime");
            return packetStatisticResultList;
        }

        // A null pipelineId means rows of every pipeline for the given ip in the window; otherwise
        // the query is also narrowed to that pipeline.
        if (pipelineId == null) {
            return getPacketStatisticsAll(ip, statisticStartTime, statisticEndTime);
        }
        List<OpsPacketStatisticPO> opsPacketStatisticPOList = opsPacketStatisticPOMapper
            .selectStatisticsByTaskIdNEIpAndEndTime(ip, pipelineId, statisticStartTime, statisticEndTime);
        return transferPo2PackList(opsPacketStatisticPOList);
    }

    private List<PacketStatistic> getPacketStatisticsAll(String ip, Long statisticStartTime, Long statisticEndTime) {
        List<OpsPacketStatisticPO> opsPacketListFromDB = opsPacketStatisticPOMapper
            .selectStatisticsByEndTime(ip, statisticStartTime, statisticEndTime);
        return transferPo2PackList(opsPacketListFromDB);
    }

    /**
     * Buckets rows by groupId, then folds rows that share an agent id and pipeline id into one
     * AgentStatistic. For example, rows (G, A, P, received 5) and (G, A, P, received 7) become one
     * entry with received 12, while a row (G, B, P) stays a separate entry in G.
     */
    private List<PacketStatistic> transferPo2PackList(List<OpsPacketStatisticPO> opsPacketListFromDB) {
        Map<String, List<AgentStatistic>> statisticsInfos = new HashMap<>();
        for (OpsPacketStatisticPO opsPacketStatisticPO : opsPacketListFromDB) {
            List<AgentStatistic> allAgentStatistic =
                statisticsInfos.computeIfAbsent(opsPacketStatisticPO.getGroupId(), agentStatistic -> new ArrayList<>());
            AgentStatistic agentSampleStatistic = transPO2agentStatistic(opsPacketStatisticPO);
            // Searches the group's entries built so far for one with the same agent and pipeline
            // as the current row.
            List<AgentStatistic> filterAgentList = allAgentStatistic.stream()
                .filter(agentStatistic -> filterStatisticInfoByAgentIdAndPipelineId(
                    agentSampleStatistic, agentStatistic)).collect(Collectors.toList());
            // On the first row for an agent and pipeline pair, the converted row itself becomes
            // the accumulator that later rows are added into.
            if (CollectionUtil.isEmpty(filterAgentList)) {
                allAgentStatistic.add(agentSampleStatistic);
                continue;
            }

            // An entry is only added when no match exists, so each group holds at most one entry
            // per pair and get(0) is the only match.
            calStatisticInfo(filterAgentList.get(0), agentSampleStatistic);
        }
        return createPacketStatisticList(statisticsInfos);
    }

    /**
     * Both ids are compared ignoring case, so "p1" and "P1" fold together; two null ids also count
     * as equal.
     */
    private boolean filterStatisticInfoByAgentIdAndPipelineId(AgentStatistic agentSampleStatistic,
        AgentStatistic agentStatistic) {
        return StringUtils.equalsIgnoreCase(agentStatistic.getAgentInfo().getId(),
            agentSampleStatistic.getAgentInfo().getId()) && StringUtils
            .equalsIgnoreCase(agentStatistic.getAgentInfo().getPipelineId(),
                agentSampleStatistic.getAgentInfo().getPipelineId());
    }

    /**
     * Emits one PacketStatistic per groupId; the list follows HashMap iteration order, not the
     * order of the database rows.
     */
    private List<PacketStatistic> createPacketStatisticList(Map<String, List<AgentStatistic>> statisticsInfos) {
        List<PacketStatistic> packetStatistics = new ArrayList<>(statisticsInfos.size());
        for (Map.Entry<String, List<AgentStatistic>> entity : statisticsInfos.entrySet()) {
            PacketStatistic packetStatistic = new PacketStatistic();
            packetStatistic.setGroupId(entity.getKey());
            packetStatistic.setAgentStatisticList(entity.getValue());

            packetStatistics.add(packetStatistic);
        }
        return packetStatistics;
    }

    /**
     * Adds every counter of the sample into the accumulator in place; e.g. OUTPUT 3 plus 4 gives
     * 7. The sample's values are never null, because transPO2agentStatistic replaces null counts
     * with 0.
     */
    private void calStatisticInfo(AgentStatistic agentStatistic, AgentStatistic agentSampleStatistic) {
        STATISTIC_KEY.forEach(statisticKey -> {
            Integer receivedCount = agentStatistic.getStatistic().get(statisticKey);
            agentStatistic.getStatistic().put(statisticKey,
                agentSampleStatistic.getStatistic().get(statisticKey) + receivedCount);
        });

        // Per-metric-group output counts merge by key: {m1:3} with {m1:4} gives {m1:7}, while
        // {m1:3} with {m2:4} keeps both keys.
        Map<String, Integer> sampleStatistic = agentSampleStatistic.getSampleStatistic();
        sampleStatistic.forEach((metricGroup, count) -> agentStatistic.getSampleStatistic()
            .merge(metricGroup, count, Integer::sum));
    }

    /**
     * Maps one row to an AgentStatistic, using the row's taskId as the pipeline id. All six
     * counters are set, with null counts stored as 0.
     */
    private AgentStatistic transPO2agentStatistic(OpsPacketStatisticPO opsPacketStatistic) {
        AgentInfo agentInfo = new AgentInfo();
        agentInfo.setId(opsPacketStatistic.getAgentId());
        agentInfo.setIp(opsPacketStatistic.getAgentIp());
        agentInfo.setMac(opsPacketStatistic.getMac());
        agentInfo.setPipelineId(opsPacketStatistic.getTaskId());
        Map<String, Integer> statisticMap = new HashMap<>();

        statisticMap.put(PacketType.RECEIVED.name(), getValueNotNull(opsPacketStatistic.getReceivedPacketCount()));
        statisticMap.put(PacketType.OUTPUT_LIMIT_DISCARD.name(),
            getValueNotNull(opsPacketStatistic.getOutputLimitDiscardPacketCount()));
        statisticMap.put(PacketType.TRAFFIC_LIMIT_DISCARD.name(),
            getValueNotNull(opsPacketStatistic.getTrafficLimitDiscardPacketCount()));
        statisticMap.put(PacketType.UNKNOWN_METRIC_WHITELIST_DISCARD.name(),
            getValueNotNull(opsPacketStatistic.getUnknownMetricWhitelistDiscardPacketCount()));
        statisticMap.put(PacketType.UNKNOWN_NE_WHITELIST_DISCARD.name(),
            getValueNotNull(opsPacketStatistic.getUnknownNeWhitelistDiscardPacketCount()));
        statisticMap.put(PacketType.OUTPUT.name(), getValueNotNull(opsPacketStatistic.getOutputPacketCount()));

        AgentStatistic agentStatistic = new AgentStatistic();
        agentStatistic.setAgentInfo(agentInfo);
        agentStatistic.setStatistic(statisticMap);

        // The sample map has one key, the row's metric group, holding that row's output packet
        // count.
        Map<String, Integer> sampleMap = new HashMap<>();
        sampleMap.put(opsPacketStatistic.getMetricGroup(), getValueNotNull(opsPacketStatistic.getOutputPacketCount()));

        agentStatistic.setSampleStatistic(sampleMap);
        return agentStatistic;
    }

    @Override
    public RestResponse updateRequestStatus(HttpContext context, List<RequestInfo> requestInfoList)
        throws ServiceException {
        RestResponse restResponse = new RestResponse();
        // An empty or null list still gets the success error code, with a message saying the list
        // was empty, and nothing is written.
        if (CollectionUtil.isEmpty(requestInfoList)) {
            String errorMsg = "request status update list is empty.";
            restResponse.setErrorCode("unicollectmgr.monitor.request.status.update.success");
            restResponse.setErrorMsg(errorMsg);
            return restResponse;
        }
        // Round counters are upserted for every request with a non-null id before the status loop
        // removes error entries from the per-status lists.
        mergeRequestRoundsInfo(requestInfoList);

        Map<String, List<RequestInfo>> status2RequestInfosMap = groupRequestInfosWithStatus(requestInfoList);
        status2RequestInfosMap.forEach((status, requestInfos) -> {
            LOGGER.info("update request:{} to {}",
                requestInfos.stream().map(RequestInfo::getRequestId).collect(Collectors.joining(",")), status);
            Iterator<RequestInfo> it = requestInfos.iterator();

            while (it.hasNext()) {
                RequestInfo requestInfo = it.next();
                // Skips, and so keeps in the bulk list, only requests whose error code and error
                // message are both empty; any non-empty one sends the request down the single-row
                // path below.
                if (!StringUtils.isNotEmpty(requestInfo.getErrorCode()) && !StringUtils
                    .isNotEmpty(requestInfo.getErrorMsg())) {
                    continue;
                }
                collectRequestPOMapper.updateByNeIdAndMetricGroupId(requestInfo);
                // Removing the request through the iterator keeps it out of the bulk status update
                // that follows. Only the per-status list shrinks, not requestInfoList.
                it.remove();
                LOGGER.info("update request:{} ne:{} for errorCode:{},errorMsg:{}", requestInfo.getRequestId(),
                    requestInfo.getNeUuid(), requestInfo.getErrorCode(), requestInfo.getErrorMsg());
            }
            // Runs once per status, even if every request of that status was removed above and the
            // list is now empty.
            batchOperationMapperHelper.updateRequestStatus(status, requestInfos);
        });

        // The logged count is the full input size, including requests updated one at a time.
        LOGGER.info("update success, update row number is {}", requestInfoList.size());
        restResponse.setErrorCode("unicollectmgr.monitor.request.status.update.success");
        restResponse.setErrorMsg("success");
        return restResponse;
    }

    /**
     * Requests with a null requestId are left out of the round upsert, but they still take part in
     * the status grouping later.
     */
    private void mergeRequestRoundsInfo(List<RequestInfo> requestInfos) {
        Iterator<RequestInfo> iterator = requestInfos.iterator();
        List<RequestRoundPO> updatedRequests = new LinkedList<>();
        while (iterator.hasNext()) {
            RequestInfo requestInfo = iterator.next();
            if (requestInfo.getRequestId() == null) {
                continue;
            }
            updatedRequests.add(transRequestInfo2PO(requestInfo));
        }
        mergeRequestRounds(updatedRequests);
    }

    /**
     * merge request rounds information
     *
     * @param requestRoundPOS request rounds info.
     * @return effected count.
     */
    private int mergeRequestRounds(List<RequestRoundPO> requestRoundPOS) {
        if (CollectionUtils.isEmpty(requestRoundPOS)) {
            return 0;
        }
        int updateCount = 0;
        // Sends the list in slices of at most 100: 250 entries go as [0,100), [100,200) and
        // [200,250). The mapper counts are summed into the result.
        for (int i = 0; i < requestRoundPOS.size(); i = i + 100) {
            int endIndex = i + 100 < requestRoundPOS.size() ? i + 100 : requestRoundPOS.size();
            updateCount += requestRoundPOMapper.mergeRequestRounds(requestRoundPOS.subList(i, endIndex));
        }
        return updateCount;
    }

    private RequestRoundPO transRequestInfo2PO(RequestInfo requestInfo) {
        RequestRoundPO po = new RequestRoundPO();
        po.setCollectRequestUuid(requestInfo.getRequestId());
        po.setFailedRounds(requestInfo.getFailedRounds());
        po.setMissedRounds(requestInfo.getMissedRounds());
        po.setSuccessRounds(requestInfo.getSuccessRounds());
        po.setErrorCode(requestInfo.getErrorCode());
        po.setErrorMsg(requestInfo.getErrorMsg());
        return po;
    }

    /**
     * Keys are the status enum names, so every request must carry a non-null status or name()
     * throws. Requests keep their input order within each list.
     */
    private Map<String, List<RequestInfo>> groupRequestInfosWithStatus(List<RequestInfo> requestInfoList) {
        Map<String, List<RequestInfo>> status2RequestInfosMap = new HashMap<>();
        requestInfoList.forEach(requestInfo -> {
            List<RequestInfo> requestInfos =
                status2RequestInfosMap.computeIfAbsent(requestInfo.getStatus().name(), request -> new ArrayList<>());
            requestInfos.add(requestInfo);
        });
        return status2RequestInfosMap;
    }

    /**
     * Treats a missing count from the database as 0, so counters can be unboxed and summed safely.
     */
    private int getValueNotNull(Integer count) {
        return count == null ? 0 : count;
    }
}
