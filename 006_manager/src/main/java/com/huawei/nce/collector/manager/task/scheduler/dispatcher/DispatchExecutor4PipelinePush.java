/*
 * Dispatches a pipeline push collect param for one NE group. It finds or creates the request
 * group, hands WAITING pipeline subscriptions to PipelineSubscriptionMgr on the group's service
 * port, then sends WAITING requests through the inherited batch dispatch. The group has to come
 * first, since the next two steps use its port and uuid. Send failures show up in request and task
 * status, not in the result, which is always true.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectRequestGroupExt;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.PipelineSubscriptionPO;
import com.huawei.nce.collector.manager.task.subscription.PipelineSubscriptionMgr;
import com.huawei.nce.collector.manager.util.ModelAdapter;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * pipeline&push类型请求分发器
 */
public class DispatchExecutor4PipelinePush extends BaseDispatchExecutor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DispatchExecutor4PipelinePush.class);

    @Override
    public boolean execute(String neGroupId, CollectParamPO collectParam) {
        CollectRequestGroupPO requestGroup = createRequestGroupIfAbsent(neGroupId, collectParam);
        dispatchWaitingSubscription(collectParam.getUuid(), requestGroup.getServicePort());
        dispatchWaitingRequestsBatch(requestGroup, collectParam);
        return true;
    }

    private void dispatchWaitingSubscription(String collectParamUuid, int servicePort) {
        // Only subscriptions of this collect param in WAITING state are read; when there are none,
        // the manager is not called.
        List<PipelineSubscriptionPO> waitingSubscriptions =
                neSubscriptionMapper
                        .selectPipelineSubscription(collectParamUuid, null, Sets.newHashSet(CollectStatusEnum.WAITING));
        if (CollectionUtils.isNotEmpty(waitingSubscriptions)) {
            PipelineSubscriptionMgr.getInstance().executeSubscription(waitingSubscriptions, servicePort);
        }
    }

    private CollectRequestGroupPO createRequestGroupIfAbsent(String neGroupId, CollectParamPO collectParam) {
        // The first existing group for this NE group and param is reused. Only when none exists is
        // a new port applied for, keyed by service type and auth type, and a group with a fresh
        // uuid inserted.
        List<CollectRequestGroupExt> requestGroups = collectRequestGroupPOMapper.select(neGroupId, collectParam.getUuid());
        if (CollectionUtils.isNotEmpty(requestGroups)){
            return requestGroups.get(0);
        } else {
            CollectServiceTypeEnum serviceType = ModelAdapter.getServiceType(collectParam);
            int servicePort = servicePortMgr.applyNewPort(serviceType, collectParam.getAuthenType());
            CollectRequestGroupPO newRequestGroupPO =
                    new CollectRequestGroupPO(UuidUtil.generate(), neGroupId, collectParam.getUuid(), servicePort);
            collectRequestGroupPOMapper.insertSelective(newRequestGroupPO);
            LOGGER.info("create request group:{} success", newRequestGroupPO);
            return newRequestGroupPO;
        }
    }
}
