/*
 * Pairs a task id with its status, both kept as plain strings, with hand-written accessors.
 */
package com.huawei.nce.collector.manager.service.model;

public class TaskStatusEntity {
    private String taskId;

    /**
     * This is free text rather than an enum, so any status value is accepted.
     */
    private String taskStatus;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

}
