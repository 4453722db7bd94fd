/*
 * Single-method check that gates each run of a schedule step.
 */
package com.huawei.nce.collector.manager.task.scheduler;

/**
 * 执行前置检查器
 */
public interface IExecutePreChecker {
    boolean check();
}
