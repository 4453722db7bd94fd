package com.huawei.nce.collector.common.model.plugin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A plug-in of a collect task: its type, id and custom parameter.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CollectPlugin {
    /**
     * The stage the plug-in serves: input, parser or output.
     */
    private CollectPluginTypeEnum type;

    private String pluginId;

    /**
     * Free text, carried as is; nothing here checks it.
     */
    private String customParam;
}
