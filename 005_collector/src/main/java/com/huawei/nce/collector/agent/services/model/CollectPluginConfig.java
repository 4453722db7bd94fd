/*
 * Groups the input, parser and output plug-ins of a collect request; any of them may be null.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: CollectPluginConfig.
 */
@Data
public class CollectPluginConfig {
    private CollectPlugin input;

    private CollectPlugin parser;

    private CollectPlugin output;
}
