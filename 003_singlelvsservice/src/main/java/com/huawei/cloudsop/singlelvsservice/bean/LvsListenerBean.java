/*
 * Plain data holder for one LVS listener record, mapped to and from JSON by Jackson through
 * @JsonProperty on each field. It has only the implicit no-argument constructor and one accessor
 * per field, with no checks and no derived values. The ids and the modification time are primitive
 * longs, while ports, addresses, URLs and the other ids are kept as strings exactly as received.
 */
package com.huawei.cloudsop.singlelvsservice.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * lvs侦听信息bean
 */
public class LvsListenerBean {
    /**
     * Primitive long, so JSON with no id leaves it at 0, and callers cannot tell a missing id from
     * a zero id.
     */
    @JsonProperty("id")
    private long id;
    /**
     * The JSON key is class_Id, with an underscore and a capital I, unlike the camelCase Java
     * name; changing either side breaks the mapping for existing documents.
     */
    @JsonProperty("class_Id")
    private long classId;
    @JsonProperty("class_Name")
    private String className;
    @JsonProperty("protocol")
    private String protocol;
    /**
     * Uses the same underscore key style as class_Id, and is also a primitive long that stays 0
     * when absent.
     */
    @JsonProperty("last_Modified")
    private long lastModified;
    /**
     * Held as a string rather than a number, so reading the JSON checks neither range nor format;
     * lvsPort works the same way.
     */
    @JsonProperty("backendPort")
    private String backendPort;
    @JsonProperty("regionId")
    private String regionId;
    @JsonProperty("typeId")
    private String typeId;
    /**
     * Stored as given; nothing here normalises IPv6 text or checks that the value is an address.
     */
    @JsonProperty("vipAddress")
    private String vipAddress;
    @JsonProperty("resId")
    private String resId;
    @JsonProperty("accessSystemTypeId")
    private String accessSystemTypeId;
    @JsonProperty("nativeId")
    private String nativeId;
    @JsonProperty("backendIp")
    private String backendIp;
    @JsonProperty("lvsMode")
    private String lvsMode;
    @JsonProperty("lvsPort")
    private String lvsPort;
    /**
     * URL strings are kept word for word; this bean never parses or checks them.
     */
    @JsonProperty("lvsConfigSyncUrl")
    private String lvsConfigSyncUrl;
    @JsonProperty("heartbeatUrl")
    private String heartbeatUrl;
    @JsonProperty("scheduleAlgorithm")
    private String scheduleAlgorithm;
    @JsonProperty("envId")
    private String envId;
    /**
     * Mapped like every other field, even though its accessors sit apart from the rest at the top
     * of the class.
     */
    @JsonProperty("irIp")
    private String irIp;
    @JsonProperty("backendIpNew")
    private String backendIpNew;

    public String getIrIp() {
        return irIp;
    }

    public void setIrIp(String irIp) {
        this.irIp = irIp;
    }

    public String getBackendIpNew() {
        return backendIpNew;
    }

    public void setBackendIpNew(String backendIpNew) {
        this.backendIpNew = backendIpNew;
    }


    public long getId() {
        return id;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getProtocol() {
        return protocol;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getBackendPort() {
        return backendPort;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getVipAddress() {
        return vipAddress;
    }

    public String getResId() {
        return resId;
    }

    public String getAccessSystemTypeId() {
        return accessSystemTypeId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getBackendIp() {
        return backendIp;
    }

    public String getLvsMode() {
        return lvsMode;
    }

    public String getLvsPort() {
        return lvsPort;
    }

    public String getLvsConfigSyncUrl() {
        return lvsConfigSyncUrl;
    }

    public String getHeartbeatUrl() {
        return heartbeatUrl;
    }

    public String getScheduleAlgorithm() {
        return scheduleAlgorithm;
    }

    public String getEnvId() {
        return envId;
    }

    /**
     * Setters take parameters ending in 0 and assign them directly, so a null argument stores
     * null.
     */
    public void setId(final long id0) {
        this.id = id0;
    }

    public void setClassId(final long classId0) {
        this.classId = classId0;
    }

    public void setClassName(final String className0) {
        this.className = className0;
    }

    public void setProtocol(final String protocol0) {
        this.protocol = protocol0;
    }

    public void setLastModified(final long lastModified0) {
        this.lastModified = lastModified0;
    }

    public void setBackendPort(final String backendPort0) {
        this.backendPort = backendPort0;
    }

    public void setRegionId(final String regionId0) {
        this.regionId = regionId0;
    }

    public void setTypeId(final String typeId0) {
        this.typeId = typeId0;
    }

    public void setVipAddress(final String vipAddress0) {
        this.vipAddress = vipAddress0;
    }

    public void setResId(final String resId0) {
        this.resId = resId0;
    }

    public void setAccessSystemTypeId(final String accessSystemTypeId0) {
        this.accessSystemTypeId = accessSystemTypeId0;
    }

    public void setNativeId(final String nativeId0) {
        this.nativeId = nativeId0;
    }

    public void setBackendIp(final String backendIp0) {
        this.backendIp = backendIp0;
    }

    public void setLvsMode(final String lvsMode0) {
        this.lvsMode = lvsMode0;
    }

    public void setLvsPort(final String lvsPort0) {
        this.lvsPort = lvsPort0;
    }

    public void setLvsConfigSyncUrl(final String lvsConfigSyncUrl0) {
        this.lvsConfigSyncUrl = lvsConfigSyncUrl0;
    }

    public void setHeartbeatUrl(final String heartbeatUrl0) {
        this.heartbeatUrl = heartbeatUrl0;
    }

    public void setScheduleAlgorithm(final String scheduleAlgorithm0) {
        this.scheduleAlgorithm = scheduleAlgorithm0;
    }

    public void setEnvId(final String envId0) {
        this.envId = envId0;
    }
}
