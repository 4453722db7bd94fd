/*
 * Input, parser and output plugins, each a Plugin id and parameter string; any may be null.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: PluginConfig.
 */
@Data
public class PluginConfig {
    private Plugin inputPlugin;
    private Plugin outputPlugin;
    private Plugin parserPlugin;
}
