package com.huawei.nce.collector.common.model.collectitem;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * A collect item (metric group) of a resource type and the agents and versions that collect it, read from
 * conf/collect_item/&lt;resource type&gt;/*.xml, for example {@code <collectItem id="cpu"><agent type="UNI_COLLECTOR"
 * collectMode="PULL" protocol="SNMP"><vendor name="HUAWEI"><version>NE40E/V8</version></vendor></agent></collectItem>}.
 */
@Data
@XmlRootElement(name = "collectItem")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectItem {
    /**
     * The list stays null when the XML has no agent element, so check for null before iterating.
     */
    @XmlElement(name = "agent")
    private List<CollectItemAgent> agents;

    @XmlAttribute
    private String id;
}
