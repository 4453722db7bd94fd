/*
 * Lombok wrapper holding a list of AgentObject entries.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: AgentsList.
 */
@Data
public class AgentsList {
    private List<AgentObject> agentsList;
}
