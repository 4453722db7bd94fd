/*
 * Request passed to a subscription plug-in: the subscription model, an object type and metric
 * group names.
 */
package com.huawei.nce.collector.pipeline.model.subscription;

import java.util.List;

import lombok.Data;

/**
 * SubscriptionRequest.
 */
@Data
public class SubscriptionRequest {
    private List<String> metricGroups;
    private String objectType;
    private SubscriptionModel subscriptionModel;
}
