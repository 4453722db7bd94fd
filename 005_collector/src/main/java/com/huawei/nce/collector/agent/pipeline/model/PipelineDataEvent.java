package com.huawei.nce.collector.agent.pipeline.model;

import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;

/**
 * data event with dispatch request item and pipeline context
 */
public class PipelineDataEvent {
    /**
     * data event
     */
    private DataEvent dataEvent;

    /**
     * dispatch request item
     */
    private PipelineRequestItem pplRequestItem;

    /**
     * pipeline context
     */
    private PipelinePluginContext context;

    /**
     * constructor
     */
    public PipelineDataEvent(DataEvent dataEvent, PipelineRequestItem pplRequestItem, PipelinePluginContext context) {
        // All three values are stored as given and never checked for null. Each getter returns the
        // same object it was given.
        this.dataEvent = dataEvent;
        this.pplRequestItem = pplRequestItem;
        this.context = context;
    }

    /**
     * get data event
     *
     * @return data event
     */
    public DataEvent getDataEvent() {
        return dataEvent;
    }

    /**
     * get request item
     *
     * @return request item
     */
    public PipelineRequestItem getPplRequestItem() {
        return pplRequestItem;
    }

    /**
     * get runtime context
     *
     * @return pipeline context
     */
    public PipelinePluginContext getContext() {
        return context;
    }
}
