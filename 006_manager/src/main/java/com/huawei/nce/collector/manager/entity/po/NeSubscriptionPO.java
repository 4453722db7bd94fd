/*
 * Describes one subscription task of a network element. It holds where reports go (name, IP and
 * port), the sensor group and path to sample, sample and heartbeat intervals, a
 * redundancy-suppression flag, and the subscription's name, template and protocol string. It
 * extends CollectStatusInfo and touches none of its members. Boxed types let every field stay null
 * when unset. toString prints only three identifying fields, so logged instances omit destination
 * and timing data.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;

/**
 * @description: 订阅任务
 *
 */
public class NeSubscriptionPO extends CollectStatusInfo {
    private String uuid;

    private String neUuid;

    private CollectServiceTypeEnum serviceType;

    private String destinationName;

    private Integer destinationPort;

    private String destinationIp;

    private String sensorGroupName;

    /**
     * The unit of both intervals is not fixed by this class; values are stored without range or
     * null checks.
     */
    private Integer sampleInterval;

    private Integer heartbeatInterval;

    /**
     * A Boolean rather than a boolean, so it has three states: true, false and null when never
     * set.
     */
    private Boolean suppressRedundant;

    private String sensorPath;

    private String subscriptionName;

    private String subscriptionTemplate;

    /**
     * Kept as a free string, unlike serviceType, which is bound to CollectServiceTypeEnum.
     */
    private String neProtocol;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setNeUuid(String neUuid) {
        this.neUuid = neUuid;
    }

    public void setServiceType(CollectServiceTypeEnum serviceType) {
        this.serviceType = serviceType;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDestinationPort(Integer destinationPort) {
        this.destinationPort = destinationPort;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void setSensorGroupName(String sensorGroupName) {
        this.sensorGroupName = sensorGroupName;
    }

    public void setSampleInterval(Integer sampleInterval) {
        this.sampleInterval = sampleInterval;
    }

    public void setHeartbeatInterval(Integer heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setSuppressRedundant(Boolean suppressRedundant) {
        this.suppressRedundant = suppressRedundant;
    }

    public void setSensorPath(String sensorPath) {
        this.sensorPath = sensorPath;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public void setSubscriptionTemplate(String subscriptionTemplate) {
        this.subscriptionTemplate = subscriptionTemplate;
    }

    public void setNeProtocol(String neProtocol) {
        this.neProtocol = neProtocol;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNeUuid() {
        return neUuid;
    }

    public CollectServiceTypeEnum getServiceType() {
        return serviceType;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public Integer getDestinationPort() {
        return destinationPort;
    }

    public String getDestinationIp() {
        return destinationIp;
    }

    public String getSensorGroupName() {
        return sensorGroupName;
    }

    public Integer getSampleInterval() {
        return sampleInterval;
    }

    public Integer getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public Boolean getSuppressRedundant() {
        return suppressRedundant;
    }

    public String getSensorPath() {
        return sensorPath;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public String getSubscriptionTemplate() {
        return subscriptionTemplate;
    }

    public String getNeProtocol() {
        return neProtocol;
    }

    /**
     * Goes through the getters rather than the fields, so a subclass overriding them changes the
     * output. For uuid "a", neUuid "b" and no sensor path, it returns NeSubscriptionPO(uuid=a,
     * neUuid=b, sensorPath=null).
     */
    @Override
    public String toString() {
        return "NeSubscriptionPO(uuid=" + this.getUuid() + ", neUuid=" + this.getNeUuid() + ", sensorPath="
                + this.getSensorPath() + ")";
    }
}
