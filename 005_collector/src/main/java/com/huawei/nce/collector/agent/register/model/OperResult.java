/*
 * REST result pair: a Boolean status, which may be null, and a result text.
 */
package com.huawei.nce.collector.agent.register.model;

import lombok.Data;

/**
 * REST model: OperResult.
 */
@Data
public class OperResult {
    private Boolean status;

    private String result;
}
