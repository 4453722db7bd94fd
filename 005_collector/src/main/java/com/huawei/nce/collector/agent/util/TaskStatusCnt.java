/*
 * Mutable pair of a task's status and the number of times it has been started, readable and
 * settable through plain accessors with no checks.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.agent.services.model.TaskInfo;

/**
 * 任务状态及启动次数计数
 *
 */
public class TaskStatusCnt {
    private TaskInfo.TaskStatusEnum status;

    private int startCnt;

    public TaskStatusCnt(TaskInfo.TaskStatusEnum status, int startCnt) {
        this.status = status;
        this.startCnt = startCnt;
    }

    @Override
    public String toString() {
        return "TaskStatusCnt(status=" + this.getStatus() + ", startCnt=" + this.getStartCnt() + ")";
    }

    public TaskInfo.TaskStatusEnum getStatus() {
        return status;
    }

    public int getStartCnt() {
        return startCnt;
    }

    public void setStatus(TaskInfo.TaskStatusEnum status) {
        this.status = status;
    }

    public void setStartCnt(int startCnt) {
        this.startCnt = startCnt;
    }
}
