/*
 * One dynamic plug-in collect task: its NEs, metric groups, resource type, protocol, interval,
 * agent and request ids, receiver port and subscription-to-NE map.
 */
package com.huawei.nce.collector.dynamicplugin;

import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: DynamicPluginTaskInstance.
 */
@Data
public class DynamicPluginTaskInstance {
    private List<DynamicPluginNeInfo> neInfos;

    private List<String> metricGroupIds;

    private String metricResType;

    private EnumProtocol collectionProtocol;

    private Map<String, String> extendData;

    /**
     * Primitive long, so it is 0 when not set.
     */
    private long collectInterval;

    private String agentGroupId;

    private String agentId;

    private String agentRequestId;

    private String authorityType;

    /**
     * Boxed Integer, so it can be null when not sent.
     */
    private Integer receiverPort;

    private String requestGroupId;

    /**
     * Maps subscription ids to NE UUIDs.
     */
    private Map<String, String> subscriptionIdNeUuidMap;
}
