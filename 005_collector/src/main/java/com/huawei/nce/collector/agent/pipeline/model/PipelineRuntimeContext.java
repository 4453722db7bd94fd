/*
 * Gives plugins a request item's NE details, metric group, resource type and runtime parameters
 * through PipelinePluginContext, together with a cache service. Nothing is copied: each getter
 * reads the item at call time, so later changes to the item show up here.
 */
package com.huawei.nce.collector.agent.pipeline.model;

import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.service.ICacheService;

import java.util.Map;

/**
 * get plugin runtime need data
 */
public class PipelineRuntimeContext implements PipelinePluginContext {
    /**
     * pipeline request item
     */
    private final PipelineRequestItem pipelineRequestItem;

    /**
     * plugin cache service
     */
    private final ICacheService cacheService;

    /**
     * context
     * @param item pipeline request item
     * @param cacheService cache service
     */
    public PipelineRuntimeContext(PipelineRequestItem item, ICacheService cacheService) {
        // Neither argument is checked; a null item only fails later, when a getter reads through
        // it.
        this.pipelineRequestItem = item;
        this.cacheService = cacheService;
    }

    public PipelineNeInfo getNeInfo() {
        return pipelineRequestItem.getNeInfo();
    }

    /**
     * This and the next two getters chain through getNeInfo, so they throw NullPointerException
     * when the item has no NE info, while getNeInfo itself just returns null.
     */
    public String getNeVendor() {
        return pipelineRequestItem.getNeInfo().getVendor();
    }

    public String getNeType() {
        return pipelineRequestItem.getNeInfo().getProductType();
    }

    public String getNeVersion() {
        return pipelineRequestItem.getNeInfo().getProductVersion();
    }

    public String getCollectionObjetType() {
        return pipelineRequestItem.getMetricResType();
    }

    @Override
    public String getCollectionMetricGroup() {
        return pipelineRequestItem.getMetricGroupId();
    }

    @Override
    public Map<String, String> getRuntimeParams() {
        // Returns the item's own extend map, so a plugin changing it changes the request item.
        return pipelineRequestItem.getExtendData();
    }

    public ICacheService getCacheService() {
        return cacheService;
    }

    public PipelineRequestItem getPipelineRequestItem() {
        return pipelineRequestItem;
    }
}
