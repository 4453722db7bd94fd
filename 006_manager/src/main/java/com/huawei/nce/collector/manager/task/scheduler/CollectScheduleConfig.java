/*
 * Holds the timing and lock settings shared by the collect scheduler as a process-wide singleton.
 * Each value is set from a built-in default at construction and only read through getters, so the
 * scheduler, the lock refresh and the heartbeat sync all see the same numbers.
 */
package com.huawei.nce.collector.manager.task.scheduler;

import com.huawei.nce.collector.common.util.UuidUtil;

/**
 * collect任务调度配置，主要读取采集任务调度的默认配置
 */
public final class CollectScheduleConfig {
    // 单例实例
    private static final CollectScheduleConfig SINGLETON_INSTANCE = new CollectScheduleConfig();
    // 调度周期-s
    private static final int DEFAULT_SCHEDULE_PERIOD = 3;
    // 调度延迟-s
    private static final int DEFAULT_SCHEDULE_DELAY = 2;
    // 锁刷新周期-ms
    private static final int LOCK_REFRESH_PERIOD = 10_000;
    // 锁刷新延迟-ms
    private static final int LOCK_REFRESH_DELAY = 5_000;
    // 调度锁超时时长-s
    private static final int DEFAULT_SCHEDULE_LOCK_TIMEOUT = 30;
    // 心跳同步调度延时-s
    private static final int HEARTBEAT_SYNC_SCHEDULE_DELAY = 3;
    // 心跳同步调度周期-s
    private static final int HEARTBEAT_SYNC_SCHEDULE_PERIOD = 30;

    // 当前节点的UUID
    private String currNodeUuid = UuidUtil.generate();
    // 调度间隔-s,默认3s
    private int schedulePeriod = DEFAULT_SCHEDULE_PERIOD;
    // 调度延时-s,默认2s
    private int scheduleDelay = DEFAULT_SCHEDULE_DELAY;
    // 锁名称
    private String scheduleLockName = "COLLECT_SCHEDULE_LOCK";
    // 锁超时,默认30s
    private int scheduleLockTimeout = DEFAULT_SCHEDULE_LOCK_TIMEOUT;
    // 锁刷新间隔
    private int lockRefreshPeriod = LOCK_REFRESH_PERIOD;
    // 锁刷新延时
    private int lockRefreshDelay = LOCK_REFRESH_DELAY;
    // 心跳同步调度延时
    private int heartbeatSyncScheduleDelay = HEARTBEAT_SYNC_SCHEDULE_DELAY;
    // 心跳同步调度周期
    private int heartbeatSyncSchedulePeriod = HEARTBEAT_SYNC_SCHEDULE_PERIOD;

    private CollectScheduleConfig() {

    }

    public static CollectScheduleConfig getInstance() {
        return SINGLETON_INSTANCE;
    }

    /**
     * Generated once when the singleton is built and used as the owner id for the schedule lock,
     * so each process competes as a distinct node.
     */
    public String getCurrNodeUuid() {
        return currNodeUuid;
    }

    public int getSchedulePeriod() {
        return schedulePeriod;
    }

    public int getScheduleDelay() {
        return scheduleDelay;
    }

    public String getScheduleLockName() {
        return scheduleLockName;
    }

    /**
     * In seconds; longer than the 10-second refresh period, so the owner calls refresh about three
     * times within one timeout.
     */
    public int getScheduleLockTimeout() {
        return scheduleLockTimeout;
    }

    /**
     * In milliseconds, unlike the schedule values, because it is passed straight to a Timer.
     */
    public int getLockRefreshPeriod() {
        return lockRefreshPeriod;
    }

    public int getLockRefreshDelay() {
        return lockRefreshDelay;
    }

    public int getHeartbeatSyncScheduleDelay() {
        return heartbeatSyncScheduleDelay;
    }

    public int getHeartbeatSyncSchedulePeriod() {
        return heartbeatSyncSchedulePeriod;
    }
}
