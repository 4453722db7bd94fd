/*
 * Security configuration items keyed by item name.
 */
package com.huawei.nce.collector.common.model.security;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: SecurityConfig.
 */
@Data
public class SecurityConfig {
    private Map<String, SecurityConfigItem> items;
}
