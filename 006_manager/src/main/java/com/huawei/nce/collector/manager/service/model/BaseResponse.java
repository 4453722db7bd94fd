/*
 * Lombok data holder with an error code and a message.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: BaseResponse.
 */
@Data
public class BaseResponse {
    private String errorCode;
    private String errorMsg;
}
