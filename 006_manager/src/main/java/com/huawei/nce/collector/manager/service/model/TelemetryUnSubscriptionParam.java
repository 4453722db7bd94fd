/*
 * Names subscriptions as a list of string maps inside a Subscriptions wrapper. It does not use
 * full TelemetrySubscription objects the way TelemetrySubscriptionParam does.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: TelemetryUnSubscriptionParam.
 */
@Data
public class TelemetryUnSubscriptionParam {
    private Subscriptions subscriptions;

    /**
     * JSON wrapper Subscriptions.
     */
    @Data
    public static class Subscriptions {
        private List<Map<String, String>> subscription;
    }
}
