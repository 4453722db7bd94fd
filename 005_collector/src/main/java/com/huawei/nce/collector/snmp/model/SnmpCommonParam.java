/*
 * Lombok data holder for an NE's SNMP settings, with secrets kept as char arrays; CheckSnmpParams
 * accepts port, timeout and retries only as null or 1 to 9 digits.
 */
package com.huawei.nce.collector.snmp.model;

import lombok.Data;

/**
 * Model: SnmpCommonParam.
 */
@Data
public class SnmpCommonParam {
    private String version;

    private String port;

    private char[] readCommunity;

    private char[] writeCommunity;

    private String timeout;

    private String retries;

    private String encryptProt;

    private char[] encryptProtPwd;

    private String authProt;

    private char[] authProtPwd;

    private String neUser;

    private String envName;

    private String engineId;
}
