/*
 * One agent element of a collect item, which CollectItem holds in a list. JAXB fills its fields
 * from the element's attributes and from its nested vendor elements.
 */
package com.huawei.nce.collector.common.model.collectitem;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * CollectItemAgent.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectItemAgent {
    /**
     * Read from the collectMode attribute by the enum constant's name, such as PULL.
     */
    @XmlAttribute
    private EnumCollectMode collectMode;
    @XmlAttribute
    private String parser;
    @XmlAttribute
    private EnumProtocol protocol;
    /**
     * Like parser, this is kept as plain attribute text and is not checked against any enum.
     */
    @XmlAttribute
    private String receiver;
    @XmlAttribute
    private EnumAgentType type;
    /**
     * Each vendor element adds one entry.
     */
    @XmlElement(name = "vendor")
    private List<CollectItemVendor> vendors;
}
