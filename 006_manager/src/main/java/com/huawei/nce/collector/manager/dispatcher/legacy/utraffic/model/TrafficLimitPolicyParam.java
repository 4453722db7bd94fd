/*
 * Carries the body of a traffic-limit policy request: a policy type, group, metric groups, task
 * ids and discard settings, held in mutable fields with plain getters and setters. The constructor
 * copies type, group id, metric group ids and discard packet time from a TrafficLimitPolicyInput.
 * Task ids are not part of that input, so TrafficLimitPolicyRequest fills them in afterwards
 * through setTaskIds, before the object is serialized.
 */
package com.huawei.nce.collector.manager.dispatcher.legacy.utraffic.model;

import com.huawei.nce.collector.manager.service.model.TrafficLimitPolicyInput;

import java.util.List;

/**
 * TrafficLimitPolicyParam
 *
 */
public class TrafficLimitPolicyParam {
    private String type;
    /**
     * Stays null until setTaskIds is called, because the constructor does not set it.
     */
    private List<String> taskIds;
    private String groupId;
    private List<String> metricGroupIds;
    private Integer discardPacketTime;
    private Integer discardPacketCount;

    /**
     * 构造函数
     *
     * @param trafficLimitPolicyInput trafficLimitPolicyInput
     */
    public TrafficLimitPolicyParam(TrafficLimitPolicyInput trafficLimitPolicyInput) {
        this.type = trafficLimitPolicyInput.getType();
        this.groupId = trafficLimitPolicyInput.getGroupId();
        // Holds whatever list the input's getter returns, so a null there stays null here.
        this.metricGroupIds = trafficLimitPolicyInput.getMetricGroupIds();
        this.discardPacketTime = trafficLimitPolicyInput.getDiscardPacketTime();
    }

    public String getType() {
        return type;
    }

    public List<String> getTaskIds() {
        return taskIds;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getMetricGroupIds() {
        return metricGroupIds;
    }

    public Integer getDiscardPacketTime() {
        return discardPacketTime;
    }

    public Integer getDiscardPacketCount() {
        return discardPacketCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTaskIds(List<String> taskIds) {
        this.taskIds = taskIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMetricGroupIds(List<String> metricGroupIds) {
        this.metricGroupIds = metricGroupIds;
    }

    public void setDiscardPacketTime(Integer discardPacketTime) {
        this.discardPacketTime = discardPacketTime;
    }

    public void setDiscardPacketCount(Integer discardPacketCount) {
        this.discardPacketCount = discardPacketCount;
    }
}
