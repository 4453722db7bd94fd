package com.huawei.nce.collector.common.model.plugin;

/**
 * Type of a collect plug-in.
 */
public enum CollectPluginTypeEnum {
    /**
     * Constant order sets ordinal() and compareTo; add new ones at the end.
     */
    INPUT, PARSER, OUTPUT
}
