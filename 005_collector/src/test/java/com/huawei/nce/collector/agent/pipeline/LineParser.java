package com.huawei.nce.collector.agent.pipeline;

import com.huawei.nce.collector.pipeline.api.AbstractCollectionParser;
import com.huawei.nce.collector.pipeline.model.CommonDataEvent;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.ReceivedData;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for a parser plug-in of pushed data: one event per datagram, its body the configured
 * prefix and the datagram.
 */
public class LineParser extends AbstractCollectionParser {
    private String prefix = "";

    @Override
    public List<DataEvent> parse(ReceivedData receivedData) {
        CommonDataEvent event = new CommonDataEvent();
        PipelineNeInfo ne = (PipelineNeInfo) receivedData.getExtendData().get("neInfo");
        event.setHeaders(Map.of("neId", ne.getUuid(), "metricGroupId", "push", "taskId",
            String.valueOf(System.nanoTime())));
        event.setPushedRawData(List.of((prefix + new String(receivedData.getData())).getBytes()));
        return List.of(event);
    }

    @Override
    public void update(String context) {
        prefix = context;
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
