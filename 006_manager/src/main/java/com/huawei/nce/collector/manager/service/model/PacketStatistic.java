/*
 * AgentStatistic entries gathered under one group id.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: PacketStatistic.
 */
@Data
public class PacketStatistic {
    private List<AgentStatistic> agentStatisticList;
    private String groupId;
}
