/*
 * Lombok data holder for one SNMP operation; CheckSnmpParams requires a non-empty feature, at
 * least one item and a valid NE.
 */
package com.huawei.nce.collector.snmp.model;

import java.util.List;

import lombok.Data;

/**
 * Model: SnmpCommonOperParam.
 */
@Data
public class SnmpCommonOperParam {
    private List<SnmpCommonItemParam> itemParams;

    private String feature;

    private String callbackUrl;

    private String driverCallbackUrl;

    private String operationId;

    private SnmpCommonNEParam neParams;
}
