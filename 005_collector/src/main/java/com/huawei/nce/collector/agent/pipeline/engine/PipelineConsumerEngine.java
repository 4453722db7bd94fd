/*
 * Singleton that owns the fixed-size thread pool running ConsumerPluginRunner tasks, which drain
 * PipelineDataEventQueue. asyncStart decides how many runners to submit from the queued event
 * count and the pool's active threads. Runners that are rejected because the pool and its bounded
 * queue are full are logged and dropped.
 */
package com.huawei.nce.collector.agent.pipeline.engine;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.concurrent.UncaughtExceptionLoggingHandler;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineDataEventQueue;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineScheduleProperties;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PipelineConsumerEngine {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineConsumerEngine.class);

    private static final int MAX_OUTPUT_POOL_SIZE = PipelineScheduleProperties.getInstance().getMaxOutputPoolSize();
    /**
     * The work queue capacity is read from the same max output pool size property as the pool
     * size.
     */
    private static final int MAX_BLOCK_QUEUE_SIZE = PipelineScheduleProperties.getInstance().getMaxOutputPoolSize();
    private static final long OUTPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND = PipelineScheduleProperties.getInstance().getOutputPoolKeepAliveTime();

    private static final PipelineConsumerEngine INSTANCE = new PipelineConsumerEngine();

    private final ThreadPoolExecutor threadPoolExecutor;

    // 单例模式
    private PipelineConsumerEngine() {

        ThreadFactoryBuilder threadFactoryBuilder =
                new ThreadFactoryBuilder().setUncaughtExceptionHandler(new UncaughtExceptionLoggingHandler())
                        .setNameFormat("pipeline-consumer-%d");
        // Core and maximum sizes are equal, so the pool keeps a fixed number of threads. A runner
        // dropped by the logging rejection handler never calls consume, so its events stay queued
        // for other runners.
        threadPoolExecutor = new ThreadPoolExecutor(MAX_OUTPUT_POOL_SIZE, MAX_OUTPUT_POOL_SIZE,
                OUTPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(MAX_BLOCK_QUEUE_SIZE),
                threadFactoryBuilder.build(), (r, executor) ->
                LOGGER.warn("threadPool is full, drop current runnable"));
    }

    public static PipelineConsumerEngine getInstance() {
        return INSTANCE;
    }

    /**
     * async start runner
     */
    public synchronized void asyncStart() {
        // Targets one runner per queued event, capped at the pool size, minus those already
        // active. Example: pool size 8, 3 queued events and 1 active thread gives 3 - 1 = 2 new
        // runners; if active threads exceed the target, the count is negative and nothing starts.
        int runningThreadCount = threadPoolExecutor.getActiveCount();
        int maxCount = Math.min(MAX_OUTPUT_POOL_SIZE, PipelineDataEventQueue.getInstance().size());
        int toStartCount = maxCount - runningThreadCount;
        LOGGER.info("Async Start Output PluginEngine with count:{}", toStartCount);
        // Also stops once the executor's queue is full, so submissions here do not reach the drop
        // handler.
        while (toStartCount-- > 0 && threadPoolExecutor.getQueue().size() < MAX_BLOCK_QUEUE_SIZE) {
            threadPoolExecutor.execute(new ConsumerPluginRunner());
        }
    }
}
