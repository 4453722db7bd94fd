/*
 * A plugin id with its parameter string; PluginConfig holds three of these.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: Plugin.
 */
@Data
public class Plugin {
    private String id;
    private String param;
}
