package com.huawei.nce.collector.snmpconnector.protocol.snmp;

/**
 * GET and BULK collect values; WALK collects a whole subtree.
 */
public enum SnmpCollectType {
    GET,
    BULK,
    WALK
}
