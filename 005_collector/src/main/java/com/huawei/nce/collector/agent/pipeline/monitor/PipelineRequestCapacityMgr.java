/*
 * Caps the number of cached pipeline requests at about a tenth of the JVM's maximum heap, assuming
 * 4000 bytes per request. It reports whether the request cache is still under that cap.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestItemsCache;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

/**
 * pipeline 缓存管理器
 */
public final class PipelineRequestCapacityMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineRequestCapacityMgr.class);

    private static final int SIZE_PER_REQUEST_BYTE = 4000;

    /**
     * Together with SIZE_PER_REQUEST_BYTE, this gives MAX_REQUEST_NUM, computed once at class
     * load. For example, a 4,000,000,000-byte max heap gives 4,000,000,000 / 4000 × 0.1 = 100,000
     * requests.
     */
    private static final double QUEUE_SIZE_PERCENT = 0.1;

    // 控制缓存队列不超过最大可用内存的10%
    private static final long MAX_REQUEST_NUM = Math.round(
            (float) Runtime.getRuntime().maxMemory() / SIZE_PER_REQUEST_BYTE * QUEUE_SIZE_PERCENT);

    private PipelineRequestCapacityMgr() {
        LOGGER.info("max runtime memory:{}, max request num:{}", Runtime.getRuntime().maxMemory(), MAX_REQUEST_NUM);
    }

    private static final class SingletonHolder {
        private static final PipelineRequestCapacityMgr INSTANCE = new PipelineRequestCapacityMgr();
    }

    public static PipelineRequestCapacityMgr getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * is memory enough
     *
     * @return result
     */
    public boolean isMemoryEnough() {
        // The check is strictly less than, so the result turns false once the cache holds
        // MAX_REQUEST_NUM items.
        return PipelineRequestItemsCache.getInstance().size() < MAX_REQUEST_NUM;
    }
}
