/*
 * Outcome of a collection operation, with a boxed status, error details and the affected instance
 * id.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: CollectionOperResult.
 */
@Data
public class CollectionOperResult {
    private String errorCode;
    private String errorMsg;
    private String instanceId;
    private Boolean status;
}
