/*
 * Queues subscription tasks and runs them with at most one running task per NE and at most
 * maxConcurrentNeNum NEs at once. maxConcurrentNeNum is read from conf/subscription.properties and
 * defaults to 20. submitTask appends to a FIFO queue and records the task in an index keyed by NE
 * UUID plus task type. A single background thread wakes every second and moves queued tasks into
 * the worker pool. notifyNeTaskFinish frees the NE's slot; until it is called for an NE, no
 * further task for that NE starts.
 */
package com.huawei.nce.collector.manager.subscription;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SubscriptionTaskScheduler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubscriptionTaskScheduler.class);

    private static final SubscriptionTaskScheduler INSTANCE = new SubscriptionTaskScheduler();

    // 线程池入队队列长度
    private static final int EXECUTE_QUEUE_EIZE = 1000;

    // 订阅变更任务的最大个数
    private static final int SUBSCRIPTION_TASK_MAX_NUM = 45000;

    // 处理多任务的时间间隔 （秒）
    private static final long SCHEDULE_INTERVAL = 1;

    /**
     * Single thread with a one-slot queue; it only ever runs the executePeriodic loop started by
     * the constructor.
     */
    private final ExecutorService subsTaskScheduleExecutor =
            new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(1),
                    new ThreadFactoryBuilder()
                            .setUncaughtExceptionHandler((t, e) -> LOGGER.error("unexpected exception: ",
                                    e)).setNameFormat("SubsTaskScheduleExecutor-%d").build());

    private final Queue<AbstractSubscriptionTask> subscriptionTaskQueue = new ConcurrentLinkedQueue<>();

    /**
     * The key is the NE UUID concatenated with the task type name, so a later task with the same
     * NE and type replaces the earlier entry.
     */
    private final Map<String, AbstractSubscriptionTask> neSubscriptionTasks = new ConcurrentHashMap<>();

    // 可同时进行的网元数
    private final int maxConcurrentNeNum;

    private final ExecutorService subsTaskExecutor;

    // 正在执行订阅任务的网元，任务结束后通过notifyNeTaskFinish函数清除
    private final Map<String, AbstractSubscriptionTask> runningNeSubscriptionTasks;

    private final Object taskQueueOpeLock = new Object();

    private SubscriptionTaskScheduler() {
        maxConcurrentNeNum = readMaxConcurrentNeNum();
        LOGGER.info("maxConcurrentNeNum: {}", new Object[]{Integer.valueOf(maxConcurrentNeNum)});
        // Worker threads equal the NE concurrency limit; at most 1000 further runnables can wait
        // in this pool's queue.
        subsTaskExecutor = new ThreadPoolExecutor(maxConcurrentNeNum, maxConcurrentNeNum,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(EXECUTE_QUEUE_EIZE),
                new ThreadFactoryBuilder()
                        .setUncaughtExceptionHandler((t, e) -> LOGGER.error("unexpected exception: ",
                                e)).setNameFormat("SubscriptionTaskexecutor-%d").build());
        runningNeSubscriptionTasks = new ConcurrentHashMap<>(maxConcurrentNeNum);
        // The scheduling loop starts when the class initialises the singleton, so it starts on
        // first use of the class.
        subsTaskScheduleExecutor.execute(this::executePeriodic);
        LOGGER.info("SubsTaskScheduleExecutor start successfully.");
    }

    /**
     * If the file cannot be read, the error is logged and the default of 20 applies; a non-numeric
     * value makes Integer.parseInt throw during construction.
     */
    private int readMaxConcurrentNeNum() {
        Properties properties = new Properties();

        try (InputStream subscriptionConfStream = Files.newInputStream(Paths.get(EnvsUtil.getInstance().getServiceAppRoot()
                + File.separator + "conf" + File.separator + "subscription.properties"))) {
            properties.load(subscriptionConfStream);
        } catch (IOException e) {
            LOGGER.error("IOException when read file subscription.properties.");
        }

        return Integer.parseInt(properties.getProperty("maxConcurrentNeNum", "20"));
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static SubscriptionTaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * 提交订阅变更任务
     *
     * @param subscriptionTask 订阅变更任务
     * @return true 成功，false 失败
     */
    public boolean submitTask(AbstractSubscriptionTask subscriptionTask) {
        // This check runs outside the lock and uses ">", so a queue holding exactly 45000 tasks
        // still accepts one more.
        if (subscriptionTaskQueue.size() > SUBSCRIPTION_TASK_MAX_NUM) {
            LOGGER.warn("SubscriptionTaskQueue is full, size: {}",
                    new Object[]{Integer.valueOf(subscriptionTaskQueue.size())});
            return false;
        }

        // Adding to the queue and the index under one lock lets isSubscriptionTaskExist see both
        // changes together.
        synchronized (taskQueueOpeLock) {
            if (!subscriptionTaskQueue.add(subscriptionTask)) {
                return false;
            }
            String neSubscriptionTaskKey = subscriptionTask.getNeUuid() + subscriptionTask.getSubscriptionTaskType();
            neSubscriptionTasks.put(neSubscriptionTaskKey, subscriptionTask);
        }

        LOGGER.info("subscriptionTaskQueue size: {}", new Object[]{Integer.valueOf(subscriptionTaskQueue.size())});
        return true;
    }

    /**
     * 通知单网元订阅任务结束
     * @param neUuid 网元id
     * @param subscriptionTaskType 订阅任务类型
     */
    public void notifyNeTaskFinish(String neUuid, EnumSubscriptionTaskType subscriptionTaskType) {
        runningNeSubscriptionTasks.remove(neUuid);
        neSubscriptionTasks.remove(neUuid + subscriptionTaskType);
        LOGGER.info("End to execute subscription task of ne: {}, subscriptionTaskType: {}",
                new Object[]{neUuid, subscriptionTaskType});
    }

    // 周期执行
    private void executePeriodic() {
        // The loop ends only when the sleep is interrupted.
        while (true) {
            try {
                TimeUnit.SECONDS.sleep(SCHEDULE_INTERVAL);
            } catch (InterruptedException e) {
                LOGGER.warn("SubsTaskScheduleExecutor sleep interrupted, exit.");
                break;
            }
            execute();
        }
    }

    // 遍历subscriptionTaskQueue，判断网元是否有执行中的任务，有则跳过，没有则添加并提交执行
    private void execute() {
        if (subscriptionTaskQueue.isEmpty()) {
            return;
        }

        // No free NE slot means nothing can start this round; queued tasks wait for the next tick.
        if (runningNeSubscriptionTasks.size() >= maxConcurrentNeNum) {
            return;
        }

        // For example, with a limit of 20 and 18 NEs running, at most two tasks start, taken in
        // queue order.
        int availableTaskExecutor = maxConcurrentNeNum - runningNeSubscriptionTasks.size();
        List<AbstractSubscriptionTask> removedSubscriptionTask = new ArrayList<>();
        for (AbstractSubscriptionTask subscriptionTask : subscriptionTaskQueue) {
            String neUuid = subscriptionTask.getNeUuid();

            // An NE already running a task is skipped; because put happens before execute, a
            // second task for the same NE later in this pass is also skipped and stays queued.
            if (runningNeSubscriptionTasks.containsKey(neUuid)) {
                continue;
            }

            runningNeSubscriptionTasks.put(neUuid, subscriptionTask);
            subsTaskExecutor.execute(subscriptionTask);
            removedSubscriptionTask.add(subscriptionTask);
            LOGGER.info("Start to execute subscription task of ne: {}, subscriptionTaskType: {}",
                    new Object[]{neUuid, subscriptionTask.getSubscriptionTaskType()});

            if (--availableTaskExecutor <= 0) {
                break;
            }
        }

        // Started tasks are removed after the loop instead of during it, so the iteration over the
        // queue is not disturbed by removals.
        subscriptionTaskQueue.removeAll(removedSubscriptionTask);
    }

    public boolean isSubscriptionTaskExist(String neUuid, EnumSubscriptionTaskType enumSubscriptionTaskType) {
        synchronized (taskQueueOpeLock) {
            return neSubscriptionTasks.containsKey(neUuid + enumSubscriptionTaskType);
        }
    }
}
