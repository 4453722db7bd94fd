/*
 * Groups one NE with its SNMP settings and resource filter; this is the unit SnmpReceiver
 * collects.
 */
package com.huawei.nce.collector.snmp.agenttask;

import lombok.Data;

/**
 * Model: NeResUnit.
 */
@Data
public class NeResUnit {
    private NeSnmpProtocalParam snmpParam;

    private NeFilterResource neFilterResource;

    private NeEquipment neEquipment;
}
