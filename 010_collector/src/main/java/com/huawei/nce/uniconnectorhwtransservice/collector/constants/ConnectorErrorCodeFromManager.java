/*
 * Holds two result-code strings, one for a successful connector registration and one for a normal
 * heartbeat.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.constants;

public final class ConnectorErrorCodeFromManager {
    public static final String REGISTER_CONNECTOR_SUCCESS = "unicollectmgr.registerConnector.success";
    public static final String HEARTBEAT_SUCCESS = "unicollectmgr.heartbt.normal";

    private ConnectorErrorCodeFromManager() {

    }
}
