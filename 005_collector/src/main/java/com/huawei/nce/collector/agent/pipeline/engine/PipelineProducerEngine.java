/*
 * Singleton that owns the input thread pool and submits one ProducerPluginRunner per ne. Runners
 * that cannot start at once wait in a priority queue, so the priority passed to asyncStart decides
 * which waiting ne runs next.
 */
package com.huawei.nce.collector.agent.pipeline.engine;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.concurrent.UncaughtExceptionLoggingHandler;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineScheduleProperties;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PipelineProducerEngine {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineProducerEngine.class);

    private static final int MAX_INPUT_POOL_SIZE = PipelineScheduleProperties.getInstance().getMaxInputPoolSize();
    private static final long INPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND = PipelineScheduleProperties.getInstance().getInputPoolKeepAliveTime();
    /**
     * Only the initial capacity of the PriorityBlockingQueue; that queue grows without bound, so
     * execute does not reject runners for lack of room.
     */
    private static final int ENGINE_QUEUE_SIZE = 10;

    private static final PipelineProducerEngine INSTANCE = new PipelineProducerEngine();

    private final ThreadPoolExecutor threadPoolExecutor;

    private PipelineProducerEngine() {

        ThreadFactoryBuilder threadFactoryBuilder =
                new ThreadFactoryBuilder().setUncaughtExceptionHandler(new UncaughtExceptionLoggingHandler())
                        .setNameFormat("pipeline-pull-input-%d");
        threadPoolExecutor = new ThreadPoolExecutor(MAX_INPUT_POOL_SIZE, MAX_INPUT_POOL_SIZE,
                INPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(ENGINE_QUEUE_SIZE), threadFactoryBuilder.build());
        // Lets idle core threads end after the keep-alive time, so the pool can shrink to zero
        // threads when no runners are waiting.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public static PipelineProducerEngine getInstance() {
        return INSTANCE;
    }

    /**
     * submits a producer runner for the given ne to the input pool
     *
     * @param wantedNeIp ip of the ne
     * @param neUuid     uuid of the ne
     * @param priority   priority of the runner
     */
    public void asyncStart(String wantedNeIp, String neUuid, int priority) {
        LOGGER.info("start runner for ne:{}", wantedNeIp);
        // While fewer threads than the pool size exist, a runner gets a new thread directly, so
        // priority only orders runners that have to queue.
        threadPoolExecutor.execute(new ProducerPluginRunner(wantedNeIp, neUuid, priority));
    }

}
