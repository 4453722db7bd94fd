package com.huawei.nce.collector.manager.util;

/**
 * ENUM of SNMP set status of netowrk element.
 */
public enum EnumSnmpSetNeStatus {
    /**
     * request has been submitted.
     */
    REQUSTED,

    /**
     * setting failed for some reason.
     */
    FAILED,

    /**
     * setting succeed.
     */
    SUCCEED,

    /**
     * setting ended in an exceptional state.
     */
    EXCEPTIONAL
}
