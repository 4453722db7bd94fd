package com.huawei.nce.collector.snmpconnector.constants;

/**
 * Connector collection objects group
 *
 */
public enum ConnectorGroup {
    /**
     * The group names are used as they stand; no code shown here gives them any meaning.
     */
    G1,
    G2,
    G3
}
