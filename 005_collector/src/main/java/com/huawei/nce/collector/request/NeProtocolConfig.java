/*
 * Holds one protocol login of an NE; SftpReceiver reads its type, port (parsed as an int),
 * username and psKey.
 */
package com.huawei.nce.collector.request;

import lombok.Data;

/**
 * Model: NeProtocolConfig.
 */
@Data
public class NeProtocolConfig {
    /** Protocol of the configuration. */
    public enum TypeEnum {
        SNMP, SSH, TELNET, NETCONF, MML, QX, EQX, HFCP, HFTP, SFTP
    }

    private TypeEnum type;

    private String port;

    private String username;

    private char[] psKey;
}
