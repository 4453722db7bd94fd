package com.huawei.nce.collector.pipeline.model;

import java.util.Map;

import lombok.Data;

/**
 * One plug-in of a pipeline: its name, role and SDK type.
 */
@Data
public class PluginModel {
    /** SDK type of a plug-in. */
    public enum PluginSDKTypeEnum {
        UDP_CONFIGURABLE_SDK, TCP_CONFIGURABLE_SDK, HTTP2_CONFIGURABLE_SDK, GRPC_CONFIGURABLE_SDK, ODAE_CONFIGURABLE_SDK,
        SNMP_CONFIGURABLE_SDK, TELEMETRY_CONFIGURABLE_SDK, BUILT_IN_SDK, OPEN_SDK, INGESTION_BUILTIN_SDK
    }

    private String pluginName;

    /**
     * This is a plain string, not PipelinePluginType, and its value is not checked here.
     */
    private String pluginType;

    private Map<String, Object> pluginParam;

    private PluginSDKTypeEnum pluginSDKType;
}
