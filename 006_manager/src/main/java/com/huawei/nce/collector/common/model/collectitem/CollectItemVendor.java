/*
 * A vendor under a collect-item agent, with the device versions of it that the agent collects.
 */
package com.huawei.nce.collector.common.model.collectitem;

import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * CollectItemVendor.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectItemVendor {
    /**
     * Read from the name attribute by the EnumVendor constant's name, such as HUAWEI.
     */
    @XmlAttribute
    private EnumVendor name;
    /**
     * Each version element adds one text entry, such as NE40E/V8.
     */
    @XmlElement(name = "version")
    private List<String> versions;
}
