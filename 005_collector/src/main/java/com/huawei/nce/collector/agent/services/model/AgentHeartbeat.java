/*
 * REST body with a single field, the agent id, plus Lombok accessors.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: AgentHeartbeat.
 */
@Data
public class AgentHeartbeat {
    private String agentId;
}
