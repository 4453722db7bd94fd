/*
 * Holds one device entry: an identifier, the device type, the software, hardware and OS version
 * strings, and the uuid of a linked pipeline. All six fields are Strings with plain setters and
 * getters that do no validation, so each stays null until it is set.
 */
package com.huawei.nce.collector.manager.ocd.entity;

/**
 * ocd管理的网元表
 *
 */
public class OcdNeEntity {
    private String uuid;
    private String neType;
    private String version;
    private String hwVersion;
    private String osVersion;
    /**
     * Refers to a pipeline only by its uuid value; this class does no lookup, so the value may be
     * null or name no existing pipeline.
     */
    private String pipelineUuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPipelineUuid(String pipelineUuid) {
        this.pipelineUuid = pipelineUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNeType() {
        return neType;
    }

    public String getVersion() {
        return version;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPipelineUuid() {
        return pipelineUuid;
    }
}
