/*
 * A plug-in with its name, raw bytes and SDK type.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: PluginEntity.
 */
@Data
public class PluginEntity {
    /** SDK type of a plug-in. */
    public enum SdkTypeEnum {
        /**
         * The SDK types a plug-in can be built on; PluginModel reuses this enum.
         */
        UDP_CONFIGURABLE_SDK, TCP_CONFIGURABLE_SDK, HTTP2_CONFIGURABLE_SDK, GRPC_CONFIGURABLE_SDK, ODAE_CONFIGURABLE_SDK,
        SNMP_CONFIGURABLE_SDK, TELEMETRY_CONFIGURABLE_SDK, BUILT_IN_SDK, OPEN_SDK, INGESTION_BUILTIN_SDK
    }

    private String pluginName;

    /**
     * Held as a byte array; the field name does not change how this class stores it.
     */
    private byte[] base64Plugin;

    private SdkTypeEnum sdkType;
}
