package com.huawei.nce.collector.constants.input;

import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.constants.exception.TaskRunException;

import java.util.Map;

/**
 * Data receiver of a collect task, named by the "dataReceiver" property of the task's source: it
 * gets the data from the network elements and hands each piece on through the parser connector.
 */
public interface CollectorDataReceiver {
    /**
     * Called once, before start.
     *
     * @param properties the source's properties from the task file
     * @param parser where received data is handed on
     * @throws TaskRunException when the receiver cannot be set up
     */
    void initialize(Map<String, String> properties, DataParserPoolConnector parser) throws TaskRunException;

    /**
     * Begins receiving. initialize has run by now, so the parser connector is already in place.
     */
    void start() throws TaskRunException;

    /**
     * Ends receiving; a TaskRunException here means the receiver could not be stopped.
     */
    void stop() throws TaskRunException;

    /**
     * Counters of the receiver by name.
     *
     * @return counters
     */
    Map<String, Long> getStatistics();

    /**
     * Takes what the agent sent to the task (a decoded message content, or the message itself).
     *
     * @param notifyObject what was sent
     * @param <T> its type
     * @throws TaskRunException when it cannot be applied
     */
    <T> void update(T notifyObject) throws TaskRunException;
}
