/*
 * Registration body for a connector: its id, group, type and two addresses, ip and businessIp, all
 * kept as unchecked strings.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: ConnectorRegisterParams.
 */
@Data
public class ConnectorRegisterParams {
    private String businessIp;
    private String connectorGroupId;
    private String connectorId;
    private String ip;
    private String type;
}
