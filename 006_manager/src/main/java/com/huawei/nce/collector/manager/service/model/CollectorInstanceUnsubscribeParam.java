/*
 * Holds the four CollectorInstanceParam fields that pick what to stop, with the same types, and
 * reuses its RawMetricTypeEnum so both requests accept the same values.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: CollectorInstanceUnsubscribeParam.
 */
@Data
public class CollectorInstanceUnsubscribeParam {
    private List<NeResInstanceV2> neResInstances;
    private String neResType;
    private CollectorInstanceParam.RawMetricTypeEnum rawMetricType;
    private List<CollectRawMetric> rawMetrics;
}
