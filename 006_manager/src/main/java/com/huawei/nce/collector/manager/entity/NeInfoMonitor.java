/*
 * Extends the stored NE record with values from the collect side: the request group and collect
 * instance it belongs to, the metric group and interval, the service port, the collected
 * properties, a request error message and a creation time. Each added field is a plain reference
 * with no default, so it stays null until its setter runs. The class sets nothing on its parent
 * record.
 */
package com.huawei.nce.collector.manager.entity;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.manager.entity.po.NePO;

/**
 * NE表对象
 *
 */
public class NeInfoMonitor extends NePO {

    private String resourceType;

    private String metricGroupId;

    /**
     * Boxed Integer, so an interval that was never set is null. Unboxing it without a check throws
     * NullPointerException.
     */
    private Integer collectInterval;

    private String requestGroupUuid;

    /**
     * NE表中的状态
     */
    private CollectStatusEnum status;

    /**
     * Links this NE row to its collect instance. Nothing here checks that the uuid agrees with
     * requestGroupUuid.
     */
    private String collectInstanceUuid;

    /**
     * Boxed, so a missing port reads as null rather than zero.
     */
    private Integer servicePort;

    /**
     * 采集的属性字符串
     */
    private String properties;

    /**
     * 请求错误信息
     */
    private String requestErrorMsg;

    /**
     * Boxed Long that stays null until set. This class does not fix the unit of the value.
     */
    private Long createTime;

    public NeInfoMonitor() {
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getMetricGroupId() {
        return this.metricGroupId;
    }

    public Integer getCollectInterval() {
        return this.collectInterval;
    }

    public String getRequestGroupUuid() {
        return this.requestGroupUuid;
    }

    public CollectStatusEnum getStatus() {
        return this.status;
    }

    public String getCollectInstanceUuid() {
        return this.collectInstanceUuid;
    }

    public Integer getServicePort() {
        return this.servicePort;
    }

    public String getProperties() {
        return this.properties;
    }

    public String getRequestErrorMsg() {
        return this.requestErrorMsg;
    }

    public Long getCreateTime() {
        return this.createTime;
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

    public void setRequestGroupUuid(String requestGroupUuid) {
        this.requestGroupUuid = requestGroupUuid;
    }

    /**
     * Changes only this object's copy of the status. Nothing in this class writes the value back
     * to any store.
     */
    public void setStatus(CollectStatusEnum status) {
        this.status = status;
    }

    public void setCollectInstanceUuid(String collectInstanceUuid) {
        this.collectInstanceUuid = collectInstanceUuid;
    }

    public void setServicePort(Integer servicePort) {
        this.servicePort = servicePort;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setRequestErrorMsg(String requestErrorMsg) {
        this.requestErrorMsg = requestErrorMsg;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
