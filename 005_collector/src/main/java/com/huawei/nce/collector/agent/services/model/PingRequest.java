/*
 * Ping request: a session id with ping parameters as strings.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: PingRequest.
 */
@Data
public class PingRequest {
    private String sessionID;

    private Map<String, String> pingParams;
}
