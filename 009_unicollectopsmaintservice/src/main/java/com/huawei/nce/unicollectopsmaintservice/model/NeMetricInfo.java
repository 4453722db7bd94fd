package com.huawei.nce.unicollectopsmaintservice.model;

import java.util.List;

import lombok.Data;

/**
 * The metric groups of one resource type.
 */
@Data
public class NeMetricInfo {
    /**
     * One entry per resource type, such as router with group g1.
     */
    private String resTypeId;

    private List<MetricGroup> metricGroups;
}
