/*
 * Version level of a metric adapt file, holding the mapping groups for the versions it names.
 */
package com.huawei.nce.collector.common.model.nemetric;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * MetricAdaptVersion.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class MetricAdaptVersion {
    @XmlElement(name = "mappingGroup")
    private List<MetricMappingGroup> mappingGroups;
    /**
     * The names attribute, kept as one unsplit string.
     */
    @XmlAttribute
    private String names;
}
