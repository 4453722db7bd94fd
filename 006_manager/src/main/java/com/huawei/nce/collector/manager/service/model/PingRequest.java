/*
 * Ping parameters as a string map, sent with a session id.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: PingRequest.
 */
@Data
public class PingRequest {
    private Map<String,String> pingParams;
    private String sessionID;
}
