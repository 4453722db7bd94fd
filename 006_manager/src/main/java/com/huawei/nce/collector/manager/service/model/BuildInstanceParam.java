/*
 * Lombok data holder for building collection instances over a list of network element UUIDs.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: BuildInstanceParam.
 */
@Data
public class BuildInstanceParam {
    private String appName;
    /**
     * Reuses BaseCollectionParam's nested enum instead of declaring its own.
     */
    private BaseCollectionParam.AuthenTypeEnum authenType;
    private Integer collectInterval;
    private CollectMetric collectMetric;
    private List<String> neUuids;
    private PluginConfig pluginConfig;
}
