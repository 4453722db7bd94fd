/*
 * The SNMP versions that NeSnmpProtocolConfig.version can hold.
 */
package com.huawei.nce.collector.common.model.protocol;

/**
 * SNMP version.
 */
public enum SnmpVersionEnum {
    V1, V2C, V3
}
