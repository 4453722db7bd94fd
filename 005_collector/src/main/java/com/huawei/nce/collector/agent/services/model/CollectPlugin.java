/*
 * Names a plug-in by id, with its custom parameter as one string.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: CollectPlugin.
 */
@Data
public class CollectPlugin {
    private String pluginId;

    private String customParam;
}
