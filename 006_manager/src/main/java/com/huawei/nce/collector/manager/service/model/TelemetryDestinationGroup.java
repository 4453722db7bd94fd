/*
 * Links one telemetry destination to a group id.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: TelemetryDestinationGroup.
 */
@Data
public class TelemetryDestinationGroup {
    private TelemetryDestination destination;
    private String groupId;
}
