/*
 * Manager's reply to an agent: error code and message, a string-to-string UUID map and the agent's
 * id.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: MgrAgentResponse.
 */
@Data
public class MgrAgentResponse {
    private String errorCode;

    private String errorMsg;

    private Map<String, String> uuidMap;

    private String agentId;
}
