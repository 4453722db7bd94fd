/*
 * Pushes each plugin returned by the plugin mapper to one agent in parallel, then deletes that
 * agent's request-group relations by its agent ID. run drives the two steps in that order and
 * shuts down the private pool in a finally block, so a second run on the same instance would find
 * the pool already shut down. Each plugin becomes a PluginPushTask, and all tasks share one
 * CountDownLatch. The thread waits on that latch before cancelling leftover futures and moving on
 * to the cleanup.
 */
package com.huawei.nce.collector.manager.schedule;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginPoMapper;
import com.huawei.nce.collector.manager.service.model.AgentRegisterParams;
import com.huawei.nce.collector.manager.task.PluginPushTask;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.StringUtils;

public class AsyncPluginPushThread implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncPluginPushThread.class);

    /**
     * Pool size is the processor count at class load. For example, 8 cores gives 8 threads, so at
     * most 8 plugins are pushed at once.
     */
    private static final int DEFAULT_THREAD_SIZE = Runtime.getRuntime().availableProcessors();
    private final ScheduledExecutorService sendPluginThreadPool;

    private final AgentRegisterParams agentRegisterParamsParams;
    private final AgentPO agentPO;

    private final PluginPoMapper pluginPoMapper;
    private final CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    public AsyncPluginPushThread(AgentRegisterParams agentRegisterParamsParams, AgentPO agentPO, PluginPoMapper pluginPoMapper,
                                 CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper) {
        this.agentRegisterParamsParams = agentRegisterParamsParams;
        this.agentPO = agentPO;
        this.pluginPoMapper = pluginPoMapper;
        this.collectRequestGroup2AgentPOMapper = collectRequestGroup2AgentPOMapper;
        // Each instance gets its own pool, which run shuts down.
        this.sendPluginThreadPool = Executors.newScheduledThreadPool(DEFAULT_THREAD_SIZE);
    }

    @Override
    public void run() {
        try {
            sendPluginToAgent();
            clearAgent2RequestGroupRelation();
        } finally {
            // This sits in finally so the pool's threads are released even when a step throws;
            // futures were already cancelled before this point.
            sendPluginThreadPool.shutdown();
        }
    }

    private void sendPluginToAgent() {
        List<PluginPO> pluginPOList = pluginPoMapper.listPlugins();

        // With no plugins nothing is pushed, but run still goes on to clear the relations.
        if(CollectionUtil.isEmpty(pluginPOList)) {
            return;
        }

        // Every task gets the same one-element agent list, since this object serves a single
        // agent.
        List<AgentPO> agentPoList = Collections.singletonList(agentPO);
        List<Future<?>> futures = new LinkedList<>();
        // The latch holds one count per plugin, so 3 plugins give a count of 3. It is handed to
        // every task, and the wait below ends when it reaches zero.
        CountDownLatch pluginSendLatch = new CountDownLatch(pluginPOList.size());
        for(PluginPO pluginPO : pluginPOList) {
            Future<?> future = sendPluginThreadPool.submit(new PluginPushTask(agentPoList, pluginPO.getPluginId(),
                    pluginPO.getContent(), pluginPO.getSdkType().name(), pluginSendLatch));
            futures.add(future);
        }
        try {
            // Blocks until the latch reaches zero or this thread is interrupted.
            pluginSendLatch.await();
        } catch (InterruptedException e) {
            LOGGER.error("Plugin send failed", e);
        } finally {
            // Cancels with interruption. Tasks that already finished are unaffected, so this only
            // stops ones still running, for example after an interrupt.
            for(Future<?> future : futures) {
                future.cancel(true);
            }
        }
    }

    private void clearAgent2RequestGroupRelation() {
        // An empty or null agent ID skips the delete rather than issuing it with a blank key.
        if(StringUtils.isEmpty(agentRegisterParamsParams.getAgentId())) {
            LOGGER.info("agentUuid is empty, not have to delete CollectRequestGroup2AgentRelations.");
            return;
        }
        collectRequestGroup2AgentPOMapper.deleteByAgentUuid(agentRegisterParamsParams.getAgentId());
    }
}
