/*
 * Stores the task id and connector on initialize. On start it adds the connector to RUNNING under
 * that id, and on stop it removes it; update appends "taskId notifyObject" to RECEIVED. Both
 * collections are static and so shared by every instance.
 */
package com.huawei.nce.collector.agent.services;

import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Data receiver of the test's collect tasks: keeps, by task id, its connector while it runs and what
 * the agent sent to it.
 */
public class RecordingReceiver implements CollectorDataReceiver {
    static final Map<String, DataParserPoolConnector> RUNNING = new ConcurrentHashMap<>();

    static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private String taskId;

    private DataParserPoolConnector connector;

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser) {
        // With no "taskid" property, taskId stays null, and start() would then throw, since
        // ConcurrentHashMap takes no null keys.
        taskId = properties.get("taskid");
        connector = parser;
    }

    @Override
    public void start() {
        RUNNING.put(taskId, connector);
    }

    @Override
    public void stop() {
        RUNNING.remove(taskId);
    }

    @Override
    public Map<String, Long> getStatistics() {
        return Collections.emptyMap();
    }

    @Override
    public <T> void update(T notifyObject) {
        RECEIVED.add(taskId + " " + notifyObject);
    }
}
