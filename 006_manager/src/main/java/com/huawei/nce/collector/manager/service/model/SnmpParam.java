/*
 * SNMP access settings: version, port, timeout, retries, user, engine id, protocols and secrets;
 * numbers are strings, so no range is checked here.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: SnmpParam.
 */
@Data
public class SnmpParam {
    /**
     * Secrets are char arrays; Lombok's equals compares them by content and the getters return the
     * same array.
     */
    private char[] authProtPwd;
    private char[] encryptProtPwd;
    private String engineId;
    private String envName;
    private String neUser;
    private String port;
    private char[] readCommunity;
    private String retries;
    private String timeout;
    private String version;
    private char[] writeCommunity;
    private String authProt;
    private String encryptProt;
}
