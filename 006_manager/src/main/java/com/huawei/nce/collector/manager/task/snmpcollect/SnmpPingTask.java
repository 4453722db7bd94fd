/*
 * Runnable that sends one SNMP ping request for a map of ping parameters to one agent over HTTP.
 * It merges the returned per-key results into a concurrent map shared with the caller. sessionID
 * must be set through the setter before run if it is wanted; otherwise null is sent. The latch is
 * counted down in finally, so it drops once per task on every exit path: null or failed response,
 * empty result, DbNotReadyException or any other exception. Results are merged with putIfAbsent,
 * so for a key returned by several tasks the first one written is kept.
 */
package com.huawei.nce.collector.manager.task.snmpcollect;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.restclient.AbstractAgentRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.restclient.SnmpPingRequest;
import com.huawei.nce.collector.manager.service.model.PingRequest;
import com.huawei.nce.collector.manager.service.model.PingResponse;
import com.huawei.nce.collector.manager.util.DbNotReadyException;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections4.MapUtils;

public final class SnmpPingTask implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLog(SnmpPingTask.class);

    private final String agentId;
    private final Map<String, String> subParam;
    private final ConcurrentMap<String, String> totalResult;
    private final CountDownLatch latch;
    private final boolean useRemote;
    /**
     * Not final and not set by the constructor; it is read once in run, so it must be assigned
     * before the task is submitted.
     */
    private String sessionID;

    public SnmpPingTask(String agentId, Map<String, String> subParam, ConcurrentMap<String, String> totalResult,
        CountDownLatch latch, boolean useRemote) {
        this.agentId = agentId;
        this.subParam = subParam;
        this.totalResult = totalResult;
        this.latch = latch;
        this.useRemote = useRemote;
    }

    @Override
    public void run() {
        try {
            LOGGER.info("enter snmpping run for agent {}-{},remote={}", agentId, subParam.size(), useRemote);
            PingRequest restParam = new PingRequest();
            restParam.setPingParams(subParam);
            // A null sessionID is passed through unchanged if the setter was never called.
            restParam.setSessionID(sessionID);
            AbstractAgentRequest request = new SnmpPingRequest(agentId, restParam);

            HttpClientUtil utilHandle = HttpClientUtil.getInstance();
            long tstart = System.currentTimeMillis();
            // Elapsed time covers only this blocking HTTP call.
            PingResponse resp = utilHandle.sendHttpRequest(request, PingResponse.class);
            long tend = System.currentTimeMillis();
            long spendTime = tend - tstart;
            LOGGER.info("sent ping request to agent-{}-nesizeis-{}-costtime-{}", agentId, subParam.size(), spendTime);

            // A null response and any code other than "unicollectagent.snmpPing.ok" are treated
            // the same: logged, nothing merged.
            if ((null == resp) || !"unicollectagent.snmpPing.ok".equals(resp.getErrorCode())) {
                LOGGER.error("sent ping request fail to agent-{}", agentId);
                return;
            }

            // The agent's results come back as a key-to-value map; empty or null means nothing to
            // merge.
            final Map<String, String> subResult = resp.getPingResps();
            if (MapUtils.isEmpty(subResult)) {
                return;
            }

            // putIfAbsent keeps the earliest value for a key. If two tasks both return "k" with
            // "a" and then "b", the map keeps "a".
            for (Map.Entry<String, String> rslt : subResult.entrySet()) {
                totalResult.putIfAbsent(rslt.getKey(), rslt.getValue());
            }
        } catch (DbNotReadyException e) {
            LOGGER.error("snmp task throws exception", e);
        } finally {
            // The null check allows running without a latch.
            if (null != latch) {
                latch.countDown();
            }
        }
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
