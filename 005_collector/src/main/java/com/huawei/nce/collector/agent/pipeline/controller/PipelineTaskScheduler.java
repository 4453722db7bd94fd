/*
 * Drives collection requests through a one-second scheduling loop on a single thread named
 * pipeline-scheduler. Each cycle drains push items from PipelineRequestItemsCache and dispatches
 * them to PushInputScheduler, then re-queues the ones that failed. Next it moves once-pull items
 * into the pending queue until the queue refuses one, and it starts the round-pull timer when
 * round-pull requests exist. Each polled item first has its plugin group registered with the
 * config monitor. Failed push items are counted across cycles in a static map and are dropped
 * after too many failures.
 */
package com.huawei.nce.collector.agent.pipeline.controller;

import com.huawei.nce.collector.agent.pipeline.constants.StringConstants4Pipeline;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestItemsCache;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestPendingQueue;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.pipeline.monitor.PluginsConfigMonitor;
import com.huawei.nce.collector.agent.pipeline.scheduler.PushInputScheduler;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * 推送类采集任务调度线程（从缓存队列中根据优先级选择及定时调度类采集执行）
 */
public final class PipelineTaskScheduler extends Thread {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineTaskScheduler.class);

    private static final PipelineTaskScheduler INSTANCE = new PipelineTaskScheduler();

    /**
     * 分发失败的请求项及其失败次数
     */
    private static Map<PipelineRequestItem, Integer> pushRequestItemMap = new HashMap<>();

    /**
     * 本轮分发失败、待下一轮重新入缓存的请求项
     */
    private final List<PipelineRequestItem> retryPushRequestItems = new ArrayList<>();

    /**
     * 休眠时间 1秒
     */
    private static final int SLEEP_TIME = 1000;

    /**
     * An item is dropped on its eleventh failure without a success in between, because the check
     * is count greater than this value.
     */
    private static final int MAX_PUSH_TIMES = 10;

    /**
     * 重试时间
     */
    private static final int WAIT_TIME = 120;

    private PipelineTaskScheduler() {

    }

    public static PipelineTaskScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("pipeline-scheduler");

        while (true) {
            String agentRequestId = "";
            try {
                // 调度所有push类型请求
                PipelineRequestItem pushRequestItem = PipelineRequestItemsCache.getInstance().pollPushRequestItem();

                while (pushRequestItem != null) {
                    refreshMonitorConfig(pushRequestItem);
                    // 获取pipeline id，用于打印启动调度的日志
                    agentRequestId = pushRequestItem.getPipelineId();
                    LOGGER.info("start to schedule push requests of task:{}", agentRequestId);
                    dispatchRequestItem(pushRequestItem);
                    pushRequestItem = PipelineRequestItemsCache.getInstance().pollPushRequestItem();
                }
                // Failed items go back only after the drain ends; adding them inside the loop
                // would make the drain poll the same failing item again within this cycle.
                for (PipelineRequestItem retryItem : retryPushRequestItems) {
                    PipelineRequestItemsCache.getInstance().addPipelineRequestItem(retryItem);
                }
                retryPushRequestItems.clear();


                // 调度once pull请求，待处理队列已满时放回缓存
                PipelineRequestItem oncePullRequestItem = PipelineRequestItemsCache.getInstance().pollOnceRequestItem();
                int oncePullTaskScheduleCount = 0;
                while (oncePullRequestItem != null) {
                    refreshMonitorConfig(oncePullRequestItem);
                    // Stopping at the first refusal leaves the later items in the cache for the
                    // next cycle instead of polling them only to put them back.
                    if (!PipelineRequestPendingQueue.getInstance().produceRequestItem(oncePullRequestItem)) {
                        PipelineRequestItemsCache.getInstance().addPipelineRequestItem(oncePullRequestItem);
                        break;
                    }
                    oncePullTaskScheduleCount++;
                    oncePullRequestItem = PipelineRequestItemsCache.getInstance().pollOnceRequestItem();
                }

                if (oncePullTaskScheduleCount != 0) {
                    LOGGER.info("schedule {} pull request success", oncePullTaskScheduleCount);
                }

                //根据轮询类型请求，启动轮询分发定时器
                if (PipelineRequestItemsCache.getInstance().hasRoundPullRequest()) {
                    // Called on every cycle while round pulls exist; asyncStart registers its job
                    // only on the first call that finds the scheduler not yet started.
                    RoundRequestDispatcher.getInstance().asyncStart();
                }
            } catch (Throwable e) {
                LOGGER.error("PipelineTaskScheduler Safe schedule may have deadly request.", e);
            }

            try {
                // 等待1秒
                TimeUnit.MILLISECONDS.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                LOGGER.error("PipelineTaskScheduler start failed", e);
            }
        }
    }

    /**
     * 推送调度分发
     *
     * @param pushRequestItem 推送任务项
     */
    private void dispatchRequestItem(PipelineRequestItem pushRequestItem) {
        try {
            PushInputScheduler.getInstance().dispatch(pushRequestItem);

            // 分发成功后，移除失败计数
            pushRequestItemMap.remove(pushRequestItem);
        } catch (PipelineTaskRunException e) {
            LOGGER.error("failed to dispatch pipeline request item, message is:", e);
            // 调用次数累加
            int pushRequestItemCount = pushRequestItemMap.getOrDefault(pushRequestItem, 0) + 1;
            pushRequestItemMap.put(pushRequestItem, pushRequestItemCount);

            // 超过最大的push重试次数，不再进行推送
            if (pushRequestItemMap.get(pushRequestItem) > PipelineTaskScheduler.MAX_PUSH_TIMES) {
                // The pipeline id is read only for the log; a value that is not a String would
                // throw ClassCastException.
                String pipelineId = (String) pushRequestItem.getExtendData()
                        .get(StringConstants4Pipeline.PIPELINE_ID_KEY);
                pushRequestItemMap.remove(pushRequestItem);
                LOGGER.error("the number of request dispatch times of pipeline {} exceeds the maximum:{}",
                        pipelineId, PipelineTaskScheduler.MAX_PUSH_TIMES);
                return;
            }

            // The failed item is re-queued after the drain loop and is retried in a later cycle after the wait.
            retryPushRequestItems.add(pushRequestItem);

            try {
                // The sleep blocks the whole scheduler thread, so the remaining push items,
                // once-pull items and the round-pull start all wait two minutes.
                TimeUnit.SECONDS.sleep(PipelineTaskScheduler.WAIT_TIME);
            } catch (InterruptedException ex) {
                LOGGER.error("sleep is interrupted:", ex);
            }
        }
    }

    /**
     * 将请求项的插件组加入配置监控
     * @param pipelineRequestItem 任务项
     */
    private void refreshMonitorConfig(PipelineRequestItem pipelineRequestItem) {
        // Null or empty groups are skipped; a value that is not a String would throw
        // ClassCastException.
        String pluginGroup = (String) pipelineRequestItem.getExtendData().get(StringConstants4Pipeline.PLUGIN_GROUP_KEY);

        if (!StringUtils.isEmpty(pluginGroup)) {
            PluginsConfigMonitor.addMonitorPluginGroup(pluginGroup);
        }
    }
}
