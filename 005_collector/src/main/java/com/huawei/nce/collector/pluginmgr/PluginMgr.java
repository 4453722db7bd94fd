package com.huawei.nce.collector.pluginmgr;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.plugin.api.CollectionAbilitySupport;
import com.huawei.nce.collector.plugin.api.CommandPlugin;
import com.huawei.nce.collector.plugin.spi.PullCommandPlugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * The command plug-ins of the agent: the jars under &lt;app root&gt;/plugins, found through
 * ServiceLoader as PullCommandPlugin, loaded once.
 */
public final class PluginMgr {
    /**
     * Declared before INSTANCE: static fields initialise in text order, and the constructor logs
     * through LOGGER.
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginMgr.class);

    /**
     * Read once when the class loads, so a later change of the app root does not move the plug-in
     * folder.
     */
    private static final String PLUGIN_PATH = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "plugins";

    /**
     * Declared after LOGGER and PLUGIN_PATH so the constructor sees both already set.
     */
    private static final PluginMgr INSTANCE = new PluginMgr();

    private final List<CommandPlugin> pluginsList = new ArrayList<>();

    private PluginMgr() {
        // listFiles gives null when the folder is missing or unreadable. The loader then gets no
        // URLs and finds only providers visible to this class's own loader.
        File[] files = new File(PLUGIN_PATH).listFiles();
        List<URL> urls = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            try {
                urls.add(file.toURI().toURL());
            } catch (MalformedURLException e) {
                LOGGER.error("looking for plugin failed, with error: ", e);
            }
        }
        // The parent is this class's loader, so the plug-ins resolve PullCommandPlugin and the api
        // types to the same classes as the agent. ServiceLoader needs that to accept them as
        // providers.
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), PluginMgr.class.getClassLoader());
        ServiceLoader.load(PullCommandPlugin.class, loader).forEach(pluginsList::add);
        LOGGER.info("{} command plugins loaded from {}", pluginsList.size(), PLUGIN_PATH);
    }

    public static PluginMgr getInstance() {
        return INSTANCE;
    }

    public List<CommandPlugin> getPluginsList() {
        return pluginsList;
    }

    /**
     * Finds the plug-in that collects a metric group (model) of a resource type from an NE type and
     * version; a plug-in naming no versions takes every version.
     *
     * @param neType NE type (product type)
     * @param version NE version
     * @param modelName metric group
     * @param resType resource type
     * @return plug-in, null when none fits
     */
    public CommandPlugin adaptPlugin(String neType, String version, String modelName, String resType) {
        // Plug-ins are tried in ServiceLoader order, and the first that fits wins.
        for (CommandPlugin plugin : pluginsList) {
            CollectionAbilitySupport support = plugin.getSupport();
            if (contains(support.getSupportedResourceTypes(), resType)
                && contains(support.getSupportedModelNames(resType), modelName)
                && contains(support.getSupportedNeTypes(resType, modelName), neType)) {
                Set<String> versions = support.getSupportedVersions(resType, modelName, neType);
                // A null or empty version set means every version.
                if (versions == null || versions.isEmpty() || versions.contains(version)) {
                    return plugin;
                }
            }
        }
        return null;
    }

    /**
     * A null set counts as not containing the value.
     */
    private static boolean contains(Set<String> set, String value) {
        return set != null && set.contains(value);
    }
}
