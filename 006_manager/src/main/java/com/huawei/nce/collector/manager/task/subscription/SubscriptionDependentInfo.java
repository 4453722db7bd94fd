/*
 * Holds the values a subscription build depends on: request lists keyed by string, metric group
 * ids, the collection parameter, resource type, intervals, redundancy suppression and service
 * type. Each field has a no-argument reader and a same-named one-argument writer that returns
 * this, so an instance is filled by chaining calls.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubscriptionDependentInfo {
    /**
     * Stored as given, not copied, so later changes the caller makes to the map show here.
     */
    private Map<String, List<CollectRequestPO>> neRequestsMap;
    private Set<String> metricGroupIds;
    private CollectParamPO collectParam;
    private String resType;
    /**
     * Primitive, so it reads 0 when never set, whereas heartbeatInterval and suppressRedundant
     * stay null until set and must be checked before unboxing.
     */
    private int collectInterval;
    private Integer heartbeatInterval;
    private Boolean suppressRedundant;
    private CollectServiceTypeEnum serviceType;

    public Map<String, List<CollectRequestPO>> neRequestsMap() {
        return neRequestsMap;
    }

    public Set<String> metricGroupIds() {
        return metricGroupIds;
    }

    public CollectParamPO collectParam() {
        return collectParam;
    }

    public String resType() {
        return resType;
    }

    public int collectInterval() {
        return collectInterval;
    }

    public Integer heartbeatInterval() {
        return heartbeatInterval;
    }

    public Boolean suppressRedundant() {
        return suppressRedundant;
    }

    public CollectServiceTypeEnum serviceType() {
        return serviceType;
    }

    /**
     * Writers return this for chaining and validate nothing, so null is accepted for every
     * reference field.
     */
    public SubscriptionDependentInfo neRequestsMap(Map<String, List<CollectRequestPO>> neRequestsMap) {
        this.neRequestsMap = neRequestsMap;
        return this;
    }

    public SubscriptionDependentInfo metricGroupIds(Set<String> metricGroupIds) {
        this.metricGroupIds = metricGroupIds;
        return this;
    }

    public SubscriptionDependentInfo collectParam(CollectParamPO collectParam) {
        this.collectParam = collectParam;
        return this;
    }

    public SubscriptionDependentInfo resType(String resType) {
        this.resType = resType;
        return this;
    }

    public SubscriptionDependentInfo collectInterval(int collectInterval) {
        this.collectInterval = collectInterval;
        return this;
    }

    public SubscriptionDependentInfo heartbeatInterval(Integer heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
        return this;
    }

    public SubscriptionDependentInfo suppressRedundant(Boolean suppressRedundant) {
        this.suppressRedundant = suppressRedundant;
        return this;
    }

    public SubscriptionDependentInfo serviceType(CollectServiceTypeEnum serviceType) {
        this.serviceType = serviceType;
        return this;
    }
}
