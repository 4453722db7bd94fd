/*
 * Plain Lombok holder of a connector's registration fields, with generated accessors and no logic.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import lombok.Data;

/**
 * Registration sent to the manager.
 */
@Data
public class ConnectorRegisterParams {
    private String connectorId;

    private String ip;

    private String businessIp;

    private String type;

    private String connectorGroupId;
}
