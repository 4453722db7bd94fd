/*
 * Plugin listing entry with id, name, vendor, uploader, update time, content and two enum
 * classifications.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: PluginDTO.
 */
@Data
public class PluginDTO {
    /**
     * This is the nested SdkTypeEnum below, not the entity SdkTypeEnum that Pipeline and
     * PipelinePlugin import.
     */
    private SdkTypeEnum sdkType;
    private TypeEnum type;
    private String content;

    /**
     * Sdk type.
     */
    public enum SdkTypeEnum {
        OPEN_SDK, BUILT_IN_SDK, INGESTION_BUILTIN_SDK, SNMP_CONFIGURABLE_SDK, UDP_CONFIGURABLE_SDK, TCP_CONFIGURABLE_SDK, HTTP2_CONFIGURABLE_SDK, GRPC_CONFIGURABLE_SDK, ODAE_CONFIGURABLE_SDK, TELEMETRY_CONFIGURABLE_SDK
    }

    /**
     * Type.
     */
    public enum TypeEnum {
        /**
         * Same names as PluginDes.TypeEnum, but a distinct type; convert by name.
         */
        SUBSCRIPTION, INPUT, PARSER, OUTPUT, FILTER, RECEIVER
    }
    private String pluginId;
    private String pluginName;
    private String updateTime;
    private String uploadUser;
    private String vendor;
}
