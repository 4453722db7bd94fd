/*
 * Extends the element subscription with a resource type, metric group id, pipeline uuid and
 * subscriber id. It adds only plain accessors and does not override toString. Printing it
 * therefore shows just the inherited uuid, neUuid and sensorPath, and none of the four fields
 * added here.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * @description: 管道订阅订阅任务
 *
 */
public class PipelineSubscriptionPO extends NeSubscriptionPO {
    private String resourceType;
    private String metricGroupId;
    /**
     * Like the other added fields, a nullable string set only through its setter; nothing here
     * checks it against a pipeline.
     */
    private String pipelineUuid;
    /**
     * Not a column of the subscription: the app of its pipeline, read by selectOpmSubscriptions.
     */
    private String subscriberId;

    public String getResourceType() {
        return resourceType;
    }

    public String getMetricGroupId() {
        return metricGroupId;
    }

    public String getPipelineUuid() {
        return pipelineUuid;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setMetricGroupId(String metricGroupId) {
        this.metricGroupId = metricGroupId;
    }

    public void setPipelineUuid(String pipelineUuid) {
        this.pipelineUuid = pipelineUuid;
    }
}
