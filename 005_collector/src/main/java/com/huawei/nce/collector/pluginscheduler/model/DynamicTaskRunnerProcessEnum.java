/*
 * Two progress states for a task: still running, or completed.
 */
package com.huawei.nce.collector.pluginscheduler.model;

public enum DynamicTaskRunnerProcessEnum {
    /**
     * 任务完成
     */
    COMPLETED,
    RUNNING;
}
