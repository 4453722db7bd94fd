/*
 * Lombok data holder for one NE: four string fields plus its SNMP parameters.
 */
package com.huawei.nce.collector.snmp.model;

import lombok.Data;

/**
 * Model: SnmpCommonNEParam.
 */
@Data
public class SnmpCommonNEParam {
    private String dn;

    private String type;

    private String ip;

    private String version;

    private SnmpCommonParam snmpParams;
}
