package com.huawei.nce.collector.pipeline.api;

import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.ReceivedData;

import java.util.List;

/**
 * Base of the parser plug-ins that return what they parse.
 */
public abstract class AbstractCollectionParser implements PipelineCollectionParser {
    /**
     * Parses received data.
     *
     * @param receivedData received data
     * @return data events
     */
    public abstract List<DataEvent> parse(ReceivedData receivedData);
}
