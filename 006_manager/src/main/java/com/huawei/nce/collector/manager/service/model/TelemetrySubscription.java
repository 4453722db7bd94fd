/*
 * One telemetry subscription: its name, its sensor profile, and its destination groups. The
 * destination groups are nested in a DestinationGroups wrapper that holds a destinationGroup list,
 * so in JSON they form an object rather than a bare array.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: TelemetrySubscription.
 */
@Data
public class TelemetrySubscription {
    private DestinationGroups destinationGroups;
    private TelemetrySensorProfile sensorProfile;
    private String subscriptionName;

    /**
     * JSON wrapper DestinationGroups.
     */
    @Data
    public static class DestinationGroups {
        private List<TelemetryDestinationGroup> destinationGroup;
    }
}
