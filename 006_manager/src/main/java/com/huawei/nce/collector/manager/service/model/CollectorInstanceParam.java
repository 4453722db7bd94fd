/*
 * Lombok data holder for a collector instance request: target element instances and their type,
 * raw metrics, interval, enabled features, extendData, and channel and sink plugins.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: CollectorInstanceParam.
 */
@Data
public class CollectorInstanceParam {
    private String appName;
    private List<PluginV2> channelPlugins;
    /**
     * Boxed, so an unset interval stays null rather than 0; no unit or range is checked here.
     */
    private Integer collectInterval;
    private List<EnableConfig> enableConfigs;
    private Map<String,String> extendData;
    private List<NeResInstanceV2> neResInstances;
    private String neResType;
    private RawMetricTypeEnum rawMetricType;
    private List<CollectRawMetric> rawMetrics;
    private PluginV2 sinkPlugin;

    /**
     * Raw metric type.
     */
    public enum RawMetricTypeEnum {
        /**
         * Says whether rawMetrics name whole groups or single metrics;
         * CollectorInstanceUnsubscribeParam reuses this enum.
         */
        GROUP, METRIC
    }
}
