/*
 * Root of a metric adapt file as bound by JAXB. It holds a metric group and, for each vendor, that
 * group's mappings for specific versions.
 */
package com.huawei.nce.collector.common.model.nemetric;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * MetricAdapt: root of an adapt file, conf/ne_metric/adapt/&lt;resource type&gt;/*.xml.
 */
@Data
@XmlRootElement(name = "metricAdapt")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetricAdapt {
    /**
     * Taken from the groupId attribute.
     */
    @XmlAttribute
    private String groupId;
    /**
     * Each vendor element becomes one MetricAdaptVendor.
     */
    @XmlElement(name = "vendor")
    private List<MetricAdaptVendor> vendors;
}
