/*
 * A REST model for the SNMP access settings of a device, built on the fields of BaseProtocolParam.
 * Lombok generates the accessors, and equals and hashCode also compare the parent's fields.
 * Passwords and community strings are char arrays. The three nested enums limit the choice of
 * version, authentication and privacy protocol.
 */
package com.huawei.nce.collector.manager.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: SnmpProtocolParam.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SnmpProtocolParam extends BaseProtocolParam {
    private char[] authPwd;
    private AuthTypeEnum authType;
    private char[] encryptPwd;
    private EncryptTypeEnum encryptType;
    private Integer port;
    private char[] readCommunity;
    private String username;
    private VersionEnum version;
    private char[] writeCommunity;

    /**
     * SNMP version.
     */
    public enum VersionEnum {
        V1, V2C, V3
    }

    /**
     * Authentication protocol.
     */
    public enum AuthTypeEnum {
        MD5, SHA, SHA2_HMAC128SHA224, SHA2_HMAC192SHA256, SHA2_HMAC256SHA384, SHA2_HMAC384SHA512, NO_AUTH
    }

    /**
     * Privacy protocol; _3DES is "3DES" in JSON.
     */
    public enum EncryptTypeEnum {
        /**
         * A Java identifier cannot start with a digit, so the constant is _3DES; the annotation
         * reads and writes it as "3DES", while the other constants use their own names.
         */
        DES56, AES128, @JsonProperty("3DES") _3DES, AES192, AES256, NO_PRIV
    }
}
