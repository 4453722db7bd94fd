/*
 * Metric group entry with a code, a dataset string, the MetricDetail codes it holds and a list of
 * path strings; MetricResDetail nests these.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: MetricGroupDetail.
 */
@Data
public class MetricGroupDetail {
    private String code;
    private String dataset;
    private List<MetricDetail> metrics;
    private List<String> paths;
}
