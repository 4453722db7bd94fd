/*
 * Metric group with id, name, its RawMetric list and a list of path strings; Lombok names the last
 * accessors getXPathList and setXPathList.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: MetricGroup.
 */
@Data
public class MetricGroup {
    private String metricGroupId;
    private String metricGroupName;
    private List<RawMetric> rawMetrics;
    private List<String> xPathList;
}
