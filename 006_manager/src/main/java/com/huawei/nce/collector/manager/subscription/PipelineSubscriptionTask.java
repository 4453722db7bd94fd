/*
 * Runs one telemetry subscription operation for an NE through a pipeline subscription plugin,
 * after which the base class reports completion to the scheduler. The two constructors fit the two
 * shapes of work. One takes a SubscriptionRequest for enable, disable and partial disable; the
 * other takes the old and new destination groups for an update. runTask picks the plugin call that
 * matches the task type.
 */
package com.huawei.nce.collector.manager.subscription;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.subscription.DestinationGroup;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionRequest;
import com.huawei.nce.collector.pipeline.spi.subscription.AbstractCollectionSubscription;

/**
 * 基于pipeline的遥测订阅任务
 */
public class PipelineSubscriptionTask extends AbstractSubscriptionTask {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineSubscriptionTask.class);

    private final PipelinePluginContext context;

    private final AbstractCollectionSubscription subscriptionPlugin;

    /**
     * Set only by the request constructor; it stays null for tasks built with destination groups.
     */
    private SubscriptionRequest subReq;

    /**
     * originDest and targetDest are set only by the destination-group constructor; they stay null
     * for request-based tasks.
     */
    private DestinationGroup originDest;

    private DestinationGroup targetDest;

    public PipelineSubscriptionTask(PipelinePluginContext context, SubscriptionRequest subReq,
        EnumSubscriptionTaskType operationType, AbstractCollectionSubscription subscriptionPlugin) {
        // The NE UUID comes from the context, so a null context or NE info throws here.
        super(operationType, context.getNeInfo().getUuid());
        this.context = context;
        this.subReq = subReq;
        this.subscriptionPlugin = subscriptionPlugin;
    }

    public PipelineSubscriptionTask(PipelinePluginContext context, DestinationGroup originDest,
        DestinationGroup targetDest, EnumSubscriptionTaskType operationType,
        AbstractCollectionSubscription subscriptionPlugin) {
        super(operationType, context.getNeInfo().getUuid());
        this.context = context;
        this.originDest = originDest;
        this.targetDest = targetDest;
        this.subscriptionPlugin = subscriptionPlugin;
    }

    @Override
    public void runTask() {
        // The task type must match the constructor used; for example, an update task built with a
        // request passes null destination groups to the plugin.
        switch (subscriptionTaskType) {
            case SUBSCRIPTION_ENABLE:
                subscriptionPlugin.createSubscription(context, subReq);
                break;
            case SUBSCRIPTION_DISABLE:
                subscriptionPlugin.deleteSubscription(context, subReq);
                break;
            case SUBSCRIPTION_PARTIAL_DISABLE:
                subscriptionPlugin.deleteSensorPaths(context, subReq);
                break;
            case SUBSCRIPTION_UPDATE:
                subscriptionPlugin.updateDestinationGroup(context, originDest, targetDest);
                break;
            // SUBSCRIPTION_RECONCILIATION ends up here; it is only logged, and run() still
            // notifies the scheduler.
            default:
                LOGGER.error("unsupported operation type:{}", subscriptionTaskType);
                break;
        }
    }
}
