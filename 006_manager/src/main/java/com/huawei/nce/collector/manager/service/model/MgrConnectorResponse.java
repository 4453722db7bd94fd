/*
 * Reply carrying a connector id with error code and message, like MgrAgentResponse but without a
 * uuid map.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: MgrConnectorResponse.
 */
@Data
public class MgrConnectorResponse {
    private String connectorId;
    private String errorCode;
    private String errorMsg;
}
