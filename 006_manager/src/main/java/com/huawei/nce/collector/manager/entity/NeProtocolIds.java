/*
 * Ties an NE uuid to the ids of its SNMP and CLI protocol records.
 */
package com.huawei.nce.collector.manager.entity;

public class NeProtocolIds {
    private String uuid;
    /**
     * Boxed Long, so either protocol id can be null when it has not been set.
     */
    private Long snmpId;
    private Long cliId;

    public NeProtocolIds() {
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSnmpId(Long snmpId) {
        this.snmpId = snmpId;
    }

    public void setCliId(Long cliId) {
        this.cliId = cliId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public Long getSnmpId() {
        return this.snmpId;
    }

    public Long getCliId() {
        return this.cliId;
    }
}
