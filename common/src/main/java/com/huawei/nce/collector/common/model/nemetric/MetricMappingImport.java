package com.huawei.nce.collector.common.model.nemetric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import lombok.Data;

/**
 * A data path (for example a sensor path) a metric mapping group imports.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlAccessorType(XmlAccessType.FIELD)
public class MetricMappingImport {
    @XmlAttribute
    private String path;

    /**
     * Null when the import element has no such attribute.
     */
    @XmlAttribute
    private String subscriptionTemplate;
}
