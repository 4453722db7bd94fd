/*
 * Holds the protocol connection settings of a network element as a mutable bean, with a Jackson
 * annotation on one enum constant. The secret values (the two community strings and the two v3
 * passwords) are kept as char arrays and copied on every get and set, so no caller ever shares the
 * stored array. The other fields are stored and returned as they are.
 */
package com.huawei.nce.collector.snmpconnector.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * SNMP协议参数
 *
 */
public class SnmpProtocolParam {
    private TypeEnum type;
    /**
     * An Integer rather than an int, so a port that was never set stays null instead of reading as
     * 0.
     */
    private Integer port;
    private char[] authPwd;
    private char[] writeCommunity;
    private AuthTypeEnum authType;
    private VersionEnum version;
    private char[] readCommunity;
    private EncryptTypeEnum encryptType;
    private char[] encryptPwd;
    private String username;

    /**
     * Returns a fresh clone, so clearing or editing the returned array leaves the stored value
     * unchanged; null comes back as null.
     */
    public char[] getAuthPwd() {
        return authPwd == null ? null : authPwd.clone();
    }

    /**
     * Stores a clone of the argument, so later changes the caller makes to its own array do not
     * reach this object; null is stored as null.
     */
    public void setAuthPwd(char[] authPwd) {
        this.authPwd = authPwd == null ? null : authPwd.clone();
    }

    public char[] getWriteCommunity() {
        return writeCommunity == null ? null : writeCommunity.clone();
    }

    public void setWriteCommunity(char[] writeCommunity) {
        this.writeCommunity = writeCommunity == null ? null : writeCommunity.clone();
    }

    public char[] getReadCommunity() {
        return readCommunity == null ? null : readCommunity.clone();
    }

    public void setReadCommunity(char[] readCommunity) {
        this.readCommunity = readCommunity == null ? null : readCommunity.clone();
    }

    public char[] getEncryptPwd() {
        return encryptPwd == null ? null : encryptPwd.clone();
    }

    public void setEncryptPwd(char[] encryptPwd) {
        this.encryptPwd = encryptPwd == null ? null : encryptPwd.clone();
    }

    public TypeEnum getType() {
        return type;
    }

    public Integer getPort() {
        return port;
    }

    public AuthTypeEnum getAuthType() {
        return authType;
    }

    public VersionEnum getVersion() {
        return version;
    }

    public EncryptTypeEnum getEncryptType() {
        return encryptType;
    }

    public String getUsername() {
        return username;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setAuthType(AuthTypeEnum authType) {
        this.authType = authType;
    }

    public void setVersion(VersionEnum version) {
        this.version = version;
    }

    public void setEncryptType(EncryptTypeEnum encryptType) {
        this.encryptType = encryptType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public enum TypeEnum {
        SNMP, NETCONF, SSH, QX, MML
    }

    public enum VersionEnum {
        V1, V2C, V3
    }

    public enum AuthTypeEnum {
        MD5, SHA, SHA2_HMAC128SHA224, SHA2_HMAC192SHA256, SHA2_HMAC256SHA384, SHA2_HMAC384SHA512, NO_AUTH;
    }

    public enum EncryptTypeEnum {
        DES56, AES128, @JsonProperty("3DES")
        TRI_DES, AES192, AES256, NO_PRIV;
    }
}
