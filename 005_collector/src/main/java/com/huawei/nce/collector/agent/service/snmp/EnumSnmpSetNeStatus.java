package com.huawei.nce.collector.agent.service.snmp;

/**
 * snmp set 下发到网元的状态
 */
public enum EnumSnmpSetNeStatus {
    REQUSTED,
    FAILED,
    SUCCEED;
}
