package com.huawei.nce.collector.common.model.nemetric;

import java.util.List;

import lombok.Data;

/**
 * MetricAdaptVersion.
 */
@Data
public class MetricAdaptVersion {
    private List<MetricMappingGroup> mappingGroups;
    private String names;
}
