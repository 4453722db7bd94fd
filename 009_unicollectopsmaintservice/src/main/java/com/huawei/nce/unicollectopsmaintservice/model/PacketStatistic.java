package com.huawei.nce.unicollectopsmaintservice.model;

import java.util.List;

import lombok.Data;

/**
 * Packet counts of one group per agent, over the asked time window.
 */
@Data
public class PacketStatistic {
    private String groupId;

    private List<Object> agentStatisticList;

    /**
     * Window bounds in milliseconds. End minus start equals the asked interval, for example 1000.
     */
    private long statisticStartTime;

    private long statisticEndTime;
}
