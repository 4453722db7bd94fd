/*
 * JAXB binding of the plug-in configuration root element, where each plugin child becomes a Plugin
 * and each of its property children a Property.
 */
package com.huawei.nce.collector.agent.pluginconf.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * The plug-in configuration file conf/pluginconf/plugin_config.xml:
 * &lt;pluginConfig&gt;&lt;plugin id=".."&gt;&lt;property name=".." value=".."/&gt;...&lt;/plugin&gt;...&lt;/pluginConfig&gt;.
 */
@Data
@XmlRootElement(name = "pluginConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginConfig {
    /**
     * Filled by field access from the repeated plugin elements directly under the root, in
     * document order.
     */
    @XmlElement(name = "plugin")
    private List<Plugin> plugins;
}
