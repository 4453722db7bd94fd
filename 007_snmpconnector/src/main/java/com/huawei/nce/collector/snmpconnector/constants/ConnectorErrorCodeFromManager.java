package com.huawei.nce.collector.snmpconnector.constants;

/**
 * Error codes returned by collector manager.<br>
 *
 */
public final class ConnectorErrorCodeFromManager {

    /**
     * The error code of a successful Connector registration
     */
    public static final String REGISTER_CONNECTOR_SUCCESS = "unicollectmgr.registerConnector.success";
    /**
     * Heartbeat responses whose errorCode differs from this string are counted as failed
     * heartbeats.
     */
    public static final String HEARTBEAT_SUCCESS = "unicollectmgr.heartbt.normal";

    /**
     * Holds constants only, so it is never instantiated.
     */
    private ConnectorErrorCodeFromManager() {
    }

}
