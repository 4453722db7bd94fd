package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * PipelineConnectionPo.
 */
@Data
public class PipelineConnectionPo {
}
