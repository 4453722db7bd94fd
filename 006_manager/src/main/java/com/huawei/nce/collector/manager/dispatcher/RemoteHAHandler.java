/*
 * Re-pushes running subscriptions after the LVS float IP changes. doHandle reads the previous IP
 * from LvsFloatIpHolder. doHandleCheck then lets the call through when the new IP is non-blank and
 * either NAT global config rows exist or RemoteHAStartChecker reports a switchover, which also
 * stores the new IP. A one-shot Timer runs invoke 45 seconds later. invoke polls every 31 seconds
 * until every connector marked online passes a health check, then pages through RUNNING
 * subscriptions 100 at a time. Each page is grouped by destination port and handed to
 * SubscriptionMgr together with the previous IP.
 */
package com.huawei.nce.collector.manager.dispatcher;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumAgentStatus;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.dispatcher.ha.LvsFloatIpHolder;
import com.huawei.nce.collector.manager.dispatcher.ha.RemoteHAStartChecker;
import com.huawei.nce.collector.manager.dispatcher.model.EnumConnector;
import com.huawei.nce.collector.manager.entity.po.ConnectorPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.persistence.dao.DaoHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ConnectorMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionMgr;
import com.huawei.nce.collector.manager.util.ConnectorHealthCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RemoteHAHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RemoteHAHandler.class);

    /**
     * Page size; the offset is page times 100, so page 2 covers rows 200 to 299.
     */
    private static final int QUERY_PAGE_LIMIT = 100;

    private static final int INTERVAL_SECONDS = 31;

    private static final String NAT_TYPE = "NAT";

    @Autowired
    private GlobalConfigParamMapper globalConfigParamMapper;

    @Autowired
    private RemoteHAStartChecker remoteHAStartChecker;

    @Autowired
    private NeSubscriptionMapper neSubscriptionMapper;

    /**
     * 远程异地HA，每31秒检查一次连接器，全部在线后分页更新运行中的订阅
     *
     * @param originIp 原始的float ip地址
     */
    public void invoke(String originIp) {
        LOGGER.info("Float ip has changed,Running subscription will be updated!originIp is {}", originIp);
        int startPage = 0;
        // Keeps the timer thread waiting, with no retry limit, until checkConnectorExist returns
        // true.
        while (!checkConnectorExist()) {
            try {
                TimeUnit.SECONDS.sleep(INTERVAL_SECONDS);
            } catch (InterruptedException e) {
                LOGGER.error("interrupted when retrying check connector health exception:", e);
            }
        }
        // The loop ends only on an empty page; each non-empty page is updated and then the next
        // offset is queried.
        while (true) {
            List<NeSubscriptionPO> neSubscriptionList = neSubscriptionMapper.selectSubscriptionByPage(
                    startPage * QUERY_PAGE_LIMIT, QUERY_PAGE_LIMIT, CollectStatusEnum.RUNNING);
            if (CollectionUtils.isNotEmpty(neSubscriptionList)) {
                updateSubscription4Device(neSubscriptionList, originIp);
            }
            startPage++;

            // 如果查询为空，就退出查询了
            if (CollectionUtils.isEmpty(neSubscriptionList)) {
                LOGGER.info("Remote HA invoked over");
                return;
            }
        }
    }

    private void updateSubscription4Device(List<NeSubscriptionPO> neSubscriptions, String originIp) {
        // Grouped by destination port because each executeUpdateSubscription call takes one port.
        Map<Integer, List<NeSubscriptionPO>> subscriptionMap = neSubscriptions.stream()
                .collect(Collectors.groupingBy(NeSubscriptionPO::getDestinationPort));
        subscriptionMap.forEach((port, subscriptions) -> {
            SubscriptionMgr.getInstance().executeUpdateSubscription(subscriptions, port, originIp);
        });
    }

    /**
     * 远程异地HA，浮动IP变更后延时更新订阅
     *
     * @param agentId  agentId
     * @param newLvsFloatIp 变更后的float ip地址
     */
    public synchronized void doHandle(String agentId, String newLvsFloatIp) {
        // Read before doHandleCheck, whose haFired replaces the stored IP with the new one.
        String originIp = LvsFloatIpHolder.getInstance().getLvsFloatIp();
        // Because of short-circuiting, when NAT config rows exist haFired is not called and the
        // stored IP is left unchanged.
        if (!doHandleCheck(newLvsFloatIp)) {
            LOGGER.warn("do handle params check failed, please check the agent: {}", agentId);
            return;
        }
        // 45-second delay before invoke runs.
        long delay = 45000L;
        // A new Timer is created on each call and cancelled inside run once invoke returns, so its
        // thread ends. The synchronized lock covers only the scheduling, not invoke itself.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                invoke(originIp);
                timer.cancel();
            }
        }, delay);
    }

    private boolean doHandleCheck(String newLvsFloatIp) {
        return StringUtils.isNotBlank(newLvsFloatIp)
                && (CollectionUtils.isNotEmpty(globalConfigParamMapper.selectGlobalConfigByType(NAT_TYPE)) || remoteHAStartChecker.haFired(newLvsFloatIp));
    }

    private boolean checkConnectorExist() {
        List<ConnectorPO> connectorPOList = DaoHelper.getInstance()
                .getMapper(ConnectorMapper.class)
                .listByStatus(EnumAgentStatus.ONLINE.toString());
        List<ConnectorPO> onLinePOList = new ArrayList<>();
        connectorPOList.forEach(connectorPO -> {
            if (ConnectorHealthCheckUtil.isConnectorOnline(connectorPO.getIp(), EnumConnector.HWTRANSE)) {
                onLinePOList.add(connectorPO);
            }
        });
        // An empty online list gives false, so invoke keeps waiting. True needs at least one
        // connector, and every one of them must pass the HWTRANSE health check.
        return !onLinePOList.isEmpty() && onLinePOList.size() == connectorPOList.size();
    }
}
