/*
 * Adapts a push collection input to the receiver contract of a collect task. initialize has to
 * come first: it stores the connector and registers the observer that start then relies on. start
 * and stop pass straight to the input and rewrap its PipelineTaskRunException as TaskRunException.
 * Incoming data and agent notices meet only in the concurrent nes map keyed by device ip: update
 * writes it, and the observer reads it for each piece of data.
 */
package com.huawei.nce.collector.input.receiver;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;
import com.huawei.nce.collector.pipeline.spi.input.DataReceiverObserver;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Data receiver of a push collect task: listens through a push input on the task's "ip" and "port"
 * and hands each piece of data a device sends, with the device's address, to the parser connector;
 * data of a network element that the agent added to the task carries its "res_id" and
 * "metricGroupId".
 */
abstract class AbstractPushReceiver implements CollectorDataReceiver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AbstractPushReceiver.class);

    /**
     * The push input that does the listening; every lifecycle call of this receiver is passed on
     * to it.
     */
    private final AbstractPushCollectionInput input;

    /**
     * Pieces of data received since construction, reported as receivedCount; stop does not reset
     * it.
     */
    private final AtomicLong received = new AtomicLong();

    /**
     * Values of the task's network elements by their ip.
     */
    private final Map<String, Map<String, String>> nes = new ConcurrentHashMap<>();

    /**
     * Set in initialize and read by the observer for every piece of data, so it is null before
     * initialize.
     */
    private DataParserPoolConnector connector;

    AbstractPushReceiver(AbstractPushCollectionInput input) {
        this.input = input;
    }

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser) {
        connector = parser;
        // The input receives a HashMap copy of the properties, not the caller's map itself.
        input.initialize(new HashMap<>(properties));
        input.addObserver(new DataReceiverObserver() {
            @Override
            public void receiveData(String ip, int port, byte[] data, Map<String, Object> extendData) {
                // Counted before the event is built, so receivedCount also includes data that the
                // connector then fails to take.
                received.incrementAndGet();
                BasicEvent<byte[]> event = new BasicEvent<>();
                event.setSourceIP(ip);
                event.setTimestamp(System.currentTimeMillis());
                event.setBody(data);
                // An ip the agent never added contributes nothing; an ip A added with uuid u1 and
                // group g1 contributes res_id=u1 and metricGroupId=g1.
                event.getExtendDataMap().putAll(nes.getOrDefault(ip, Collections.emptyMap()));
                connector.addParseTask(event);
            }

            @Override
            public void updateContext(String context) {
            }
        });
    }

    @Override
    public void start() throws TaskRunException {
        try {
            input.start();
        } catch (PipelineTaskRunException e) {
            throw new TaskRunException(e);
        }
    }

    @Override
    public void stop() throws TaskRunException {
        try {
            input.stop();
        } catch (PipelineTaskRunException e) {
            throw new TaskRunException(e);
        }
    }

    @Override
    public Map<String, Long> getStatistics() {
        // Only the received count is reported, in an immutable map that callers cannot add to.
        return Collections.singletonMap("receivedCount", received.get());
    }

    /**
     * Takes the network elements that the agent adds to or deletes from the task.
     */
    @Override
    public <T> void update(T notifyObject) {
        if (!(notifyObject instanceof TaskMessage)) {
            return;
        }
        TaskMessage message = (TaskMessage) notifyObject;
        // All other message types, instance deliveries among them, leave the map unchanged.
        if (message.getMessageType() != TaskMessageType.TASK_NE_ADD
            && message.getMessageType() != TaskMessageType.TASK_NE_DEL) {
            return;
        }
        try {
            JsonNode item = TaskMessageHelper.getMessageMapper().readTree(message.getContent());
            // path never returns null: a missing neInfos gives a missing node, which iterates as
            // empty, so such a message changes nothing.
            for (JsonNode ne : item.path("neInfos")) {
                // A missing ip reads as the empty string, so all such NEs share that one key.
                String ip = ne.path("baseInfo").path("ip").asText();
                if (message.getMessageType() == TaskMessageType.TASK_NE_DEL) {
                    // Deleting drops every value stored for the ip, whatever uuid the message
                    // carries.
                    nes.remove(ip);
                } else {
                    // asText never returns null, so Map.of cannot be handed a null here. Only the
                    // first metricGroupIds entry is used, so with ids [g1, g2] every NE of the
                    // message gets g1, and a later add for the same ip replaces the earlier
                    // values.
                    nes.put(ip, Map.of("res_id", ne.path("baseInfo").path("uuid").asText(),
                        "metricGroupId", item.path("metricGroupIds").path(0).asText()));
                }
            }
        } catch (IOException e) {
            // Only readTree can throw here, before the loop runs, so nes is left exactly as it was
            // and the message is dropped without rethrowing.
            LOGGER.error("Read network elements of message {} failed", message.getMessageType(), e);
        }
    }
}
