/*
 * Request to run a collect pipeline for one NE: priority, receiver port, metric group and resource
 * type, collect interval, extended NE info and the plug-ins to use.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: PipelineRequest.
 */
@Data
public class PipelineRequest {
    /**
     * Primitive int, so it is 0 when not set; receiverPort behaves the same way.
     */
    private int priority;

    private NeInfoExt neInfo;

    private String requestId;

    private int receiverPort;

    private String metricResType;

    private Map<String, String> extendData;

    /**
     * Boxed Long, so it is null when not sent, unlike the int fields.
     */
    private Long collectInterval;

    private String pipelineId;

    private String metricGroupId;

    private List<PluginModel> pluginModels;
}
