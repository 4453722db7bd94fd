/*
 * A raw metric's id, name and type, with type as free text.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: RawMetric.
 */
@Data
public class RawMetric {
    private String rawMetricId;
    private String rawMetricName;
    private String rawMetricType;
}
