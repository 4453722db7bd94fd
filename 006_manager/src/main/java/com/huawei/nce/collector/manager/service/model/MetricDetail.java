/*
 * Holds one metric's code, the element type of MetricGroupDetail.metrics.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: MetricDetail.
 */
@Data
public class MetricDetail {
    private String code;
}
