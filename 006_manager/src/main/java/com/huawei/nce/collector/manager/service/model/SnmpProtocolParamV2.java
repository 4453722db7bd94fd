/*
 * Holds the same SNMP settings as SnmpProtocolParam under other field names (authProt, encryptProt
 * and their passwords) and reuses its enums, but has no parent fields.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: SnmpProtocolParamV2.
 */
@Data
public class SnmpProtocolParamV2 {
    private SnmpProtocolParam.AuthTypeEnum authProt;
    private char[] authProtPwd;
    private SnmpProtocolParam.EncryptTypeEnum encryptProt;
    private char[] encryptProtPwd;
    private Integer port;
    private char[] readCommunity;
    private String username;
    private SnmpProtocolParam.VersionEnum version;
    private char[] writeCommunity;
}
