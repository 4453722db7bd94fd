/*
 * All aliases of one metric group, tied to it by metricGroupId.
 */
package com.huawei.nce.collector.common.model.nemetric;

import java.util.List;

import lombok.Data;

/**
 * MetricGroupAliasSet.
 */
@Data
public class MetricGroupAliasSet {
    private List<MetricGroupAlias> aliases;
    private String metricGroupId;
}
