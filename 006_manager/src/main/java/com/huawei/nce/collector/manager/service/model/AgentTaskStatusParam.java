/*
 * Body of the v3 task-status report: an agent id and its list of task status entries, with
 * hand-written accessors in place of Lombok.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.ArrayList;
import java.util.List;

public class AgentTaskStatusParam {
    private String agentId;

    /**
     * Starts as an empty list, so the getter returns a non-null list unless a setter stores null.
     */
    private List<TaskStatusEntity> taskStatusEntitys = new ArrayList<>();

    public String getAgentId() {
        return agentId;
    }

    public List<TaskStatusEntity> getTaskStatusEntitys() {
        return taskStatusEntitys;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setTaskStatusEntitys(List<TaskStatusEntity> taskStatusEntitys) {
        this.taskStatusEntitys = taskStatusEntitys;
    }

}
