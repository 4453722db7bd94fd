/*
 * SNMP settings of one NE as delivered; version is text reduced to its digits by SnmpReceiver, and
 * secrets are char arrays.
 */
package com.huawei.nce.collector.snmp.agenttask;

import lombok.Data;

/**
 * Model: NeSnmpProtocalParam.
 */
@Data
public class NeSnmpProtocalParam {
    private String authProt;

    private char[] authProtPwd;

    private String encryptProt;

    private char[] encryptProtPwd;

    private String port;

    private String username;

    private char[] readCommunity;

    private char[] writeCommunity;

    private String version;
}
