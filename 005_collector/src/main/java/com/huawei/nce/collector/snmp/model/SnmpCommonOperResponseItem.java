/*
 * Lombok data holder pairing a feature and an NE with that NE's per-item SNMP results.
 */
package com.huawei.nce.collector.snmp.model;

import java.util.List;

import lombok.Data;

/**
 * Model: SnmpCommonOperResponseItem.
 */
@Data
public class SnmpCommonOperResponseItem {
    private String feature;

    private SnmpCommonNEParam neParams;

    private List<SnmpCommonItemResp> snmpCommonItemResps;
}
