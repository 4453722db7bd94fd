package com.huawei.nce.collector.input.receiver;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;
import com.huawei.nce.collector.pipeline.spi.input.DataReceiverObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Data receiver of a push collect task: listens through a push input on the task's "ip" and "port"
 * and hands each piece of data a device sends, with the device's address, to the parser connector.
 */
abstract class AbstractPushReceiver implements CollectorDataReceiver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AbstractPushReceiver.class);

    private final AbstractPushCollectionInput input;

    private final AtomicLong received = new AtomicLong();

    private DataParserPoolConnector connector;

    AbstractPushReceiver(AbstractPushCollectionInput input) {
        this.input = input;
    }

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser) {
        connector = parser;
        input.initialize(new HashMap<>(properties));
        input.addObserver(new DataReceiverObserver() {
            @Override
            public void receiveData(String ip, int port, byte[] data, Map<String, Object> extendData) {
                received.incrementAndGet();
                BasicEvent<byte[]> event = new BasicEvent<>();
                event.setSourceIP(ip);
                event.setTimestamp(System.currentTimeMillis());
                event.setBody(data);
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
        return Collections.singletonMap("receivedCount", received.get());
    }

    @Override
    public <T> void update(T notifyObject) {
        LOGGER.debug("push receiver takes no message: {}", notifyObject);
    }
}
