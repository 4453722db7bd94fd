/*
 * A count and a success flag, both primitives that read 0 and false until set.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeStatisticResult.
 */
@Data
public class NeStatisticResult {
    private int count;
    private boolean status;
}
