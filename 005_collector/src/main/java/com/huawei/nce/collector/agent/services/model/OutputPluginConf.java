/*
 * Wraps the list of output plug-ins of a configuration.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: OutputPluginConf.
 */
@Data
public class OutputPluginConf {
    private List<OutputPlugin> outputPlugins;
}
