/*
 * Names a plug-in of a pipeline with its plug-in type as a string and its SDK type.
 */
package com.huawei.nce.collector.agent.services.model;

import com.huawei.nce.collector.pipeline.model.PipelinePluginType;

import lombok.Data;

/**
 * REST model: PluginModel.
 */
@Data
public class PluginModel {
    private String pluginName;

    private String pluginType;

    /**
     * Reuses the SDK enum nested in PluginEntity.
     */
    private PluginEntity.SdkTypeEnum sdkType;
}
