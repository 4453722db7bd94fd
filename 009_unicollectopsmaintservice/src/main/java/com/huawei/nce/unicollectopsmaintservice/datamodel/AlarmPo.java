/*
 * Mutable persistence record for one stored alarm, carrying identity, type and detail text, source
 * and affected modules, host address, occurrence, update and clear times, a repeat count and a
 * cleared flag. All fields are boxed, so each may be null until set. The alarm service builds one
 * from an incoming report before insert. The mapper fills them when reading a page or when looking
 * up an existing alarm by detail text and type.
 */
package com.huawei.nce.unicollectopsmaintservice.datamodel;

/**
 *
 * AlarmPo
 */
public class AlarmPo {
    /**
     * Alarm Id
     */
    private Integer alarmId;

    /**
     * Occur Time
     */
    private Long occurTime;

    /**
     * cleared
     */
    private Integer cleared;

    /**
     * updateTime
     */
    private Long updateTime;

    /**
     * Alarm Detail Info
     */
    private String alarmDetailInfo;

    /**
     * Alarm Type
     */
    private String alarmType;

    /**
     * IP Address
     */
    private String ipAddress;

    /**
     * Source Module
     */
    private String sourceModule;

    /**
     * Affected Module
     */
    private String affectedModule;

    /**
     * Clear Time
     */
    private Long clearTime;

    /**
     * count
     */
    private Integer count;

    public Integer getAlarmId() {
        return alarmId;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public Integer getCleared() {
        return cleared;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getAlarmDetailInfo() {
        return alarmDetailInfo;
    }

    /**
     * Matched against alarm enum constant names when listing; rows whose type has no match are
     * left out of the page list.
     */
    public String getAlarmType() {
        return alarmType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSourceModule() {
        return sourceModule;
    }

    public String getAffectedModule() {
        return affectedModule;
    }

    public Long getClearTime() {
        return clearTime;
    }

    /**
     * The report path adds one to this value when the same detail text and type are reported
     * again.
     */
    public Integer getCount() {
        return count;
    }

    public void setAlarmId(Integer alarmId) {
        this.alarmId = alarmId;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }

    public void setCleared(Integer cleared) {
        this.cleared = cleared;
    }

    /**
     * On insert the service sets this to the occurrence time; repeat reports change the stored
     * value through the DAO update instead.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setAlarmDetailInfo(String alarmDetailInfo) {
        this.alarmDetailInfo = alarmDetailInfo;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule;
    }

    public void setAffectedModule(String affectedModule) {
        this.affectedModule = affectedModule;
    }

    public void setClearTime(Long clearTime) {
        this.clearTime = clearTime;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
