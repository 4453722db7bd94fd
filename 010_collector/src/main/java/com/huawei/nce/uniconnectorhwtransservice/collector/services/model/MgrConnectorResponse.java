package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * The manager's answer to a registration or heartbeat.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MgrConnectorResponse {
    /**
     * A text code such as "unicollectmgr.heartbt.normal", not a number.
     */
    private String errorCode;

    private String errorMsg;

    /**
     * Filled in only in the answer to a registration.
     */
    private String connectorId;
}
