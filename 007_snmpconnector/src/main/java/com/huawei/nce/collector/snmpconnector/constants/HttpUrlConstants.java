package com.huawei.nce.collector.snmpconnector.constants;

/**
 * URIs of collector manager services.<br>
 *
 */
public final class HttpUrlConstants {

    /**
     * The URI for registering a Connector to Manager
     */
    public static final String REGISTER_TO_CONNECTOR_MANAGER = "/rest/unicollectmanagerservice/v3/connectors/register";

    /**
     * The URI for listening Heart Beats
     */
    public static final String LISTEN_HEARTBEAT = "/rest/unicollectmanagerservice/v3/connectors/heartbeat";

    /**
     * Get the connection parameter of the SNMP based on the network element ID
     */
    public static final String GET_SNMP_CONNECTION_PARAM = "/rest/unicollectmanagerservice/v3/ne/protocol/{neUuid}/{protocol}";

    /**
     * Holds URI constants only, so it is never instantiated.
     */
    private HttpUrlConstants() {
    }

}
