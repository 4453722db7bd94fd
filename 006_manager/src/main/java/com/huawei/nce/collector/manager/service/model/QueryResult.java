/*
 * Same fields as DefaultOperResult but a separate class, so Lombok's equals never matches one to
 * the other.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: QueryResult.
 */
@Data
public class QueryResult {
    private String errorCode;
    private String errorMsg;
    private char[] result;
    private boolean status;
}
