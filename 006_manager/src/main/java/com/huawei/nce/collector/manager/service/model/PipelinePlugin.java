/*
 * Plugin upload record with id, name, vendor, user id, entity plugin and SDK types, and the plugin
 * body as a Base64 string.
 */
package com.huawei.nce.collector.manager.service.model;

import com.huawei.nce.collector.manager.entity.PluginTypeEnum;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;

import lombok.Data;

/**
 * REST model: PipelinePlugin.
 */
@Data
public class PipelinePlugin {
    private String base64Plugin;
    private String pluginId;
    private String pluginName;
    private PluginTypeEnum pluginType;
    private SdkTypeEnum sdkType;
    private String userId;
    private String vendor;
}
