/*
 * Holds the subscription list that TelemetrySubscriptionParam wraps.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: TelemetrySubscriptions.
 */
@Data
public class TelemetrySubscriptions {
    private List<TelemetrySubscription> subscription;
}
