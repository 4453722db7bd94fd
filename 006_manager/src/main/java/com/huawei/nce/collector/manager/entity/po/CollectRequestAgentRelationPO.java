/*
 * Holds one pairing of a collect request task id with the uuid of the agent assigned to it; both
 * fields start null and are set through setters.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * 任务（请求）Task-Agent关系表PO
 *
 */
public class CollectRequestAgentRelationPO {

    /**
     * 采集请求taskId
     */
    private String taskId;

    /**
     * 负责该任务的agentId
     */
    private String agentUuid;

    public String getTaskId() {
        return taskId;
    }

    public String getAgentUuid() {
        return agentUuid;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public void setAgentUuid(String agentUuid) {
        this.agentUuid = agentUuid;
    }
}
