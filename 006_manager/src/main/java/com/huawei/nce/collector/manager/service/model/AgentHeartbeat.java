/*
 * Lombok data holder carrying only an agent id for a heartbeat exchange.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: AgentHeartbeat.
 */
@Data
public class AgentHeartbeat {
    private String agentId;
}
