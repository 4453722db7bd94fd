package com.huawei.nce.collector.snmpconnector.service.model;

import lombok.Data;

/**
 * The network element to connect to.
 */
@Data
public class ConnectionArgs {
    /**
     * uuid and ip must be non-empty; uuid selects the SNMP parameters asked from the manager.
     */
    private String uuid;

    private String ip;

    /**
     * sysname, productType and productVersion are only logged.
     */
    private String sysname;

    private String productType;

    private String productVersion;
}
