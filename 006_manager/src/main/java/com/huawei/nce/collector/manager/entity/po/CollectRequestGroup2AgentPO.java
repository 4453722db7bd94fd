/*
 * Holds one row linking a collect request group to an agent under its own uuid, with status fields
 * inherited from CollectStatusInfo. A static factory builds an instance from a status object for
 * updates, and a three-argument constructor fills the link fields for new rows.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * 请求组与Agent关系表PO
 *
 */
public class CollectRequestGroup2AgentPO extends CollectStatusInfo {
    /**
     * 数据库记录的唯一标识
     */
    private String uuid;

    /**
     * 采集请求组Id
     */
    private String requestGroupUuid;

    /**
     * 负责该请求组的agentId
     */
    private String agentUuid;

    /**
     * 根据传入的CollectStatusInfo对象获取对象实例用于更新数据
     */
    public static CollectRequestGroup2AgentPO newUpdateCollectRequestGroup2Agent(String conditionUuid,
        CollectStatusInfo statusInfo) {
        CollectRequestGroup2AgentPO updateCollectRequestGroup2Agent =
            statusInfo.newSubClass(CollectRequestGroup2AgentPO.class);
        // Sets the uuid from conditionUuid and clears the inherited createTime, so the result
        // carries the status values but no creation time.
        updateCollectRequestGroup2Agent.setUuid(conditionUuid);
        updateCollectRequestGroup2Agent.setCreateTime(null);
        return updateCollectRequestGroup2Agent;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRequestGroupUuid() {
        return requestGroupUuid;
    }

    public String getAgentUuid() {
        return agentUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setRequestGroupUuid(String requestGroupUuid) {
        this.requestGroupUuid = requestGroupUuid;
    }

    public void setAgentUuid(String agentUuid) {
        this.agentUuid = agentUuid;
    }

    /**
     * 新增请求组agent关系表
     */
    public CollectRequestGroup2AgentPO(String uuid, String requestGroupUuid, String agentUuid) {
        this.uuid = uuid;
        this.requestGroupUuid = requestGroupUuid;
        this.agentUuid = agentUuid;
    }

    /**
     * Leaves all link fields null.
     */
    public CollectRequestGroup2AgentPO() {
    }
}
