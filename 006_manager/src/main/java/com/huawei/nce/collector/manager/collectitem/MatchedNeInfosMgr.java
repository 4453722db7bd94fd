/*
 * Works out which vendor/type/version adapt items support a set of metrics for a resource type.
 * Items are slash-joined strings, and a shorter item covers every longer item that extends it by
 * whole segments. The public methods group the metrics through NeMetricMgr, then get adapts per
 * group from the CollectItemMgr cache or per metric from the NeMetricMgr string cache. Each vendor
 * -> type -> versions map is flattened into strings, and the results are folded into either a
 * union or an intersection. The union keeps the broadest item of a related pair and the
 * intersection keeps the narrowest; the bean holds no state of its own.
 */
package com.huawei.nce.collector.manager.collectitem;

import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.manager.collectitem.model.CollectAdaptInfo;
import com.huawei.nce.collector.manager.intercept.ServiceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * This class is designed for collect to get NE(s) info
 */
@Component
public class MatchedNeInfosMgr {
    /**
     * a split char used in the vendor/type/version adapt representation
     */
    public static final String ADAPT_ITEM_SPLIT = "/";

    /**
     * Index of the version segment in a split adapt string, where index 0 is the vendor and index
     * 1 is the type.
     */
    private static final int LEN_TWO = 2;

    /**
     * Unions the adapts of all metric groups, so the result covers items supporting at least one
     * group. For example, group adapts {"V/t/1"} and {"V"} merge to {"V"}. If there are no groups,
     * the result is an empty set.
     */
    public Set<String> getMetricAdaptsByResType(String rscType, Set<String> metrics) throws ServiceException {
        // The resource type and group keys are lowercased with a fixed locale before the cache
        // lookups, so the keys do not depend on the default locale.
        String resourceType = rscType.toLowerCase(Locale.ENGLISH);
        Map<String, List<String>> metricGroupMap = NeMetricMgr.getInstance().getMetricsGroup(resourceType, metrics);
        Set<String> totalAdapts = new HashSet<>();
        for (Map.Entry<String, List<String>> metricGroupEntry : metricGroupMap.entrySet()) {
            Set<String> metricGroupAdapts = handleGroupAdapts(resourceType,
                    metricGroupEntry.getKey().toLowerCase(Locale.ENGLISH));
            metricGroupAdapts.forEach(adapt -> unionAdd(totalAdapts, adapt));
        }
        return totalAdapts;
    }

    /**
     * Intersects the adapts of the metric groups, so the result keeps only items that support
     * every group.
     */
    public Set<String> getMetricAdaptsByGroup(String rscType, Set<String> metrics) throws ServiceException {
        String resourceType = rscType.toLowerCase(Locale.ENGLISH);
        Map<String, List<String>> metricGroupMap = NeMetricMgr.getInstance().getMetricsGroup(resourceType, metrics);
        Set<String> totalAdapts = new HashSet<>();
        boolean seeded = false;
        for (Map.Entry<String, List<String>> metricGroupEntry : metricGroupMap.entrySet()) {
            Set<String> metricGroupAdapts = handleGroupAdapts(resourceType,
                    metricGroupEntry.getKey().toLowerCase(Locale.ENGLISH));
            // The first group seeds the running set. Later groups only narrow it, so an empty
            // intersection stays empty.
            if (!seeded) {
                totalAdapts.addAll(metricGroupAdapts);
                seeded = true;
            } else {
                totalAdapts = intersectionAddAll(totalAdapts, metricGroupAdapts);
            }
        }
        // If there are no groups, the loop never runs and the result is empty rather than
        // unrestricted.
        return totalAdapts;
    }

    /**
     * Same intersection as above, but done per metric using groupMetrics. Each metric is looked up
     * under "group_metric" in lower case, so group "Cpu" and metric "Usage" become "cpu_usage".
     * The result must support every metric.
     */
    public Set<String> getMetricAdaptsByItem(String rscType, Set<String> metrics) throws ServiceException {
        String resourceType = rscType.toLowerCase(Locale.ENGLISH);
        Map<String, List<String>> metricGroupMap = NeMetricMgr.getInstance().groupMetrics(resourceType, metrics);
        Set<String> totalAdapts = new HashSet<>();
        boolean seeded = false;
        for (Map.Entry<String, List<String>> metricGroupEntry : metricGroupMap.entrySet()) {
            for (String metric : metricGroupEntry.getValue()) {
                Set<String> metricAdapts = handleMetricAdapts(resourceType,
                        (metricGroupEntry.getKey() + "_" + metric).toLowerCase(Locale.ENGLISH));
                // The first metric's adapts seed the intersection.
                if (!seeded) {
                    totalAdapts.addAll(metricAdapts);
                    seeded = true;
                } else {
                    totalAdapts = intersectionAddAll(totalAdapts, metricAdapts);
                }
            }
        }
        return totalAdapts;
    }

    /**
     * Throws COLLECT_ITEM_MATCH_EXCEPTION when the CollectItemMgr cache has no entry for the
     * resource type. A known type with an unknown group yields an empty set instead. Every
     * CollectAdaptInfo's vendor map is flattened and union-merged, so overlapping entries from
     * different infos collapse to the broadest item.
     */
    private Set<String> handleGroupAdapts(String resourceType, String metricGroup) throws ServiceException {
        if (CollectItemMgr.getInstance().getCache().get(resourceType) == null) {
            throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                    "invalid resource type: " + resourceType);
        }
        Set<String> metricGroupAdapts = new HashSet<>();
        // The Optional chain handles a missing group entry once the resource type check above has
        // passed.
        List<CollectAdaptInfo> collectAdaptInfos = Optional.ofNullable(CollectItemMgr.getInstance())
                .map(CollectItemMgr::getCache)
                .map(cache -> cache.get(resourceType))
                .map(map -> map.get(metricGroup))
                .orElse(null);
        Optional.ofNullable(collectAdaptInfos).ifPresent(adaptInfos -> adaptInfos
                .forEach(adaptInfo -> adaptInfo.getAdaptedVersionMap().entrySet().forEach(vendors -> {
                    Set<String> vendorAdapts = handleVendorAdapts(vendors.getKey(), vendors.getValue());
                    vendorAdapts.forEach(adapt -> unionAdd(metricGroupAdapts, adapt));
                })));
        return metricGroupAdapts;
    }

    /**
     * Has the same contract as handleGroupAdapts but reads raw adapt strings. They are parsed back
     * into a vendor map, kept in insertion order, so they go through the same flattening and union
     * rules.
     */
    private Set<String> handleMetricAdapts(String resourceType, String metricGroup) throws ServiceException {
        if (NeMetricMgr.getInstance().getMetricAdaptStrCache().get(resourceType) == null) {
            throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                    "invalid resource type: " + resourceType);
        }
        Set<String> metricGroupAdapts = new HashSet<>();
        Set<String> metricAdapts = Optional.ofNullable(NeMetricMgr.getInstance())
                .map(NeMetricMgr::getMetricAdaptStrCache)
                .map(cache -> cache.get(resourceType))
                .map(map -> map.get(metricGroup))
                .orElse(null);
        return Optional.ofNullable(metricAdapts)
                .map(adapts -> {
                    Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap = new LinkedHashMap<>();
                    adapts.forEach(metricAdapt -> handleMetricAdapt(adaptedVersionMap, metricAdapt));
                    adaptedVersionMap.entrySet().forEach(vendors -> {
                        Set<String> vendorAdapts = handleVendorAdapts(vendors.getKey(),
                                vendors.getValue());
                        vendorAdapts.forEach(adapt -> unionAdd(metricGroupAdapts, adapt));
                    });
                    // The same set is returned whether or not the cache held strings, so a metric
                    // with no entry contributes an empty set.
                    return metricGroupAdapts;
                }).orElse(metricGroupAdapts);
    }

    /**
     * parse a "vendor/type/version" adapt string into the vendor -> type -> versions map
     *
     * @param adaptedVersionMap map to fill
     * @param metricAdapt       adapt string to parse
     */
    private void handleMetricAdapt(Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap, String metricAdapt) {
        // For example, "V/t/1" gives vendor V, type "t" and version "1", while "V" alone registers
        // the vendor with an empty type map. The first segment must match an EnumVendor constant
        // name exactly, or valueOf throws IllegalArgumentException.
        String[] splits = metricAdapt.split(ADAPT_ITEM_SPLIT);
        EnumVendor adaptVendorPart = EnumVendor.valueOf(splits[0]);
        String adaptTypePart = splits.length > 1 ? splits[1] : null;
        String adaptVersionPart = splits.length > LEN_TWO ? splits[LEN_TWO] : null;

        // The vendor entry is created before anything else so that a vendor-only string still
        // appears; handleVendorAdapts later turns it into the bare vendor item.
        adaptedVersionMap.computeIfAbsent(adaptVendorPart, vendor -> new HashMap<>());

        Optional.of(adaptedVersionMap)
                .ifPresent(versionMap -> {
                    // The type list is created only if absent, so several strings for one type add
                    // their versions to a shared list.
                    Optional.ofNullable(adaptTypePart)
                            .map(type -> versionMap.get(adaptVendorPart))
                            .ifPresent(ver -> ver.putIfAbsent(adaptTypePart, new ArrayList<>()));
                    // A version exists only as the third segment, so a type is always present with
                    // it and its list was created just above.
                    Optional.ofNullable(adaptVersionPart)
                            .map(ver -> versionMap.get(adaptVendorPart))
                            .map(map -> map.get(adaptTypePart))
                            .ifPresent(vers -> vers.add(adaptVersionPart));
                });
    }

    /**
     * A vendor with no types contributes the vendor alone as its item.
     */
    private Set<String> handleVendorAdapts(EnumVendor vendorEnum, Map<String, List<String>> adaptsOfVendor) {
        Set<String> vendorAdapts = new HashSet<>();
        // An empty type map means the whole vendor is covered, so the bare vendor name is the only
        // item.
        if (adaptsOfVendor.isEmpty()) {
            vendorAdapts.add(vendorEnum.name());
        }
        // Items from different types are simply added here; the callers union-merge them, which
        // resolves any overlaps.
        for (Map.Entry<String, List<String>> types : adaptsOfVendor.entrySet()) {
            Set<String> versionAdapts = handleTypeAdapts(vendorEnum.name(), types.getKey(), types.getValue());
            vendorAdapts.addAll(versionAdapts);
        }
        return vendorAdapts;
    }

    /**
     * Builds "vendor/type/version" for each version. For example, V, t, [1, 2] gives "V/t/1" and
     * "V/t/2". An empty list gives "V/t".
     */
    private Set<String> handleTypeAdapts(String vendor, String type, List<String> adaptsOfType) {
        if (adaptsOfType.isEmpty()) {
            return Collections.singleton(vendor + ADAPT_ITEM_SPLIT + type);
        }
        // Collecting into a set means a version listed twice for the same type yields one item.
        return adaptsOfType.stream()
                .map(version -> vendor + ADAPT_ITEM_SPLIT + type + ADAPT_ITEM_SPLIT + version)
                .collect(Collectors.toSet());
    }

    /**
     * add given adapt item into the adapt set, keeping only the shortest prefix of related items
     *
     * @param adapts      all adapt items set collected from metrics
     * @param adaptToAdd  adapt item to add to set
     */
    private void unionAdd(Set<String> adapts, String adaptToAdd) {
        // The set is kept free of any item that extends another. So once an existing item covers
        // the new one, no other item can lie under the new one, and the loop can stop. For
        // example, adding "V/t" to {"V/t/1","V/t/2"} removes both and adds "V/t", while adding
        // "V/t/3" to {"V/t"} changes nothing.
        boolean needAdd = true;
        for (Iterator<String> iterator = adapts.iterator(); iterator.hasNext();) {
            String existing = iterator.next();
            // Adding the separator to the prefix test matches whole segments only, so "V/t" does
            // not cover "V/tt".
            if (existing.equals(adaptToAdd) || adaptToAdd.startsWith(existing + ADAPT_ITEM_SPLIT)) {
                needAdd = false;
                break;
            } else if (existing.startsWith(adaptToAdd + ADAPT_ITEM_SPLIT)) {
                // Removing through the iterator drops narrower items during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        if (needAdd) {
            adapts.add(adaptToAdd);
        }
    }

    /**
     * get intersection of two adapt set
     *
     * @param adapts - adapt set from one group metrics
     * @param adaptsToAdd - adapt set from another group metrics
     * @return result that contains intersection
     */
    private Set<String> intersectionAddAll(Set<String> adapts, Set<String> adaptsToAdd) {
        // Compares every pair, keeps the narrower item of any related pair and drops unrelated
        // items. For example, {"V"} and {"V/t/1","W"} give {"V/t/1"}, and equal items are kept
        // once.
        Set<String> result = new HashSet<>();
        adaptsToAdd.forEach(adaptToAdd -> adapts.forEach(adapt -> {
            if (adapt.equals(adaptToAdd) || adapt.startsWith(adaptToAdd + ADAPT_ITEM_SPLIT)) {
                result.add(adapt);
            }
            if (adaptToAdd.startsWith(adapt + ADAPT_ITEM_SPLIT)) {
                result.add(adaptToAdd);
            }
        }));
        return result;
    }
}
