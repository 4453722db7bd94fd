/*
 * Groups MetricGroupDetail entries under a single code.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: MetricResDetail.
 */
@Data
public class MetricResDetail {
    private String code;
    private List<MetricGroupDetail> metricGroups;
}
