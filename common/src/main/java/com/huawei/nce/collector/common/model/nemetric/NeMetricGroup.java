package com.huawei.nce.collector.common.model.nemetric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * A metric group of a resource type, read from its model file, for example
 * {@code <metricGroup id="cpu" description="CPU" datasetName="cpu_usage"><metric name="usage"
 * type="int" description="usage"/></metricGroup>}.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement(name = "metricGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class NeMetricGroup {
    /**
     * Identifies the group within its resource type.
     */
    @XmlAttribute
    private String id;

    @XmlAttribute
    private String description;

    @XmlAttribute
    private String datasetName;

    /**
     * Each metric child becomes one entry; none leaves the list empty.
     */
    @XmlElement(name = "metric")
    private List<NeMetric> metrics = new ArrayList<>();
}
