package com.huawei.nce.collector.common.model.nemetric;

import java.util.List;

import lombok.Data;

/**
 * MetricAdapt.
 */
@Data
public class MetricAdapt {
    private String groupId;
    private List<MetricAdaptVendor> vendors;
}
