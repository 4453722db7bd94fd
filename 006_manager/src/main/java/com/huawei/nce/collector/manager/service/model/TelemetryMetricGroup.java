/*
 * A metric group with its id, a resource type and pathKeyFilters, a list of maps from string to
 * string.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: TelemetryMetricGroup.
 */
@Data
public class TelemetryMetricGroup {
    private String metricGroupId;
    private List<Map<String, String>> pathKeyFilters;
    private String resType;
}
