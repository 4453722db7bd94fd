/*
 * Describes how an element reports data: encoding, auth type and protocol as strings, plus the
 * subscribe protocol as an enum.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeAbility.
 */
@Data
public class NeAbility {
    private String dataEncoding;
    private String dataReportAuthType;
    private String dataReportProtocol;
    private SubscribeProtocolEnum subscribeProtocol;

    /**
     * Subscribe protocol.
     */
    public enum SubscribeProtocolEnum {
        /**
         * Same names as NeProtocolStatus.TypeEnum, but a distinct type, so converting between them
         * needs name() and valueOf.
         */
        SNMP, SSH, TELNET, NETCONF, MML, QX, EQX
    }
}
