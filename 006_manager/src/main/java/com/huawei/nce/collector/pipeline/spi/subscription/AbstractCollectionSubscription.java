package com.huawei.nce.collector.pipeline.spi.subscription;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.subscription.DestinationGroup;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionRequest;

/**
 * Subscription plug-in of a pipeline: configures devices to report the data that the pipeline collects.
 */
public abstract class AbstractCollectionSubscription implements ICollectionPlugin {
    /**
     * Subscribes a device.
     *
     * @param context device and run-time parameters
     * @param request subscription
     */
    public abstract void createSubscription(PipelinePluginContext context, SubscriptionRequest request);

    /**
     * Removes a subscription of a device.
     *
     * @param context device and run-time parameters
     * @param request subscription
     */
    public abstract void deleteSubscription(PipelinePluginContext context, SubscriptionRequest request);

    /**
     * Removes sensor paths from a subscription of a device.
     *
     * @param context device and run-time parameters
     * @param request subscription with the sensor paths to remove
     */
    public abstract void deleteSensorPaths(PipelinePluginContext context, SubscriptionRequest request);

    /**
     * Moves the destination of the subscriptions of a device.
     *
     * @param context device and run-time parameters
     * @param origin destination group now
     * @param target destination group to use
     */
    public abstract void updateDestinationGroup(PipelinePluginContext context, DestinationGroup origin,
        DestinationGroup target);
}
