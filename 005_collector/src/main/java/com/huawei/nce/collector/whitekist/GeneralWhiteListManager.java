package com.huawei.nce.collector.whitekist;

import com.huawei.nce.collector.common.model.ne.NeBaseInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whitelist of the NEs the agent collects from, by NE UUID.
 */
public final class GeneralWhiteListManager {
    private static final GeneralWhiteListManager INSTANCE = new GeneralWhiteListManager();

    /**
     * A concurrent map, so updates and reads from different threads need no lock.
     */
    private final Map<String, NeBaseInfo> nesByUuid = new ConcurrentHashMap<>();

    private GeneralWhiteListManager() {
    }

    public static GeneralWhiteListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the NEs, or updates those known by UUID (their IP may have changed).
     *
     * @param nes NEs
     */
    public void updateIpTransByUuid(List<NeBaseInfo> nes) {
        // A later NE with the same UUID replaces the earlier one. A null list, or an NE with a
        // null UUID, throws, since ConcurrentHashMap rejects null keys.
        nes.forEach(ne -> nesByUuid.put(ne.getUuid(), ne));
    }
}
