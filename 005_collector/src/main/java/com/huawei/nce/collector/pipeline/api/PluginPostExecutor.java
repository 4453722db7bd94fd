package com.huawei.nce.collector.pipeline.api;

import com.huawei.nce.collector.pipeline.model.DataEvent;

/**
 * Filter plug-in run on each data event before it is output.
 */
public interface PluginPostExecutor extends ICollectionPlugin {
    /**
     * Handles a data event.
     *
     * @param dataEvent data event
     */
    void postExecute(DataEvent dataEvent);
}
