/*
 * Plain mutable holder for one real server record: its name, its region, type and environment ids,
 * backend and other addresses, ports, mode, sync and heartbeat URLs and a scheduling setting. It
 * has only the implicit no-argument constructor, so a record is filled by calling the setters one
 * by one, and no setter checks or converts its input.
 */
package com.huawei.nce.collector.manager.entity.po;

public class RealServerPO {
    /**
     * Primitive long, so an unset id reads as 0 rather than null; every other field is a String
     * and reads as null until set.
     */
    private long id;

    private String realServerName;

    private String regionId;

    private String typeId;

    private String backendIp;

    /**
     * Ports are kept as strings, so nothing here ensures they are numeric or within 1 to 65535;
     * callers that need a number must parse them and handle a bad value.
     */
    private String backendPort;

    private String lvsPort;

    private String lvsMode;

    private String lvsConfigSyncUrl;

    private String heartbeatUrl;

    private String scheduleAlgorithm;

    private String irIp;

    /**
     * Stored apart from backendIp; the two setters are independent, so setting one never changes
     * the other.
     */
    private String backendIpNew;

    private String envId;

    public void setId(long id) {
        this.id = id;
    }

    public void setRealServerName(String realServerName) {
        this.realServerName = realServerName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setBackendIp(String backendIp) {
        this.backendIp = backendIp;
    }

    public void setBackendPort(String backendPort) {
        this.backendPort = backendPort;
    }

    public void setLvsPort(String lvsPort) {
        this.lvsPort = lvsPort;
    }

    public void setLvsMode(String lvsMode) {
        this.lvsMode = lvsMode;
    }

    public void setLvsConfigSyncUrl(String lvsConfigSyncUrl) {
        this.lvsConfigSyncUrl = lvsConfigSyncUrl;
    }

    public void setHeartbeatUrl(String heartbeatUrl) {
        this.heartbeatUrl = heartbeatUrl;
    }

    public void setScheduleAlgorithm(String scheduleAlgorithm) {
        this.scheduleAlgorithm = scheduleAlgorithm;
    }

    public void setIrIp(String irIp) {
        this.irIp = irIp;
    }

    public void setBackendIpNew(String backendIpNew) {
        this.backendIpNew = backendIpNew;
    }

    public void setEnvId(String envId) {
        this.envId = envId;
    }

    public long getId() {
        return id;
    }

    public String getRealServerName() {
        return realServerName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getBackendIp() {
        return backendIp;
    }

    public String getBackendPort() {
        return backendPort;
    }

    public String getLvsPort() {
        return lvsPort;
    }

    public String getLvsMode() {
        return lvsMode;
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

    public String getIrIp() {
        return irIp;
    }

    public String getBackendIpNew() {
        return backendIpNew;
    }

    public String getEnvId() {
        return envId;
    }
}
