/*
 * Drives the connector's link with the manager: a registration loop followed by a periodic
 * heartbeat. sendRequest retries registration until it succeeds, then replaces the heartbeat pool
 * with a fresh one. Each heartbeat task calls ConnectorHeartbeatReport, and after three failures
 * in a row it runs sendRequest again on the timer thread. That call shuts down the pool the task
 * belongs to, which cancels the periodic task, and then schedules a new task with a zeroed count.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.listener.register;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.listener.register.args.ConnectorConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ConnectorResponser {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorResponser.class);
    
    /**
     * Pool size of the heartbeat executor, although only one periodic task is ever scheduled on
     * it.
     */
    private static final int CORE_POOL_SIZE = 4;

    /**
     * With these two values the first heartbeat fires ten seconds after registration and then
     * every ten seconds.
     */
    private static final long CONNECTOR_INITIAL_DELAY = 10;

    private static final long CONNECTOR_PERIOD = 10;

    private static ConnectorResponser instance;

    /**
     * Null means no heartbeat is running; stopTimer resets it to null so startTimer will build a
     * new pool.
     */
    private ScheduledExecutorService heartbeatTimer;
    /**
     * Get instance<br>
     * 
     * @return ConnectorResponser instance
     */
    public static synchronized ConnectorResponser getInstance() {
        if (instance == null) {
            instance = new ConnectorResponser();
        }
        return instance;
    }

    /**
     * Register to manager until it succeeds, then restart the heartbeat timer.<br>
     */
    public void sendRequest() {
        int reconnectTimes = 0;
        boolean isSucc = false;
        // Loops with no upper bound; the only way out is a successful registration.
        do {
            isSucc = ConnectorRegister.getInstance().registerForManager();
            if (isSucc) {
                break;
            } else {
                LOGGER.info("register to manager fail!,will attempt {} times!",
                        reconnectTimes == Integer.MAX_VALUE ? 0 : ++reconnectTimes);
                long reconnectTime = ConnectorConfig.getInstance().getTickTime();
                try {
                    // The delay comes from the config tick time in seconds. Once interrupted, the
                    // flag is set again, so later sleeps throw at once and retries run back to
                    // back.
                    TimeUnit.SECONDS.sleep(reconnectTime);
                } catch (InterruptedException e) {
                    LOGGER.error("sleep is interrupted");
                    Thread.currentThread().interrupt();
                }
            }
        } while (true);

        LOGGER.info("Register to Manager Success! Attempts times:{}! ", reconnectTimes);
        // Stopping first ensures a single heartbeat schedule even when sendRequest is re-entered
        // from a heartbeat task.
        stopTimer();
        startTimer();
    }


    private void startTimer() {
        if (heartbeatTimer == null) {
            heartbeatTimer = Executors.newScheduledThreadPool(CORE_POOL_SIZE, new ThreadFactoryBuilder()
                    .setNameFormat("HWTransConnectorReportTimer-%d").build());
            // Scheduling happens under the instance lock, but the null check and pool creation
            // above run outside it.
            synchronized (this) {
                heartbeatTimer.scheduleAtFixedRate(new ConnectorHeartbeatReporter(),
                        CONNECTOR_INITIAL_DELAY,
                        CONNECTOR_PERIOD,
                        TimeUnit.SECONDS);
            }
        } else {
            LOGGER.info("HWTransConnectorReportTimer is running.");
        }
    }

    private void stopTimer() {
        // shutdown on a scheduled pool cancels periodic tasks by default, so the old heartbeat
        // schedule ends here.
        if(heartbeatTimer != null && !heartbeatTimer.isShutdown()){
            heartbeatTimer.shutdown();
            heartbeatTimer = null;
            LOGGER.info("shutdown heartbeatTimer!");
        }
    }

    class ConnectorHeartbeatReporter implements Runnable {

        /**
         * Counts consecutive failed heartbeats. Fixed-rate runs of one task never overlap, so it
         * is only changed by one run at a time.
         */
        int count;

        @Override
        public void run() {
            boolean isOk = ConnectorHeartbeatReport.getInstance().sendRequest();
            if (isOk) {
                count = 0;
            } else {
                count++;
                // After three missed heartbeats, register again.
                if (count >= 3) {
                    LOGGER.error("Cannot recv heartbeat response from manager for 3 times.It maybe elapsed!");
                    count = 0;
                    // Blocks this timer thread until registration succeeds, then starts a new pool
                    // and reporter, leaving this reporter with no further runs.
                    sendRequest();
                }
            }
        }
    }

}
