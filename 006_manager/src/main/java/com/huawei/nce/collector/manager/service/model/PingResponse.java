package com.huawei.nce.collector.manager.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

import lombok.Data;

/**
 * REST model: PingResponse; members of an agent's answer that the manager does not use are skipped.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PingResponse {
    private String errorCode;
    private String errorMsg;
    /**
     * pingResps values are strings; errorCode stays null when the agent sends none.
     */
    private Map<String, String> pingResps;
}
