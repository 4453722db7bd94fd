package com.huawei.nce.collector.agent.pipeline.model;

import com.huawei.nce.collector.common.model.WhitelistParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * plugins config cache
 */
public final class PluginsConfigCache {
    /**
     * Singleton instance.
     */
    private static final PluginsConfigCache INSTANCE = new PluginsConfigCache();

    /**
     * private construction methods
     */
    private PluginsConfigCache() {
    }

    /**
     * get instance
     *
     * @return INSTANCE
     */
    public static PluginsConfigCache getInstance() {
        return INSTANCE;
    }

    /**
     * A plain HashMap with no synchronisation. Concurrent updates and reads from several threads
     * are not coordinated.
     */
    private final Map<String, Set<WhitelistParam>> pluginsWhitelistCache = new HashMap<>();

    /**
     * update plugins group whitelist cache
     *
     * @param pluginGroup plugin group
     * @param whitelist whitelist
     */
    public void updatePluginsWhitelistCache(String pluginGroup, Set<WhitelistParam> whitelist) {
        // Replaces any earlier whitelist for the group. The set is stored by reference.
        pluginsWhitelistCache.put(pluginGroup, whitelist);
    }

    /**
     * get plugins group whitelist from cache
     *
     * @param pluginGroup plugin group
     * @return whitelist
     */
    public Set<WhitelistParam> getPluginsWhitelist(String pluginGroup) {
        // Returns null for a group that was never updated.
        return pluginsWhitelistCache.get(pluginGroup);
    }
}
