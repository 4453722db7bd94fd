/*
 * A top-level wrapper around a TelemetrySubscriptions holder.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: TelemetrySubscriptionParam.
 */
@Data
public class TelemetrySubscriptionParam {
    private TelemetrySubscriptions subscriptions;
}
