package com.huawei.nce.collector.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Sample of collected data that a task sends to the agent while the maintenance switch is on:
 * parsed (schema) data, or the raw GPB data of a sensor path (xPath).
 */
@Data
public class MaintDataEvent {
    private String resTypeId;

    private String deviceIp;

    /**
     * Fixes the JSON name to "xPath"; without it Jackson would derive "xpath" from Lombok's
     * getXPath.
     */
    @JsonProperty("xPath")
    private String xPath;

    private Object schemaData;

    private Object gpbData;
}
