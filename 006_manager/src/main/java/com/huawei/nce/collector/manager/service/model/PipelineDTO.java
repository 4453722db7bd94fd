/*
 * Pipeline summary with id, name, field, vendor, status and time strings, its plugins as PluginDes
 * entries and its resources.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: PipelineDTO.
 */
@Data
public class PipelineDTO {
    private String field;
    private String pipelineId;
    private String pipelineName;
    private List<PluginDes> pluginInfo;
    private List<String> resources;
    private String status;
    private String time;
    private String vendor;

    /**
     * Type.
     */
    public enum TypeEnum {
        /**
         * Same constants as PluginDTO.SdkTypeEnum, but a separate nested type; unlike Pipeline,
         * this class does not use the entity SdkTypeEnum.
         */
        OPEN_SDK, BUILT_IN_SDK, INGESTION_BUILTIN_SDK, SNMP_CONFIGURABLE_SDK, UDP_CONFIGURABLE_SDK, TCP_CONFIGURABLE_SDK, HTTP2_CONFIGURABLE_SDK, GRPC_CONFIGURABLE_SDK, ODAE_CONFIGURABLE_SDK, TELEMETRY_CONFIGURABLE_SDK
    }
    private TypeEnum type;
}
