/*
 * Resolves requests that are reported over a pipeline. If the instance asks for a subscription,
 * the per-NE request map, the param and the instance are first passed to PipelineSubscriptionMgr.
 * The requests are then persisted through the inherited saveRequests, and success is logged.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.task.subscription.PipelineSubscriptionMgr;

import java.util.List;
import java.util.Map;

/**
 * 管道方式上报采集请求的解析方式
 */
public class ResolveExecutor4PipelinePush extends BaseResolveExecutor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ResolveExecutor4PipelinePush.class);

    @Override
    public boolean execute(CollectInstancePO instance, CollectParamPO param, String groupId,
        Map<String, List<CollectRequestPO>> neRequestsMap) {
        // The subscription is appended before the requests are saved, and only for instances
        // flagged as needing one.
        if (instance.getNeedSubscribe()) {
            PipelineSubscriptionMgr.getInstance().appendSubscription(neRequestsMap, param, instance);
        }

        // Saving happens whether or not a subscription was appended.
        super.saveRequests(instance, param, neRequestsMap);
        LOGGER.info("resolve requests [paramId:{}, groupId:{}] of instance {} succeed", param.getUuid(), groupId,
            instance.getUuid());
        // This method always reports success; failures reach the caller only as exceptions thrown
        // by the calls above.
        return true;
    }
}
