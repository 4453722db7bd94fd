/*
 * Describes one NE of an SNMP unit; SnmpReceiver uses dn as the resource ID and in logs, ip as the
 * target and neType as the type.
 */
package com.huawei.nce.collector.snmp.agenttask;

import java.util.Map;

import lombok.Data;

/**
 * Model: NeEquipment.
 */
@Data
public class NeEquipment {
    private Map<String, String> extendData;

    private String dn;

    private String groupID;

    private String ip;

    private String neName;

    private String neType;

    private String neVendor;

    private String neVersion;
}
