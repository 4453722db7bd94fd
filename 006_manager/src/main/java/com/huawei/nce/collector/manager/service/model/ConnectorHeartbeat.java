/*
 * Heartbeat body holding just the connector id.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: ConnectorHeartbeat.
 */
@Data
public class ConnectorHeartbeat {
    private String connectorId;
}
