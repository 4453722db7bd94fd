/*
 * Each field is read from the XML attribute of the same name on a mapping element, as in
 * target="inOctets" resProperty="ifName".
 */
package com.huawei.nce.collector.common.model.nemetric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import lombok.Data;

/**
 * Maps a metric (target) to the resource property that identifies its resource.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlAccessorType(XmlAccessType.FIELD)
public class MetricMapping {
    @XmlAttribute
    private String target;

    @XmlAttribute
    private String resProperty;

    @XmlAttribute
    private String name;

    /**
     * Primitive, so a mapping without a key attribute reads as false.
     */
    @XmlAttribute
    private boolean key;
}
