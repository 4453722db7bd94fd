/*
 * Process-wide singleton holding one PipelineSample per pipeline id in a HashMap.
 * addPipelineSample ignores null samples and replaces any earlier sample for the same id. The
 * getter exposes the live map.
 */
package com.huawei.nce.collector.agent.pipeline.sample;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.HashMap;
import java.util.Map;

public final class PipelineSampleCache {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineSampleCache.class);
    private static final PipelineSampleCache INSTANCE = new PipelineSampleCache();
    private Map<String, PipelineSample> pipelineSampleObjectCache = new HashMap<>();

    private PipelineSampleCache() {
        // 该类不希望被使用者初始化
    }

    public static PipelineSampleCache getInstance() {
        return INSTANCE;
    }

    public void addPipelineSample(String pipelineId, PipelineSample pipelineSample) {
        if (pipelineSample == null) {
            LOGGER.error("pipelineSample is null");
            return;
        }

        pipelineSampleObjectCache.put(pipelineId, pipelineSample);
    }

    public Map<String, PipelineSample> getPipelineSampleObjectCache() {
        return pipelineSampleObjectCache;
    }
}
