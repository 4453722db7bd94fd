package com.huawei.nce.collector.input.parser;

import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.spi.parser.AbstractCollectionParser;

import java.util.Map;

/**
 * Parser of collect tasks whose data goes on as it was received: gives the data event unchanged.
 */
public class DummyDataParser extends AbstractCollectionParser {
    /**
     * Nothing to set up or release, so initialize, start and stop do nothing.
     */
    @Override
    public void initialize(Map<String, Object> param) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * Returns the same event object it was given, not a copy.
     */
    @Override
    public DataEvent parse(PipelinePluginContext context, DataEvent dataEvent) {
        return dataEvent;
    }
}
