package com.huawei.nce.collector.pluginscheduler;

import com.huawei.nce.collector.pluginscheduler.model.DynamicTaskRunnerProcessEnum;

/**
 * Task observer interface, defines basic function of dynamic task
 *
 */
public interface TaskObserver {
    /**
     * Called on the thread that ran the task, after it finished; task identifies which runner
     * reports.
     */
    void update(DynamicTaskRunnerProcessEnum process, DynamicPluginTaskRunner task);
}
