package com.huawei.nce.collector.pipeline.api;

/**
 * Parser plug-in of a push pipeline.
 */
public interface PipelineCollectionParser extends ICollectionPlugin {
    /**
     * Takes a new context (configuration) while running.
     *
     * @param context context
     */
    void update(String context);
}
