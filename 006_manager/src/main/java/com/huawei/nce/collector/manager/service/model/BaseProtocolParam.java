/*
 * Lombok base for protocol settings holding only the protocol type; CliProtocolParam extends it.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: BaseProtocolParam.
 */
@Data
public class BaseProtocolParam {
    private TypeEnum type;

    /**
     * Type.
     */
    public enum TypeEnum {
        SNMP, SSH, TELNET, NETCONF, MML, QX, EQX
    }
}
