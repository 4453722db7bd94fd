/*
 * Reply with an error code and message, and a primitive status flag that defaults to false.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: AgentHeartbeatResponse.
 */
@Data
public class AgentHeartbeatResponse {
    private String errorCode;

    private String errorMsg;

    private boolean status;
}
