/*
 * One subscription as the pipeline models it: id, sample interval, sensor group and destination
 * group.
 */
package com.huawei.nce.collector.pipeline.model.subscription;

import lombok.Data;

/**
 * SubscriptionModel.
 */
@Data
public class SubscriptionModel {
    private DestinationGroup destinationGroup;
    private Integer sampleInterval;
    private SensorGroup sensorGroup;
    private String subscriptionId;
}
