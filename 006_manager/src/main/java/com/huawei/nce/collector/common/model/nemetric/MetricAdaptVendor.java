/*
 * Vendor level of a metric adapt file, between MetricAdapt and its version entries.
 */
package com.huawei.nce.collector.common.model.nemetric;

import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * MetricAdaptVendor.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class MetricAdaptVendor {
    /**
     * Read from the name attribute by the EnumVendor constant's name.
     */
    @XmlAttribute
    private EnumVendor name;
    /**
     * Each version element becomes one MetricAdaptVersion.
     */
    @XmlElement(name = "version")
    private List<MetricAdaptVersion> versions;
}
