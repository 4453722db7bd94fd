/*
 * A named group of sensor paths, each path a plain string.
 */
package com.huawei.nce.collector.pipeline.model.subscription;

import java.util.List;

import lombok.Data;

/**
 * SensorGroup.
 */
@Data
public class SensorGroup {
    private String sensorGroupName;
    private List<String> sensorPaths;
}
