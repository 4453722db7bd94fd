package com.huawei.nce.collector.pipeline.spi.input.builtin;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;

/**
 * A built-in input plug-in: it collects from an NE once per call. An asynchronous one answers
 * through the IBuiltInPluginCallback it gets in initialize (key: the callback's class name).
 */
public interface IBuiltIn extends ICollectionPlugin {
    /**
     * Collects once.
     *
     * @param context plug-in context
     * @return collected data; null for an asynchronous plug-in
     * @throws PipelineTaskRunException when the collection fails
     */
    DataEvent execute(PipelinePluginContext context) throws PipelineTaskRunException;

    /**
     * Tells whether the plug-in answers through the callback.
     *
     * @return true when asynchronous
     */
    default boolean isAsync() {
        // Sync by default. An asynchronous plug-in overrides this to true, returns null from
        // execute and answers through the callback.
        return false;
    }
}
