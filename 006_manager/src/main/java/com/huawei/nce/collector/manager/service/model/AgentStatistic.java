/*
 * Lombok data holder pairing an AgentInfo with two maps of integer counts keyed by string.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: AgentStatistic.
 */
@Data
public class AgentStatistic {
    private AgentInfo agentInfo;
    private Map<String,Integer> sampleStatistic;
    private Map<String,Integer> statistic;
}
