/*
 * Lombok data holder describing one registered agent with its slots, status and timestamps;
 * AgentsList carries a list of these.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: AgentObject.
 */
@Data
public class AgentObject {
    private String agentGroupId;
    private String agentId;
    private String agentMgrIp;
    private String agentName;
    /**
     * The primitive long timestamps read 0 when a payload omits them.
     */
    private long createTime;
    private Map<String,String> extendData;
    private String ip;
    private long lastUpdatedTime;
    private String remark;
    private int slotCapacity;
    /**
     * Nothing here keeps slotUsed at or below slotCapacity.
     */
    private int slotUsed;
    private String status;
    private long stopTime;
    private String type;
}
