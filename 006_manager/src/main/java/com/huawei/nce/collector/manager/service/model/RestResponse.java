/*
 * Just an error code and message, both null when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: RestResponse.
 */
@Data
public class RestResponse {
    private String errorCode;
    private String errorMsg;
}
