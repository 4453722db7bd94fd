/*
 * Holds one CLI and one SNMP protocol setting; either may be null.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeProtocolInfoForV3.
 */
@Data
public class NeProtocolInfoForV3 {
    private CliProtocolParam cli;
    private SnmpProtocolParam snmp;
}
