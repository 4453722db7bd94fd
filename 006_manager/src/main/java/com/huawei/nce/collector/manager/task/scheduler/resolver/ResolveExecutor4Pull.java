/*
 * Resolves pull-mode requests. No subscription step is needed, so the per-NE requests go straight
 * to the inherited saveRequests and success is logged.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;

import java.util.List;
import java.util.Map;

/**
 * 拉方式采集请求的解析方式
 */
public class ResolveExecutor4Pull extends BaseResolveExecutor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ResolveExecutor4Pull.class);

    @Override
    public boolean execute(CollectInstancePO instance, CollectParamPO param, String groupId,
        Map<String, List<CollectRequestPO>> neRequestsMap) {
        // This is the only persistence step, unlike the push executors, which may first register a
        // subscription.
        super.saveRequests(instance, param, neRequestsMap);
        LOGGER.info("resolve requests [paramId:{}, groupId:{}] of instance {} succeed", param.getUuid(), groupId,
            instance.getUuid());
        // Always true; any failure can only surface as an exception from saveRequests.
        return true;
    }
}
