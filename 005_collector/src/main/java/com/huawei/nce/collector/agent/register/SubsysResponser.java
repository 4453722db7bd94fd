/*
 * Registers this agent with the manager, retrying until it succeeds, and then runs one scheduled
 * pool of periodic jobs: heartbeat, task status report, request status monitor, fault task cleanup
 * and SNMP device parallel sync. A single shared instance owns that pool. Each call to sendRequest
 * shuts down any existing pool before building a new one, so a second registration replaces the
 * jobs instead of adding to them. The heartbeat job closes the loop: after three failures in a row
 * it marks the subsystem down and calls sendRequest again from its own pool thread.
 */
package com.huawei.nce.collector.agent.register;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.service.taskrequest.FaultTaskCleanTask;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMonitor;
import com.huawei.nce.collector.agent.task.TaskStatusReporter;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.AgentFields;
import com.huawei.nce.collector.agent.util.SnmpDevParallelSyncTask;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @brief Responser: 负责向Manager注册，注册成功后启动心跳上报等定时任务.
 */
public class SubsysResponser {
    /**
     * Seconds before the heartbeat and task status jobs first run.
     */
    private static final long AGENT_INITIAL_DELAY = 10;

    /**
     * Seconds between the end of one heartbeat run and the start of the next.
     */
    private static final long AGENT_PERIOD = 19;

    /**
     * Seconds between task status report runs.
     */
    private static final long AGENT_DELAY = 10;

    /**
     * Threads in the pool that all five scheduled jobs share.
     */
    private static final int CORE_POOL_SIZE = 4;

    /**
     * Consecutive failed heartbeats that make the agent register again.
     */
    private static final int HEARTBEAT_MAX_FAILURES = 3;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubsysResponser.class);

    // 请求状态监控定时器初始时间（秒）
    private static final int REQUEST_STATUS_REPORT_INIT_DELAY = 30;

    // 请求状态监控定时器定时时间（秒）
    private static final int REQUEST_STATUS_REPORT_PERIOD = 2;

    // 故障任务清理定时器初始时间（秒）
    private static final int FAULT_TASK_CLEAN_INIT_DELAY = 30;

    // Snmp Device Parallel 定时器定时时间（秒）
    private static final int SNMP_DEV_PARALLEL_PERIOD = 61;

    // Snmp Device Parallel 定时器初始时间（秒）
    private static final int SNMP_DEV_PARALLEL_DELAY = 31;

    /**
     * Created lazily in getInstance under the class lock.
     */
    private static SubsysResponser instance;

    private final AgentFields context = AgentFields.getInstance();

    /**
     * The current job pool. It is null before the first registration and right after stopTimer. It
     * is only read or changed inside the synchronized startTimer and stopTimer.
     */
    private ScheduledExecutorService heartbeatTimer;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SubsysResponser getInstance() {
        if (instance == null) {
            instance = new SubsysResponser();
        }
        return instance;
    }

    /**
     * 执行注册请求，注册成功后启动定时任务
     */
    public void sendRequest() {
        // 调用注册接口
        int reconnectTimes = 0;
        boolean interrupted = false;
        while (true) {
            // There is no limit on attempts, so the calling thread stays in this loop until
            // registration succeeds.
            boolean isSucc = AgentRegister.getInstance().registerForManager();
            // On failure the counter below goes up by one per attempt until it reaches
            // Integer.MAX_VALUE. From then on it stays there and the log shows 0, so it never
            // overflows.
            if (isSucc) {
                // 注册成功则退出
                break;
            }

            // 注册不成功
            LOGGER.info("register to manager fail!,will attempt {} times!",
                    (reconnectTimes == Integer.MAX_VALUE) ? 0 : ++reconnectTimes);
            // The sleep is re-read from config on each attempt and is taken in seconds.
            long reconnectTime = AgentConfig.getInstance().getTickTime();
            try {
                // 注册不成功,休眠一段时间后再次请求
                TimeUnit.SECONDS.sleep(reconnectTime);
            } catch (InterruptedException e) {
                LOGGER.error("sleep is interrupted");
                // Remembers the interrupt and restores the flag once registration has succeeded,
                // so later sleeps still wait between attempts.
                interrupted = true;
            }
        }

        // The count is the number of failed attempts; for example, success on the third try logs
        // 2.
        LOGGER.info("Register to SubSys Success! Attempts times:{}! ", reconnectTimes);
        // The interrupt is restored only after the loop, because a set flag would make every later
        // sleep throw at once and turn the retry into a busy loop.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // Clears the down flag that the heartbeat reporter sets before it re-registers.
        context.setSubsysDown(false);

        // 注册成功后启动或更新定时任务
        stopTimer();
        // Stop comes first because startTimer does nothing while a pool exists; without it, a
        // re-registration would keep the old jobs and their failure counter.
        startTimer();
    }

    /**
     * Builds the pool and schedules all jobs only when no pool exists; otherwise it only logs.
     */
    private synchronized void startTimer() {
        if (heartbeatTimer == null) {
            heartbeatTimer = Executors.newScheduledThreadPool(CORE_POOL_SIZE,
                    new ThreadFactoryBuilder()
                            .setUncaughtExceptionHandler((t, e) -> LOGGER.error("unexpected exceptions: ", e))
                            .setNameFormat("AgentHeartbeatTimer-%d")
                            .build());
            // With a fixed delay, the wait counts from the end of the previous run, so a slow
            // heartbeat delays the next one and runs of one job never overlap.
            heartbeatTimer.scheduleWithFixedDelay(new AgentHeartbeatReporter(), AGENT_INITIAL_DELAY, AGENT_PERIOD,
                    TimeUnit.SECONDS);
            heartbeatTimer.scheduleWithFixedDelay(new TaskStatusReporter(), AGENT_INITIAL_DELAY, AGENT_DELAY,
                    TimeUnit.SECONDS);
            heartbeatTimer.scheduleWithFixedDelay(new RequestStatusMonitor(), REQUEST_STATUS_REPORT_INIT_DELAY,
                    REQUEST_STATUS_REPORT_PERIOD, TimeUnit.SECONDS);
            // The scan period is read once here, so a changed value takes effect only when the
            // timer is rebuilt.
            heartbeatTimer.scheduleWithFixedDelay(new FaultTaskCleanTask(), FAULT_TASK_CLEAN_INIT_DELAY,
                    AgentConfig.getInstance().getFaultTaskScanPeriod(), TimeUnit.SECONDS);
            heartbeatTimer.scheduleWithFixedDelay(new SnmpDevParallelSyncTask(), SNMP_DEV_PARALLEL_DELAY,
                    SNMP_DEV_PARALLEL_PERIOD, TimeUnit.SECONDS);
        } else {
            LOGGER.info("AgentReportTimer is running.");
        }
    }

    /**
     * shutdown lets a job that is running finish, while delayed periodic runs are not started
     * again. Setting the field to null lets the next startTimer build a fresh pool.
     */
    private synchronized void stopTimer() {
        if (heartbeatTimer != null && !heartbeatTimer.isShutdown()) {
            heartbeatTimer.shutdown();
            heartbeatTimer = null;
            LOGGER.info("shutdown heartbeatTimer!");
        }
    }

    /**
     * Sends a heartbeat; after three failed ones in a row the manager counts as down and the agent
     * registers again.
     */
    static class AgentHeartbeatReporter implements Runnable {
        /**
         * Consecutive failures. Each pool gets a new reporter, so the count starts at zero after
         * every registration.
         */
        private int failures;

        @Override
        public void run() {
            // A success resets the count to 0 and a failure adds one. For example, fail, fail,
            // fail gives 1, 2, 3, which triggers re-registration, while fail, ok, fail gives 1, 0,
            // 1.
            failures = AgentHeartbeatReport.getInstance().sendRequest() ? 0 : failures + 1;
            if (failures >= HEARTBEAT_MAX_FAILURES) {
                LOGGER.warn("{} heartbeats failed, register to manager again.", failures);
                failures = 0;
                AgentFields.getInstance().setSubsysDown(true);
                // This runs on the pool's own thread. It blocks until registration succeeds, then
                // shuts down this pool and starts a new one, and this run ends after that.
                SubsysResponser.getInstance().sendRequest();
            }
        }
    }
}
