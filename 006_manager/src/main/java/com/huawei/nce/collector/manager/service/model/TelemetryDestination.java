/*
 * The address and port that a telemetry subscription sends its data to.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: TelemetryDestination.
 */
@Data
public class TelemetryDestination {
    private String destinationAddress;
    private Integer destinationPort;
}
