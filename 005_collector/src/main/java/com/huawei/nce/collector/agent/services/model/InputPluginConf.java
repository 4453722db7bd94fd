/*
 * Input side of a task: plug-in type, name, version and selector, a whitelist flag, parameters,
 * and the data receiver and parser names.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: InputPluginConf.
 */
@Data
public class InputPluginConf {
    private String type;

    private String name;

    private String version;

    /**
     * A Boolean wrapper, so it may be null as well as true or false.
     */
    private Boolean whitelist;

    private Map<String, String> params;

    private String selector;

    private String plugin;

    private String dataReceiver;

    private String dataParser;
}
