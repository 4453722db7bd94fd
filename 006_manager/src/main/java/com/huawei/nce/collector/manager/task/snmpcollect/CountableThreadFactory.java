/*
 * Thread factory that names every thread "UniCollectManagerSvc-" plus the given name plus a
 * numeric suffix. It also installs a handler that logs the thread's name when an exception escapes
 * the thread. The SNMP pools pass their own names, so their threads can be told apart in logs.
 */
package com.huawei.nce.collector.manager.task.snmpcollect;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.concurrent.ThreadFactory;

public class CountableThreadFactory implements ThreadFactory {
    private static final String THREAD_NAME_PREFIX = "UniCollectManagerSvc-";

    private final String threadName;

    public CountableThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String name = THREAD_NAME_PREFIX + threadName;
        // The pattern becomes, for example, "UniCollectManagerSvc-SnmpPingPool-%d", and Guava's
        // builder fills %d with its counter.
        Thread thread = new ThreadFactoryBuilder().setNameFormat(name + "-%d").build().newThread(runnable);
        thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
        return thread;
    }

    /**
     * Set on every thread this factory creates, so uncaught exceptions are logged rather than
     * going to the default handler.
     */
    private static class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
        private static final Logger LOGGER = UniCollectLogFactory.getLog(ThreadExceptionHandler.class);

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            LOGGER.error(thread.getName());
        }
    }
}
