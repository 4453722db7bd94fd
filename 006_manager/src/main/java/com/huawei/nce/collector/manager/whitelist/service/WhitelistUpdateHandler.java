/*
 * Background thread that pushes queued NE whitelist changes to collector agents and retries until
 * each agent accepts them. addUpdatedNeInfo merges lists into a shared map under a lock. run holds
 * that same lock while it sends each non-empty group list to the agent owning the group as a PUT,
 * then sleeps 300 seconds. The singleton is built in a static initializer, so the mapper lookup
 * through SpringBeanUtil happens when the class is first used.
 */
package com.huawei.nce.collector.manager.whitelist.service;

import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.response.BaseResponse;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupAgentRelationMapper;
import com.huawei.nce.collector.manager.restclient.AgentTaskRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.RequestOperResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class WhitelistUpdateHandler extends Thread {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WhitelistUpdateHandler.class);

    private static WhitelistUpdateHandler instance = new WhitelistUpdateHandler();

    /**
     * 任务设置失败后，等待重新设置白名单的时间（5分钟）
     */
    private static final int WAIT_TIME = 300;

    private final Object lock = new Object();

    private final CollectRequestGroupAgentRelationMapper collectRequestGroupAgentRelationMapper =
        (CollectRequestGroupAgentRelationMapper) SpringBeanUtil.getInstance()
            .getBean(CollectRequestGroupAgentRelationMapper.class);

    /**
     * Keys are request group ids. Keys are never removed; a group whose push succeeded keeps an
     * empty list that later passes skip.
     */
    private final Map<String, List<NeInfo>> updateNes = new HashMap<>();

    private WhitelistUpdateHandler() {}

    public static WhitelistUpdateHandler getInstance() {
        return instance;
    }

    /**
     * 添加需要更新白名单的网元列表
     *
     * @param nes 需要添加白名单的网元信息
     */
    public void addUpdatedNeInfo(Map<String, List<NeInfo>> nes) {
        synchronized (lock) {
            // Appends rather than replaces, so NEs queued before the next pass are combined. The
            // list is a plain ArrayList, so the same NE queued twice appears twice.
            nes.forEach((taskGroupId, neInfos) -> updateNes.computeIfAbsent(taskGroupId,
                key -> new ArrayList<>(neInfos.size())).addAll(neInfos));
        }
    }

    @Override
    public void run() {
        while (true) {
            // The lock is held across every HTTP call in the pass. Callers of addUpdatedNeInfo
            // therefore block until the whole pass finishes.
            synchronized (lock) {
                updateNes.forEach((requestGroupUuid, neInfos) -> {
                    if (!neInfos.isEmpty()) {
                        //向对应的agent发消息，把白名单下发
                        String agentId =
                            collectRequestGroupAgentRelationMapper.selectAgentIdByRequestGroupId(requestGroupUuid);
                        String url = "/rest/collectoragent/v3/whitelist/" + requestGroupUuid;
                        AgentTaskRequest restRequest = new AgentTaskRequest(agentId, "put", neInfos, url);
                        BaseResponse baseResponse = HttpClientUtil.getInstance()
                            .sendHttpRequest(restRequest, RequestOperResult.class);
                        // A null response and a response with false status both leave the list
                        // intact. The same NEs are resent on the next pass, plus any added
                        // meanwhile.
                        if (baseResponse == null) {
                            LOGGER.error("agent service {} no response ", new Object[] {url});
                        } else if (baseResponse.isStatus()) {
                            //下发成功，从等待队列中删除该任务
                            neInfos.clear();
                        }
                    }
                });
            }

            // The sleep runs after each pass, so the first pass happens as soon as run starts. A
            // list that keeps failing is retried every 300 seconds.
            waitSomeSeconds();
        }
    }

    private void waitSomeSeconds() {
        try {
            TimeUnit.SECONDS.sleep(WAIT_TIME);
        } catch (InterruptedException e) {
            LOGGER.error("retry sending command waiting with error:", e);
        }
    }
}
