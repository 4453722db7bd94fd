/*
 * Applies the outcome of a subscribe or unsubscribe operation to stored NE subscriptions, and
 * builds the config sent to an NE. updateSubscriptionStatus loads the subscriptions by uuid and
 * sends a "success" result to handleSuccess and anything else to handleFailed. Both pick the new
 * state from the current status, which must be STARTING for every loaded row or STOPPING for every
 * row. getSubscriptionFailedStatus turns a failed result into a FAILED status with an error type,
 * and checkDisableStatus lets some unsubscribe failures count as stopped. Mapper beans are fetched
 * from the Spring context on each call, not held in fields.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.Tuple;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.subscription.FloatIpService;
import com.huawei.nce.collector.manager.subscription.SubscriptionResult;
import com.huawei.nce.collector.manager.task.scheduler.monitor.RequestMonitorUtils;
import com.huawei.nce.collector.manager.util.RequestDispatcherUtil;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class SubscriptionUtils {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubscriptionUtils.class);

    private SubscriptionUtils() {

    }

    /**
     * update subscription status
     *
     * @param subscriptionUuids subscriptionUuid
     * @param operRst           operResult
     * @return false if no subscription is found, otherwise true
     */
    public static boolean updateSubscriptionStatus(List<String> subscriptionUuids, SubscriptionResult operRst) {
        // The mappers are looked up per call, so this only works once the Spring context holds
        // these beans.
        NeSubscriptionMapper neSubscriptionMapper =
                SpringBeanUtil.getInstance().getBean(NeSubscriptionMapper.class);
        List<NeSubscriptionPO> subscriptionPOS = neSubscriptionMapper.selectBySubUuids(subscriptionUuids);
        // Returning false tells the caller that none of the uuids matched a stored subscription,
        // and no status is touched. It also stops the allMatch checks below from passing on an
        // empty list, since allMatch on an empty stream is true.
        if (CollectionUtils.isEmpty(subscriptionPOS)) {
            return false;
        }
        CollectRequestPOMapper collectRequestPOMapper =
                SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);

        // The comparison ignores case, so "SUCCESS" also takes the success path. A null status
        // takes the failed path, because equalsIgnoreCase returns false for null.
        if ("success".equalsIgnoreCase(operRst.getStatus())) {
            handleSuccess(subscriptionUuids, neSubscriptionMapper, subscriptionPOS, operRst);
        } else {
            handleFailed(subscriptionUuids, neSubscriptionMapper, subscriptionPOS, collectRequestPOMapper, operRst);
        }
        // true only means at least one subscription was found, even if the handler just logged a
        // mixed-status error and changed nothing.
        return true;
    }

    /**
     * update subscription failed status
     *
     * @param subscriptionUuids     subscription uuid
     * @param neSubscriptionMapper  subscription mapper
     * @param subscriptionPOS       subscriptions
     * @param collectRequestPOMapper collect request mapper
     * @param operRst               operator result
     */
    private static void handleFailed(List<String> subscriptionUuids, NeSubscriptionMapper neSubscriptionMapper,
                                     List<NeSubscriptionPO> subscriptionPOS,
                                     CollectRequestPOMapper collectRequestPOMapper, SubscriptionResult operRst) {
        // A failed subscribe needs every loaded subscription to still be STARTING. The status is
        // written against the full input uuid set, including uuids that had no stored row;
        // Sets.newHashSet drops duplicates.
        if (subscriptionPOS.stream()
                .allMatch(subscriptionPO -> subscriptionPO.getStatus().equals(CollectStatusEnum.STARTING))) {
            CollectStatusInfo status = getSubscriptionFailedStatus(operRst, true);
            neSubscriptionMapper.updateStatus(Sets.newHashSet(subscriptionUuids), status);
            //update requests failed
            List<CollectRequestPO> requestsBySubUuid = collectRequestPOMapper.getRequestsBySubUuid(subscriptionUuids);

            // The requests tied to these subscriptions are split in two by RequestDispatcherUtil.
            // The first list is removed through delRequestsRunInDiffInvalid and the second through
            // delRequests, and only then are the same requests stamped with the failure status.
            Tuple<List<CollectRequestPO>, List<CollectRequestPO>> requestsListTuple =
                    RequestDispatcherUtil.groupSameResIsRunDiffInvalid(requestsBySubUuid);
            RequestMonitorUtils.delRequestsRunInDiffInvalid(requestsListTuple.getFirstElement());
            RequestMonitorUtils.delRequests(requestsListTuple.getSecondElement());
            collectRequestPOMapper.updateRequestErrorMsgBySubscriptionUuid(subscriptionUuids, status);
        } else if (subscriptionPOS.stream()
                .allMatch(subscriptionPO -> subscriptionPO.getStatus().equals(CollectStatusEnum.STOPPING))) {
            // A failed unsubscribe whose description says the subscription or configuration does
            // not exist is stored as STOPPED with the disable-success type, and no request is
            // touched.
            if (checkDisableStatus(operRst.getDescription())) {
                neSubscriptionMapper.updateStatus(Sets.newHashSet(subscriptionUuids), new CollectStatusInfo(
                        CollectStatusEnum.STOPPED, EnumServiceErrorType.TASK_DISABLE_SUCCESS,
                        operRst.getDescription()));
            } else {
                // Any other unsubscribe failure marks both the subscriptions and their requests
                // FAILED, using the disable variant of the error type.
                CollectStatusInfo status = getSubscriptionFailedStatus(operRst, false);
                LOGGER.error("unsubscribe subscription {} failed for {}", subscriptionUuids,
                        operRst.getDescription());
                neSubscriptionMapper.updateStatus(Sets.newHashSet(subscriptionUuids), status);
                collectRequestPOMapper.updateRequestErrorMsgBySubscriptionUuid(subscriptionUuids, status);
            }
        } else {
            // Mixed statuses, such as one STARTING and one STOPPING, or any other status such as
            // RUNNING, leave every row unchanged; only this error is logged.
            LOGGER.error("update subscription failed for subscription not same,{}",
                    StringUtils.join(subscriptionUuids));
        }
    }

    /**
     * get subscription failed status
     *
     * @param operRst operator result
     * @param isSubscription true for subscribing, false for unsubscribing
     * @return subscription failed status
     */
    public static CollectStatusInfo getSubscriptionFailedStatus(SubscriptionResult operRst, boolean isSubscription) {
        // Chosen in one of four ways. The generic FAIL connector code means the reply text
        // decides, through the protocol-specific convertor. Any other code is mapped straight from
        // the numeric connector error code. isSubscription picks the enable or disable variant in
        // both branches.
        EnumServiceErrorType errorType;
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("getSubscriptionFailedStatus code:{} msg:{} status:{}", operRst.getErrorCode(),
                    operRst.getDescription(), operRst.getStatus());
        }
        if (EnumConnectorErrorCode.FAIL.getCode() == operRst.getErrorCode()) {
            if (isSubscription) {
                errorType = SubscriptionErrorCodeConvertor.getInstance()
                        .convertEnableEnumFromPacket(operRst.getProtocol().name(), operRst.getDescription());
            } else {
                errorType = SubscriptionErrorCodeConvertor.getInstance()
                        .convertDisableEnumFromPacket(operRst.getProtocol().name(), operRst.getDescription());
            }
        } else {
            if (isSubscription) {
                errorType = EnumServiceErrorType.transEnableEnumFromConnectorError(operRst.getErrorCode());
            } else {
                errorType = EnumServiceErrorType.transDisableEnumFromConnectorError(operRst.getErrorCode());
            }
        }
        // The state is always FAILED; the description is passed through unchanged.
        return new CollectStatusInfo(CollectStatusEnum.FAILED, errorType, operRst.getDescription());
    }

    /**
     * update subscription success status
     *
     * @param subscriptionUuids     subscription uuid
     * @param neSubscriptionMapper  subscription mapper
     * @param subscriptionPOS       subscriptions
     * @param operRst               operator result
     */
    private static void handleSuccess(List<String> subscriptionUuids, NeSubscriptionMapper neSubscriptionMapper,
                                      List<NeSubscriptionPO> subscriptionPOS, SubscriptionResult operRst) {
        // Success while every subscription is STARTING moves them to RUNNING, and success while
        // every one is STOPPING moves them to STOPPED. Unlike the failure path, no collect
        // requests are changed.
        if (subscriptionPOS.stream()
                .allMatch(subscriptionPO -> subscriptionPO.getStatus().equals(CollectStatusEnum.STARTING))) {
            neSubscriptionMapper.updateStatus(Sets.newHashSet(subscriptionUuids), new CollectStatusInfo(
                    CollectStatusEnum.RUNNING, EnumServiceErrorType.TASK_ENABLENE_SUCCESS, operRst.getDescription()));
        } else if (subscriptionPOS.stream()
                .allMatch(subscriptionPO -> subscriptionPO.getStatus().equals(CollectStatusEnum.STOPPING))) {
            neSubscriptionMapper.updateStatus(Sets.newHashSet(subscriptionUuids), new CollectStatusInfo(
                    CollectStatusEnum.STOPPED, EnumServiceErrorType.TASK_DISABLE_SUCCESS, operRst.getDescription()));
        } else {
            LOGGER.error("update subscription failed for subscription not same,{}",
                    StringUtils.join(subscriptionUuids));
        }
    }

    /**
     * whether a failed unsubscription can still mark the subscription as stopped
     */
    public static boolean checkDisableStatus(String description) {
        // Substring match ignoring case, so "the SUBSCRIPTION does not exist on device" returns
        // true. A null description returns false.
        return StringUtils.containsIgnoreCase(description, "The subscription does not exist")
                || StringUtils.containsIgnoreCase(description, "The configuration does not exist");
    }

    /**
     * new subscription config for ne
     *
     * @param po subscription po
     * @param servicePort service port
     * @return subscription config
     */
    public static SubscriptionConfig newSubscriptionConfig(NeSubscriptionPO po, int servicePort) {
        // The destination IP comes from FloatIpService's data upload IP, while the subscription's
        // own stored destination IP is carried separately as originIp.
        SubscriptionConfig config = new SubscriptionConfig();
        config.setDestinationName(po.getDestinationName());
        config.setDestinationIp(FloatIpService.getInstance().getDataUploadIp());
        Integer desPort = servicePort;
        if (po.getDestinationPort() != null && po.getDestinationPort() > 1) {
            desPort = po.getDestinationPort();
        }
        config.setDestinationPort(desPort);
        config.setDestinationPort(servicePort);
        config.setSensorGroupName(po.getSensorGroupName());
        config.setSampleInterval(po.getSampleInterval());
        config.setHeartbeatInterval(po.getHeartbeatInterval());
        config.setSuppressRedundant(po.getSuppressRedundant());
        // Sensor paths start as an empty list; nothing in this method fills them.
        config.setSensorPaths(new ArrayList<String>(1));
        config.setSubscriptionTemplate(po.getSubscriptionTemplate());
        config.setSubscriptionName(po.getSubscriptionName());
        config.setOriginIp(po.getDestinationIp());
        config.setNeProtocol(po.getNeProtocol());
        return config;
    }
}
