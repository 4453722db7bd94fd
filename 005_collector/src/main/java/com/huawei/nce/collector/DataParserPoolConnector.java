package com.huawei.nce.collector;

import com.huawei.nce.collector.flume.monitor.PipelineMonitorService;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.monitor.TaskMessageReporter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.flume.Event;
import org.apache.flume.channel.ChannelProcessor;
import org.apache.flume.event.EventBuilder;

/**
 * Hands the events of a task's data receiver on to the task's channels as flume events, counts
 * them, and while the maintenance switch is on sends each one to the agent as a sample.
 */
public class DataParserPoolConnector {
    private final String taskId;

    private final ChannelProcessor channelProcessor;

    private volatile boolean maintSwitch;

    public DataParserPoolConnector(String taskId, ChannelProcessor channelProcessor) {
        this.taskId = taskId;
        this.channelProcessor = channelProcessor;
    }

    public void setMaintSwitch(boolean maintSwitch) {
        this.maintSwitch = maintSwitch;
    }

    /**
     * Puts one event into the channels. Its headers are the event's values, "neId" (from
     * "res_id"), "sourceIP", "timestamp" and "taskId".
     *
     * @param basicEvent the event
     */
    public void addParseTask(BasicEvent<?> basicEvent) {
        Map<String, String> headers = new HashMap<>(basicEvent.getExtendDataMap());
        headers.put("neId", basicEvent.getExtendDataMap().get("res_id"));
        headers.put("sourceIP", basicEvent.getSourceIP());
        headers.put("timestamp", String.valueOf(basicEvent.getTimestamp()));
        headers.put("taskId", taskId);
        Event event = EventBuilder.withBody(basicEvent.getBody() == null ? new byte[0] : basicEvent.getBody(), headers);
        channelProcessor.processEvent(event);
        PipelineMonitorService.countPacket(taskId, headers, false);
        if (maintSwitch) {
            sendSample(headers, event.getBody());
        }
    }

    private void sendSample(Map<String, String> headers, byte[] body) {
        Map<String, Object> sample = new HashMap<>();
        sample.put("resTypeId", headers.getOrDefault("datasetName", headers.get("metricGroupId")));
        sample.put("deviceIp", headers.get("sourceIP"));
        sample.put("schemaData", new String(body, StandardCharsets.UTF_8));
        TaskMessageReporter.getInstance().report(taskId, TaskMessageType.MAINT_SWITCH, sample);
    }
}
