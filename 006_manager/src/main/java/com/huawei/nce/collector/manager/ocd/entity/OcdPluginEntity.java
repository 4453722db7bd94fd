/*
 * Holds one plugin row: uuid, name, a PluginTypeEnum type, SDK type, owning pipeline uuid, a
 * sequence number, binary content with its content type, and an update time. The content bytes are
 * copied on the way in and on the way out, so no caller shares the stored array. Every other field
 * is stored and returned as given.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import com.huawei.nce.collector.manager.entity.PluginTypeEnum;

import java.util.Arrays;

/**
 * ocd管理的插件表
 *
 */
public class OcdPluginEntity {
    private String uuid;
    private String name;
    private PluginTypeEnum type;
    private String sdkType;
    private String pipelineUuid;
    /**
     * An int that defaults to 0 when unset; this class checks neither its range nor its
     * uniqueness.
     */
    private int pluginSeq;
    /**
     * Starts as an empty array, so getContent works before any set and then returns a zero-length
     * copy.
     */
    private byte[] content = new byte[0];
    private String contentType;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long updateTime;

    /**
     * Requires a non-null array because content.length is read; a fresh copy is stored, so later
     * edits to the argument are not seen.
     */
    public void setContent(byte[] content) {
        this.content = Arrays.copyOf(content, content.length);
    }

    /**
     * Returns a new copy on each call; for a 3-byte content, every call yields a separate 3-byte
     * array, and writing into one leaves the stored bytes unchanged.
     */
    public byte[] getContent() {
        return Arrays.copyOf(this.content, this.content.length);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(PluginTypeEnum type) {
        this.type = type;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setPipelineUuid(String pipelineUuid) {
        this.pipelineUuid = pipelineUuid;
    }

    public void setPluginSeq(int pluginSeq) {
        this.pluginSeq = pluginSeq;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public PluginTypeEnum getType() {
        return type;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getPipelineUuid() {
        return pipelineUuid;
    }

    public int getPluginSeq() {
        return pluginSeq;
    }

    public String getContentType() {
        return contentType;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
