/*
 * Common result fields: a success flag with an error code and message.
 */
package com.huawei.nce.collector.common.model.response;

import lombok.Data;

/**
 * BaseResponse.
 */
@Data
public class BaseResponse {
    private String errorCode;
    private String errorMsg;
    private boolean status;
}
