/*
 * Holds one pairing of a request group id with an agent uuid; unlike CollectRequestGroup2AgentPO
 * it has no uuid of its own and no status fields.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * 请求组Task-Agent关系表PO
 *
 */
public class CollectRequestGroupAgentRelationPO {

    /**
     * 采集组id
     */
    private String requestGroupId;

    /**
     * 负责该请求组的agentId
     */
    private String agentUuid;

    public void setRequestGroupId(String requestGroupId) {
        this.requestGroupId = requestGroupId;
    }

    public void setAgentUuid(String agentUuid) {
        this.agentUuid = agentUuid;
    }

    public String getRequestGroupId() {
        return requestGroupId;
    }

    public String getAgentUuid() {
        return agentUuid;
    }
}
