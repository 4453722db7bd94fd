package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: RestResponse.
 */
@Data
public class RestResponse {
    /**
     * Bare REST reply with an error code and message.
     */
    private String errorCode;

    private String errorMsg;
}
