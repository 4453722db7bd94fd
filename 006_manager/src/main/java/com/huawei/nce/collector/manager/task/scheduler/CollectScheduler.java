/*
 * Wires up and starts the collect scheduling pipeline when the Spring bean is constructed. Four
 * step executors, for instance resolving, capacity monitoring, request dispatching and instance
 * cleaning, share one single-threaded scheduled executor so their runs never overlap, and each is
 * gated by checkers for bean readiness, the shared schedule lock and the schedule switch. A daemon
 * timer periodically calls lock refresh with this node's id, a second executor flushes agent
 * heartbeats to the database, and destroy stops the steps and releases the lock.
 */
package com.huawei.nce.collector.manager.task.scheduler;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.heartbeat.AgentHeartBeatMgr;
import com.huawei.nce.collector.manager.persistence.dao.DaoHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.task.scheduler.cleaner.CollectInstanceCleaner;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.RequestDispatcher;
import com.huawei.nce.collector.manager.task.scheduler.monitor.CapacityMonitor;
import com.huawei.nce.collector.manager.task.scheduler.resolver.InstanceResolver;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.stereotype.Component;

/**
 * collect任务管理器
 */
@Component("managerCollectScheduler")
public class CollectScheduler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectScheduler.class);
    // 任务调度线程池
    private ScheduledExecutorService scheduleService;
    // 心跳同步调度线程
    private final ScheduledExecutorService heartbeatSyncService = Executors.newSingleThreadScheduledExecutor();
    private CollectScheduleConfig scheduleConfig;
    private Timer timer;

    @PostConstruct
    public void initialize() {
        LOGGER.info("init collect scheduler");

        scheduleConfig = CollectScheduleConfig.getInstance();

        // Passes once the scheduler bean can be looked up from the Spring context.
        IExecutePreChecker initChecker = () -> SpringBeanUtil.getInstance().getBean(CollectScheduler.class) != null;
        // Boolean.valueOf yields false for a missing or non-true value, so the steps stay idle
        // unless the switch reads true.
        IExecutePreChecker scheduleSwitchChecker = () -> Boolean.valueOf(DaoHelper.getInstance()
            .getMapper(ServiceMapper.class).getSysConfigByKey("COLLECT_SCHEDULE_SWITCH"));
        // Only the node holding the schedule lock runs the steps.
        IExecutePreChecker lockChecker = () -> ServiceLockUtil.tryHoldLock(scheduleConfig.getScheduleLockName(),
            scheduleConfig.getCurrNodeUuid(), scheduleConfig.getScheduleLockTimeout());
        // The inverse of the switch check: the cleaner runs only while scheduling is switched off.
        IExecutePreChecker cleanCollectInstanceChecker = () -> !Boolean.valueOf(DaoHelper.getInstance()
            .getMapper(ServiceMapper.class).getSysConfigByKey("COLLECT_SCHEDULE_SWITCH"));

        // Checker order matters: the lock is tried before the switch is read, so a node takes the
        // lock even while the switch is off.
        InstanceResolver instanceResolver = new InstanceResolver(
            Arrays.asList(initChecker, lockChecker, scheduleSwitchChecker));
        CapacityMonitor capacityMonitor = new CapacityMonitor(Arrays.asList(initChecker, lockChecker, scheduleSwitchChecker));
        BaseScheduleStepExecutor requestDispatcher = new RequestDispatcher(
            Arrays.asList(initChecker, lockChecker, scheduleSwitchChecker));
        // The cleaner is given the same resolver and monitor instances that are scheduled below.
        BaseScheduleStepExecutor collectInstanceCleaner = new CollectInstanceCleaner(instanceResolver, capacityMonitor,
            Arrays.asList(initChecker, lockChecker, cleanCollectInstanceChecker));

        int scheduleDelay = scheduleConfig.getScheduleDelay();
        int schedulePeriod = scheduleConfig.getSchedulePeriod();

        // One thread means the four steps queue behind each other; a slow step delays the next
        // runs of the others.
        scheduleService = Executors.newSingleThreadScheduledExecutor();
        scheduleService.scheduleWithFixedDelay(instanceResolver, scheduleDelay, schedulePeriod, TimeUnit.SECONDS);
        scheduleService.scheduleWithFixedDelay(capacityMonitor, scheduleDelay, schedulePeriod, TimeUnit.SECONDS);
        scheduleService.scheduleWithFixedDelay(requestDispatcher, scheduleDelay, schedulePeriod, TimeUnit.SECONDS);
        scheduleService.scheduleWithFixedDelay(collectInstanceCleaner, scheduleDelay, schedulePeriod, TimeUnit.SECONDS);

        // 设置刷新锁任务
        setLockRefreshScheduleTask();

        // 设置heartbeat同步调度任务
        setHeartbeatSyncScheduleService();

        LOGGER.info("start collect schedule timer service succeed");
    }

    private void setHeartbeatSyncScheduleService() {
        // Runs on its own executor, so heartbeat flushing is not gated by the lock or switch
        // checks.
        heartbeatSyncService.scheduleWithFixedDelay(AgentHeartBeatMgr.INSTANCE::updateHeartBeatCache2Db,
            scheduleConfig.getHeartbeatSyncScheduleDelay(), scheduleConfig.getHeartbeatSyncSchedulePeriod(),
            TimeUnit.SECONDS);
    }

    private void setLockRefreshScheduleTask() {
        int lockRefreshPeriod = scheduleConfig.getLockRefreshPeriod();
        int lockRefreshDelay = scheduleConfig.getLockRefreshDelay();
        // Daemon thread, so it does not keep the JVM alive; delay and period are in milliseconds.
        timer = new Timer("ManagerLockRefreshTimerTask", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ServiceLockUtil.refreshLock(scheduleConfig.getScheduleLockName(), scheduleConfig.getCurrNodeUuid(),
                    scheduleConfig.getScheduleLockTimeout());
            }
        }, lockRefreshDelay, lockRefreshPeriod);
        LOGGER.info("start collect schedule timer service succeed");
    }

    @PreDestroy
    public void destroy() {
        LOGGER.info("shutdown schedule timer service");
        timer.cancel();
        // Running steps are interrupted and queued ones dropped before the lock is released.
        scheduleService.shutdownNow();

        // 主动释放锁
        boolean lockReleaseResult = ServiceLockUtil.releaseLock(scheduleConfig.getScheduleLockName(),
            scheduleConfig.getCurrNodeUuid());
        // A failed release is only logged and not retried.
        if (!lockReleaseResult) {
            LOGGER.warn("release schedule lock failed, waiting lock timeout itself");
        }
    }
}
