/*
 * Loads the plugin XML configuration once, when the singleton is built, into a map from plugin ID
 * to plugin, and answers lookups from that map. The file path is fixed at class load from the
 * service app root plus conf/pluginconf/plugin_config.xml and NFKC-normalized. getPropertyValue
 * goes through getPropertiesByID, which goes through getPluginByID. The load runs only from the
 * constructor, so changes to the file after construction are not picked up here.
 */
package com.huawei.nce.collector.agent.pluginconf;

import com.huawei.nce.collector.agent.pluginconf.model.Plugin;
import com.huawei.nce.collector.agent.pluginconf.model.PluginConfig;
import com.huawei.nce.collector.agent.pluginconf.model.Property;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.XmlUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.text.Normalizer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * 插件配置文件的加载管理
 *
 */
public final class PluginConfMgr {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginConfMgr.class);

    private static final String PLUGIN_XML_PATH = Normalizer.normalize(
        EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator + "pluginconf"
            + File.separator + "plugin_config.xml",
        Normalizer.Form.NFKC);

    /**
     * Declared after PLUGIN_XML_PATH so that the path is already initialized when this constructor
     * runs during static initialization.
     */
    private static final PluginConfMgr INSTANCE = new PluginConfMgr();

    /**
     * 插件ID到插件配置的映射
     */
    private final Map<String, Plugin> pluginMap = new HashMap<>();

    public static PluginConfMgr getInstance() {
        return INSTANCE;
    }

    private PluginConfMgr() {
        loadPluginConfFile(PLUGIN_XML_PATH);
    }

    /**
     * 加载plugin_config.xml
     */
    private void loadPluginConfFile(String xmlPath) {
        File xmlFile = FileUtils.getFile(xmlPath);
        // A missing file only logs an error and leaves the map empty, so every lookup then yields
        // null, an empty list or "".
        if (xmlFile.exists()) {
            PluginConfig pluginConfig = (PluginConfig) XmlUtil.readXml(PluginConfig.class, xmlPath);
            // A file that could not be read into a PluginConfig also leaves the map empty, without
            // logging here.
            if (null == pluginConfig) {
                return;
            }
            List<Plugin> pluginList = pluginConfig.getPlugins();
            // 放入map
            if (null != pluginList && !pluginList.isEmpty()) {
                for (Plugin plugin : pluginList) {
                    // With duplicate IDs the later plugin in the file replaces the earlier one.
                    pluginMap.put(plugin.getId(), plugin);
                }
            }
        } else {
            LOGGER.error("plugin config file not exit");
        }
    }

    /**
     * 根据pluginID获取plugin
     *
     * @param pluginID 插件ID
     * @return Plugin
     */
    public Plugin getPluginByID(final String pluginID) {
        // Returns null for an unknown ID.
        return pluginMap.get(pluginID);
    }

    /**
     * 根据pluginID获取property属性列表
     *
     * @param pluginID 插件ID
     * @return List<Property>
     */
    public List<Property> getPropertiesByID(final String pluginID) {
        Plugin plugin = getPluginByID(pluginID);
        if (plugin != null) {
            return plugin.getProperties();
        }
        // An unknown plugin gives an empty list, so getPropertyValue can iterate without a null
        // check on this path.
        return Collections.emptyList();
    }

    /**
     * 根据pluginID和property的name获取对应的取值
     *
     * @param pluginID 插件
     * @param key 属性
     * @return 属性值
     */
    public String getPropertyValue(final String pluginID, final String key) {
        List<Property> propertyList = getPropertiesByID(pluginID);
        String value = "";
        if (!propertyList.isEmpty()) {
            for (Property property : propertyList) {
                // Names match case-insensitively and the loop does not stop at the first hit, so
                // with duplicate names the last matching property wins; key must not be null when
                // the plugin has properties.
                if (key.equalsIgnoreCase(property.getName())) {
                    value = property.getValue();
                }
            }
        }
        return value;
    }

}
