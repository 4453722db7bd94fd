/*
 * Lombok data holder for the addressing, group and hardware values an agent sends when it
 * registers.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: AgentRegisterParams.
 */
@Data
public class AgentRegisterParams {
    private String agentGroupId;
    private String agentId;
    private String agentMgrIp;
    /**
     * These are boxed Integers, so they stay null when omitted, unlike AgentObject's primitive
     * fields.
     */
    private Integer cpuNum;
    private Map<String, String> extendData;
    private String ip;
    private String lvsFloatIp;
    private String mac;
    private Integer memorySize;
    private String type;
}
