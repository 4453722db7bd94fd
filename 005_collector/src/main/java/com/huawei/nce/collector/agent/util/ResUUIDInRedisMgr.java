/*
 * Keeps the cache that maps each network element resource, per metric group and collect interval,
 * to that resource's UUID, by adding or removing entries in ResUUIDMemCache. addUuid and delUuid
 * both walk every metric group id of a CollectRequests against every NE info and every resource
 * that has properties. Each entry's key is the text that ResRedisUtil.getKeyByObj builds from a
 * ResRedisKey. getKeyMap narrows a resource's properties to the group's mapped resource
 * properties, with lowercased values. One eagerly built instance is shared through getInstance.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.agent.services.model.NeRes;
import com.huawei.nce.collector.common.model.nemetric.MetricMapping;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingGroup;
import com.huawei.nce.collector.common.model.neresource.ResRedisKey;
import com.huawei.nce.collector.common.model.neresource.ResRedisUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.nemetric.NeMetricMgr;
import com.huawei.nce.collector.resuuid.ResUUIDMemCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

public final class ResUUIDInRedisMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ResUUIDInRedisMgr.class);

    private static ResUUIDInRedisMgr instance = new ResUUIDInRedisMgr();

    public static ResUUIDInRedisMgr getInstance() {
        return instance;
    }

    /**
     * All entries go into one map first so the cache gets a single addValuesToMap call; if two
     * resources yield the same key, the later UUID overwrites the earlier one.
     */
    public void addUuid(CollectRequests collectRequests) {
        Map<String, String> values = new HashMap<>();
        List<NeInfoExt> neInfoList = collectRequests.getNeInfos();
        for (String metricGroup : collectRequests.getMetricGroupIds()) {
            for (NeInfoExt neInfo : neInfoList) {
                fillResInRedisValues(values, metricGroup, neInfo, collectRequests.getCollectInterval());
            }
        }
        ResUUIDMemCache.getInstance().addValuesToMap(values);
    }

    private void fillResInRedisValues(Map<String, String> values, String metricGroup, NeInfoExt neInfo,
                                      Long collectInterval) {
        String neUuid = neInfo.getBaseInfo().getUuid();
        List<NeRes> neResList = neInfo.getResources();

        // The group is null for a metric group id that NeMetricMgr does not know; unlike delUuid,
        // which skips such groups, here resPropertyList becomes null and getKeyMap keeps the raw
        // properties.
        MetricMappingGroup metricMappingGroup = NeMetricMgr.getInstance().getMetricMappingGroup(metricGroup);
        List<String> resPropertyList = metricMappingGroup != null ? metricMappingGroup.getMappings().stream()
            .map(MetricMapping::getResProperty).collect(Collectors.toList()) : null;

        if (CollectionUtils.isNotEmpty(neResList)) {
            for (NeRes neRes : neResList) {
                Map<String, String> resKeyMap = neRes.getProperties();
                if (MapUtils.isEmpty(resKeyMap)) {
                    continue;
                }

                ResRedisKey resKey = new ResRedisKey();
                resKey.setNeUuid(neUuid);
                resKey.setResKeyMap(getKeyMap(resPropertyList, neRes));
                resKey.setMetricGroup(metricGroup);
                if (collectInterval != null) {
                    // 仅按资源键匹配的指标组不需要加collectInterval
                    if (metricMappingGroup == null || !metricMappingGroup.isResMatchOnlyByKey()) {
                        resKey.setCollectInterval(String.valueOf(collectInterval));
                    }
                }
                // Because the interval is part of the key, the same resource collected at 60 and
                // at 300 gets two separate entries.
                String key = ResRedisUtil.getKeyByObj(resKey);
                values.put(key, neRes.getUuid());
            }
        }
    }

    /**
     * Removes two key forms for each resource: one built from the filtered, lowercased map from
     * getKeyMap and one from the raw property map, so entries keyed either way are dropped. The
     * set merges the two when they are equal, for example when the properties already hold only
     * mapped names with lowercase values.
     */
    public void delUuid(CollectRequests collectRequests) {
        Set<String> keys = new HashSet<>();
        Long collectInterval = collectRequests.getCollectInterval();
        for (String metricGroup : collectRequests.getMetricGroupIds()) {
            MetricMappingGroup metricMappingGroup = NeMetricMgr.getInstance().getMetricMappingGroup(metricGroup);
            if (metricMappingGroup == null) {
                LOGGER.warn("query metric mapping group is empty. metricGroup : {}", metricGroup);
                continue;
            }
            List<String> resPropertyList = metricMappingGroup.getMappings().stream()
                .map(MetricMapping::getResProperty)
                .collect(Collectors.toList());
            for (NeInfoExt neInfo : collectRequests.getNeInfos()) {
                String neUuid = neInfo.getBaseInfo().getUuid();
                List<NeRes> neResList = neInfo.getResources();
                if (CollectionUtils.isNotEmpty(neResList)) {
                    for (NeRes neRes : neResList) {
                        if (MapUtils.isEmpty(neRes.getProperties())) {
                            continue;
                        }
                        // Leaves the interval out for key-only groups, matching how addUuid builds
                        // their keys.
                        Long resInterval = metricMappingGroup.isResMatchOnlyByKey() ? null : collectInterval;
                        ResRedisKey resKey = getResRedisKey(
                            resInterval, metricGroup, neUuid, getKeyMap(resPropertyList, neRes));
                        ResRedisKey resOldKey = getResRedisKey(
                            resInterval, metricGroup, neUuid, neRes.getProperties());
                        keys.add(ResRedisUtil.getKeyByObj(resKey));
                        keys.add(ResRedisUtil.getKeyByObj(resOldKey));
                    }
                }
            }
        }
        // No cache call is made when nothing was collected, such as when every group is unknown or
        // no resource has properties.
        if (!keys.isEmpty()) {
            ResUUIDMemCache.getInstance().deleteKeysFromMap(new ArrayList<>(keys));
        }
    }

    /**
     * Builds the same key fields that addUuid sets inline; a null interval leaves the collect
     * interval unset in the key.
     */
    private ResRedisKey getResRedisKey(Long collectInterval, String metricGroup, String neUuid,
                                       Map<String, String> keymap) {
        ResRedisKey resKeyOld = new ResRedisKey();
        resKeyOld.setNeUuid(neUuid);
        resKeyOld.setResKeyMap(keymap);
        resKeyOld.setMetricGroup(metricGroup);
        if (collectInterval != null) {
            resKeyOld.setCollectInterval(String.valueOf(collectInterval));
        }
        return resKeyOld;
    }

    /**
     * Example: properties {ifName=GE0/0/1, extra=x} with resPropertyList [ifName] give
     * {ifName=ge0/0/1}; mapped names that the resource lacks are skipped.
     */
    private Map<String, String> getKeyMap(List<String> resPropertyList, NeRes neRes) {
        Map<String, String> resKeyMap = neRes.getProperties();
        Map<String, String> resIsKeyMap = new HashMap<>();
        // A null or empty list returns the resource's own property map, with the case of its
        // values unchanged.
        if (CollectionUtils.isEmpty(resPropertyList)) {
            resIsKeyMap = neRes.getProperties();
        } else {
            for (String resProperty : resPropertyList) {
                if (resKeyMap.containsKey(resProperty)) {
                    resIsKeyMap.put(resProperty, resKeyMap.get(resProperty).toLowerCase(Locale.ENGLISH));
                }
            }
        }
        return resIsKeyMap;
    }

    private ResUUIDInRedisMgr() {
    }
}
