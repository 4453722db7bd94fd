package com.huawei.nce.collector.pipeline.model;

import lombok.Getter;
import lombok.Setter;

/**
 * One configurable parameter of a plug-in, as in the "designingParamItems" of a plug-in's JSON.
 */
@Getter
@Setter
public class PluginConfigurableParam {
    private String name;

    /**
     * Kind of value, e.g. "table" for a JSON list of rows.
     */
    private String type;

    /**
     * Held as text whatever the type; a "table" value is JSON text that the plug-in parses.
     */
    private String value;
}
