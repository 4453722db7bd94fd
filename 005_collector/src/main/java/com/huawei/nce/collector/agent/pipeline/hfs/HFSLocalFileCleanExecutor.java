package com.huawei.nce.collector.agent.pipeline.hfs;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.concurrent.UncaughtExceptionLoggingHandler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HFSLocalFileCleanExecutor Should Only can get by `getInstance`
 * THe update of HFSLocalFileCleanExecutor value can only delete local hfs file
 * Write(Update) HFS File can not use this exector to manage hFS file
 */
public final class HFSLocalFileCleanExecutor extends ThreadPoolExecutor {
    /**
     * thread pool max size
     */
    private static final int HFS_CLEAN_THREAD_POOL_MAX_SIZE = 4;

    /**
     * keepalive time of last idle thread in thread pool
     */
    private static final long HFS_CLEAN_POOL_ALIVE_TIME_MINUTES = 1;

    /**
     * thread task poll size for delete hfs local file
     */
    private static final int HFS_CLEAN_POOL_TASK_QUEUE_SIZE = 10;

    /**
     * Singleton implement by Initialize-on-demand holder class idiom.
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the pool and its
         * threads are created lazily, and the JVM class initialisation makes this thread safe.
         */
        private static final HFSLocalFileCleanExecutor INSTANCE = new HFSLocalFileCleanExecutor();
    }

    private HFSLocalFileCleanExecutor() {
        // Core size is 0, so threads are started only when the queue of 10 is full or no thread
        // exists. With 4 running and 10 queued, the 15th task is rejected by the default
        // AbortPolicy with RejectedExecutionException, and idle threads exit after 1 minute.
        super(0,
                HFS_CLEAN_THREAD_POOL_MAX_SIZE,
                HFS_CLEAN_POOL_ALIVE_TIME_MINUTES,
                TimeUnit.MINUTES,
                new ArrayBlockingQueue<>(HFS_CLEAN_POOL_TASK_QUEUE_SIZE),
                new ThreadFactoryBuilder().setUncaughtExceptionHandler(new UncaughtExceptionLoggingHandler())
                        .setNameFormat("hfs-cleaner-%d")
                        .build()
        );
    }

    public static HFSLocalFileCleanExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
