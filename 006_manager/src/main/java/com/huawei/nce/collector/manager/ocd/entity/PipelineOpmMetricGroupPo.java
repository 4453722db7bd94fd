/*
 * Wraps a single id string; Lombok supplies the accessors, equals and hashCode.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * PipelineOpmMetricGroupPo.
 */
@Data
public class PipelineOpmMetricGroupPo {
    private String id;
}
