/*
 * Every minute, refreshes the whitelist cache of each plugin group registered through
 * addMonitorPluginGroup. For each group it reads a JSON map stored under the agent's collect group
 * and the plugin group joined by an underscore. It keeps the map's values as a set of whitelist
 * entries and writes that set into the plugins config cache, replacing what the group held before.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.agent.pipeline.model.PluginsConfigCache;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.model.WhitelistParam;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.utils.FlumeWhitelistRedisUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 插件配置监听器
 */
@EnableScheduling
@Component
public class PluginsConfigMonitor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginsConfigMonitor.class);

    /**
     * Because this is a set, a group registered twice is still refreshed only once per run.
     */
    private static final Set<String> ALL_PLUGIN_GROUP = new HashSet<>();

    /**
     * 每分钟更新一次白名单缓存
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void updatePluginWhitelistConfig() {
        for (String pluginGroup : ALL_PLUGIN_GROUP) {
            // bizgroup_pluginGroup
            String whiteListKey = AgentConfig.getInstance().getBizCollectGroup() + "_"
                    + pluginGroup;
            // 获取配置信息
            String whitelistRedisStr = FlumeWhitelistRedisUtil.create().getFromMap(whiteListKey);
            // 去掉首尾的"[]"
            whitelistRedisStr = StringUtils.strip(whitelistRedisStr, "[]");

            Set<WhitelistParam> whitelistParamSet = new HashSet<>();
            // StringUtils.strip removes any run of '[' and ']' characters from both ends. A
            // missing or empty value yields an empty set, which still overwrites the cached
            // whitelist.
            if (StringUtils.isNotEmpty(whitelistRedisStr)) {
                Map<String, WhitelistParam> whitelistParamMap;
                try {
                    whitelistParamMap = JsonUtil.unMarshal(whitelistRedisStr, new MapReference());
                } catch (IOException e) {
                    // A value that does not parse is logged and treated as an empty map, so the
                    // group's whitelist is cleared rather than left as before.
                    LOGGER.error("unMarshal the whitelist in db failed. whitelist={}", whitelistRedisStr);
                    // 为了防止后续代码报错，new一个空的whitelistParamMap
                    whitelistParamMap = new HashMap<>();
                }
                // The map keys are dropped and only the values are kept.
                for (Map.Entry<String, WhitelistParam> whitelistParamEntry : whitelistParamMap.entrySet()) {
                    whitelistParamSet.add(whitelistParamEntry.getValue());
                }
            }
            PluginsConfigCache.getInstance().updatePluginsWhitelistCache(pluginGroup, whitelistParamSet);
        }
    }

    public static void addMonitorPluginGroup(String pluginGroup) {
        ALL_PLUGIN_GROUP.add(pluginGroup);
    }

    /**
     * Carries the generic Map<String, WhitelistParam> type to Jackson, which a plain class literal
     * cannot express.
     */
    static class MapReference extends TypeReference<Map<String, WhitelistParam>> {
    }
}
