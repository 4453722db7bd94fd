package com.huawei.nce.collector.manager.util;

/**
 * ENUM of SNMP set status of SNMP set operation.
 */
public enum EnumSnmpSetOperStatus {
    /**
     * no snmpSet request.
     */
    NO_REQUEST,

    /**
     * request is running.
     */
    REQUESTING,

    /**
     * all device managed set succeed.
     */
    SUCCEED,

    /**
     * partial device failed.
     */
    PARTIAL_FAILED
}
