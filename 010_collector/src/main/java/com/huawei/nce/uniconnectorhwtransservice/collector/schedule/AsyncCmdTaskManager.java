/*
 * Owns four fixed-size thread pools for the command pipeline: sending commands, reading results,
 * sending results back, and general async tasks. startTask tops up the first three pools so each
 * runs up to its maximum number of workers for the given context. It works out free slots from
 * each pool's active thread count. Submissions beyond a pool's capacity are rejected and only
 * logged, never thrown to the caller. startTask is synchronized, so two concurrent enqueues do not
 * both count the same free slots.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.AsyncCmdThreadContext;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.ReadResultThread;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.ScheduleThreadFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.SendCmdThread;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.SendResultThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncCmdTaskManager {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncCmdTaskManager.class);
    private static final int SEND_CMD_MAX_TASK_NUM = 2;
    private static final int READ_RESULT_MAX_TASK_NUM = 6;
    private static final int SEND_RESULT_MAX_TASK_NUM = 1;
    private static final int ASYNC_TASK_MAX_TASK_NUM = 1;
    private static final int ASYNC_TASK_QUEUE_NUM = 300;
    private static final String SEND_CMD_THREAD_NAME = "send-cmd";
    private static final String READ_RESULT_THREAD_NAME = "read-result";
    private static final String SEND_RESULT_THREAD_NAME = "send-result";
    private static final String ASYNC_TASK_THREAD_NAME = "async-task";
    /**
     * Core and max size are equal, and the queue holds as many tasks as there are threads. A pool
     * therefore accepts at most twice its size before rejecting; for example, the send pool takes
     * 2 running plus 2 queued.
     */
    private final ThreadPoolExecutor sendCmdPool =
            new ThreadPoolExecutor(SEND_CMD_MAX_TASK_NUM, SEND_CMD_MAX_TASK_NUM, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(SEND_CMD_MAX_TASK_NUM), new ScheduleThreadFactory(SEND_CMD_THREAD_NAME));
    private final ThreadPoolExecutor readResultPool =
            new ThreadPoolExecutor(READ_RESULT_MAX_TASK_NUM, READ_RESULT_MAX_TASK_NUM, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(READ_RESULT_MAX_TASK_NUM), new ScheduleThreadFactory(READ_RESULT_THREAD_NAME));
    private final ThreadPoolExecutor sendResultPool =
            new ThreadPoolExecutor(SEND_RESULT_MAX_TASK_NUM, SEND_RESULT_MAX_TASK_NUM, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(SEND_RESULT_MAX_TASK_NUM), new ScheduleThreadFactory(SEND_RESULT_THREAD_NAME));
    /**
     * Runs one thread but queues up to 300 tasks. With that thread busy and 300 tasks queued, the
     * next submission is rejected and logged.
     */
    private final ThreadPoolExecutor asyncTaskPool =
            new ThreadPoolExecutor(ASYNC_TASK_MAX_TASK_NUM, ASYNC_TASK_MAX_TASK_NUM, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(ASYNC_TASK_QUEUE_NUM), new ScheduleThreadFactory(ASYNC_TASK_THREAD_NAME));

    /**
     * Fills the send, read and send-result pools in that order. Each is topped up on its own, so a
     * full pool does not stop the others being filled.
     */
    public synchronized void startTask(AsyncCmdThreadContext threadContext) {
        startSendCmdTask(threadContext);
        startReadResultTask(threadContext);
        startSendResultTask(threadContext);
    }

    private void startSendResultTask(AsyncCmdThreadContext threadContext) {
        int idleTaskNum = getIdleTaskNum(sendResultPool, SEND_RESULT_MAX_TASK_NUM);
        if (idleTaskNum <= 0) {
            return;
        }
        for (int i = 0; i < idleTaskNum; i++) {
            // 添加发送命令结果执行线程
            executeThread(sendResultPool, new SendResultThread(threadContext));
        }
    }

    private void startReadResultTask(AsyncCmdThreadContext threadContext) {
        int idleTaskNum = getIdleTaskNum(readResultPool, READ_RESULT_MAX_TASK_NUM);
        if (idleTaskNum <= 0) {
            return;
        }
        for (int i = 0; i < idleTaskNum; i++) {
            // 添加读取命令执行结果线程
            executeThread(readResultPool, new ReadResultThread(threadContext));
        }
    }

    /**
     * A rejected task is logged and dropped rather than retried.
     */
    private void executeThread(ThreadPoolExecutor threadPool, Runnable task) {
        try {
            // 提交任务到线程池
            threadPool.execute(task);
        } catch (RejectedExecutionException e) {
            LOGGER.error("add task rejected", e);
        }
    }

    public void addAsyncTask(Runnable task) {
        executeThread(asyncTaskPool, task);
    }

    private void startSendCmdTask(AsyncCmdThreadContext threadContext) {
        int idleTaskNum = getIdleTaskNum(sendCmdPool, SEND_CMD_MAX_TASK_NUM);
        if (idleTaskNum <= 0) {
            return;
        }
        for (int i = 0; i < idleTaskNum; i++) {
            // 添加发送任务执行线程
            executeThread(sendCmdPool, new SendCmdThread(threadContext));
        }
    }

    /**
     * getActiveCount is an estimate and counts only running threads, not queued tasks. For
     * example, a send pool with 1 active and 1 queued task returns 1 free slot, so another worker
     * is submitted.
     */
    private int getIdleTaskNum(ThreadPoolExecutor threadPoolExecutor, int maxTaskNum) {
        int runningThreadNum = threadPoolExecutor.getActiveCount();
        if (runningThreadNum >= maxTaskNum) {
            return 0;
        }
        return maxTaskNum - runningThreadNum;
    }
}
