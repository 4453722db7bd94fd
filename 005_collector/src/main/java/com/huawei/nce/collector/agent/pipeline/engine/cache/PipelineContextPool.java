/*
 * Holds one shared map from pipeline id to PipelinePluginContext, so separate parts of the engine
 * can store a context with putContext and look it up later with getContext. The map is wrapped
 * with Collections.synchronizedMap, so each single get and put is synchronized on the map.
 * getContext returns null for an unknown id, and putContext with an existing id replaces the
 * stored context.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 管道实例上下文存储池
 *
 */
public final class PipelineContextPool {
    
    private static final PipelineContextPool PPL_CONTEXT_POOL = new PipelineContextPool();
    
    /**
     * Key: PipelineContext的ID, value: PipelineContext
     */
    private final Map<String, PipelinePluginContext> contextCacheMap = Collections.synchronizedMap(new HashMap<>());
    
    private PipelineContextPool(){
    }
    
    /**
     * 获取PipelineContextPool池的单例模式
     *
     * @return PipelineContextPool的单例实例
     */
    public static PipelineContextPool getInstance(){
        return PPL_CONTEXT_POOL;
    }

    /**
     * 根据管道Context实例的ID，获取管道Context实例
     *
     * @param pipelineId 管道Context的ID
     * @return 管道Context实例
     */
    public PipelinePluginContext getContext(String pipelineId){
        return contextCacheMap.get(pipelineId);
    }
    
    /**
     * 存入管道Context实例
     *
     * @param pipelineId 管道Context实例的ID
     * @param pipelineContext 存入的管道Context实例
     */
    public void putContext(String pipelineId, PipelinePluginContext pipelineContext){
        contextCacheMap.put(pipelineId, pipelineContext);
    }
}
