/*
 * Holds one OPM subscription row: an identifier, an object type, a metric group name, a sensor
 * path, and the uuid of its pipeline. All five fields are Strings with plain accessors and no
 * checks, so each stays null until its setter is called.
 */
package com.huawei.nce.collector.manager.ocd.entity;

/**
 * ocd管理的OPM订阅表
 *
 */
public class OcdOpmEntity {
    private String uuid;
    private String objectType;
    private String metricGroupName;
    /**
     * Kept as an opaque string; no part of the path is parsed or checked here.
     */
    private String sensorPath;
    private String pipelineUuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    public void setSensorPath(String sensorPath) {
        this.sensorPath = sensorPath;
    }

    public void setPipelineUuid(String pipelineUuid) {
        this.pipelineUuid = pipelineUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getMetricGroupName() {
        return metricGroupName;
    }

    public String getSensorPath() {
        return sensorPath;
    }

    public String getPipelineUuid() {
        return pipelineUuid;
    }
}
