/*
 * Enabled values of one security item.
 */
package com.huawei.nce.collector.common.model.security;

import java.util.List;

import lombok.Data;

/**
 * Model: SecurityConfigItem.
 */
@Data
public class SecurityConfigItem {
    private List<String> enable;
}
