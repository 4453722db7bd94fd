/*
 * Custom content for one plugin in one pipeline, with a name, type string and free-form extendData
 * map; type is text, not PluginDTO.TypeEnum.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: PluginCustomConfig.
 */
@Data
public class PluginCustomConfig {
    private String content;
    private Map<String,String> extendData;
    private String name;
    private String pipelineId;
    private String pluginId;
    private String type;
}
