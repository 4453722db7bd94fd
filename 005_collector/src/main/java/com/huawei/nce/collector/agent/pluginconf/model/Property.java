/*
 * Holds one name/value pair; with no attribute name given, JAXB reads each field from the property
 * attribute named like the field.
 */
package com.huawei.nce.collector.agent.pluginconf.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import lombok.Data;

/**
 * A property of a plug-in.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class Property {
    @XmlAttribute
    private String name;

    @XmlAttribute
    private String value;
}
