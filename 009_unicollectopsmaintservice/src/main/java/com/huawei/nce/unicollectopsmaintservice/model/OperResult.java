/*
 * Lombok-generated holder; status is a primitive, so it defaults to false.
 */
package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * Outcome of an operation.
 */
@Data
public class OperResult {
    private boolean status;

    private String errorCode;

    private String errorMsg;
}
