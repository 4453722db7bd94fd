package com.huawei.nce.collector.pipeline.spi.output;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.PluginConfigurableParam;

import java.util.List;
import java.util.Set;

/**
 * Base of output plug-ins, the last stage of a pipeline, which hand parsed data events on (to a
 * file, a database, another service).
 * <p>
 * The engine loads an output by plug-in name ({@code PluginLoader}), calls
 * {@link #initialize(java.util.Map)} once, then {@link #start()}, {@link #process} for each data
 * event and {@link #update(String)} when the pipeline's configuration changes, and {@link #stop()}
 * when it is done with the instance. A pooled instance goes through start and stop again on each
 * borrow.
 */
public abstract class AbstractCollectionOutput implements ICollectionPlugin {
    /**
     * Writes out one data event.
     *
     * @param context the collection the event belongs to
     * @param dataEvent the event
     * @throws PipelineTaskRunException when the event could not be written; the engine counts the
     *     event as lost
     */
    public abstract void process(PipelinePluginContext context, DataEvent dataEvent)
        throws PipelineTaskRunException;

    /**
     * Takes a new configuration of the running pipeline.
     *
     * @param config the configuration
     * @throws PipelineTaskRunException when it cannot be applied
     */
    public abstract void update(String config) throws PipelineTaskRunException;

    /**
     * Object types whose events this output can take.
     */
    public abstract Set<String> getSupportedObjectTypes();

    /**
     * Metric groups supported within one object type, which is one of those from
     * getSupportedObjectTypes.
     */
    public abstract Set<String> getSupportedMetricGroups(String objectType);

    /**
     * Parameters set when the pipeline is designed.
     *
     * @return parameter descriptions
     */
    public abstract List<PluginConfigurableParam> getDesigningParamItems();

    /**
     * Parameters set when the pipeline is run.
     *
     * @return parameter descriptions
     */
    public abstract List<PluginConfigurableParam> getRunningParamItems();
}
