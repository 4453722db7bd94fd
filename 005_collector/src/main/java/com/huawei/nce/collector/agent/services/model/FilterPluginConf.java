/*
 * Wraps the ordered list of filter plug-ins of a task.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: FilterPluginConf.
 */
@Data
public class FilterPluginConf {
    private List<FilterPlugin> filterPlugins;
}
