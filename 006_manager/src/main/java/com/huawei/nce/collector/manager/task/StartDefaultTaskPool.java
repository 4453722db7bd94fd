/*
 * Provides a singleton that schedules Runnables on one shared background thread, five seconds
 * later by default or after a given number of seconds. Tasks run one at a time, so a long task
 * delays every task due after it.
 */
package com.huawei.nce.collector.manager.task;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 启动后默认任务池，任务可以不停的加入进来
 *
 */
public final class StartDefaultTaskPool {
    private static final StartDefaultTaskPool INSTANCE =  new StartDefaultTaskPool();

    /**
     * Static and single-threaded, so all tasks from every caller share this one thread.
     */
    private static final ScheduledExecutorService POOL = Executors.newSingleThreadScheduledExecutor();
    private static final int DELAY_TIME = 5; // 定时5s

    private StartDefaultTaskPool() {}

    public static StartDefaultTaskPool getInstance() {
        return INSTANCE;
    }

    /**
     * 提交任务
     * @param runner 任务体
     * @return 返回future
     */
    public Future<?> submit(Runnable runner) {
        // Runs the task after DELAY_TIME seconds; the returned Future lets the caller cancel it or
        // wait for it.
        return POOL.schedule(runner, DELAY_TIME, TimeUnit.SECONDS);
    }

    /**
     * 提交任务
     * @param runner 任务体
     * @param delay 延迟时间
     * @return 返回future
     */
    public Future<?> submit(Runnable runner, long delay) {
        // The delay is in seconds; a zero or negative delay runs the task as soon as the thread is
        // free.
        return POOL.schedule(runner, delay, TimeUnit.SECONDS);
    }
}
