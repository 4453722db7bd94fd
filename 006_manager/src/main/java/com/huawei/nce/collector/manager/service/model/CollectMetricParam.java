/*
 * Lombok data holder listing raw metrics for a resource type, tagged by an enum as GROUP or
 * METRIC.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: CollectMetricParam.
 */
@Data
public class CollectMetricParam {
    private String neResType;
    private RawMetricTypeEnum rawMetricType;
    private List<CollectRawMetric> rawMetrics;

    /**
     * Raw metric type.
     */
    public enum RawMetricTypeEnum {
        GROUP, METRIC
    }
}
