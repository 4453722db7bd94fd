/*
 * Lombok data holder identifying an agent by id, IP, MAC and pipeline id.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: AgentInfo.
 */
@Data
public class AgentInfo {
    private String id;
    private String ip;
    private String mac;
    private String pipelineId;
}
