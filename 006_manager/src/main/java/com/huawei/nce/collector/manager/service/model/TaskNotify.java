/*
 * Maps a task notification JSON with snake_case keys (agent_id, instance_id, task_id, task_port,
 * task_status) onto camelCase fields, and ignores any other key when reading. Both the fields and
 * the setters bind the snake_case names. task_status is read into a TaskInfo.TaskStatusEnum
 * constant, so by default Jackson rejects a value that is not one of its names.
 */
package com.huawei.nce.collector.manager.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Task notify model
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskNotify {
    @Valid
    @JsonProperty("agent_id")
    private String agentId;
    @Valid
    @JsonProperty("instance_id")
    private Long instanceId;
    @Valid
    @JsonProperty("task_id")
    private String taskId;
    @Valid
    @JsonProperty("task_port")
    private String taskPort;
    @JsonProperty("task_status")
    private TaskInfo.TaskStatusEnum taskStatus;

    public String getAgentId() {
        return agentId;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskPort() {
        return taskPort;
    }

    public TaskInfo.TaskStatusEnum getTaskStatus() {
        return taskStatus;
    }

    @JsonProperty("agent_id")
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    @JsonProperty("instance_id")
    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    @JsonProperty("task_id")
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @JsonProperty("task_port")
    public void setTaskPort(String taskPort) {
        this.taskPort = taskPort;
    }

    @JsonProperty("task_status")
    public void setTaskStatus(TaskInfo.TaskStatusEnum taskStatus) {
        this.taskStatus = taskStatus;
    }

}
