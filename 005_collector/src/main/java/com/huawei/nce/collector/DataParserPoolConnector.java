package com.huawei.nce.collector;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.flume.monitor.PipelineMonitorService;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.monitor.TaskMessageReporter;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.CommonDataEvent;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.spi.parser.AbstractCollectionParser;
import com.huawei.nce.collector.sink.CollectSinkAdaptor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.flume.channel.ChannelProcessor;

/**
 * Hands the events of a task's data receiver, parsed by the parser the task names (one instance a
 * thread), on to the task's channels as flume events, counts them, and while the maintenance switch
 * is on sends each row to the agent as a sample.
 */
public class DataParserPoolConnector {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DataParserPoolConnector.class);

    private final String taskId;

    private final ChannelProcessor channelProcessor;

    /**
     * One parser for each thread, made on that thread's first event, so no parser instance is
     * shared between threads; null when the task names no parser.
     */
    private final ThreadLocal<AbstractCollectionParser> parsers;

    /**
     * Volatile, so a switch set on one thread is seen by the threads that hand events on.
     */
    private volatile boolean maintSwitch;

    /**
     * @param taskId task id
     * @param dataParser class name of the task's parser; none (blank) hands events on unparsed
     * @param channelProcessor the task's channels
     * @throws ReflectiveOperationException when the parser class cannot be found
     */
    public DataParserPoolConnector(String taskId, String dataParser, ChannelProcessor channelProcessor)
        throws ReflectiveOperationException {
        this.taskId = taskId;
        this.channelProcessor = channelProcessor;
        // An unknown class fails here with ClassNotFoundException; a class that is not an
        // AbstractCollectionParser fails with ClassCastException.
        Class<? extends AbstractCollectionParser> parserClass = StringUtils.isBlank(dataParser)
            ? null : Class.forName(dataParser).asSubclass(AbstractCollectionParser.class);
        // Only the class is checked here. A parser that cannot be made fails inside addParseTask,
        // where the event is logged and dropped, and the next event on that thread tries again.
        parsers = parserClass == null ? null : ThreadLocal.withInitial(() -> newParser(parserClass));
    }

    public void setMaintSwitch(boolean maintSwitch) {
        this.maintSwitch = maintSwitch;
    }

    /**
     * Parses one event and puts the pieces the parser gives into the channels together, as one
     * flume event; an event that the parser cannot read is logged and dropped. The headers are the
     * event's values, "neId" (from "res_id"), "sourceIP", "timestamp" and "taskId", and then those
     * the parser adds.
     *
     * @param basicEvent the event
     */
    public void addParseTask(BasicEvent<?> basicEvent) {
        // A copy, so the fixed headers below never write into the event's own map. They override
        // equal keys, and "neId" is null when there is no "res_id".
        Map<String, String> headers = new HashMap<>(basicEvent.getExtendDataMap());
        headers.put("neId", basicEvent.getExtendDataMap().get("res_id"));
        headers.put("sourceIP", basicEvent.getSourceIP());
        headers.put("timestamp", String.valueOf(basicEvent.getTimestamp()));
        headers.put("taskId", taskId);
        // Counted before parsing, so events the parser drops are counted too.
        PipelineMonitorService.countPacket(taskId, headers, false);
        CommonDataEvent received = new CommonDataEvent();
        received.setHeaders(headers);
        // List.of takes no null element, hence the empty body.
        received.setPushedRawData(List.of(basicEvent.getBody() == null ? new byte[0] : basicEvent.getBody()));
        DataEvent parsed;
        try {
            parsed = parsers == null ? received : parsers.get().parse(null, received);
        } catch (PipelineTaskRunException | RuntimeException e) {
            LOGGER.error("Parse data of task {} from {} failed: {}", taskId, basicEvent.getSourceIP(), e.toString());
            return;
        }
        List<byte[]> rows = new ArrayList<>();
        // The parsed body must be a List. Byte arrays go on as they are; other pieces go as UTF-8
        // text, e.g. Integer 42 becomes the two bytes of "42", and null becomes "null".
        for (Object piece : (List<?>) parsed.getBody()) {
            rows.add(piece instanceof byte[] ? (byte[]) piece : String.valueOf(piece).getBytes(StandardCharsets.UTF_8));
        }
        channelProcessor.processEvent(new CollectSinkAdaptor.RowsEvent(new HashMap<>(parsed.getHeaders()), rows));
        if (maintSwitch) {
            // Samples are sent only after the rows are in the channels.
            rows.forEach(row -> sendSample(parsed.getHeaders(), row));
        }
    }

    /**
     * Uses the no-argument constructor, an empty configuration and start before first use.
     */
    private static AbstractCollectionParser newParser(Class<? extends AbstractCollectionParser> parserClass) {
        try {
            AbstractCollectionParser parser = parserClass.getDeclaredConstructor().newInstance();
            parser.initialize(new HashMap<>());
            parser.start();
            return parser;
        } catch (ReflectiveOperationException | PipelineTaskRunException e) {
            throw new IllegalStateException("parser " + parserClass.getName() + " cannot be made", e);
        }
    }

    private void sendSample(Map<String, String> headers, byte[] body) {
        Map<String, Object> sample = new HashMap<>();
        // Prefers "datasetName" and falls back to "metricGroupId" only when that key is absent,
        // not when it maps to null.
        sample.put("resTypeId", headers.getOrDefault("datasetName", headers.get("metricGroupId")));
        sample.put("deviceIp", headers.get("sourceIP"));
        sample.put("schemaData", new String(body, StandardCharsets.UTF_8));
        TaskMessageReporter.getInstance().report(taskId, TaskMessageType.MAINT_SWITCH, sample);
    }
}
