/*
 * Extends the base adaptation info with a per-vendor table of network element types and their
 * versions, parsed from the vendor entries of a collection item agent.
 */
package com.huawei.nce.collector.manager.collectitem.model;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.collectitem.CollectItemAgent;
import com.huawei.nce.collector.common.model.collectitem.CollectItemVendor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存数据模型: 用于采集项页面展示
 *
 */
public class CollectAdaptInfo extends BaseAdaptInfo {
    /**
     * Used as the version when a version entry contains no slash.
     */
    public static final String COMMON_VERSION = "Common";

    /**
     * 各厂商下网元类型与版本的关系
     */
    private Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap;

    public CollectAdaptInfo(CollectItemAgent agent) {
        super(agent.getType(), agent.getCollectMode(), agent.getReceiver(), agent.getParser(),
                agent.getProtocol());
        // LinkedHashMaps keep vendors and element types in the order the agent lists them.
        this.adaptedVersionMap = new LinkedHashMap<>();
        for (CollectItemVendor vendor : agent.getVendors()) {
            EnumVendor name = vendor.getName();
            Map<String, List<String>> map = new LinkedHashMap<>();
            for (String version : vendor.getVersions()) {
                // Each entry is trimmed and split at its first slash only: " T1/V1 " adds V1 under
                // T1, T1/V1/SP adds V1/SP, and a bare T1 adds Common. Repeated types share one
                // list, and duplicate versions are kept.
                String[] array = version.trim().split("/", 2);
                List<String> vers = map.computeIfAbsent(array[0], k -> new ArrayList<>());
                vers.add(array.length > 1 ? array[array.length - 1] : COMMON_VERSION);
            }
            adaptedVersionMap.put(name, map);
        }
    }

    /**
     * Leaves adaptedVersionMap null, unlike the agent-based constructor.
     */
    public CollectAdaptInfo(EnumAgentType enumAgentType, EnumCollectMode enumCollectMode) {
        super(enumAgentType, enumCollectMode, null, null, null);
    }

    public Map<EnumVendor, Map<String, List<String>>> getAdaptedVersionMap() {
        return adaptedVersionMap;
    }

    public void setAdaptedVersionMap(Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap) {
        this.adaptedVersionMap = adaptedVersionMap;
    }
}
