/*
 * Lombok data holder for a ping: a session id and a dn-to-IPv4 map.
 */
package com.huawei.nce.collector.snmp.model;

import java.util.Map;

import lombok.Data;

/**
 * Model: SnmpCommonPingRequest.
 */
@Data
public class SnmpCommonPingRequest {
    private String sessionID;

    private Map<String, String> pingParams;
}
