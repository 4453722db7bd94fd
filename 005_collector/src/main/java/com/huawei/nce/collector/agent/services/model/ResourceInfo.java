package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: ResourceInfo.
 */
@Data
public class ResourceInfo {
    /**
     * Resource info of an agent task: packet count, start time and extra data.
     */
    private String agentId;

    private String taskId;

    private Long packageCount;

    private Long startTime;

    private Map<String, String> extendData;
}
