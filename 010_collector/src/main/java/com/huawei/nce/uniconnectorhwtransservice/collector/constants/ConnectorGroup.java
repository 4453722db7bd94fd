/*
 * Declares the three connector group constants, with no fields or behaviour.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.constants;

/**
 * connector组
 */
public enum ConnectorGroup {
    /**
     * 代表 Connector组ID
     */
    G1,
    G2,
    G3
}
