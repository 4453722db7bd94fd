package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import lombok.Data;

/**
 * Result of an operation: status, and error code and message when it failed.
 */
@Data
public class OperResult {
    /**
     * Boolean, so an absent status stays null, not false.
     */
    private Boolean status;

    private String errorCode;

    private String errorMsg;
}
