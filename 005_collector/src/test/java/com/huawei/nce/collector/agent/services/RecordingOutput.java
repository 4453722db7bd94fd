package com.huawei.nce.collector.agent.services;

import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.plugin.output.PipelinePluginOutputOdae;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Output of the test's collect tasks: keeps each event it is given as "neId metricGroupId body".
 */
public class RecordingOutput extends PipelinePluginOutputOdae {
    static final List<String> WRITTEN = new CopyOnWriteArrayList<>();

    @Override
    public void process(PipelinePluginContext context, DataEvent dataEvent) {
        WRITTEN.add(dataEvent.getHeaders().get("neId") + " " + dataEvent.getHeaders().get("metricGroupId") + " "
            + dataEvent.getBody());
    }
}
