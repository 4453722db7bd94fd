/*
 * One subscribed metric group with its sensor path and a boxed period that is null when unset; no
 * unit is fixed here.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: MetricGroupSubscription.
 */
@Data
public class MetricGroupSubscription {
    private String metricGroupName;
    private String sensorPath;
    private Integer subscriptionPeriod;
}
