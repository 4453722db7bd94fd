/*
 * Reply carrying an agent id, error code and message, and a string-to-string uuidMap.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: MgrAgentResponse.
 */
@Data
public class MgrAgentResponse {
    private String agentId;
    private String errorCode;
    private String errorMsg;
    private Map<String, String> uuidMap;
}
