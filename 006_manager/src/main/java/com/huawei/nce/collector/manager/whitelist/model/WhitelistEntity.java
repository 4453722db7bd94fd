/*
 * Jackson-mapped record that stores a task type, an agent group id, a whitelist as a string, a
 * hash code and an update time. Serialization reads the private fields directly because getters
 * are hidden from detection. Deserialization goes through the annotated setters. Unknown
 * properties are dropped.
 */
package com.huawei.nce.collector.manager.whitelist.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 
 * 白名单实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
getterVisibility = JsonAutoDetect.Visibility.NONE,
setterVisibility = JsonAutoDetect.Visibility.NONE)
public class WhitelistEntity {
    @JsonProperty("task_type")
    private String taskType;

    @JsonProperty("agent_group_id")
    private String agentGroupId;

    @JsonProperty("whitelist")
    private String whitelist;

    /**
     * Named hashCode, but it is an ordinary data field. It is read through getHashCode and does
     * not affect Object.hashCode.
     */
    @JsonProperty("hash_code")
    private Integer hashCode;

    /**
     * A boxed Long, so it stays null when "update_time" is absent rather than defaulting to 0.
     */
    @JsonProperty("update_time")
    private Long updateTime;

    public String getTaskType() {
        return taskType;
    }

    public String getAgentGroupId() {
        return agentGroupId;
    }

    public String getWhitelist() {
        return whitelist;
    }

    public Integer getHashCode() {
        return hashCode;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
    @JsonProperty("task_type")
    public void setTaskType(String taskType){
        this.taskType = taskType;
    }
    @JsonProperty("agent_group_id")
    public void setAgentGroupId(String agentGroupId){
        this.agentGroupId = agentGroupId;
    }
    @JsonProperty("whitelist")
    public void setWhitelist(String whitelist){
        this.whitelist = whitelist;
    }
    @JsonProperty("hash_code")
    public void setHashCode(Integer hashCode){
        this.hashCode = hashCode;
    }
    @JsonProperty("update_time")
    public void setUpdateTime(Long updateTime){
        this.updateTime = updateTime;
    }
}
