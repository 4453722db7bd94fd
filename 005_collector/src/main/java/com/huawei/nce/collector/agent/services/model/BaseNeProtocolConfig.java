/*
 * Protocol access settings of a network element, with the protocol and the SNMP privacy type held
 * as enums and the secret fields held as char arrays.
 */
package com.huawei.nce.collector.agent.services.model;

import com.huawei.nce.collector.common.model.EnumProtocol;

import lombok.Data;

/**
 * REST model: BaseNeProtocolConfig.
 */
@Data
public class BaseNeProtocolConfig {
    /** Protocol of the configuration. */
    public enum TypeEnum {
        SNMP, SSH, TELNET, NETCONF, MML, QX, EQX, HFCP, HFTP, SFTP
    }

    /** SNMP privacy (encryption) protocol. */
    public enum EncryptTypeEnum {
        /**
         * TRI_DES and _3DES are two distinct constants, so a value matches only the one whose name
         * it carries.
         */
        DES56, AES128, TRI_DES, _3DES, AES192, AES256, NO_PRIV
    }

    private char[] authPwd;

    private char[] encryptPwd;

    private char[] psKey;

    private char[] readCommunity;

    private char[] writeCommunity;

    private EncryptTypeEnum encryptType;

    private TypeEnum type;

    /**
     * The port is kept as a String, not a number.
     */
    private String port;

    private String username;

    private String version;

    private String authType;
}
