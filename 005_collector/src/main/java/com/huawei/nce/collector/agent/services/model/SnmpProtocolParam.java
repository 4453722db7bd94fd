/*
 * SNMP protocol parameters of an NE resource: communities, authentication and encryption types and
 * passwords, port, username and version.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: SnmpProtocolParam.
 */
@Data
public class SnmpProtocolParam {
    /**
     * Secret values are char arrays, other values strings.
     */
    private char[] writeCommunity;

    private char[] readCommunity;

    private char[] encryptPwd;

    private String encryptType;

    private char[] authPwd;

    private String authType;

    private String port;

    private String username;

    private String version;
}
