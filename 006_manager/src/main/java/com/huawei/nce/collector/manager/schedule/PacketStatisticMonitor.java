/*
 * Wraps the table manager's delete of packet statistics for one table and time range. A
 * ServiceException becomes an error log, and otherwise the outcome is logged by deleted row count.
 */
package com.huawei.nce.collector.manager.schedule;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.PacketStatisticTableNameEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PacketStatisticMonitor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PacketStatisticMonitor.class);

    @Autowired
    private PacketStatisticTableMgr packetStatisticTableMgr;

    public void deletePacketStatistics(PacketStatisticTableNameEnum tblPre, Long statisticStartTime, Long statisticEndTime) {
        LOGGER.info("the deletePacketStatistics task is start to run");
        Integer delCount;
        try {
            delCount = packetStatisticTableMgr.deletePacketStatistics(tblPre, statisticStartTime, statisticEndTime);
        } catch (ServiceException e) {
            LOGGER.error("ServiceException can not invoke deletePacketStatistics method");
            // On ServiceException the method just returns, so the caller gets no signal of the
            // failure.
            return;
        }
        // Zero rows is logged as an error, which also covers another manager having deleted the
        // same rows first.
        if (delCount > 0) {
            LOGGER.info("collect packet statistic success");
        } else {
            LOGGER.error("delete packet statistic failed or already deleted in another manager");
        }
    }

}
