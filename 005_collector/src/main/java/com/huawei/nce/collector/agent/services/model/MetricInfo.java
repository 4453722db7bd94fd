package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: MetricInfo.
 */
@Data
public class MetricInfo {
}
