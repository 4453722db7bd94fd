/*
 * Connection state of one element over one protocol, with error code and message.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeProtocolStatus.
 */
@Data
public class NeProtocolStatus {
    private String errorCode;
    private String errorMsg;
    private StatusEnum status;
    private TypeEnum type;

    /**
     * Type.
     */
    public enum TypeEnum {
        SNMP, SSH, TELNET, NETCONF, MML, QX, EQX
    }

    /**
     * Status.
     */
    public enum StatusEnum {
        /**
         * NeFilterProtocolStatus.StatusEnum has the same three names as a separate type; match
         * them by name().
         */
        UNTESTED, CONNECTED, DISCONNECTED
    }
}
