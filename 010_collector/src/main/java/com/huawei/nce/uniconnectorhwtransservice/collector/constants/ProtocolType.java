/*
 * Lists the seven protocol types as plain constants with no fields.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.constants;

/**
 * 协议类型
 */
public enum ProtocolType {
    /**
     * 标识这是Telnet协议
     */
    TELNET,
    SSH,
    OPTIXSBS,
    MML,

    /**
     * 标识这是EQX协议
     */
    EQX,

    /**
     * 标识这是HFCP协议
     */
    HFCP,

    /**
     * 标识这是SNMP协议
     */
    SNMP
}
