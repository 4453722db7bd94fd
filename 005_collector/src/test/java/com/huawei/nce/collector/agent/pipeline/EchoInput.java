/*
 * Test input plug-in that builds one event per call. Its headers carry the NE uuid, the metric
 * group and the "taskId" runtime parameter, and its body holds the bytes of the "value" parameter.
 * Its lifecycle methods do nothing.
 */
package com.huawei.nce.collector.agent.pipeline;

import com.huawei.nce.collector.pipeline.model.CommonDataEvent;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.spi.input.builtin.IBuiltIn;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for a device-reading input plug-in: gives one event whose body is the request's "value".
 */
public class EchoInput implements IBuiltIn {
    @Override
    public DataEvent execute(PipelinePluginContext context) {
        CommonDataEvent event = new CommonDataEvent();
        Map<String, String> params = context.getRuntimeParams();
        // Map.of rejects null values, so a missing uuid, metric group or "taskId" throws
        // NullPointerException.
        event.setHeaders(Map.of("neId", context.getNeInfo().getUuid(), "metricGroupId",
            context.getCollectionMetricGroup(), "taskId", params.get("taskId")));
        event.setPushedRawData(List.of(params.get("value").getBytes()));
        return event;
    }

    @Override
    public void initialize(Map<String, Object> param) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
