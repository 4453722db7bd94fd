/*
 * Holds one pipeline row: its uuid and name, a second uuid for the OCD side, vendor, domain,
 * application name, a text content field and an update time. The accessors store and return values
 * as given, with no copying or validation.
 */
package com.huawei.nce.collector.manager.ocd.entity;

/**
 * ocd管理的管道表
 *
 */
public class OcdPipelineEntity {
    private String uuid;
    private String name;
    /**
     * Held by value only; nothing here resolves it or checks that it points anywhere.
     */
    private String ocdUuid;
    private String vendor;
    private String domain;
    /**
     * A primitive long, so an unset time reads as 0 rather than null; this class does not fix its
     * unit.
     */
    private long updateTime;
    /**
     * Free text kept as one String; callers must parse any structure inside it.
     */
    private String content;
    private String appName;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOcdUuid(String ocdUuid) {
        this.ocdUuid = ocdUuid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getOcdUuid() {
        return ocdUuid;
    }

    public String getVendor() {
        return vendor;
    }

    public String getDomain() {
        return domain;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getAppName() {
        return appName;
    }
}
