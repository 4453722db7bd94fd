package com.huawei.nce.collector.snmpconnector.listener.register;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.constants.ConnectorConstants;
import com.huawei.nce.collector.snmpconnector.util.ConnectorConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This Class is only responser for ConnectorRegister and ConnectorHeartbeatReport.
 * Planed sendRequest to manager for ConnectorRegister after snmpConnector is started
 * and Planed sendRequest to manager for ConnectorHeartbeatReport after ConnectorRegister is Success
 *
 */
public class ConnectorResponser {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorResponser.class);

    /**
     * Not volatile; getInstance is synchronized, so all access goes through the lock.
     */
    private static ConnectorResponser instance;

    private ScheduledExecutorService heartbeatTimer;

    private static final int CORE_POOL_SIZE = 4;

    /**
     * The first heartbeat runs 10 seconds after registration, then every 10 seconds, all in
     * seconds.
     */
    private static final long CONNECTOR_INITIAL_DELAY = 10L;
    private static final long CONNECTOR_PERIOD = 10L;

    public static synchronized ConnectorResponser getInstance() {
        if (instance == null) {
            instance = new ConnectorResponser();
        }
        return instance;
    }

    /**
     * SnmpConnectorResponser start.
     * Planed sendRequest for ConnectorRegister and ConnectorHeartbeatReport
     */
    public void sendRequest() {
        int reconnectTimes = 0;
        boolean isSucc = false;
        // Retries with no upper limit; the method returns only after a successful registration.
        while (!isSucc) {
            isSucc = ConnectorRegister.getInstance().registerForManager();
            if (isSucc) {
                break;
            }
            LOGGER.info("register to manager fail!,will attempt {} times!",
                    (reconnectTimes == Integer.MAX_VALUE) ? 0 : ++reconnectTimes);
            // The wait between attempts is in seconds (see sleepTime).
            long reconnectTime = ConnectorConfig.getInstance().getTickTime();
            sleepTime(reconnectTime);
        }

        LOGGER.info("Register to Manager Success! Attempts times:{}! ", reconnectTimes);
        // Stopping first throws away any old timer, so after re-registering only one heartbeat
        // schedule runs.
        stopTimer();
        startTimer();
    }

    /**
     * sleep
     *
     * @param reconnectTime sec
     */
    private void sleepTime(long reconnectTime) {
        try {
            TimeUnit.SECONDS.sleep(reconnectTime);
        } catch (InterruptedException e) {
            LOGGER.error("sleep is interrupted");
        }
    }

    /**
     * Define a Timer task and planed sendRequest for ConnectorHeartbeatReport.
     */
    private void startTimer() {
        // if heartbeatTimer is not running.
        if (heartbeatTimer == null) {
            // Create a new heartbeatTimer thread and set the HeartBeat Report scheduling interval to 10 seconds.
            heartbeatTimer = Executors.newScheduledThreadPool(CORE_POOL_SIZE,
                    new ThreadFactoryBuilder().setNameFormat("ConnectorReportTimer-%d").build());
            synchronized (this) {
                heartbeatTimer.scheduleAtFixedRate(new ConnectorHeartbeatReporter(), CONNECTOR_INITIAL_DELAY,
                        CONNECTOR_PERIOD, TimeUnit.SECONDS);
            }
        } else {
            LOGGER.info("ConnectorReportTimer is running.");
        }
    }

    /**
     * Shut down the heartbeat timer if it is running.
     */
    private void stopTimer() {
        if (heartbeatTimer != null && !heartbeatTimer.isShutdown()) {
            heartbeatTimer.shutdown();
            // Cleared so that startTimer will build a fresh pool.
            heartbeatTimer = null;
            LOGGER.info("shutdown heartbeatTimer!");
        }
    }

    class ConnectorHeartbeatReporter implements Runnable {

        /**
         * Consecutive failures; a success resets it to 0. It is per reporter instance, so a new
         * timer starts from 0.
         */
        int count;

        @Override
        public void run() {
            boolean isOk = ConnectorHeartbeatReport.getInstance().sendRequest();
            if (isOk) {
                count = 0;
            } else {
                // 3 failures in a row at 10-second intervals cause re-registration about 30
                // seconds after the first miss.
                count++;
                if (count >= ConnectorConstants.CONNECTOR_HEARTBEAT_SEND_MAX_TIME) {
                    LOGGER.error("Cannot recv heartbeat response from manager for 3 times.It maybe elapsed!");
                    // The outer sendRequest runs on this timer's own thread. It blocks until
                    // registration succeeds, then shuts this pool down and starts a new one.
                    // Because shutdown() does not interrupt, the running task finishes normally.
                    count = 0;
                    // registered once heart failure times more than CONNECTOR_HEARTBEAT_SEND_MAX_TIME
                    sendRequest();
                }
            }
        }
    }
}
