/*
 * One alias of a metric group: a name and its parameter text.
 */
package com.huawei.nce.collector.common.model.nemetric;

import lombok.Data;

/**
 * MetricGroupAlias.
 */
@Data
public class MetricGroupAlias {
    private String name;
    private String param;
}
