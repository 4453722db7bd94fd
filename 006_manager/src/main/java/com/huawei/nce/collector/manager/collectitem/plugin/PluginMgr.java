/*
 * Finds pull-command plugins in a plugins folder under the service app root and loads them with
 * ServiceLoader through a dedicated URL class loader. It then turns each plugin's declared
 * abilities into collection adaptation records. Loading happens once, when the single instance is
 * built at class initialization, and the folder path is also fixed then. fillPlugins reads the
 * loaded list and walks resource types, model names, element types and versions through each
 * plugin's support object. The loader's URLs are also passed to a helper for the system class
 * loader.
 */
package com.huawei.nce.collector.manager.collectitem.plugin;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.collectitem.CollectItemAgent;
import com.huawei.nce.collector.common.model.collectitem.CollectItemVendor;
import com.huawei.nce.collector.common.util.ClassLoaderUtil;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.model.CollectAdaptInfo;
import com.huawei.nce.collector.plugin.api.CollectionAbilitySupport;
import com.huawei.nce.collector.plugin.spi.PullCommandPlugin;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

/**
 * pull类插件管理器
 *
 */
public final class PluginMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginMgr.class);

    /**
     * 搜索插件包路径
     */
    private static final String PLUGIN_PATH =
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "plugins";

    private static final PluginMgr INSTANCE = new PluginMgr();

    /**
     * Replaced on each reload; stays null when the plugins folder is missing or empty.
     */
    private URLClassLoader dynPluginUrlCLassLoader;

    /**
     * 已加载的pull类插件列表
     */
    private final List<PullCommandPlugin> pluginsList = new LinkedList<>();

    /**
     * Plugins are loaded before getInstance can return, so the list is filled at the class's first
     * use.
     */
    private PluginMgr() {
        reloadPlugins();
    }

    public static PluginMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 重新加载插件
     */
    private void reloadPlugins() {
        File rootPath = new File(PLUGIN_PATH);
        // Any earlier loader is closed and dropped before a new one is built; a close failure is
        // only logged.
        if (dynPluginUrlCLassLoader != null) {
            try {
                dynPluginUrlCLassLoader.close();
            } catch (IOException ioe) {
                LOGGER.error("close dynPluginUrlCLassLoader error", ioe);
            }
            dynPluginUrlCLassLoader = null;
        }

        String[] list = rootPath.list();
        File[] files = rootPath.listFiles();
        // A missing or empty folder gives null or empty arrays here, and the method returns with
        // the plugin list unchanged and no loader created.
        if (ArrayUtils.isEmpty(list) || ArrayUtils.isEmpty(files)) {
            LOGGER.error("path directory is empty");
            return;
        }
        // urls is sized by the name count and filled in listFiles order; folder entries of any
        // kind are turned into URLs, not only jars.
        int i = 0;
        URL[] urls = new URL[list.length];
        for (File pluginFile : files) {
            try {
                urls[i++] = pluginFile.toURI().toURL();
            } catch (MalformedURLException e) {
                LOGGER.error("looking for plugin failed, with error: ", e);
            }
        }

        // The context class loader is the parent, so plugin classes can see the classes it sees.
        dynPluginUrlCLassLoader =
                new URLClassLoader(urls, Thread.currentThread().getContextClassLoader());
        // ServiceLoader finds implementations declared under META-INF/services in the loader's
        // URLs and creates them lazily as the loop iterates. The old list is cleared first so no
        // earlier plugin remains.
        ServiceLoader<PullCommandPlugin> dynLoaders = ServiceLoader
                .load(PullCommandPlugin.class, dynPluginUrlCLassLoader);
        pluginsList.clear();
        for (PullCommandPlugin plugin : dynLoaders) {
            pluginsList.add(plugin);
        }

        // 将插件目录下的jar包添加到系统类加载器
        ClassLoaderUtil.addURLToSystemClassLoader(dynPluginUrlCLassLoader.getURLs());
    }

    /**
     * 获取各插件的采集适配信息
     *
     * @return 插件列表
     */
    public List<Map<String, Map<String, List<CollectAdaptInfo>>>> fillPlugins() {
        // Returns one map per plugin in load order, from lower-cased resource type to lower-cased
        // model name to adaptation records. Plugins with a null support object are logged and
        // skipped. Names that differ only in case collapse, and the last one seen replaces the
        // earlier.
        List<Map<String, Map<String, List<CollectAdaptInfo>>>> pluginsAdaptList = new ArrayList<>();
        for (PullCommandPlugin plugin : pluginsList) {
            CollectionAbilitySupport productAbility = plugin.getSupport();
            if (productAbility == null) {
                LOGGER.error("productAbility is empty");
                continue;
            }
            Set<String> supportedResourceTypes = productAbility.getSupportedResourceTypes();
            // Each resource type of a plugin gets its own map of lower-cased model names.
            Map<String, Map<String, List<CollectAdaptInfo>>> pluginMap = new HashMap<>();
            for (String resourceType : supportedResourceTypes) {
                Map<String, List<CollectAdaptInfo>> collectItemMap = new HashMap<>();
                Set<String> supportedModelNames = productAbility.getSupportedModelNames(resourceType);
                for (String modelName : supportedModelNames) {
                    Set<String> supportedNeTypes = productAbility.getSupportedNeTypes(resourceType, modelName);
                    List<CollectAdaptInfo> list = fillAdaptInfo(productAbility, resourceType, modelName,
                            supportedNeTypes);
                    collectItemMap.put(modelName.toLowerCase(Locale.ENGLISH), list);
                }
                pluginMap.put(resourceType.toLowerCase(Locale.ENGLISH), collectItemMap);
            }
            pluginsAdaptList.add(pluginMap);
        }
        return pluginsAdaptList;
    }

    /**
     * 填充 collectAdaptInfo 的 List
     *
     * @param productAbility   PullCommandPlugin 的 getSupport 返回值
     * @param resourceType     资源类型
     * @param modelName        设备型号
     * @param supportedNeTypes 网元类型
     * @return CollectAdaptInfo types list
     */
    private List<CollectAdaptInfo> fillAdaptInfo(CollectionAbilitySupport productAbility, String resourceType,
            String modelName, Set<String> supportedNeTypes) {
        // For each element type, records come from one agent with fixed pull settings and one
        // vendor. The protocol is taken from the plugin's protocol name, which must match an
        // EnumProtocol constant or valueOf throws.
        List<CollectAdaptInfo> list = new ArrayList<>();
        for (String neType : supportedNeTypes) {
            CollectItemAgent agent = new CollectItemAgent();
            agent.setType(EnumAgentType.UNI_COLLECTOR);
            agent.setCollectMode(EnumCollectMode.PULL);
            agent.setReceiver("com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver");
            agent.setParser("com.huawei.nce.collector.parser.DummyDataParser");
            agent.setProtocol(EnumProtocol.valueOf(productAbility.getSupportedCollectProtocol().name()));
            CollectItemVendor vendor = new CollectItemVendor();
            List<String> versionList = new ArrayList<>();
            vendor.setName(EnumVendor.HUAWEI);
            Set<String> supportedVersions = productAbility.getSupportedVersions(resourceType, modelName, neType);
            // The version list and agent are shared across iterations and keep growing, and each
            // record reads them at construction. Versions V1 and V2 of type T therefore give two
            // records: the first maps T to [V1], the second T to [V1, V2]. A type with no versions
            // adds no records.
            for (String version : supportedVersions) {
                String versions = neType + "/" + version;
                versionList.add(versions);
                List<CollectItemVendor> vendors = new ArrayList<>();
                vendor.setVersions(versionList);
                vendors.add(vendor);
                agent.setVendors(vendors);
                CollectAdaptInfo adaptInfo = new CollectAdaptInfo(agent);
                list.add(adaptInfo);
            }
        }
        return list;
    }
}
