/*
 * Holds the number of sensor paths in one sensor group under one network element. This is a row of
 * per-element subscription statistics.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * @description: 网元下订阅任务统计信息
 *
 */
public class NeSubscriptionStatisticsPO {
    private String neUuid;

    private String sensorGroupName;

    /**
     * Boxed, so it is null rather than zero when never set.
     */
    private Integer sensorPathNum;

    public void setNeUuid(String neUuid) {
        this.neUuid = neUuid;
    }

    public void setSensorGroupName(String sensorGroupName) {
        this.sensorGroupName = sensorGroupName;
    }

    public void setSensorPathNum(Integer sensorPathNum) {
        this.sensorPathNum = sensorPathNum;
    }

    public String getNeUuid() {
        return neUuid;
    }

    public String getSensorGroupName() {
        return sensorGroupName;
    }

    public Integer getSensorPathNum() {
        return sensorPathNum;
    }
}
