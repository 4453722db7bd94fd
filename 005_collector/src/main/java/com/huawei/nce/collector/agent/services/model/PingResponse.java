/*
 * Ping reply: error code and message, per-key ping results and the session id of the request.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: PingResponse.
 */
@Data
public class PingResponse {
    private String errorCode;

    private String errorMsg;

    private Map<String, String> pingResps;

    private String sessionID;
}
