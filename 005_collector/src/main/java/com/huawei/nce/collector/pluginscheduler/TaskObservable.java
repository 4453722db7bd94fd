package com.huawei.nce.collector.pluginscheduler;

/**
 * Task observable interface, defines basic function of dynamic task
 */
public interface TaskObservable {
    /**
     * May be called repeatedly with the same observer; implementations should avoid duplicates.
     */
    void addObserver(TaskObserver observer);

    void notifyObservers();
}
