/*
 * Wraps a single feature name, the element type of CollectorInstanceParam.enableConfigs.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: EnableConfig.
 */
@Data
public class EnableConfig {
    private String feature;
}
