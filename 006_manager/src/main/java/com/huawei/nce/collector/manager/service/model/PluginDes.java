/*
 * Short plugin reference with id, name and a type from its own enum, as listed in
 * PipelineDTO.pluginInfo.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: PluginDes.
 */
@Data
public class PluginDes {
    private String pluginId;
    private String pluginName;

    /**
     * Type.
     */
    public enum TypeEnum {
        SUBSCRIPTION, INPUT, PARSER, OUTPUT, FILTER, RECEIVER
    }
    private TypeEnum type;
}
