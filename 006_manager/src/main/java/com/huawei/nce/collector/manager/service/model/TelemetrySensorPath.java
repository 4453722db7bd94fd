/*
 * Wraps one sensor path string; lists of it make up SensorPaths.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: TelemetrySensorPath.
 */
@Data
public class TelemetrySensorPath {
    private String path;
}
