/*
 * Identifies a network element by DN, type, IP and version, together with the SNMP settings used
 * to reach it.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: NEParam.
 */
@Data
public class NEParam {
    private String dn;

    private String type;

    private String ip;

    private String version;

    private SnmpParam snmpParams;
}
