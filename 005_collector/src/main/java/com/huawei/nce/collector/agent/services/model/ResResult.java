package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: ResResult.
 */
@Data
public class ResResult {
    /**
     * Generic result: return code, error message and a data string.
     */
    private String retCode;

    private String errorMsg;

    private String data;
}
