/*
 * Queues each NE resource query into a shared pending map and starts a worker for it on a fixed
 * pool. The map is keyed first by request priority and then by NE uuid, and each key holds a
 * priority queue of requests. The worker gets only the NE ip, uuid and priority, so the request
 * itself is reachable only through that shared map.
 */
package com.huawei.nce.collector.agent.resource;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.concurrent.UncaughtExceptionLoggingHandler;
import com.huawei.nce.collector.agent.pipeline.engine.ProducerPluginRunner;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestPendingQueue;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * @brief 网元资源轮询和查询器
 */
@Component
public class ResourceQueryer {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ResourceQueryer.class);

    private static final int MAX_POOL_SIZE = 8;

    private static final int PRIORITY_QUEUE_SIZE = 1000;

    private static final long KEEP_ALIVE_TIME = 10000L;

    /**
     * Core and max are both 8, so the pool holds at most eight threads, and they may exit after 10
     * seconds idle. The PriorityBlockingQueue is unbounded and 1000 is only its starting capacity,
     * so queued runners are never rejected for lack of room. Runners are ordered by their natural
     * ordering.
     */
    private static final ThreadPoolExecutor RESOURCE_QUERY_EXECUTOR = new ThreadPoolExecutor(MAX_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_TIME,
            TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(PRIORITY_QUEUE_SIZE),
            new ThreadFactoryBuilder().setUncaughtExceptionHandler(new UncaughtExceptionLoggingHandler())
                    .setNameFormat("resource-queryer-%d")
                    .build());

    static {
        RESOURCE_QUERY_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /**
     * execute query resource task
     *
     * @param pipelineRequestItem request to queue for its ne
     */
    public void execute(PipelineRequestItem pipelineRequestItem) {

        // Creates the per-priority map on first use, so requests for the same priority share one
        // map.
        ConcurrentHashMap<String, PriorityBlockingQueue<PipelineRequestItem>> neRequestMap =
                PipelineRequestPendingQueue.getInstance().getPreferNeRequestMap()
                        .computeIfAbsent(pipelineRequestItem.getPriority(), key -> new ConcurrentHashMap<>());

        PipelineNeInfo neInfo = pipelineRequestItem.getNeInfo();
        String neUuid = neInfo.getUuid();
        // The map is a ConcurrentHashMap, so concurrent requests for the same NE uuid get one
        // shared queue.
        PriorityBlockingQueue<PipelineRequestItem> neRequestQueue =
                neRequestMap.computeIfAbsent(neUuid, key -> new PriorityBlockingQueue<>());
        // put never blocks on this unbounded queue, and the order inside the queue comes from
        // PipelineRequestItem's natural ordering.
        neRequestQueue.put(pipelineRequestItem);

        String neIp = neInfo.getIp();
        // Submitted after the enqueue, so that the queued request is already in the map when the
        // runner starts. Each request submits its own runner.
        RESOURCE_QUERY_EXECUTOR.execute(new ProducerPluginRunner(neIp, neUuid,
                pipelineRequestItem.getPriority()));
        LOGGER.info(
                "submit query resource request:{} for ne:{} with metricGroupId: {} success",
                pipelineRequestItem.getRequestId(), neIp, pipelineRequestItem.getMetricGroupId()
        );
    }
}
