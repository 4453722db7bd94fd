package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * PipelinePortPo.
 */
@Data
public class PipelinePortPo {
}
