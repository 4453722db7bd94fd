/*
 * Holds three cron jobs. Every five minutes it asks for deletion of per-second packet statistics,
 * at 03:00 daily it runs the invalid-data cleaner, and at 04:00 daily the Zenith space cleaner.
 */
package com.huawei.nce.collector.manager.schedule;

import com.huawei.nce.collector.manager.entity.PacketStatisticTableNameEnum;
import com.huawei.nce.collector.manager.task.scheduler.cleaner.InvalidDataCleaner;
import com.huawei.nce.collector.manager.task.scheduler.cleaner.ZenithSpaceCleaner;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class ScheduleTaskManager {
    private static final int MINUTE = 60 * 1000;
    /**
     * 5 × 60000 = 300000 ms, the five-minute window.
     */
    private static final int SECOND_TABLE_CLEAR_PERIOD = MINUTE * 5;

    @Autowired
    private PacketStatisticMonitor packetStatisticMonitor;
    @Autowired
    private InvalidDataCleaner invalidDatacleaner;
    @Autowired
    private ZenithSpaceCleaner zenithSpaceCleaner;

    /**
     * Fires at second 0 of minutes 0, 5, 10 and so on.
     */
    @Scheduled(cron = "0 0/5 * * * ? ")
    public void secondToMinuteTask() {
        PacketStatisticTableNameEnum tblSecond = PacketStatisticTableNameEnum.TBL_OPS_PACKET_STATISTICS_BY_SECOND;
        long statisticStartTime = System.currentTimeMillis();
        // For example, now = 1,000,000 ms gives an end of 700,000, so end lies five minutes before
        // start; both go to the monitor in that order.
        long statisticEndTime = statisticStartTime - SECOND_TABLE_CLEAR_PERIOD;
        packetStatisticMonitor.deletePacketStatistics(tblSecond, statisticStartTime, statisticEndTime);
    }

    @Scheduled(cron = "0 0 3 * * ? ")
    public void invalidDataCleanTask() {
        invalidDatacleaner.clean();
    }

    @Scheduled(cron = "0 0 4 * * ? ")
    public void zenithSpaceCleanTask() {
        zenithSpaceCleaner.clean();
    }
}
