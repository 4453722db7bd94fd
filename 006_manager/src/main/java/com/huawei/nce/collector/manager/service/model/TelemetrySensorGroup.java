/*
 * A telemetry sensor group with its metric groups and sensor paths. The paths sit inside the
 * SensorPaths wrapper, so in JSON they form a nested object rather than a bare array.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: TelemetrySensorGroup.
 */
@Data
public class TelemetrySensorGroup {
    private List<TelemetryMetricGroup> metricGroups;
    private String sensorGroupId;
    private SensorPaths sensorPaths;

    /**
     * JSON wrapper SensorPaths.
     */
    @Data
    public static class SensorPaths {
        private List<TelemetrySensorPath> sensorPath;
    }
}
