/*
 * Bundles an NE model, its resources, and its NETCONF and SNMP protocol parameters with extend
 * data.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: NeResInstance.
 */
@Data
public class NeResInstance {
    private Map<String, String> extendData;

    private NeModel neModel;

    private NeResource neResource;

    private NetConfProtocolParam netConfParam;

    private SnmpProtocolParam snmpParam;
}
