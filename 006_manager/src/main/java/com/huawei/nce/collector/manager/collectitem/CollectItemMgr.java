/*
 * Keeps an in-memory catalog of collection-item adaptation info, keyed by resource type and then
 * by collect-item id. The lazily created singleton fills the catalog once. It first reads XML
 * files under conf/collect_item below the service app root, where each file's parent folder names
 * the resource type. It then merges in plugin metrics from PluginMgr. updateSupportCache later
 * merges pipeline definitions into the same maps, with getResGroupMap expanding each definition
 * into one UNI_COLLECTOR entry per item. Metric grouping and adaptation are delegated to
 * NeMetricMgr and NeMetricGroupAdapterUtil. The catalog is made of plain HashMaps, exposed
 * directly by getCache, and this class does no locking.
 */
package com.huawei.nce.collector.manager.collectitem;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.collectitem.CollectItem;
import com.huawei.nce.collector.common.model.collectitem.CollectItemAgent;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.XmlUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.model.BaseAdaptInfo;
import com.huawei.nce.collector.manager.collectitem.model.CollectAdaptInfo;
import com.huawei.nce.collector.manager.collectitem.plugin.PluginMgr;
import com.huawei.nce.collector.manager.collectitem.util.NeMetricGroupAdapterUtil;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef;
import com.huawei.nce.collector.manager.intercept.ServiceException;
import com.huawei.nce.collector.manager.service.model.CollectMetricParam;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;

/**
 * 采集项管理容器<br>
 * 采集项管理器，将资源采集项按照资源类型+采集项名称粒度加载到内存中
 */
public final class CollectItemMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectItemMgr.class);

    /**
     * Resolved once at class load and NFKC-normalized, so a changed app root is not seen without a
     * restart.
     */
    private static final String COLLECT_ITEM_XML_PATH = Normalizer.normalize(
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator + "collect_item",
            Normalizer.Form.NFKC);

    private static final String XML_FILE_SUFFIX = "xml";

    /**
     * Maps resource type to item id to adaptation infos; each list collects entries from XML
     * agents, plugins and pipelines in the order they were merged.
     */
    private Map<String, Map<String, List<CollectAdaptInfo>>> cache;

    private CollectItemMgr() {
        // Order matters: loadXml creates the map that loadExternalPluginMetrics reads and merges
        // into.
        loadXml();
        loadExternalPluginMetrics();
    }

    /**
     * 加载采集项目录下的xml文件<br>
     * 第一次实例化时读取该目录中采集项xml进行解析，缓存解析内容后续直接使用<br>
     */
    private void loadXml() {
        // The map is created before the directory check, so a missing directory still leaves an
        // empty, non-null cache that plugins can fill.
        cache = new HashMap<>();
        File dir = FileUtils.getFile(COLLECT_ITEM_XML_PATH);
        if (!(dir.exists() && dir.isDirectory())) {
            LOGGER.error("system templateDir not exits or not a dir, plz check if APP_ROOT correct configured");
            return;
        }

        // 遍历目录内的文件
        Collection<File> xmlFiles = FileUtils.listFiles(dir, new String[] {XML_FILE_SUFFIX}, true);
        // Files are found recursively, but only the immediate parent folder names the resource
        // type. Example: collect_item/Router/cpu.xml with id "CPU" is stored at
        // cache["router"]["cpu"].
        for (File xmlFile : xmlFiles) {
            try {
                CollectItem collectItem = XmlUtil.readXml(CollectItem.class, xmlFile.getCanonicalPath());
                // A null parse result is skipped silently.
                if (collectItem != null) {
                    List<CollectAdaptInfo> list = new ArrayList<>();
                    for (CollectItemAgent agent : collectItem.getAgents()) {
                        list.add(new CollectAdaptInfo(agent));
                    }
                    // 以xml文件的上层目录的名称作为资源名称
                    String resourceType = xmlFile.getParentFile().getName().toLowerCase(Locale.ENGLISH);
                    Map<String, List<CollectAdaptInfo>> collectItemMap =
                            cache.computeIfAbsent(resourceType, k -> new HashMap<>());
                    // A repeated item id under the same resource type replaces the earlier list,
                    // so whichever file is read later wins.
                    collectItemMap.put(collectItem.getId().toLowerCase(Locale.ENGLISH), list);
                }
            } catch (IOException e) {
                // An IOException skips only this file; loading continues with the rest.
                LOGGER.error(String.format(Locale.ENGLISH, "collect item file parser failed!, file name(%s): %s",
                        xmlFile.getName(), e.getMessage()));
            }
        }
    }

    /**
     * 加载采集插件指标信息
     */
    private void loadExternalPluginMetrics() {
        // Each plugin map has the same shape as the cache: resource type, then item id, then
        // adaptation infos.
        List<Map<String, Map<String, List<CollectAdaptInfo>>>> pluginList = PluginMgr.getInstance().fillPlugins();

        if (CollectionUtils.isEmpty(pluginList)) {
            LOGGER.warn("pluginList is empty");
            return;
        }

        for (Map<String, Map<String, List<CollectAdaptInfo>>> pluginMap : pluginList) {
            for (Map.Entry<String, Map<String, List<CollectAdaptInfo>>> entry : pluginMap.entrySet()) {
                // Plugin keys are not lower-cased here, so a key differing only in case from an
                // XML entry creates a separate entry.
                if (cache.containsKey(entry.getKey())) {
                    Map<String, List<CollectAdaptInfo>> collectItemMap = cache.get(entry.getKey());
                    for (String modelName : entry.getValue().keySet()) {
                        List<CollectAdaptInfo> adaptInfoList = entry.getValue().get(modelName);
                        if (collectItemMap.containsKey(modelName)) {
                            // The plugin infos are appended after the XML infos, in place on the
                            // cached list.
                            collectItemMap.get(modelName).addAll(adaptInfoList);
                        } else {
                            collectItemMap.put(modelName, adaptInfoList);
                        }
                    }
                } else {
                    // The plugin's own map instance is stored, so later plugins merging into this
                    // resource type mutate that map.
                    cache.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * The first call builds the instance, which reads the XML directory and loads plugins.
     */
    public static CollectItemMgr getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 将网元指标(metric)委托给网元指标管理器进行归属于网元指标组处理:<br>
     * 1.若参数指标类型为指标组，则委托网元指标管理器获取指标组<br>
     * 2.若参数指标类型为指标，则委托网元指标管理器将网元指标(metric)归属于指标组进行返回<br>
     *
     * @param resourceType 资源类型
     * @param rawMetricType 指标类型
     * @param metrics 指标或者指标组列表
     * @return Map&lt;String, List&lt;String&gt;&gt; key为指标组名称, value为指标或指标组列表
     */
    public Map<String, List<String>> getMetricGroupMapByResourceTypeAndMetrics(String resourceType,
            String rawMetricType, Set<String> metrics) throws ServiceException {
        Map<String, List<String>> metricGroupMap;
        // Only the exact name "GROUP" selects group lookup; any other value, including null, is
        // treated as individual metrics.
        if (CollectMetricParam.RawMetricTypeEnum.GROUP.name().equals(rawMetricType)) {
            metricGroupMap = NeMetricMgr.getInstance().getMetricsGroup(resourceType, metrics);
        } else {
            metricGroupMap = NeMetricMgr.getInstance().groupMetrics(resourceType, metrics);
        }
        return metricGroupMap;
    }

    /**
     * 将指标组委托给NeMetricGroupAdapterUtil进行适配<br>
     *
     * @param rscType 资源类型
     * @param metricGroupIds 指标组id集合
     * @param neInfo 网元信息
     * @return 内部适配信息集合
     */
    public Map<String, BaseAdaptInfo> metricGroupAdapt(String rscType, Set<String> metricGroupIds, NeInfo neInfo)
            throws ServiceException {
        return NeMetricGroupAdapterUtil.metricGroupAdapt(rscType, metricGroupIds, neInfo);
    }

    /**
     * 根据DB存储PipelineInstanceDef对象动态更新内存支撑目录缓存<br>
     *
     * @param pipelineInstanceDef DB存储PipelineInstanceDef对象
     */
    public void updateSupportCache(PipelineInstanceDef pipelineInstanceDef) {
        // 更新缓存
        PipelineInstanceDefCache.getInstance().updateSupportCache(pipelineInstanceDef);

        // 更新支撑目录缓存
        int startIndex = 0;
        // getResGroupMap reads the collect mode from the definition cache by this pipeline's uuid,
        // so that cache is refreshed before the expansion below. Resource type keys are
        // lower-cased here to match the XML keys.
        Map<String, Map<String, Map<String, List<String>>>> pipelineSupport = pipelineInstanceDef.getPipelineSupport();

        for (Map.Entry<String, Map<String, Map<String, List<String>>>> entry : pipelineSupport.entrySet()) {
            String lowerKey = entry.getKey().toLowerCase(Locale.ENGLISH);
            Map<String, List<CollectAdaptInfo>> collectAdaptInfos = cache.get(lowerKey);

            Map<String, List<CollectAdaptInfo>> yangMetricGroupMap =
                    getResGroupMap(entry.getValue(), pipelineInstanceDef);
            // An unknown resource type takes the expanded map whole.
            if (collectAdaptInfos == null) {
                cache.put(lowerKey, yangMetricGroupMap);
                continue;
            }

            // For a known resource type, each pipeline entry is inserted at index 0, ahead of the
            // XML and plugin entries. Example: [xmlInfo, pluginInfo] becomes [pipelineInfo,
            // xmlInfo, pluginInfo].
            for (Map.Entry<String, List<CollectAdaptInfo>> yangMetricGroup : yangMetricGroupMap.entrySet()) {
                collectAdaptInfos.computeIfAbsent(yangMetricGroup.getKey(), key -> new LinkedList<>())
                        .addAll(startIndex, yangMetricGroup.getValue());
            }
        }
    }

    /**
     * PipelineInstanceDef对象转内存缓存对象展开操作<br>
     *
     * @param collectionItemMap 采集项集合
     * @param pipelineInstanceDef 管道定义实例对象
     * @return 内存缓存对象集合
     */
    public Map<String, List<CollectAdaptInfo>> getResGroupMap(
            Map<String, Map<String, List<String>>> collectionItemMap,
            PipelineInstanceDef pipelineInstanceDef) {
        // One collect mode, taken from the definition cache, is shared by every entry built from
        // this pipeline.
        EnumCollectMode collectMode = PipelineInstanceDefCache.getInstance()
                .getCollectMode(pipelineInstanceDef.getUuid());

        Map<String, List<CollectAdaptInfo>> resGroupAdaptMap = new HashMap<>();
        for (Map.Entry<String, Map<String, List<String>>> entry : collectionItemMap.entrySet()) {
            CollectAdaptInfo collectAdaptInfo = new CollectAdaptInfo(EnumAgentType.UNI_COLLECTOR,
                    collectMode); // 统一采集框架

            Map<EnumVendor, Map<String, List<String>>> adaptedVersionMap = new LinkedHashMap<>();
            // All supported versions are registered under the HUAWEI vendor only.
            adaptedVersionMap.put(EnumVendor.HUAWEI, entry.getValue());

            collectAdaptInfo.setAdaptedVersionMap(adaptedVersionMap);
            collectAdaptInfo.setPipelineId(pipelineInstanceDef.getUuid());
            // A missing parser, input or output plugin definition leaves that id null instead of
            // failing.
            collectAdaptInfo.setParser(Optional.ofNullable(pipelineInstanceDef.getParserPluginDef())
                    .map(PipelineInstanceDef.PluginInstanceDef::getUuid).orElse(null));
            collectAdaptInfo.setReceiver(Optional.ofNullable(pipelineInstanceDef.getInputPluginDef())
                    .map(PipelineInstanceDef.PluginInstanceDef::getUuid).orElse(null));
            collectAdaptInfo.setOutputPluginId(Optional.ofNullable(pipelineInstanceDef.getOutputPluginDef())
                    .map(PipelineInstanceDef.PluginInstanceDef::getUuid).orElse(null));

            LinkedList<CollectAdaptInfo> collectAdaptInfoList = new LinkedList<>();
            collectAdaptInfoList.addFirst(collectAdaptInfo);
            // Each item id gets a single-element list under its lower-cased key, which matches the
            // keys loadXml writes.
            resGroupAdaptMap.put(entry.getKey().toLowerCase(Locale.ENGLISH), collectAdaptInfoList);
        }
        return resGroupAdaptMap;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers alter the shared catalog.
     */
    public Map<String, Map<String, List<CollectAdaptInfo>>> getCache() {
        return cache;
    }

    /**
     * 内部类，加载完所有对象后才实例化单例<br>
     * 由类加载器保证单例<br>
     */
    private static final class Singleton {
        private static final CollectItemMgr INSTANCE = new CollectItemMgr();
    }
}
