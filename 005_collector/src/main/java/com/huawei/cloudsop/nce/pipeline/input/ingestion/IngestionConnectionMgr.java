package com.huawei.cloudsop.nce.pipeline.input.ingestion;

import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connections that the built-in input plug-ins hold, by NE and protocol; an NE holding one is
 * active.
 */
public final class IngestionConnectionMgr {
    private static final IngestionConnectionMgr INSTANCE = new IngestionConnectionMgr();

    /**
     * NE uuid -> protocol -> number of held connections; an NE key exists only while one of its
     * counts is at least 1.
     */
    private final Map<String, Map<EnumProtocol, Integer>> connections = new ConcurrentHashMap<>();

    private IngestionConnectionMgr() {
    }

    public static IngestionConnectionMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Takes a connection of an NE.
     *
     * @param neUuid NE
     * @param protocol protocol
     */
    public void borrowConnection(String neUuid, EnumProtocol protocol) {
        // compute runs atomically per key, so a concurrent borrow and return on one NE lose no
        // count.
        connections.compute(neUuid, (key, byProtocol) -> {
            Map<EnumProtocol, Integer> map = byProtocol == null ? new ConcurrentHashMap<>() : byProtocol;
            map.merge(protocol, 1, Integer::sum);
            return map;
        });
    }

    /**
     * Gives back a connection of an NE; one not held is ignored.
     *
     * @param neUuid NE
     * @param protocol protocol
     */
    public void returnConnection(String neUuid, EnumProtocol protocol) {
        connections.computeIfPresent(neUuid, (key, byProtocol) -> {
            // A count of 2 goes to 1; a count of 1 is removed.
            byProtocol.computeIfPresent(protocol, (p, count) -> count > 1 ? count - 1 : null);
            // Returning null drops the NE, so neActive turns false.
            return byProtocol.isEmpty() ? null : byProtocol;
        });
    }

    public boolean neActive(String neUuid) {
        return connections.containsKey(neUuid);
    }

    public boolean neConcurrentExceed(int maxNe) {
        // This counts NEs, not connections, e.g. maxNe 10 with 10 active NEs gives true.
        return connections.size() >= maxNe;
    }
}
