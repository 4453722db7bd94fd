/*
 * Lombok data holder for settings shared by collection requests; CollectInstanceParam extends it.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: BaseCollectionParam.
 */
@Data
public class BaseCollectionParam {
    private String appName;
    private AuthenTypeEnum authenType;
    private CollectMetric collectMetric;
    private PipelineConfig pipelineConfig;
    private PluginConfig pluginConfig;

    /**
     * Authen type.
     */
    public enum AuthenTypeEnum {
        /**
         * The three SSL modes; BuildInstanceParam reuses this enum.
         */
        NONE, ONE_WAY_SSL, TWO_WAY_SSL
    }
}
