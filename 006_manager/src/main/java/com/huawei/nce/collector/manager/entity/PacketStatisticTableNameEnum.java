/*
 * Lists six packet-statistics tables, one per time granularity from per-second to monthly. Each
 * constant carries nothing beyond its name and its declared order.
 */
package com.huawei.nce.collector.manager.entity;

public enum PacketStatisticTableNameEnum {

    /**
     * 对应流量包按秒统计表
     */
    TBL_OPS_PACKET_STATISTICS_BY_SECOND,

    /**
     * 对应流量包按分钟统计表
     */
    TBL_OPS_PACKET_STATISTICS_BY_MINUTE,

    /**
     * 对应流量包按小时统计表
     */
    TBL_OPS_PACKET_STATISTICS_BY_HOUR,

    /**
     * 对应流量包日统计表
     */
    TBL_OPS_PACKET_STATISTICS_DAILY,

    /**
     * 对应流量包周统计表
     */
    TBL_OPS_PACKET_STATISTICS_WEEKLY,

    /**
     * 对应流量包月统计表
     */
    TBL_OPS_PACKET_STATISTICS_MONTHLY;
}
