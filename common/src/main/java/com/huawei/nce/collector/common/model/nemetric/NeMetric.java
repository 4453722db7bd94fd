package com.huawei.nce.collector.common.model.nemetric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import lombok.Data;

/**
 * A metric of a metric group: its name (the metric id), value type and description.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlAccessorType(XmlAccessType.FIELD)
public class NeMetric {
    /**
     * The metric's id within its group.
     */
    @XmlAttribute
    private String name;

    @XmlAttribute
    private String type;

    /**
     * Null when the attribute is missing.
     */
    @XmlAttribute
    private String description;
}
