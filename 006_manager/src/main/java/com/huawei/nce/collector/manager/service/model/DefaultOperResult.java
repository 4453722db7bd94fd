/*
 * Operation outcome with error code, message, a status flag that reads false until set, and a char
 * array result that Lombok's equals compares by content.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: DefaultOperResult.
 */
@Data
public class DefaultOperResult {
    private String errorCode;
    private String errorMsg;
    private char[] result;
    private boolean status;
}
