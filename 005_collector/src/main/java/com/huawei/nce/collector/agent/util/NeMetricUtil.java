/*
 * Looks up a metric group by id in the NeMetricMgr singleton and returns a one-entry map from that
 * id to the names of the group's metrics, in the order the group lists them.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.model.nemetric.NeMetric;
import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.nemetric.NeMetricMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过neMetricMgr根据metricGroupId获取metric map信息的工具类
 *
 */
public final class NeMetricUtil {

    private NeMetricUtil() {}

    /**
     * 获取Map
     *
     * @param metricGroupId metricId
     * @return Map
     */
    public static Map<String, List<String>> getMetricMap(String metricGroupId) {
        Map<String, List<String>> metricMap = new HashMap<String, List<String>>();
        // The list stays empty, and is still stored under the id, when the group is unknown or has
        // no metrics, so the map always has exactly one key.
        List<String> metricItemList = new ArrayList<>();
        NeMetricGroup neMetricGroup = NeMetricMgr.getInstance().getMetricGroup(metricGroupId);
        if (neMetricGroup != null) {
            List<NeMetric> neMetricList = neMetricGroup.getMetrics();
            if (neMetricList != null && !CollectionUtil.isEmpty(neMetricList)) {
                for (NeMetric neMetric : neMetricList) {
                    metricItemList.add(neMetric.getName());
                }
            }
        }
        metricMap.put(metricGroupId, metricItemList);
        return metricMap;
    }

}
