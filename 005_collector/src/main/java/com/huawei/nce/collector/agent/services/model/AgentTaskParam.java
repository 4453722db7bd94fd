/*
 * Lombok bean of one task for an agent: target network elements, protocol, receiver and parser
 * names, plug-in settings, metrics, group and port.
 */
package com.huawei.nce.collector.agent.services.model;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: AgentTaskParam.
 */
@Data
public class AgentTaskParam {
    private String agentId;

    private String authenType;

    private String collectMode;

    private Map<String, String> extendData;

    /**
     * Each filter plug-in here is an untyped string map, not a FilterPlugin.
     */
    private List<Map<String, String>> filterPlugins;

    private String groupId;

    /**
     * interval and taskPort are primitives, so they read 0 when never set.
     */
    private long interval;

    private Map<String, List<String>> metricMap;

    private List<NeResInstance> neInfos;

    private String neResType;

    private String parser;

    private EnumProtocol protocol;

    private String receiver;

    private Map<String, String> sinkPlugin;

    private String taskId;

    private int taskPort;

    private EnumAgentType agentType;
}
