package com.huawei.nce.collector.snmpconnector.service.model;

import lombok.Data;

/**
 * Heartbeat sent to the manager.
 */
@Data
public class ConnectorHeartbeat {
    private String connectorId;
}
