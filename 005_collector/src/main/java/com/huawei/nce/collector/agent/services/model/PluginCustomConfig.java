/*
 * Custom configuration content for one plug-in of a pipeline, with its type, name, ids and extra
 * data.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: PluginCustomConfig.
 */
@Data
public class PluginCustomConfig {
    private String type;

    private String pipelineId;

    private String content;

    private String pluginId;

    private String name;

    private Map<String, String> extendData;
}
