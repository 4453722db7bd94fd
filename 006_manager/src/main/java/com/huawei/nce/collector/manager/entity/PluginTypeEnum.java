/*
 * Maps each plugin kind to a lowercase type string. getType returns that string, and the
 * PipelineInstanceDef lookups match it against plugin entries, ignoring case.
 */
package com.huawei.nce.collector.manager.entity;

public enum PluginTypeEnum {

    /**
     * Snmp插件的类型都是subscription
     */
    SUBSCRIPTION("subscription"),

    /**
     * Groovy插件的类型都是input、parser与output
     */
    INPUT("input"),
    PARSER("parser"),
    OUTPUT("output"),

    /**
     * JS插件的类型都是filter和receiver，前者是用来解析的，后者是遥测上报receiver使用的
     */
    FILTER("filter"),
    RECEIVER("receiver");

    private String type;

    PluginTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
