/*
 * Works out, for one network element and one resource type, which adaptation entry applies to each
 * requested metric group. metricGroupAdapt first asks NeMetricMgr for the groups. If that throws,
 * it rebuilds a group map from the CollectItemMgr cache and rethrows only when that map is also
 * empty. dealGroups then walks the group IDs, looks up the cached CollectAdaptInfo list under the
 * lower-cased resource type and group ID, and picks one entry by vendor, product type and version,
 * with isVersionMatched doing exact or prefix version checks. Groups with no match still get a
 * result entry, mapped to null.
 */
package com.huawei.nce.collector.manager.collectitem.util;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.CollectItemMgr;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.collectitem.model.BaseAdaptInfo;
import com.huawei.nce.collector.manager.collectitem.model.CollectAdaptInfo;
import com.huawei.nce.collector.manager.intercept.ServiceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class NeMetricGroupAdapterUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeMetricGroupAdapterUtil.class);

    private NeMetricGroupAdapterUtil() {
    }

    /**
     * 私有化NE对应的指标组分发结果
     *
     * @param rscType 测量对象
     * @param metricGroupIds 对象筛选出来的指标组ID集合
     * @param neInfo 资产对象
     * @return key:指标组ID  value:筛选数据
     * @throws ServiceException 查询数据库抛出的异常
     */
    public static Map<String, BaseAdaptInfo> metricGroupAdapt(String rscType, Set<String> metricGroupIds, NeInfo neInfo)
            throws ServiceException {
        // Lower-cased because the CollectItemMgr cache is keyed by lower-case resource type, and
        // both the fallback and the adapt-info lookup below use this key.
        String resourceType = rscType.toLowerCase(Locale.ENGLISH);
        Map<String, List<String>> metricsGroupMap;
        try {
            // Only the key set of this map is used later; the version lists in its values are not
            // read by dealGroups.
            metricsGroupMap = NeMetricMgr.getInstance().getMetricsGroup(resourceType, metricGroupIds);
        } catch (ServiceException e) {
            // 先去外部数据拿
            metricsGroupMap = getMetricGroupFromExternalMap(resourceType, metricGroupIds);

            // 进行空校验
            if (metricsGroupMap == null || metricsGroupMap.isEmpty()) {
                // 还拿不到就报错
                String metricGroupIdString = String.join(",", metricGroupIds.toArray(new String[]{}));
                // The IDs are joined for the log, e.g. {"a","b"} gives "a,b", and then the
                // original exception is rethrown to the caller.
                LOGGER.error("failed to get metric group info whose id is {}", metricGroupIdString, e);
                throw e;
            }
        }
        // May be null when the resource type is not cached; dealGroups handles that through
        // Optional.
        Map<String, List<CollectAdaptInfo>> resAdaptInfoMap = CollectItemMgr.getInstance().getCache()
                .get(resourceType);
        // Every group ID in metricsGroupMap ends up as a key here, even when its value is null.
        Map<String, BaseAdaptInfo> adaptResult = new HashMap<>(metricGroupIds.size());
        dealGroups(metricsGroupMap, resAdaptInfoMap, adaptResult, neInfo);
        return adaptResult;
    }

    /**
     * 在cache中找不到指标组时，由外部来源来获取指标组
     *
     * @param resourceType 资源类型
     * @param metricGroupIds 指标组ids
     * @return 指标组信息
     */
    private static Map<String, List<String>> getMetricGroupFromExternalMap(String resourceType,
        Set<String> metricGroupIds) {
        // 将rscType匹配于集合
        String resourceTypeMatchKey = resourceType.toLowerCase(Locale.ENGLISH);

        // 遍历查找指标组信息
        Map<String, List<CollectAdaptInfo>> metricAdaptInfo = CollectItemMgr.getInstance()
            .getCache()
            .get(resourceTypeMatchKey);
        // Returning null lets the caller treat an unknown resource type the same as finding no
        // groups, so it rethrows.
        if (metricAdaptInfo == null) {
            return null;
        }

        // find
        Map<String, List<String>> resultMap = new HashMap<>();
        // Result keys keep the caller's original case and only the lookup is lower-cased, which is
        // why dealGroups lower-cases the ID again.
        for (String metricGroupId : metricGroupIds) {
            String groupIdLowerCase = metricGroupId.toLowerCase(Locale.ENGLISH);
            // 如果找到id对应的指标组
            if (metricAdaptInfo.get(groupIdLowerCase) != null) {
                // 私有化数据只有一个指标组版本，就用common格式化
                resultMap.put(metricGroupId, Collections.singletonList("common"));
            }
        }

        // An empty result is reported as null, so the caller needs a single null-or-empty check.
        return resultMap.isEmpty() ? null : resultMap;
    }

    /**
     * 处理未适配的指标组，并加入适配结果集
     *
     * @param metricsGroupIds 分发的指标组集合
     * @param resAdaptInfoMap 指标组适配信息集合
     * @param adaptResult 适配结果集
     * @param neInfo 资产对象
     */
    private static void dealGroups(Map<String, List<String>> metricsGroupIds,
                                   Map<String, List<CollectAdaptInfo>> resAdaptInfoMap,
                                   Map<String, BaseAdaptInfo> adaptResult, NeInfo neInfo) {
        NeBaseInfo baseInfo = neInfo.getBaseInfo();
        EnumVendor vendor = baseInfo.getVendor();
        String productType = baseInfo.getProductType();
        // The NE's single product version is wrapped in a one-element set so that isVersionMatched
        // can check it.
        Set<String> productVersions = Sets.newHashSet(baseInfo.getProductVersion());

        for (String metricGroupId : metricsGroupIds.keySet()) {
            // A missing cache or group yields an empty list, so both loops below are skipped and
            // the group maps to null.
            List<CollectAdaptInfo> adaptInfos = Optional.ofNullable(resAdaptInfoMap)
                                                        .map(u -> u.get(metricGroupId.toLowerCase(Locale.ENGLISH)))
                                                        .orElse(new ArrayList<>());
            // 先获取所有未按照厂商，型号等条件过滤的适配数据
            if (adaptInfos.size() == 1) {
                // Shortcut: a sole entry whose only vendor key is this specific vendor constant,
                // with a "Common" product key, is accepted without looking at the NE's own vendor.
                Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap = adaptInfos.get(0).getAdaptedVersionMap();
                // 如果只有一个厂商并且是华为的就认为适配成功，直接返回
                if (adaptedVersionMap.size() == 1
                        && adaptedVersionMap.containsKey(EnumVendor.HUAWEI)
                        // 如果是Common就认为华为的都适配
                        && adaptedVersionMap.get(EnumVendor.HUAWEI).containsKey("Common")) {
                    adaptResult.put(metricGroupId, adaptInfos.get(0));
                    continue;
                }
            }

            BaseAdaptInfo matchedAdaptInfo = null;

            // 按照厂商，型号等条件过滤之后，版本除common外均不能为空
            for (CollectAdaptInfo collectAdaptInfo : adaptInfos) {
                // First match wins, so when several entries fit, the order of adaptInfos decides
                // which one is used.
                Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap = collectAdaptInfo.getAdaptedVersionMap();
                Map<String, List<String>> adaptedProductMap = adaptedVersionMap.get(vendor);

                // 不存在资产厂商名则不予适配
                if (adaptedProductMap == null) {
                    continue;
                }

                // 适配型号为Common的适配组信息代表适配任意型号，找到后就返回适配结果
                if (adaptedProductMap.containsKey("Common")) {
                    // A "Common" product key under the NE's vendor matches any product type and
                    // any version.
                    matchedAdaptInfo = collectAdaptInfo;
                    break;
                }

                // This is an exact, case-sensitive lookup of the NE's product type.
                List<String> adaptVers = adaptedProductMap.get(productType);

                // 找不到型号相匹配的适配组信息
                if (adaptVers == null) {
                    continue;
                }

                // 查找子版本是否在适配版本列表中包含
                if (isVersionMatched(adaptVers, productVersions)) {
                    // Example: product type key "X" with versions [V300R005] matches an NE version
                    // of V300R005C20 through the prefix rule.
                    matchedAdaptInfo = collectAdaptInfo;
                    // 认为找到了就返回适配
                    break;
                }
            }

            // 过滤之后无数据，则处理存在Common版本的指标
            if (matchedAdaptInfo == null) {
                // Fallback pass that runs only when nothing matched by product. It looks for a
                // "COMMONNE" product key, which is distinct from "Common".
                for (CollectAdaptInfo collectAdaptInfo : adaptInfos) {
                    Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap =
                            collectAdaptInfo.getAdaptedVersionMap();
                    Map<String, List<String>> adaptedProductMap = adaptedVersionMap.get(vendor);
                    if (adaptedProductMap != null && adaptedProductMap.containsKey("COMMONNE")) {
                        matchedAdaptInfo = collectAdaptInfo;
                        break;
                    }
                }
            }

            // A null value is stored when neither pass matched, so callers see the key with no
            // adaptation.
            adaptResult.put(metricGroupId, matchedAdaptInfo);
        }
    }

    /**
     * Returns true when the list holds "Common". Otherwise each version must equal an entry or
     * start with a non-empty entry; e.g. V300R005C20 against [V300R005] gives true, and against
     * [V300R006] gives false. An empty version set also gives true.
     */
    private static boolean isVersionMatched(List<String> adaptVers, Set<String> versions) {
        if (!adaptVers.contains("Common")) {
            for (String version : versions) {
                if (!adaptVers.contains(version)) {
                    // 子版本包含版本的情况，比如当前资产版本为 V300R005C20 ， 指标指定的版本号为 V300R005
                    boolean isPartlyMatched = false;
                    for (String adaptVer : adaptVers) {

                        // 存在一个适配的版本是资产版本的子版本的情况即为匹配
                        if (StringUtils.isNotEmpty(adaptVer) && version.startsWith(adaptVer)) {
                            isPartlyMatched = true;
                            break;
                        }
                    }
                    // 所有版本都不匹配就说明为不能匹配
                    if (!isPartlyMatched) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

}
