/*
 * Holds one int setting for each of four column names (group id, IP, status and metric group id).
 * Nothing here defines which values are allowed or what they mean.
 */
package com.huawei.nce.collector.manager.entity;

public class InstanceDetailSortParm {
    private int groupId;
    /**
     * Despite the name, ip is an int here, not an address string.
     */
    private int ip;
    private int status;
    private int metricGroupId;

    public int getGroupId() {
        return groupId;
    }

    public int getIp() {
        return ip;
    }

    public int getStatus() {
        return status;
    }

    public int getMetricGroupId() {
        return metricGroupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMetricGroupId(int metricGroupId) {
        this.metricGroupId = metricGroupId;
    }
}
