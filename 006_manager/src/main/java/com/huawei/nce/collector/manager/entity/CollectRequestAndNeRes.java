/*
 * A flat carrier that pairs a collect request's resource type, metric group and interval with a
 * resource type and IP, through plain accessors only.
 */
package com.huawei.nce.collector.manager.entity;

public class CollectRequestAndNeRes {

    private String resourceType;

    private String metricGroupId;

    /**
     * Boxed Integer, so an unset interval is null. Unboxing it without a null check throws
     * NullPointerException.
     */
    private Integer collectInterval;

    /**
     * Separate from resourceType, and this class never copies one into the other.
     */
    private String resType;

    private String ip;

    public String getResourceType() {
        return resourceType;
    }

    public String getMetricGroupId() {
        return metricGroupId;
    }

    public Integer getCollectInterval() {
        return collectInterval;
    }

    public String getResType() {
        return resType;
    }

    public String getIp() {
        return ip;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setMetricGroupId(String metricGroupId) {
        this.metricGroupId = metricGroupId;
    }

    public void setCollectInterval(Integer collectInterval) {
        this.collectInterval = collectInterval;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
