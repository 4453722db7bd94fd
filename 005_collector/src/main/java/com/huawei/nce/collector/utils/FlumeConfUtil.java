package com.huawei.nce.collector.utils;

/**
 * Settings of the collect task running here, as its flume arguments gave them.
 */
public final class FlumeConfUtil {
    private static final FlumeConfUtil INSTANCE = new FlumeConfUtil();

    /**
     * Volatile, so an id set by the starting thread is seen by the other threads.
     */
    private volatile String taskId;

    private FlumeConfUtil() {
    }

    public static FlumeConfUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the last task started (its "-t" argument).
     *
     * @return task id
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
