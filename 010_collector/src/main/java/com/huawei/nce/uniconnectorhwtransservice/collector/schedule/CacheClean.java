/*
 * Spring-scheduled job that asks the send-command delegate to drop cached commands older than one
 * hour.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.SendCmdDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定期清除cache
 */
@EnableScheduling
@Component
public class CacheClean {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CacheClean.class);
    private static final long MILLI_MINUTE = 60L * 1000;

    /**
     * 清除过期时间
     */
    private static final int EXPIRED_MINUTE = 60;

    /**
     * 延迟时间
     */
    private static final int INITIAL_DELAY = 30;

    /**
     * 间隔时间
     */
    private static final int RATE = 15;
    @Autowired
    private SendCmdDelegate sendCmdDelegate;

    /**
     * 定期清除过期命令
     */
    @Scheduled(fixedDelay = RATE * MILLI_MINUTE, initialDelay = INITIAL_DELAY * MILLI_MINUTE)
    public void cleanExpiredCmd() {
        LOGGER.info("cleanExpiredCmd");
        // Retention is 60 × 60000 = 3,600,000 ms. The job first runs 30 minutes after startup.
        // After that it runs 15 minutes after each previous run finishes, since fixedDelay counts
        // from completion.
        long retentionPeriod = EXPIRED_MINUTE * MILLI_MINUTE;
        sendCmdDelegate.cleanExpiredCmd(retentionPeriod);
    }
}
