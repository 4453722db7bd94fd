package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.OpsPacketStatisticPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpsPacketStatisticPOMapper {
    
    /**
     * Batch insert over an unnamed list. It returns a long count rather than an int.
     */
    long insertStatisticsBySecondBatch(List<OpsPacketStatisticPO> list);
    
    /**
     * Both time bounds are longs bound by name. Whether the bounds are inclusive is decided in the
     * XML.
     */
    List<OpsPacketStatisticPO> selectStatisticsByTaskIdNEIpAndEndTime(@Param("neIp") String neIp,
                                                                      @Param("taskId") String taskId,
                                                                      @Param("statisticStartTime") long startTime,
                                                                      @Param("statisticEndTime") long endTime);
    
    /**
     * Same as the task-scoped query, but without the taskId filter.
     */
    List<OpsPacketStatisticPO> selectStatisticsByEndTime(@Param("neIp") String neIp,
                                                         @Param("statisticStartTime") long startTime,
                                                         @Param("statisticEndTime") long endTime);
}
