package com.huawei.nce.collector.snmpconnector.protocol.snmp;

/**
 * GET and BULK are the two ways values are collected.
 */
public enum SnmpCollectType {
    GET,
    BULK
}
