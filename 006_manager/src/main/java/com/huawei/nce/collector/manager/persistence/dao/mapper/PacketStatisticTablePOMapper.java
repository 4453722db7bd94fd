/*
 * Writes, deletes and reads packet statistic rows in a table selected by a
 * PacketStatisticTableNameEnum bound as tableName, so one set of statements serves every table the
 * enum names.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.PacketStatisticTableNameEnum;
import com.huawei.nce.collector.manager.entity.po.OpsPacketStatisticPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PacketStatisticTablePOMapper {
    
    /**
     * 将内存中统计的包数量数据保存到数据库表中
     *
     * @param tableName               表名称
     * @param neMetricPacketStatistics 每个网元下的统计数据
     * @return 保存个数
     */
    int insertPacketCount(@Param("tableName") PacketStatisticTableNameEnum tableName,
                          @Param("neMetricPacketStatistics") List<OpsPacketStatisticPO> neMetricPacketStatistics);
    
    /**
     * The time bounds are boxed Longs bound as statisticStartTime and statisticEndTime, so a
     * caller can pass null.
     */
    int deletePacketStatistics(@Param("tableName") PacketStatisticTableNameEnum tableName,
                               @Param("statisticStartTime") Long statisticStartTime,
                               @Param("statisticEndTime") Long statisticEndTime);
    
    /**
     * Reads by end time only, with no start bound.
     */
    List<OpsPacketStatisticPO> getPacketStatistics(@Param("tableName") PacketStatisticTableNameEnum tableName,
                                                   @Param("statisticEndTime") Long statisticEndTime);
}
