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
     * Rows of one agent group (the groupId that 009 asks for); a null neIp means all NEs. Both time
     * bounds are longs bound by name. Whether the bounds are inclusive is decided in the XML.
     */
    List<OpsPacketStatisticPO> selectStatisticsByTaskIdNEIpAndEndTime(@Param("neIp") String neIp,
                                                                      @Param("groupId") String taskId,
                                                                      @Param("statisticStartTime") long startTime,
                                                                      @Param("statisticEndTime") long endTime);
    
    /**
     * Same as the group-scoped query, but without the groupId filter.
     */
    List<OpsPacketStatisticPO> selectStatisticsByEndTime(@Param("neIp") String neIp,
                                                         @Param("statisticStartTime") long startTime,
                                                         @Param("statisticEndTime") long endTime);
}
