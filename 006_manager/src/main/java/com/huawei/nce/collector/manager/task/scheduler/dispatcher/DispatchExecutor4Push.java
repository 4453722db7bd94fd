/*
 * Dispatches push-type requests of an NE group and collect param through a single request group.
 * execute gets or creates that group, starts waiting NE subscriptions on the group's service port,
 * then hands the group to the inherited dispatchWaitingRequestsBatch. It returns false only when
 * no group could be got.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectRequestGroupExt;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionMgr;
import com.huawei.nce.collector.manager.util.ModelAdapter;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;

public class DispatchExecutor4Push extends BaseDispatchExecutor {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DispatchExecutor4Push.class);


    @Override
    public boolean execute(String neGroupId, CollectParamPO param) {
        String paramUuid = param.getUuid();
        return Optional.ofNullable(getRequestGroup(neGroupId, param))
                .map(requestGroup -> {
                    // Subscriptions are started on the port held by the request group, before the
                    // waiting requests are dispatched.
                    executeSubscription(paramUuid, requestGroup.getServicePort());
                    super.dispatchWaitingRequestsBatch(requestGroup, param);
                    return true;
                })
                .orElseGet(() -> {
                    LOGGER.error("get request group [paramUuid:{}, neGroupId:{}] failed", paramUuid, neGroupId);
                    return false;
                });
    }

    /**
     * Returns the first existing group for the NE group and param. When none exists, it applies
     * for a new service port for the param's service type and auth type, then inserts and returns
     * a group with a generated uuid. A port of zero or less means none is free, and the null
     * return makes execute report failure.
     */
    private CollectRequestGroupPO getRequestGroup(String neGroupId, CollectParamPO param) {
        String paramUuid = param.getUuid();
        List<CollectRequestGroupExt> requestGroups = collectRequestGroupPOMapper.select(neGroupId, paramUuid);
        if (CollectionUtils.isEmpty(requestGroups)) {
            LOGGER.warn("no exist request group [type:push, paramId:{}] to dispatch", paramUuid);
            CollectServiceTypeEnum serviceType = ModelAdapter.getServiceType(param);
            int servicePort = servicePortMgr.applyNewPort(serviceType, param.getAuthenType());
            if (servicePort <= 0) {
                LOGGER.error("no avaliable service port for service type: {} in group {}", serviceType, neGroupId);
                return null;
            }
            CollectRequestGroupPO newRequestGroup = new CollectRequestGroupPO(UuidUtil.generate(), neGroupId, paramUuid,
                    servicePort);
            collectRequestGroupPOMapper.insertSelective(newRequestGroup);
            LOGGER.info("create new request group [paramUuid:{}, neGroupId:{}]", paramUuid, neGroupId);
            return newRequestGroup;
        }
        // When several groups exist, only the first in query order is used.
        return requestGroups.get(0);
    }

    /**
     * Executes only the param's WAITING subscriptions on the given port and does nothing when none
     * wait; the mapper is fetched from the Spring context on each call.
     */
    private void executeSubscription(String paramUuid, int servicePort) {
        NeSubscriptionMapper neSubscriptionMapper = SpringBeanUtil.getInstance().getBean(NeSubscriptionMapper.class);
        List<NeSubscriptionPO> waitingSubscriptions = neSubscriptionMapper.select(paramUuid, null,
                Sets.newHashSet(CollectStatusEnum.WAITING));
        if (CollectionUtils.isNotEmpty(waitingSubscriptions)) {
            LOGGER.info("execute subscriptions for param {}, port {}", paramUuid, servicePort);
            SubscriptionMgr.getInstance().executeSubscription(waitingSubscriptions, servicePort);
        }
    }

}
