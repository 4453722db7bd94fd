/*
 * Wraps a single context string.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: PipelineConfig.
 */
@Data
public class PipelineConfig {
    private String context;
}
