package com.huawei.nce.unicollectopsmaintservice.listener;

import com.huawei.bsp.redis.RedisAccessException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.util.CommonUtil;
import com.huawei.nce.unicollectopsmaintservice.util.NeMetricInfoMgr;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * local listener for start
 */
public class LocalStartListener implements ServletContextListener {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LocalStartListener.class);

    private static final long SLEEP_TIME = 2000L;

    /**
     * whether the redis-dependent initialization has completed
     */
    private boolean redisInit;

    @Override
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        LOGGER.info("contextInitialized");
        // Redis may not be reachable at startup, so initialization runs on a background thread
        // that polls every SLEEP_TIME (2 s) without blocking context startup.
        Thread thread = new Thread(() -> {
            // The flag is written and read only by this thread; a Redis error leaves it false, so
            // the loop retries, while an interrupt ends the thread.
            while (!redisInit) {
                try {
                    Thread.sleep(SLEEP_TIME);
                    if (CommonUtil.checkRedis()) {
                        // Sample switches are initialized before NE metric infos; the flag is set
                        // only after both succeed, so a failure in either repeats both on the next
                        // pass.
                        CommonUtil.initSampleSwitch();
                        NeMetricInfoMgr.getInstance().initNeMetricInfos();
                        redisInit = true;
                    }
                } catch (InterruptedException e) {
                    LOGGER.error("sleep error");
                    // Restores the interrupt status and ends the thread.
                    Thread.currentThread().interrupt();
                    return;
                } catch (RedisAccessException e) {
                    LOGGER.error("redis access error, {}", e.getMessage());
                }
            }
        });
        thread.start();
    }

    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        LOGGER.info("contextDestroyed");
    }
}
