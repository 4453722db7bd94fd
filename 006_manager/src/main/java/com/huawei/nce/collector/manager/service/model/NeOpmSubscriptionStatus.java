/*
 * Subscription state of one element and metric group: object type, status and subscription uuid,
 * all strings, so any status text is accepted.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeOpmSubscriptionStatus.
 */
@Data
public class NeOpmSubscriptionStatus {
    private String metricGroup;
    private String neUuid;
    private String opmObjectType;
    private String subscriptionStatus;
    private String subscriptionUuid;
}
