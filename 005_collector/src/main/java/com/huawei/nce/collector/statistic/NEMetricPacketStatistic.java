package com.huawei.nce.collector.statistic;



/**
 * Packet statistic that a collect task sends to the agent; the same JSON as the agent's report.
 */
public class NEMetricPacketStatistic extends com.huawei.nce.collector.common.model.statistic.NEMetricPacketStatistic {
}
