/*
 * Tracks running HFCP database collections by id in a process-wide singleton. startDbCollect
 * builds a protocol through HFCPFactory with one shared fixed pool of 20 threads, registers it in
 * a concurrent map and starts it. The stop methods only raise that protocol's stop flag, and the
 * status and result queries read its HFCPDbCollectInfo. closedHfcp drops the entry; after that,
 * stop calls for the id do nothing and queries return null.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.factory.HFCPFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HfcpManager
 *
 */
public final class HfcpManager {
    private static final HfcpManager INSTANCE = new HfcpManager();

    /**
     * Shared by every protocol created here, so at most 20 tasks submitted to it run at once.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(20);

    private final Map<String, HFCPProtocol> netMap = new ConcurrentHashMap<>(20);

    private HfcpManager() {
    }

    public static HfcpManager getInstance() {
        return INSTANCE;
    }

    public void startDbCollect(String id, IProtocol iProtocol, String eventId) {
        HFCPFactory hfcpFactory = new HFCPFactory();
        HFCPProtocol protocol = (HFCPProtocol) hfcpFactory.createProtocol(iProtocol, executor);
        protocol.setEventId(eventId);
        // Registered before dbCollect runs so that stop and status calls from other threads can
        // find it. Reusing an id replaces the earlier protocol, which can then no longer be
        // stopped through this manager.
        netMap.put(id, protocol);
        protocol.dbCollect();
    }

    /**
     * stopDbCollect
     *
     * @param id id
     */
    public void stopDbCollect(String id) {
        HFCPProtocol hfcpProtocol = netMap.get(id);
        if (hfcpProtocol != null) {
            // Unknown ids are ignored; stopping only raises the flag and leaves the entry in the
            // map.
            hfcpProtocol.setStopFlag(true);
        }
    }

    /**
     * closedHfcp
     *
     * @param id id
     */
    public void closedHfcp(String id) {
        netMap.remove(id);
    }

    /**
     * stopHfcp
     *
     * @param id id
     */
    public void stopHfcp(String id) {
        // Same effect as stopDbCollect.
        HFCPProtocol protocol = netMap.get(id);
        if (null != protocol) {
            protocol.setStopFlag(true);
        }
    }

    /**
     * getCollectStatus
     *
     * @param id id
     * @return CollectStatusEnum
     */
    public CollectStatusEnum getCollectStatus(String id) {
        HFCPProtocol hfcpProtocol = netMap.get(id);
        if (hfcpProtocol != null) {
            String collectResult = hfcpProtocol.getResultInfo().getResult();
            // A missing or empty result means collection is still running; "fail" in any letter
            // case maps to FAILED, and any other text counts as finished.
            if (collectResult == null || collectResult.isEmpty()) {
                return CollectStatusEnum.STARTING;
            } else if (collectResult.equalsIgnoreCase("fail")) {
                return CollectStatusEnum.FAILED;
            } else {
                return CollectStatusEnum.FINISHED;
            }
        }
        return null;
    }

    /**
     * getResultInfo
     *
     * @param commandId commandId
     * @return HFCPDbCollectInfo
     */
    public HFCPDbCollectInfo getResultInfo(String commandId) {
        HFCPProtocol hfcpProtocol = netMap.get(commandId);
        if (hfcpProtocol != null) {
            return hfcpProtocol.getResultInfo();
        }
        return null;
    }
}
