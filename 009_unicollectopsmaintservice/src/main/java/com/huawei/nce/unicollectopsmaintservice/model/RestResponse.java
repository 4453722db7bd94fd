package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * Answer of the sampling operations.
 */
@Data
public class RestResponse {
    /**
     * Sampling puts "ok" or "error" here. A switch change puts the new state, "true" or "false".
     */
    private String errorCode;

    private String errorMsg;
}
