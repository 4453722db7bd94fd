package com.huawei.nce.collector.pipeline.model;

import com.huawei.nce.collector.pipeline.model.service.ICacheService;

import java.util.Map;

/**
 * What a plug-in may read about the collection it runs for: the network element, the object type
 * and metric group collected, runtime parameters, and a cache.
 */
public interface PipelinePluginContext {
    PipelineNeInfo getNeInfo();

    String getNeVendor();

    String getNeType();

    String getNeVersion();

    String getCollectionObjetType();

    String getCollectionMetricGroup();

    /**
     * Runtime parameters of the collection, e.g. "neIp", "interval", "roundTimestamp".
     *
     * @return parameters by name
     */
    Map<String, String> getRuntimeParams();

    /**
     * Entries outlast a collection round (see ICacheService), so a plug-in finds there what
     * earlier rounds stored.
     */
    ICacheService getCacheService();
}
