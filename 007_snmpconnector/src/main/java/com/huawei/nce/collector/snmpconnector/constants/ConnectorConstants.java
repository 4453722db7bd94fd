package com.huawei.nce.collector.snmpconnector.constants;

/**
 * Common Constants
 *
 */
public final class ConnectorConstants {

    /**
     * The timeout value for registering a Connector to Manager, in millisecond
     */
    public static final int CONNECTOR_REGISTER_TIMEOUT = 10000;

    /**
     * The maximum number of consecutive failed heartbeats before the Connector registers again
     */
    public static final int CONNECTOR_HEARTBEAT_SEND_MAX_TIME = 3;

    /**
     * Character-Set
     */
    public static final String CHARSET = "UTF-8";

    /**
     * Name of the collection group setting; the group the connector registers with is read from
     * ConnectorConfig.getBizCollectGroup.
     */
    public static final String BIZ_COLLECT_GROUP = "bizCollectGroup";

    /**
     * Holds constants only, so it is never instantiated.
     */
    private ConnectorConstants() {
    }

}
