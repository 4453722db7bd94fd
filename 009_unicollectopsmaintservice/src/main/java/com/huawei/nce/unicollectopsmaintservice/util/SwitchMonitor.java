package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Ensures at most one monitoring loop runs through the shared runner instance.
 */
public final class SwitchMonitor {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SwitchMonitor.class);
    /**
     * single instance
     */
    private static SwitchMonitorRunner runner = new SwitchMonitorRunner();

    /**
     * future of the last submitted runner
     */
    private static Future<?> runnerFuture;

    /**
     * Constructor
     */
    private SwitchMonitor() {
    }

    /**
     * start
     */
    public static synchronized void start() {
        // The alive flag is set only once the runner thread starts, so the last submitted future
        // is checked as well before submitting again.
        if (!runner.isAlive() && (runnerFuture == null || runnerFuture.isDone())) {
            // A new executor per start; it is never shut down, so its thread remains after the
            // runner exits.
            Future<?> future = Executors.newSingleThreadExecutor().submit(runner);
            runnerFuture = future;
            LOGGER.info("SwitchMonitor start!!!");
            // Checked immediately after submit, so it is normally false while the runner loops.
            if (future.isDone()) {
                LOGGER.info("Succeed to submit switch monitor runner.");
            }
        } else {
            // Resets the idle timer so the hour-long countdown restarts.
            runner.initDelayTime();
            LOGGER.info("SwitchMonitor is running, init DelayTime!!!");
        }
    }
}
