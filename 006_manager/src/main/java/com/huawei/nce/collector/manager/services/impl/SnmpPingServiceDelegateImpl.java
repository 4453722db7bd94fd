/*
 * Pings a map of network elements, each key carrying a string value, by splitting it over a
 * shuffled set of online, non-legacy agents, one SnmpPingTask per slice. It then blocks on a latch
 * until every slice has counted down. All tasks share one ConcurrentHashMap of responses, which is
 * returned in the response. submitPingTask always passes useRemote as false, so success means the
 * response map has as many entries as the request map.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.service.delegate.SnmpPingServiceDelegate;
import com.huawei.nce.collector.manager.service.model.PingRequest;
import com.huawei.nce.collector.manager.service.model.PingResponse;
import com.huawei.nce.collector.manager.task.snmpcollect.SnmpPingPool;
import com.huawei.nce.collector.manager.task.snmpcollect.SnmpPingTask;
import com.huawei.nce.collector.manager.util.AgentUtils;
import com.huawei.nce.collector.manager.util.CheckSnmpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Snmp Ping 服务类
 */
@Component
public class SnmpPingServiceDelegateImpl implements SnmpPingServiceDelegate {
    /**
     * 日志类
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpPingServiceDelegateImpl.class);


    /**
     * AgentPO DAO操作
     */
    @Autowired
    private AgentPOMapper agentPOMapper;

    /**
     * 提交 Ping 任务
     *
     * @param context    会话
     * @param pingParams ping请求参数
     * @return Ping响应参数
     * @throws ServiceException 非受检异常
     */
    @Override
    public PingResponse submitPingTask(HttpContext context, PingRequest pingParams) throws ServiceException {
        LOGGER.mEnter("submit ping task");
        List<AgentPO> agentPos = AgentUtils.getInstance()
                .getNotLegacyAgents(agentPOMapper.selectAgentPoByStatus("ONLINE"));
        PingResponse resp = runPingTask(pingParams, false, agentPos);
        LOGGER.mExit("submit ping task");
        return resp;
    }

    /**
     * 运行Ping任务
     *
     * @param pingParams    Ping参数
     * @param useRemote     开启远端
     * @param agents        agent配置
     * @return PingResponse
     */
    private PingResponse runPingTask(PingRequest pingParams, boolean useRemote, List<AgentPO> agents) {
        PingResponse resp = new PingResponse();
        // An invalid request or an empty agent list returns an error response before any task is
        // built.
        if (!CheckSnmpParams.getInstance().checkPingRequest(pingParams)) {
            LOGGER.error("pingParams error.");
            resp.setErrorCode("unicollectmgr.snmpPing.paramsWrong");
            resp.setErrorMsg("pingParams error.");
            return resp;
        }

        if (CollectionUtils.isEmpty(agents)) {
            resp.setErrorCode("unicollectmgr.snmpPing.noExcute");
            resp.setErrorMsg("no agent or no task to execute");
            return resp;
        }

        // Shuffles the caller's list in place, so each request uses a random subset of agents.
        Collections.shuffle(agents);
        // Every task is given this map and writes to it from pool threads, hence the concurrent
        // map.
        ConcurrentHashMap<String, String> pingResps = doPingTask(pingParams, useRemote, agents);
        resp.setPingResps(pingResps);
        // With useRemote set, success is reported whatever the response count; this class itself
        // only passes false.
        if (useRemote) {
            resp.setErrorCode("unicollectmgr.snmpPing.ok");
        } else if (pingResps.size() == pingParams.getPingParams().size()) {
            resp.setErrorCode("unicollectmgr.snmpPing.ok");
        } else {
            resp.setErrorCode("unicollectmgr.snmpPing.fail");
            resp.setErrorMsg("operation is not success, please check");
        }
        return resp;
    }

    /**
     * 执行Ping任务
     *
     * @param pingParams Ping参数
     * @param useRemote  开启远端
     * @param agents     agent配置
     * @return Ping响应
     */
    @SuppressWarnings("squid:S3776")
    private ConcurrentHashMap<String, String> doPingTask(PingRequest pingParams, boolean useRemote,
                                                         List<AgentPO> agents) {

        int neSize = pingParams.getPingParams().size();
        int agentSize = agents.size();
        int num;
        int round;
        // The keys are copied once into a list so that the slices below index one fixed order.
        List<String> neList = new ArrayList<>(pingParams.getPingParams().keySet());
        List<Future<?>> futures = new LinkedList<>();
        // For example, 10 elements and 4 agents give 4 rounds with num 2, the last round taking 4;
        // 3 elements and 8 agents give 3 rounds of 1.
        if (neSize < agentSize) {
            round = neSize;
            num = 1;
        } else {
            round = agentSize;
            num = neSize / agentSize;
        }

        CountDownLatch latch = new CountDownLatch(round);

        ConcurrentHashMap<String, String> pingResps = new ConcurrentHashMap<>();

        for (int i = 0; i < round; i++) {
            Map<String, String> subMap;
            // The last slice runs to the end of the list to take the remainder of the division.
            if (i == round - 1) {
                subMap = buildSubMap(neList.subList(i * num, neSize), pingParams.getPingParams());
            } else {
                subMap = buildSubMap(neList.subList(i * num, (i + 1) * num), pingParams.getPingParams());
            }

            String agentId = agents.get(i).getUuid();

            LOGGER.info("submitSnmpPingTask {} aget {} sbmit-{}", i, agentId, subMap.size());
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("dispatchPingTask step : {} ,agent : {}, neList : {}", i, agentId, subMap.toString());
            }
            SnmpPingTask task = new SnmpPingTask(agentId, subMap, pingResps, latch, useRemote);
            // The request's session id is passed on to each task.
            task.setSessionID(pingParams.getSessionID());
            try {
                Future<?> future = SnmpPingPool.getInstance().submit(task);
                futures.add(future);
            } catch (Exception e) {
                // Counts down for a task that never started, so await can still return.
                latch.countDown();
                LOGGER.error("submit SnmpPingTask task fail {}", latch.getCount());
            }
        }

        try {
            // There is no timeout: the wait ends when every round has counted down or the thread
            // is interrupted.
            latch.await();
        } catch (InterruptedException e) {
            LOGGER.error("submitSnmpOperTask: throws exception");
        } finally {
            // Cancels, with interruption, any task still running; responses already written to
            // pingResps are still returned.
            for (Future<?> future : futures) {
                future.cancel(true);
            }
        }
        return pingResps;
    }

    /**
     * 构造Map
     *
     * @param neList    网元列表
     * @param sourceMap 原始map
     * @return Map
     */
    private Map<String, String> buildSubMap(List<String> neList, Map<String, String> sourceMap) {
        Map<String, String> subMap = new HashMap<>();
        for (String ne : neList) {
            // Every key in neList was taken from this map's key set, so each key is normally found
            // and copied with its value.
            if (sourceMap.containsKey(ne)) {
                subMap.put(ne, sourceMap.get(ne));
            }
        }
        return subMap;
    }
}
