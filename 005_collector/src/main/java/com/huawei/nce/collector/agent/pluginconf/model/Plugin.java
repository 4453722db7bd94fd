package com.huawei.nce.collector.agent.pluginconf.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * A plug-in of the plug-in configuration file and its properties.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class Plugin {
    /**
     * Read from the id attribute of the plugin element.
     */
    @XmlAttribute
    private String id;

    /**
     * Bound to the repeated property child elements of the plugin, in file order.
     */
    @XmlElement(name = "property")
    private List<Property> properties;
}
