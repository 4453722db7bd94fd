/*
 * Resolves ordinary push requests. When the instance is flagged for subscription, the per-NE
 * requests, the param and the instance are registered with SubscriptionMgr, not the pipeline
 * manager. The requests are then persisted through the inherited saveRequests.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionMgr;

import java.util.List;
import java.util.Map;

/**
 * 上报方式采集请求的解析方式
 */
public class ResolveExecutor4Push extends BaseResolveExecutor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ResolveExecutor4Push.class);

    @Override
    public boolean execute(CollectInstancePO instance, CollectParamPO param, String groupId,
        Map<String, List<CollectRequestPO>> neRequestsMap) {
        // The subscription is made before saving, so it is registered for the same requests that
        // are then stored.
        if (instance.getNeedSubscribe()) {
            SubscriptionMgr.getInstance().appendSubscription(neRequestsMap, param, instance);
        }

        // Saving runs even when no subscription was needed.
        super.saveRequests(instance, param, neRequestsMap);
        LOGGER.info("resolve requests [paramId:{}, groupId:{}] of instance {} succeed", param.getUuid(), groupId,
            instance.getUuid());
        // Always true; errors only propagate as exceptions.
        return true;
    }
}
