package com.huawei.nce.collector.common.model.statistic;

import lombok.Data;

/**
 * Packet statistic of one NE and metric group, as the agent reports it to the manager.
 */
@Data
public class NEMetricPacketStatistic {
    private String agentId;

    private String agentIp;

    private String groupId;

    private String metricGroup;

    private String neIp;

    private String neUuid;

    /**
     * The counts are Integer and the times Long, so any of them is null when left out. An Integer
     * count holds at most 2147483647.
     */
    private Integer outputLimitDiscardPacketCount;

    private Integer outputPacketCount;

    private Integer receivedPacketCount;

    private String reportPlugin;

    private Long statisticEndTime;

    private Long statisticStartTime;

    private String taskId;

    private Integer trafficLimitDiscardPacketCount;

    private Integer unknownMetricWhitelistDiscardPacketCount;

    private Integer unknownNeWhitelistDiscardPacketCount;
}
