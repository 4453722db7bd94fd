/*
 * A resource type id paired with a list of MetricGroup entries.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeMetricInfo.
 */
@Data
public class NeMetricInfo {
    private List<MetricGroup> metricGroups;
    private String resTypeId;
}
