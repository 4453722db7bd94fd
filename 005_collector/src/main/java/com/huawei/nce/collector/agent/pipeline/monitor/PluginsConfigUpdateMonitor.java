/*
 * Applies queued plugin configuration changes to running pipelines, with a Spring-scheduled pass
 * every 30 seconds that drains a shared static queue. Each config is matched by pipeline id
 * against the scheduler's instance cache. It then goes to the parser scheduler or the push-output
 * scheduler, depending on which plugin id of that instance it names. Configs that cannot be
 * applied are put back at the end of the pass and retried on every later run. Applied configs
 * whose type is not "WHITE_LIST" are kept so that reAddMonitorPluginConfig can queue them again.
 * Enqueueing, draining and requeueing all lock the queue object.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelineParserScheduler;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelinePluginScheduler;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelinePushOutputScheduler;
import com.huawei.nce.collector.agent.pipeline.scheduler.PushInputScheduler;
import com.huawei.nce.collector.agent.services.model.PluginCustomConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 处理插件配置更新
 *
 */
@EnableScheduling
@Component
public class PluginsConfigUpdateMonitor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginsConfigUpdateMonitor.class);

    /**
     * 定义待更新插件队列，LinkedBlockingDeque 底层实现是链表，offer 方法是将数据放到队尾。
     * 使用线程安全队列
     */
    private static Queue<PluginCustomConfig> allUpdatePluginConfigQueue = new LinkedBlockingDeque<>();

    /**
     * 更新成功的非白名单类型插件配置，可通过reAddMonitorPluginConfig重新加入待更新队列
     */
    private static List<PluginCustomConfig> nonWhiteListPluginConfigUpdatedList = new ArrayList<>();

    /**
     * 定义定时任务的执行周期
     * 间隔30s执行
     */
    @Scheduled(cron = "0/30 * * * * ?")
    public void updatePluginsConfig() {
        // Holding the queue's lock for the whole pass stops addMonitorPluginsConfig and
        // reAddMonitorPluginConfig from interleaving with it; the plain ArrayList of updated
        // configs is only touched under this same lock.
        synchronized (allUpdatePluginConfigQueue) {
            if (allUpdatePluginConfigQueue.size() != 0) {
                LOGGER.info("the number of plugins config to be updated is: {}", allUpdatePluginConfigQueue.size());
            }
            int pluginConfigUpdatedCount = updateAllPluginConfig();
            if (pluginConfigUpdatedCount != 0) {
                LOGGER.info("the number of plugins config updated successfully is：{}", pluginConfigUpdatedCount);
            }
        }
    }

    /**
     * 更新所有的插件配置
     */
    private int updateAllPluginConfig() {
        /* 从调度缓存中查询所有的任务实例
         * 更新失败的配置在全部处理结束后重新放回待更新队列
         */
        Map<String, PipelineInstance> pipelineInstanceMap = PushInputScheduler.getInstance().selectAllPipelineInstanceCache();
        int updatedCount = 0;
        // Failures are collected locally instead of going straight back onto the shared queue,
        // because the loop below polls until that queue is empty and would otherwise poll the same
        // failing config forever.
        Queue<PluginCustomConfig> failedUpdatePluginConfigQueue = new LinkedBlockingQueue<>();
        while (true) {
            PluginCustomConfig pluginCustomConfig = allUpdatePluginConfigQueue.poll();
            if (pluginCustomConfig == null) {
                break;
            }
            String pipelineId = pluginCustomConfig.getPipelineId();
            PipelineInstance pipelineInstance = pipelineInstanceMap.get(pipelineId);
            // The pipeline may not be scheduled yet, so the config is kept for the next run rather
            // than dropped.
            if (pipelineInstance == null) {
                LOGGER.warn("pipeline {} is not existent in pipeline task cache", pipelineId);
                if (!failedUpdatePluginConfigQueue.offer(pluginCustomConfig)) {
                    LOGGER.error("failed to add the plugin {} config", pluginCustomConfig.getPluginId());
                }
                continue;
            }
            boolean updateFlag = updateSinglePluginResult(pluginCustomConfig, pipelineInstance);
            if (updateFlag) {
                updatedCount = updatedCount + 1;
                // 将非白名单类型的插件变更存放
                if (!"WHITE_LIST".equals(pluginCustomConfig.getType())) {
                    nonWhiteListPluginConfigUpdatedList.add(pluginCustomConfig);
                }
            } else {
                if (!failedUpdatePluginConfigQueue.offer(pluginCustomConfig)) {
                    LOGGER.error("failed to add the plugin {} config", pluginCustomConfig.getPluginId());
                }
            }
        }
        // Failed configs go to the tail, after anything added by reAddMonitorPluginConfig in the
        // meantime, and are tried again 30 seconds later.
        allUpdatePluginConfigQueue.addAll(failedUpdatePluginConfigQueue);
        // Only successful updates are counted; requeued failures do not add to the result.
        return updatedCount;
    }

    /**
     * 修改单个插件更新结果
     *
     * @param pluginCustomConfig
     * @param pipelineInstance
     */
    private boolean updateSinglePluginResult(PluginCustomConfig pluginCustomConfig, PipelineInstance pipelineInstance) {
        // 更新解析器插件
        if (StringUtils.equalsIgnoreCase(pipelineInstance.getParserPluginId(), pluginCustomConfig.getPluginId())) {
            // Plugin ids are compared ignoring case, and the parser check runs first, so a plugin
            // id that matches both the parser and the output plugin only updates the parser.
            return updatePluginRunnerContext(pluginCustomConfig, pipelineInstance,
                    PipelineParserScheduler.getInstance());
        }
        // 更新输出插件
        else if (StringUtils.equalsIgnoreCase(pipelineInstance.getOutputPluginId(), pluginCustomConfig.getPluginId())) {
            return updatePluginRunnerContext(pluginCustomConfig, pipelineInstance,
                    PipelinePushOutputScheduler.getInstance());
        }
        // 其他插件不需要更新
        else {
            // A false result makes the caller requeue the config, so it is checked again on each
            // run.
            return false;
        }
    }

    /**
     * 更新单个插件运行时上下文
     */
    private boolean updatePluginRunnerContext(PluginCustomConfig pluginCustomConfig,
                                              PipelineInstance pipelineInstance,
                                              PipelinePluginScheduler pipelinePluginScheduler) {

        try {
            // Any exception from the scheduler becomes false, so one bad config cannot abort the
            // drain loop for the rest.
            pipelinePluginScheduler.updateRunnerContext(pipelineInstance, pluginCustomConfig.getContent());
            LOGGER.info("plugin {} has updated successfully", pluginCustomConfig.getPluginId());
            return true;
        } catch (Exception e) {
            LOGGER.error("failed to update plugin {}, caused by Exception:", pluginCustomConfig.getPluginId(), e);
            return false;
        }
    }

    /**
     * 添加待监控的插件配置
     */
    public void addMonitorPluginsConfig(PluginCustomConfig pluginCustomConfig) {
        synchronized (allUpdatePluginConfigQueue) {
            // The call waits while a pass holds the lock, so a config added then is applied on the
            // following run.
            allUpdatePluginConfigQueue.offer(pluginCustomConfig);
        }
    }

    /**
     * 将pipelineId不是指定值的已更新非白名单配置重新加入待更新队列
     *
     * @param pipelineId 被排除的pipelineId.
     */
    public void reAddMonitorPluginConfig(String pipelineId) {
        synchronized (allUpdatePluginConfigQueue) {
            // Example: the list holds configs for pipelines A, B and A, and pipelineId is A; only
            // the B config moves back to the queue, and both A configs stay in the list.
            List<PluginCustomConfig> reUpdatePluginConfigList = nonWhiteListPluginConfigUpdatedList.stream()
                    .filter(pluginCustomConfig -> !StringUtils.equals(pluginCustomConfig.getPipelineId(), pipelineId))
                    .collect(Collectors.toList());
            allUpdatePluginConfigQueue.addAll(reUpdatePluginConfigList);
            nonWhiteListPluginConfigUpdatedList.removeAll(reUpdatePluginConfigList);
        }
    }
}
