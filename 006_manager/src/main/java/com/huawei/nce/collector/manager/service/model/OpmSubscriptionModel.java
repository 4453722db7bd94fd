/*
 * Subscription request for one object type by a subscriber, listing MetricGroupSubscription
 * entries and running parameters as a string map.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: OpmSubscriptionModel.
 */
@Data
public class OpmSubscriptionModel {
    private List<MetricGroupSubscription> opmMetricGroupSubscriptions;
    private String opmObjectType;
    private String subscriberId;
    private Map<String,String> subscriberRunningParams;
}
