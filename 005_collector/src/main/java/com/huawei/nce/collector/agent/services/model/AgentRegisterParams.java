/*
 * Lombok bean of an agent's registration: identity, addresses, default task files, capacity
 * figures and free-form extension data.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: AgentRegisterParams.
 */
@Data
public class AgentRegisterParams {
    private String agentId;

    private String agentName;

    private String remark;

    private String ip;

    private String agentMgrIp;

    private List<DefaultTask> taskFiles;

    private String type;

    /**
     * slotCapacity, cpuNum and memorySize are primitive ints, so they read 0 when never set.
     */
    private int slotCapacity;

    private int cpuNum;

    private int memorySize;

    private String lvsFloatIp;

    private String agentGroupId;

    private String mac;

    private Map<String, String> extendData;
}
