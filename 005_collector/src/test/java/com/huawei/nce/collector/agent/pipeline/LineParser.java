package com.huawei.nce.collector.agent.pipeline;

import com.huawei.nce.collector.common.model.WhitelistParam;
import com.huawei.nce.collector.pipeline.api.AbstractCollectionParser;
import com.huawei.nce.collector.pipeline.model.CommonDataEvent;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.ReceivedData;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in for a parser plug-in of pushed data: one event per message, its body the configured
 * prefix, the message and the dn of each entry of the plug-in group's whitelist, if it has one; its
 * sample key is the NE's address.
 */
public class LineParser extends AbstractCollectionParser {
    /**
     * Empty until update() sets it, so bodies start with the raw message.
     */
    private String prefix = "";

    @Override
    public List<DataEvent> parse(ReceivedData receivedData) {
        CommonDataEvent event = new CommonDataEvent();
        // For data from an address that is no NE of the pipeline this is null and the next line
        // throws; one of the engine tests relies on that.
        PipelineNeInfo ne = (PipelineNeInfo) receivedData.getExtendData().get("neInfo");
        // Each message gets a new nano-time task id; the "push" group is the directory the tests
        // read as ne/push.
        event.setHeaders(Map.of("neId", ne.getUuid(), "metricGroupId", "push", "taskId",
            String.valueOf(System.nanoTime()), "sampleKey", ne.getIp()));
        @SuppressWarnings("unchecked")
        Set<WhitelistParam> whitelist = (Set<WhitelistParam>) receivedData.getExtendData().get("whitelist");
        // No whitelist gives no suffix; each entry adds a space and its dn, so one entry with dn
        // ne12 turns "w" into "w ne12".
        String listed = whitelist == null ? "" : whitelist.stream().map(w -> " " + w.getDn()).collect(Collectors.joining());
        event.setPushedRawData(List.of((prefix + new String(receivedData.getData()) + listed).getBytes()));
        return List.of(event);
    }

    @Override
    public void update(String context) {
        // Config content replaces the prefix whole: "new:" turns "d2" into "new:d2".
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
