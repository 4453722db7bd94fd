/*
 * Holds a list of CLI settings but a single SNMP setting for one element.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NetElementProtocol.
 */
@Data
public class NetElementProtocol {
    private List<CliProtocolParam> cliParams;
    private SnmpProtocolParam snmpParam;
}
