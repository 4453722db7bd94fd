package com.huawei.nce.collector.manager.service.model;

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
}
