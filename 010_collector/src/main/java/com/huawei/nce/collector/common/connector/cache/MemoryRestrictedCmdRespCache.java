package com.huawei.nce.collector.common.connector.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answer cache bounded by memory: when the answers take more than the limit, the least recently
 * used ones are dropped.
 */
public class MemoryRestrictedCmdRespCache extends AbstractConnectorCmdRespCache {
    private static final long MB = 1024L * 1024;

    private final long maxBytes;

    /**
     * Access order (third argument true) puts the least recently used entry first in iteration,
     * which the eviction loop in put relies on.
     */
    private final LinkedHashMap<String, CmdResponse> cache = new LinkedHashMap<>(16, 0.75f, true);

    /**
     * Running total of size() over all entries; put keeps it in step with every insert, replace
     * and removal.
     */
    private long usedBytes;

    /**
     * Creates the cache.
     *
     * @param maxMemoryLimit limit in MB
     */
    public MemoryRestrictedCmdRespCache(int maxMemoryLimit) {
        // MB is a long, so a large limit does not overflow int. Example: 256 gives 268435456
        // bytes.
        this.maxBytes = maxMemoryLimit * MB;
    }

    @Override
    public synchronized CmdResponse getResponse(String key) {
        return cache.get(key);
    }

    @Override
    public synchronized void put(String key, CmdResponse response, boolean overwrite) {
        // An answer larger than the whole limit is never cached. Without overwrite an existing
        // entry is kept unchanged.
        if (!overwrite && cache.containsKey(key) || response.size() > maxBytes) {
            return;
        }
        CmdResponse old = cache.put(key, response);
        // A replaced entry gives back its own size, so the total stays exact.
        usedBytes += response.size() - (old == null ? 0 : old.size());
        Iterator<Map.Entry<String, CmdResponse>> it = cache.entrySet().iterator();
        // The new entry is last in access order and fits the limit, so the loop stops before
        // reaching it.
        while (usedBytes > maxBytes && it.hasNext()) {
            usedBytes -= it.next().getValue().size();
            it.remove();
        }
    }
}
