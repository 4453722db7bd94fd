package com.huawei.nce.collector.common.model;

/**
 * Protocols by which network elements are reached; other protocol enums map to these by name.
 */
public enum EnumProtocol {
    /**
     * Lower-cased names become CLI upload folders, so renaming moves where output is stored.
     */
    SNMP, SSH, TELNET, NETCONF, MML, QX, EQX, HFCP, HFTP, SFTP
}
