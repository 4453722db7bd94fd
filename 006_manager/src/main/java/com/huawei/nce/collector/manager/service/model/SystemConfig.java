/*
 * One system configuration entry: a key, its value and a type, all plain strings.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: SystemConfig.
 */
@Data
public class SystemConfig {
    private String paramkey;
    private String paramvalue;
    private String type;
}
