package com.huawei.nce.collector.manager.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * REST model: OperResult; members of an agent's answer that the manager does not use are skipped.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperResult {
    private String errorCode;
    private String errorMsg;
    /**
     * Boxed Boolean, so a reply without status leaves null, not false.
     */
    private Boolean status;
}
