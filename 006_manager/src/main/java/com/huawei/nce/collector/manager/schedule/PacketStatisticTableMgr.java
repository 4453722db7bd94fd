/*
 * Passes a packet-statistics delete for one table and time window straight to the mapper and
 * returns its row count. ServiceException is declared, so callers must handle it.
 */
package com.huawei.nce.collector.manager.schedule;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.manager.entity.PacketStatisticTableNameEnum;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PacketStatisticTablePOMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PacketStatisticTableMgr {
    @Autowired
    private PacketStatisticTablePOMapper packetStatisticTablePOMapper;

    public Integer deletePacketStatistics(
            PacketStatisticTableNameEnum tableName, Long startTime, Long endTime) throws ServiceException {
        // The bounds are not checked; they reach the mapper in the order given.
        return packetStatisticTablePOMapper.deletePacketStatistics(tableName, startTime, endTime);
    }
}
