/*
 * Keeps resource UUIDs in one process-wide map that is filled and pruned in bulk; the map is
 * concurrent, so adds and removals need no outside lock.
 */
package com.huawei.nce.collector.resuuid;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resource UUIDs in memory, by resource key string (see ResRedisUtil).
 */
public final class ResUUIDMemCache {
    private static final ResUUIDMemCache INSTANCE = new ResUUIDMemCache();

    private final Map<String, String> uuids = new ConcurrentHashMap<>();

    private ResUUIDMemCache() {
    }

    public static ResUUIDMemCache getInstance() {
        return INSTANCE;
    }

    public void addValuesToMap(Map<String, String> values) {
        // Like any ConcurrentHashMap, this rejects null keys or values with a
        // NullPointerException.
        uuids.putAll(values);
    }

    public void deleteKeysFromMap(List<String> keys) {
        keys.forEach(uuids::remove);
    }

}
