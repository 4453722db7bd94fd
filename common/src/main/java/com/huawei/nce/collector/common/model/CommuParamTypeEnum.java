package com.huawei.nce.collector.common.model;

/**
 * Types of communication parameters kept by the common communication-parameter service, one per
 * protocol of the same name.
 */
public enum CommuParamTypeEnum {
    /**
     * Names match EnumProtocol one to one, so a type maps to its protocol by name.
     */
    SNMP, SSH, TELNET, NETCONF, MML, QX, EQX, HFCP, HFTP, SFTP
}
