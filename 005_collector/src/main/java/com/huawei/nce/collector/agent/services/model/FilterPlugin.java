/*
 * One filter plug-in: name, type, plug-in reference and a string-to-string parameter map.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: FilterPlugin.
 */
@Data
public class FilterPlugin {
    private String name;

    private String type;

    private String plugin;

    private Map<String, String> params;
}
