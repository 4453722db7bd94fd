/*
 * Carries one agent task's identity (task, agent group, task type, agent) as four plain string
 * fields. The fields are unvalidated and stay null until set.
 */
package com.huawei.nce.collector.manager.whitelist.model;

/**
 * Task
 *
 */
public class AgentTaskInfo {
    private String taskId;

    private String agentGroupId;

    private String taskType;

    private String agentId;

    public String getTaskId() {
        return this.taskId;
    }

    /**
     * 获取agent group id
     *
     * @return agent group id
     */
    public String getAgentGroupId() {
        return this.agentGroupId;
    }

    /**
     * 获取task type
     *
     * @return task type
     */
    public String getTaskType() {
        return this.taskType;
    }

    /**
     * 获取agent id
     *
     * @return agent id
     */
    public String getAgentId() {
        return this.agentId;
    }

    /**
     * Each setter returns this, so an instance can be built in one chained expression, e.g. new
     * AgentTaskInfo().setTaskId(id).setAgentId(agent).
     */
    public AgentTaskInfo setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public AgentTaskInfo setAgentGroupId(String agentGroupId) {
        this.agentGroupId = agentGroupId;
        return this;
    }

    public AgentTaskInfo setTaskType(String taskType) {
        this.taskType = taskType;
        return this;
    }

    public AgentTaskInfo setAgentId(String agentId) {
        this.agentId = agentId;
        return this;
    }
}
