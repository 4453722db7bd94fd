/*
 * Names the file path of a plug-in to load.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: OcdPluginEntity.
 */
@Data
public class OcdPluginEntity {
    private String pluginFilePath;
}
