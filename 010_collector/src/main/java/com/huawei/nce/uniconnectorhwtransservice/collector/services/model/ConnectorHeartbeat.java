package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import lombok.Data;

/**
 * Heartbeat sent to the manager.
 */
@Data
public class ConnectorHeartbeat {
    /**
     * The id the manager gave at registration.
     */
    private String connectorId;
}
