package com.huawei.nce.collector.common.model.nemetric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * How a metric group is filled from what a device reports: the paths it imports and the mapping
 * of metrics to resource properties, for example {@code <mappingGroup resMatchOnlyByKey="true">
 * <import path="/ifm/interfaces"/><mapping target="inOctets" resProperty="ifName"/></mappingGroup>}.
 * A group matched to resources by key only has no collect interval in its resource keys.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlAccessorType(XmlAccessType.FIELD)
public class MetricMappingGroup {
    /**
     * Primitive, so a missing attribute reads as false and matching then uses the collect interval
     * too.
     */
    @XmlAttribute
    private boolean resMatchOnlyByKey;

    /**
     * The XML element is named import, which cannot be a Java field name.
     */
    @XmlElement(name = "import")
    private List<MetricMappingImport> imports = new ArrayList<>();

    /**
     * Each mapping child becomes one entry; none leaves the list empty.
     */
    @XmlElement(name = "mapping")
    private List<MetricMapping> mappings = new ArrayList<>();
}
