/*
 * Pairs an NE index id with a health status value for JSON binding.
 */
package com.huawei.nce.collector.manager.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NeIndexSubHealthStatusInfo {

    /**
     * Only neId is renamed, to the lowercase JSON key neid. healthStatus has no annotation, so it
     * keeps its Java name as its key.
     */
    @JsonProperty("neid")
    private Integer neId;

    private Integer healthStatus;

    @JsonProperty("neid")
    public void setNeId(Integer neId) {
        this.neId = neId;
    }

    public void setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
    }

    public Integer getNeId() {
        return neId;
    }

    public Integer getHealthStatus() {
        return healthStatus;
    }
}
