package com.huawei.nce.collector.pipeline.spi.input;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;

/**
 * Base of the input plug-ins that pull data from a device.
 */
public abstract class AbstractPullCollectionInput implements ICollectionPlugin {
    /**
     * Collects once.
     *
     * @param context plug-in context
     * @return collected data, or null when the plug-in answers through a callback
     * @throws PipelineTaskRunException when the collection fails
     */
    public abstract DataEvent execute(PipelinePluginContext context) throws PipelineTaskRunException;
}
