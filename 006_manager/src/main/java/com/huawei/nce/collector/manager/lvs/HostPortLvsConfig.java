package com.huawei.nce.collector.manager.lvs;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache which host:port use lvs service.
 */
public final class HostPortLvsConfig {

    /**
     * Eagerly created singleton. The backing HashMap is not synchronized, so concurrent updates
     * need outside locking.
     */
    private static final HostPortLvsConfig INSTANCE = new HostPortLvsConfig();

    private final Map<String, Boolean> portLvsCache;

    private HostPortLvsConfig() {
        portLvsCache = new HashMap<>();

    }

    /**
     * Get Instance of HostPortLvsConfig.
     *
     * @return Instance of HostPortLvsConfig
     */
    public static HostPortLvsConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Get whether port with host use lvs service.
     *
     * @param key Uniquely identify
     * @return Whether port with host use lvs service
     */
    public Boolean getLvsFlag(String key) {
        // A key that is not cached reads as false. A key stored with a null value returns null.
        if (portLvsCache.containsKey(key)) {
            return portLvsCache.get(key);
        }
        return false;
    }

    /**
     * Update whether port with host use lvs service.
     *
     * @param key   Uniquely identify
     * @param value Whether port with host use lvs service
     */
    public void updateLvsFlag(String key, Boolean value) {
        portLvsCache.put(key, value);
    }

}
