/*
 * A REST answer holding only an error code and an error message.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: SuccessRsp.
 */
@Data
public class SuccessRsp {
    private String errorCode;
    private String errorMsg;
}
