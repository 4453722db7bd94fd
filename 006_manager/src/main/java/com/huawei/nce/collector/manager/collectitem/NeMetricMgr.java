/*
 * Loads network-element metric definitions from three XML directories under configuration roots
 * supplied by EnvsUtil, and answers lookups against the in-memory maps built from them. Model
 * files fill groupCache and metricCache, alias files fill alias2groupCache and aliasCache, and
 * adapt files fill metricAdaptCache and metricAdaptStrCache. Every outer key is a lowercased
 * resource type, taken from a file's parent directory or, for aliases, from the file name. The
 * lazily created singleton builds metricInfoList only after loadXml has filled the caches, because
 * that list joins adapt entries with model groups. Lookups lowercase their inputs with
 * Locale.ENGLISH and throw ServiceException for an unknown resource type, group or metric.
 */
package com.huawei.nce.collector.manager.collectitem;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.nemetric.MetricAdapt;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVendor;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVersion;
import com.huawei.nce.collector.common.model.nemetric.MetricGroupAlias;
import com.huawei.nce.collector.common.model.nemetric.MetricGroupAliasSet;
import com.huawei.nce.collector.common.model.nemetric.MetricMapping;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingGroup;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingImport;
import com.huawei.nce.collector.common.model.nemetric.NeMetric;
import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.XmlUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.intercept.ServiceException;
import com.huawei.nce.collector.manager.service.model.MetricGroup;
import com.huawei.nce.collector.manager.service.model.NeMetricInfo;
import com.huawei.nce.collector.manager.service.model.RawMetric;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;

/**
 * MetricGroup管理器
 *
 */

public final class NeMetricMgr {
    /**
     * 指标id前缀符号
     */
    public static final String METRIC_ID_PREFIX = "_";
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeMetricMgr.class);
    /**
     * 指标目录名称
     */
    private static final String NE_METRIC = "ne_metric";
    /**
     * metric group xml 所在的路径
     */
    private static final String NE_METRIC_XML_PATH = Normalizer.normalize(
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator + NE_METRIC
                    + File.separator + "model", Normalizer.Form.NFKC);
    /**
     * metric group alias xml所在的路径
     */
    private static final String NE_METRIC_ALIAS_XML_PATH = Normalizer.normalize(
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator + NE_METRIC
                    + File.separator + "alias", Normalizer.Form.NFKC);

    /**
     * metric Adapt xml所在的路径
     */
    private static final String METRIC_ADAPT_XML_PATH = Normalizer.normalize(
            EnvsUtil.getInstance().getAppRoot() + File.separator + "conf" + File.separator + NE_METRIC + File.separator
                    + "adapt", Normalizer.Form.NFKC);

    private static final String XML_FILE_SUFFIX = "xml";
    private static final String ADAPT_ITEM_SPLIT = "/";
    private static final String ADAPTS_SPLIT = ",";
    /**
     * Resource type to lowercased group id to the parsed group; filled by parseMetricGroup and
     * read by getMetricsGroup and loadMetricInfoList.
     */
    private Map<String, Map<String, NeMetricGroup>> groupCache;
    // 单实例, key1: resourceType, key2: metric id
    private Map<String, Map<String, List<String>>> metricCache;

    /**
     * Resource type to lowercased alias name to the group id exactly as written in the alias file,
     * so readers must lowercase that id before looking it up in groupCache.
     */
    private Map<String, Map<String, String>> alias2groupCache;

    /**
     * Same keys as alias2groupCache, but the value is the whole alias entry, which
     * getNeMetricAliasParam reads for its parameter.
     */
    private Map<String, Map<String, MetricGroupAlias>> aliasCache;

    /**
     * Built once in the constructor and returned as is by getMetricInfoList.
     */
    private List<NeMetricInfo> metricInfoList;

    /**
     * Resource type to group id in the adapt file's own case to that file's vendor list;
     * assembleMetricGroupList lowercases the id when it joins against groupCache.
     */
    private Map<String, Map<String, List<MetricAdaptVendor>>> metricAdaptCache;

    // key1: resourceType, key2: metric id(groupId_name小写), value:  (vendor/metricVersion, vendor/metricVersion, ...)
    private Map<String, Map<String, Set<String>>> metricAdaptStrCache;

    /**
     * loadXml must come first, since loadMetricInfoList reads groupCache and metricAdaptCache and
     * would fail on null maps.
     */
    private NeMetricMgr() {
        loadXml();
        this.metricInfoList = loadMetricInfoList();
    }

    /**
     * The nested holder class is initialised on the first call, so the JVM builds exactly one
     * instance, thread-safely, and the XML is parsed at that moment rather than at class load.
     */
    public static NeMetricMgr getInstance() {
        return NeMetricMgr.Singleton.INSTANCE;
    }

    // 装配RawMetricList
    private List<RawMetric> assembleRawMetricList(List<NeMetric> neMetrics) {
        // Maps each metric's name to the raw id, its description to the raw name and its type to
        // the raw type, keeping the group's metric order.
        List<RawMetric> rawMetricList = new ArrayList<>(neMetrics.size());
        for (NeMetric neMetric : neMetrics) {
            String rawMetricId = neMetric.getName();
            String rawMetricName = neMetric.getDescription();
            String rawMetricType = neMetric.getType();
            RawMetric rawMetric = new RawMetric();
            rawMetric.setRawMetricId(rawMetricId);
            rawMetric.setRawMetricName(rawMetricName);
            rawMetric.setRawMetricType(rawMetricType);
            rawMetricList.add(rawMetric);
        }
        return rawMetricList;
    }

    // 装配MetricGroupList
    private List<MetricGroup> assembleMetricGroupList(Map<String, List<MetricAdaptVendor>> metricAdapt,
            Map<String, NeMetricGroup> neMetricGroupMap) {
        // One MetricGroup per adapt group id; only groups that have at least one import path and a
        // matching model group are kept.
        List<MetricGroup> metricGroupList = new ArrayList<>();
        for (Map.Entry<String, List<MetricAdaptVendor>> metricAdaptMapEntry : metricAdapt.entrySet()) {
            List<MetricMappingImport> imports = new ArrayList<>();

            // Only the first vendor of each adapt group is consulted, and below only the first
            // mapping group of each of its versions; imports from every such version are pooled
            // into a single list.
            List<MetricAdaptVersion> versions = metricAdaptMapEntry.getValue().get(0).getVersions();
            for (MetricAdaptVersion metricAdaptVersion : versions) {
                List<MetricMappingImport> importList = metricAdaptVersion.getMappingGroups().get(0).getImports();
                if (!CollectionUtil.isEmpty(importList)) {
                    imports.addAll(importList);
                }
            }
            // An adapt group whose versions yield no import paths produces no entry.
            if (!CollectionUtils.isNotEmpty(imports)) {
                continue;
            }
            List<String> xPathList = new ArrayList<>();
            for (MetricMappingImport metricMappingImport : imports) {
                xPathList.add(metricMappingImport.getPath());
            }
            // groupId 转小写
            String groupId = metricAdaptMapEntry.getKey().toLowerCase(Locale.ENGLISH);
            // Adapt ids keep their file case while groupCache keys are lowercased, so the
            // lowercased id is used both for the lookup and as the result id; an adapt group with
            // no model file is dropped.
            NeMetricGroup neMetricGroup = neMetricGroupMap.get(groupId);
            if (neMetricGroup == null) {
                continue;
            }
            String metricGroupName = neMetricGroup.getDescription();
            List<RawMetric> rawMetrics = assembleRawMetricList(neMetricGroup.getMetrics());
            MetricGroup metricGroup = new MetricGroup();
            metricGroup.setMetricGroupId(groupId);
            metricGroup.setMetricGroupName(metricGroupName);
            metricGroup.setXPathList(xPathList);
            metricGroup.setRawMetrics(rawMetrics);
            metricGroupList.add(metricGroup);
        }
        return metricGroupList;
    }

    /**
     * Walks each resource type in metricAdaptCache, skipping types that have no model groups or
     * where no group survives assembly. For example, an adapt entry for "router" with no "router"
     * model directory adds nothing to the list.
     */
    private List<NeMetricInfo> loadMetricInfoList() {
        Map<String, Map<String, NeMetricGroup>> metricGroupCache = getGroupCache();

        List<NeMetricInfo> neMetricInfoList = new ArrayList<>(metricAdaptCache.size());

        Iterator<Map.Entry<String, Map<String, List<MetricAdaptVendor>>>> groupCacheIterator = metricAdaptCache
                .entrySet().iterator();
        while (groupCacheIterator.hasNext()) {
            Map.Entry<String, Map<String, List<MetricAdaptVendor>>> metricAdaptCacheEntry = groupCacheIterator.next();
            String resTypeId = metricAdaptCacheEntry.getKey();
            Map<String, List<MetricAdaptVendor>> metricAdapt = metricAdaptCacheEntry.getValue();
            Map<String, NeMetricGroup> neMetricGroupMap = metricGroupCache.get(resTypeId);
            if (neMetricGroupMap == null) {
                continue;
            }
            List<MetricGroup> metricGroups = assembleMetricGroupList(metricAdapt, neMetricGroupMap);
            if (CollectionUtils.isEmpty(metricGroups)) {
                continue;
            }
            NeMetricInfo neMetricInfo = new NeMetricInfo();
            neMetricInfo.setResTypeId(resTypeId);
            neMetricInfo.setMetricGroups(metricGroups);
            neMetricInfoList.add(neMetricInfo);
        }
        return neMetricInfoList;
    }

    /**
     * 获取指标组及其包含的指标
     *
     * @param resourceType 资源类型
     * @param metricGroupIds 指标组id或别名
     * @return 指标组id与指标列表的映射
     * @throws ServiceException 资源类型或指标组无效
     */
    public Map<String, List<String>> getMetricsGroup(String resourceType, Set<String> metricGroupIds)
            throws ServiceException {
        // Resource types are stored lowercased, so "Router" and "router" resolve to the same
        // entry.
        String resourceTypeMatchKey = resourceType.toLowerCase(Locale.ENGLISH);
        Map<String, List<String>> resultMap = new HashMap<>();

        for (String groupId : metricGroupIds) {
            // Checked inside the loop, so an empty id set returns an empty map without the
            // resource type ever being validated.
            Map<String, NeMetricGroup> groupMap = groupCache.get(resourceTypeMatchKey);
            if (groupMap == null) {
                throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                        "invalid resource type : " + resourceType);
            }
            String groupIdMatchKey = groupId.toLowerCase(Locale.ENGLISH);
            // A direct group id match is tried first; only a miss falls back to the alias table.
            NeMetricGroup group = groupMap.get(groupIdMatchKey);
            if (group == null) {
                String realMetricGroupId = alias2groupCache.get(resourceTypeMatchKey) == null ? null : alias2groupCache
                        .get(resourceTypeMatchKey).get(groupIdMatchKey);
                if (realMetricGroupId == null) {
                    throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                            "invalid metric group: " + groupId);
                }

                group = groupCache.get(resourceTypeMatchKey).get(realMetricGroupId.toLowerCase(Locale.ENGLISH));
                if (group == null) {
                    throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                            "invalid realMetricGroupId: " + realMetricGroupId);
                }
                // An alias hit is keyed by the target id as spelled in the alias file, while a
                // direct hit is keyed by group.getId(). For example, alias "Summary" pointing to
                // "Node" yields key "Node" together with every metric name in that group.
                resultMap.put(realMetricGroupId, getMetricIdsInGroup(group));

            } else {
                resultMap.put(group.getId(), getMetricIdsInGroup(group));
            }
        }
        return resultMap;
    }

    /**
     * Splits the requested metric names into groups, each metric under the group that can collect
     * it; a metric defined in several groups joins only groups already chosen by other metrics.
     */
    public Map<String, List<String>> groupMetrics(String resourceType, Set<String> metrics)
            throws ServiceException {
        String resourceTypeMatchKey = resourceType.toLowerCase(Locale.ENGLISH);
        Map<String, List<String>> resultMap = new HashMap<>();
        // 处理跨MetricGroup的指标项: 若一个MetricId属于node,interface字段两个组：key: MetricId, value: node, interface
        Map<String, Set<String>> repeatMetricGroupMap = new HashMap<>();

        for (String metric : metrics) {
            Map<String, List<String>> metric2GroupsMap = metricCache.get(resourceTypeMatchKey);
            if (metric2GroupsMap == null) {
                throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                        "invalid resource type: " + resourceType);
            }
            // The lookup key is lowercased, but the caller's original spelling is the value added
            // to the result lists.
            List<String> groups = metric2GroupsMap.get(metric.toLowerCase(Locale.ENGLISH));
            if (groups == null) {
                throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                        "invalid metric: " + metric);
            }
            // 若Metric对应的Group为单个Group, 则回填Map:{Group: [Metric, Metric, ...]}
            if (groups.size() == 1) {
                // A metric owned by a single group decides that group, so the group becomes a key
                // of the result.
                String group = groups.get(0);
                List<String> list = resultMap.computeIfAbsent(group, k -> new ArrayList<>());
                list.add(metric);
            } else {
                // A metric owned by several groups is held back until every single-group metric
                // has been placed, so the result does not depend on the order of the request set.
                Set<String> metricGroups = repeatMetricGroupMap.computeIfAbsent(metric, k -> new HashSet<>());
                metricGroups.addAll(groups);
            }
        }

        // 处理跨MetricGroup的指标项, 要判断这些指标的所有MetricGroup是否包含其他指标，若有则回填
        if (!repeatMetricGroupMap.isEmpty()) {
            // Each held-back metric is appended to every one of its groups that is already a key.
            // For example, "ifIndex" in groups node and interface, requested with "inOctets" that
            // only interface owns, gives {interface: [inOctets, ifIndex]}; requesting "ifIndex"
            // alone leaves it unmatched and throws.
            for (Map.Entry<String, Set<String>> entry : repeatMetricGroupMap.entrySet()) {
                String repeatMetric = entry.getKey();
                boolean isMatched = false;
                for (String group : entry.getValue()) {
                    List<String> list = resultMap.get(group);
                    if (list != null) {
                        isMatched = true;
                        list.add(repeatMetric);
                    }
                }
                if (!isMatched) {
                    throw new ServiceException(EnumServiceErrorType.COLLECTOR_MGR_DISPATCH_ERROR,
                            "resource index metric cannot be collected alone: " + repeatMetric + entry.getValue()
                                    .toString());
                }
            }
        }
        return resultMap;
    }

    private List<String> getMetricIdsInGroup(NeMetricGroup group) {
        // Returns the metric names in the group's own order, without lowercasing.
        List<String> metricIds = new ArrayList<>(group.getMetrics().size());
        for (NeMetric metric : group.getMetrics()) {
            metricIds.add(metric.getName());
        }
        return metricIds;
    }

    /**
     * 获取NE指标分组别名的具体参数
     *
     * @param resourceType   资源类型
     * @param metricGroupAliasName 分组别名
     * @return NE指标分组具体参数
     * @throws ServiceException 资源类型无效
     */
    public String getNeMetricAliasParam(String resourceType, String metricGroupAliasName) throws ServiceException {
        // Like the other lookups the resource type is lowercased here to match the aliasCache keys.
        // An unknown alias returns null rather than
        // throwing.
        String resourceTypeMatchKey = resourceType.toLowerCase(Locale.ENGLISH);
        if (aliasCache.get(resourceTypeMatchKey) == null) {
            throw new ServiceException(EnumServiceErrorType.COLLECT_ITEM_MATCH_EXCEPTION,
                    "invalid resource type: " + resourceType);
        }
        MetricGroupAlias alias = aliasCache.get(resourceTypeMatchKey)
                .get(metricGroupAliasName.toLowerCase(Locale.ENGLISH));
        return alias == null ? null : alias.getParam();
    }

    private void loadXml() {
        // Both caches are replaced before parsing, so a missing or non-directory model folder is
        // only logged and leaves empty maps for later lookups.
        groupCache = new HashMap<>();
        metricCache = new HashMap<>();
        File modelDir = FileUtils.getFile(NE_METRIC_XML_PATH);
        if (modelDir.exists() && modelDir.isDirectory()) {
            // The listing is recursive and keeps only files ending in ".xml"; each file's resource
            // type comes from its immediate parent directory.
            Collection<File> xmlFiles = FileUtils.listFiles(modelDir, new String[] {XML_FILE_SUFFIX}, true);
            for (File xmlFile : xmlFiles) {
                parseMetricGroup(xmlFile);
            }
        } else {
            LOGGER.error("ne metric xml folder is not exits or not a dir.");
        }

        // Alias files take their resource type from the file name instead, so they can sit
        // anywhere below the alias folder.
        alias2groupCache = new HashMap<>();
        aliasCache = new HashMap<>();
        File aliasDir = FileUtils.getFile(NE_METRIC_ALIAS_XML_PATH);
        if (aliasDir.exists() && aliasDir.isDirectory()) {
            Collection<File> xmlFiles = FileUtils.listFiles(aliasDir, new String[] {XML_FILE_SUFFIX}, true);
            for (File xmlFile : xmlFiles) {
                parseMetricGroupAlias(xmlFile);
            }
        } else {
            LOGGER.error("ne metric alias xml folder is not exits or not a dir");
        }
        // Adapt files fill metricAdaptCache here, and assembleMetricAdaptStrCache then reads the
        // same folder a second time for the string form.
        metricAdaptCache = new HashMap<>();
        File adaptDir = FileUtils.getFile(METRIC_ADAPT_XML_PATH);
        if (adaptDir.exists() && adaptDir.isDirectory()) {
            Collection<File> xmlFiles = FileUtils.listFiles(adaptDir, new String[] {XML_FILE_SUFFIX}, true);
            for (File xmlFile : xmlFiles) {
                parseMetricAdapt(xmlFile);
            }
        } else {
            LOGGER.error("ne metric adapt xml folder is not exits or not a dir");
        }
        assembleMetricAdaptStrCache();
    }

    /**
     * 读取xml, 填充 metricAdaptStrCache
     */
    private void assembleMetricAdaptStrCache() {
        // A file that parses to null is skipped, and an IOException is logged for that file only,
        // so one bad file does not stop the others.
        metricAdaptStrCache = new HashMap<>();
        File dir = FileUtils.getFile(METRIC_ADAPT_XML_PATH);
        if (!dir.exists() || !dir.isDirectory()) {
            LOGGER.error("metric adapt xml folder is not exits or not a dir");
        } else {
            Collection<File> metricAdaptXmlFiles = FileUtils.listFiles(dir, new String[] {XML_FILE_SUFFIX}, true);
            for (File metricAdaptXmlFile : metricAdaptXmlFiles) {
                try {
                    MetricAdapt metricAdapt = (MetricAdapt) XmlUtil
                            .readXml(MetricAdapt.class, metricAdaptXmlFile.getCanonicalPath());
                    if (metricAdapt == null) {
                        continue;
                    }
                    handleMetricAdapt(metricAdaptXmlFile, metricAdapt);
                } catch (IOException e) {
                    LOGGER.error(String.format("metric adapt file parser failed!, file name(%s): %s",
                            metricAdaptXmlFile.getName(), e.getMessage()));
                }
            }
        }
    }

    private void handleMetricAdapt(File metricAdaptXmlFile, MetricAdapt metricAdapt) {
        // The inner map is created here because handleVersion writes only through an existing
        // inner map and would silently drop every entry without it.
        String resourceType = metricAdaptXmlFile.getParentFile().getName().toLowerCase(Locale.ENGLISH);
        metricAdaptStrCache.computeIfAbsent(resourceType, k -> new HashMap<>());
        // Unlike parseMetricAdapt, the group id is lowercased here so that the keys match the
        // lowercased metric ids built in handleVersion.
        String groupId = metricAdapt.getGroupId().toLowerCase(Locale.ENGLISH);
        for (MetricAdaptVendor vendor : metricAdapt.getVendors()) {
            String vendorName = vendor.getName().name();
            for (MetricAdaptVersion mav : vendor.getVersions()) {
                handleVersion(resourceType, groupId, vendorName, mav);
            }
        }
    }

    private void handleVersion(String resourceType, String groupId, String vendorName, MetricAdaptVersion mav) {
        // Version names are comma separated and each is prefixed with the vendor name. For
        // example, vendor "X" with names "V1,V2" gives {"X/V1", "X/V2"}. Spaces are not trimmed,
        // so "V1, V2" gives "X/ V2".
        String[] adapts = mav.getNames().split(ADAPTS_SPLIT);
        HashSet<String> adaptsWithVendor = new HashSet<>();
        for (String adapt : adapts) {
            adaptsWithVendor.add(vendorName + ADAPT_ITEM_SPLIT + adapt);
        }
        for (MetricMappingGroup mmg : mav.getMappingGroups()) {
            for (MetricMapping mm : mmg.getMappings()) {
                // The key is groupId, underscore, mapping target, all lowercased. For example,
                // group "node" and target "CpuUsage" give "node_cpuusage".
                String metric = (groupId + METRIC_ID_PREFIX + mm.getTarget()).toLowerCase(Locale.ENGLISH);
                Set<String> toAddAdaptsWithVendor = Optional.ofNullable(metricAdaptStrCache).map(u -> u.get(resourceType))
                        .map(v -> v.get(metric)).orElse(null);
                // On first sight the version's set itself is stored, so one set object is shared
                // by every new key of this version.
                if (toAddAdaptsWithVendor == null) {
                    Optional.ofNullable(metricAdaptStrCache).map(u -> u.get(resourceType)).ifPresent(v -> {
                        v.put(metric, adaptsWithVendor);
                    });
                    continue;
                }
                // A second source for the same metric gets a fresh set copied from the shared one
                // and merged, which leaves the shared set unchanged for other keys. For example,
                // existing {"X/V1"} plus {"Y/V3"} becomes {"X/V1", "Y/V3"}.
                if (adaptsWithVendor.clone() instanceof HashSet) {
                    HashSet<String> addedAdaptsWithVendor = (HashSet<String>) castHashSet(adaptsWithVendor.clone(),
                            String.class);
                    addedAdaptsWithVendor.addAll(toAddAdaptsWithVendor);
                    Optional.ofNullable(metricAdaptStrCache).map(u -> u.get(resourceType)).ifPresent(v -> {
                        v.put(metric, addedAdaptsWithVendor);
                    });
                }
            }
        }
    }

    /**
     * 将HashSet中的元素转换为指定类型, 入参不是HashSet时返回null
     */
    public static <T> Set<T> castHashSet(Object obj, Class<T> clazz) {
        // Every element goes through clazz.cast, so an element of another type raises
        // ClassCastException. Subclasses of HashSet also pass the instanceof check.
        Set<T> result = new HashSet<T>();
        if (obj instanceof HashSet<?>) {
            for (Object o : (Set<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }

    private void parseMetricAdapt(File xmlFile) {
        try {
            // The group id keeps its file case. A later file in the same directory with the same
            // group id replaces the earlier vendor list.
            MetricAdapt metricAdapt = (MetricAdapt) XmlUtil.readXml(MetricAdapt.class, xmlFile.getCanonicalPath());
            if (metricAdapt != null) {
                String resourceType = xmlFile.getParentFile().getName().toLowerCase(Locale.ENGLISH);
                String groupId = metricAdapt.getGroupId();
                List<MetricAdaptVendor> vendors = metricAdapt.getVendors();

                Map<String, List<MetricAdaptVendor>> metricAdaptMap = metricAdaptCache
                        .computeIfAbsent(resourceType, k -> new HashMap<>());
                metricAdaptMap.put(groupId, vendors);

            }
        } catch (IOException e) {
            LOGGER.error(String.format(Locale.ROOT, "ne metric adapt file parser failed!, file name(%s): %s",
                    xmlFile.getName(), e.getMessage()));
        }
    }

    private void parseMetricGroup(File xmlFile) {
        try {
            // Each group is stored under its lowercased id, while metricCache records the id in
            // its original case, which becomes the key groupMetrics returns.
            NeMetricGroup metricGroup = (NeMetricGroup) XmlUtil
                    .readXml(NeMetricGroup.class, xmlFile.getCanonicalPath());
            if (metricGroup != null) {
                String groupId = metricGroup.getId();
                String resourceType = xmlFile.getParentFile().getName().toLowerCase(Locale.ENGLISH);
                Map<String, NeMetricGroup> groupMap = groupCache.computeIfAbsent(resourceType, k -> new HashMap<>());
                groupMap.put(groupId.toLowerCase(Locale.ENGLISH), metricGroup);

                Map<String, List<String>> metric2GroupIdsMap = metricCache
                        .computeIfAbsent(resourceType, k -> Maps.newHashMap());
                // A metric defined in two group files gets two group ids in its list, which is
                // what groupMetrics treats as a cross-group metric.
                for (NeMetric metric : metricGroup.getMetrics()) {
                    String metricId = metric.getName().toLowerCase(Locale.ENGLISH);
                    List<String> groupIds = metric2GroupIdsMap.computeIfAbsent(metricId, k -> Lists.newArrayList());
                    groupIds.add(groupId);
                }
            }
        } catch (IOException e) {
            LOGGER.error(String.format(Locale.ROOT, "ne metric group file parser failed!, file name(%s): %s",
                    xmlFile.getName(), e.getMessage()));
        }
    }

    private void parseMetricGroupAlias(File xmlFile) {
        try {
            MetricGroupAliasSet aliasSet = (MetricGroupAliasSet) XmlUtil.readXml(MetricGroupAliasSet.class,
                    xmlFile.getCanonicalPath());
            if (aliasSet != null) {
                String xmlName = xmlFile.getName().toLowerCase(Locale.ENGLISH);
                // Strips ".xml" from the lowercased file name. For example, "Router.xml" gives
                // resource type "router".
                String resourceType = xmlName.substring(0, xmlName.length() - XML_FILE_SUFFIX.length() - 1);
                Map<String, String> alias2groupMap = alias2groupCache
                        .computeIfAbsent(resourceType, k -> new HashMap<>());
                Map<String, MetricGroupAlias> aliasMap = aliasCache.computeIfAbsent(resourceType, k -> new HashMap<>());
                List<MetricGroupAlias> metricGroupAliases = aliasSet.getAliases();
                // Every alias in one file points to that file's single group id. An alias name
                // repeated in a later file for the same resource type overwrites the earlier entry
                // in both maps.
                String metricGroupId = aliasSet.getMetricGroupId();
                for (MetricGroupAlias metricGroupAlias : metricGroupAliases) {
                    String aliasName = metricGroupAlias.getName().toLowerCase(Locale.ENGLISH);
                    alias2groupMap.put(aliasName, metricGroupId);
                    aliasMap.put(aliasName, metricGroupAlias);
                }
            }
        } catch (IOException e) {
            LOGGER.error(String.format(Locale.ROOT, "ne metric group alias file parser failed!, file name(%s): %s",
                    xmlFile.getName(), e.getMessage()));
        }
    }

    /**
     * Returns the live cache rather than a copy, so changes made by a caller affect every later
     * lookup.
     */
    public Map<String, Map<String, NeMetricGroup>> getGroupCache() {
        return groupCache;
    }

    public Map<String, Map<String, List<MetricAdaptVendor>>> getMetricAdaptCache() {
        return metricAdaptCache;
    }

    public Map<String, Map<String, Set<String>>> getMetricAdaptStrCache() {
        return metricAdaptStrCache;
    }

    public List<NeMetricInfo> getMetricInfoList() {
        return metricInfoList;
    }

    /**
     * Holder class, so the instance is created only when getInstance first touches it.
     */
    private static final class Singleton {
        private static final NeMetricMgr INSTANCE = new NeMetricMgr();
    }
}
