/*
 * The input, parser and output plug-ins of one collect task, one for each CollectPluginTypeEnum
 * role.
 */
package com.huawei.nce.collector.common.model.plugin;

import lombok.Data;

/**
 * CollectPluginConfig.
 */
@Data
public class CollectPluginConfig {
    private CollectPlugin input;
    private CollectPlugin output;
    private CollectPlugin parser;
}
