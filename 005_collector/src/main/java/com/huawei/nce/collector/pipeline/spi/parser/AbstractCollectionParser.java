package com.huawei.nce.collector.pipeline.spi.parser;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;

/**
 * Base of the parser plug-ins of a pull pipeline.
 */
public abstract class AbstractCollectionParser implements ICollectionPlugin {
    /**
     * Parses the data event of the plug-in before.
     *
     * @param context plug-in context
     * @param dataEvent data event
     * @return parsed data event
     * @throws PipelineTaskRunException when the data cannot be parsed
     */
    public abstract DataEvent parse(PipelinePluginContext context, DataEvent dataEvent)
        throws PipelineTaskRunException;
}
