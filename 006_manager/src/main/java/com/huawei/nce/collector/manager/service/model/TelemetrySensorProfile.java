/*
 * Sampling settings: an integer interval, and the sensor groups held in the SensorGroups wrapper,
 * whose sensorGroup list appears as a nested object.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: TelemetrySensorProfile.
 */
@Data
public class TelemetrySensorProfile {
    private Integer sampleInterval;
    private SensorGroups sensorGroups;

    /**
     * JSON wrapper SensorGroups.
     */
    @Data
    public static class SensorGroups {
        private List<TelemetrySensorGroup> sensorGroup;
    }
}
