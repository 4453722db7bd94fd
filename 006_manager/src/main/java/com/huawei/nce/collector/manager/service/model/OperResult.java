package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: OperResult.
 */
@Data
public class OperResult {
    private String errorCode;
    private String errorMsg;
    private Boolean status;
}
