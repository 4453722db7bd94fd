package com.huawei.nce.collector.pipeline.spi.input;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;

/**
 * Base of input plug-ins that receive telemetry pushed by network elements after a subscription.
 */
public abstract class AbstractTelemetryInput implements ICollectionPlugin {
    /**
     * The sensor path to subscribe to for an object type and metric group.
     *
     * @param resType object (resource) type
     * @param metricGroupId metric group
     * @return the xpath
     */
    public abstract String getXpath(String resType, String metricGroupId);
}
