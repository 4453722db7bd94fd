/*
 * Defines the plugin ids of the built-in telemetry parser and the OPM-to-ODAE output plugin, plus
 * the key names and the table type value used when reading plugin parameters such as name, type,
 * value and plugin path.
 */
package com.huawei.nce.collector.agent.pipeline.constants;

/**
 * 内置插件常量
 */
public final class BuiltinPluginConstants {
    /**
     * 时序数据解析插件id
     */
    public static final String BUILT_IN_TELEMETRY_PARSER_PLUGIN = "HW_BUILT_IN_TELEMETRY_PARSER_PLUGIN";

    /**
     * opm转odae数据的插件
     */
    public static final String BUILT_IN_OPM_OUTPUT_ODAE_PLUGIN = "HW_BUILT_IN_OPM_OUTPUT_ODAE_PLUGIN";

    /**
     * plugin name key
     */
    public static final String PLUGIN_NAME = "name";

    public static final String PARAM_TYPE = "type";
    public static final String PARAM_VALUE = "value";
    public static final String PARAM_TYPE_TABLE = "table";

    public static final String PARAM_PLUGIN_PATH = "pluginPath";

    private BuiltinPluginConstants() {
    }
}
