/*
 * Pairs an NE uuid with a health status value for JSON binding.
 */
package com.huawei.nce.collector.manager.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NeUuidSubHealthStatusInfo {

    @JsonProperty("uuid")
    private String uuid;

    @JsonProperty("healthStatus")
    private Integer healthStatus;

    public String getUuid() {
        return uuid;
    }

    public Integer getHealthStatus() {
        return healthStatus;
    }

    /**
     * Returns this so that setters can be chained, for example setUuid(id).setHealthStatus(1).
     * Both setters behave the same way.
     */
    @JsonProperty("uuid")
    public NeUuidSubHealthStatusInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @JsonProperty("healthStatus")
    public NeUuidSubHealthStatusInfo setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
        return this;
    }
}
