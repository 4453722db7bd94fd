/*
 * Creates threads named with the given prefix and a rolling counter, and gives each one a handler
 * that logs uncaught exceptions with their stack trace.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduleThreadFactory implements ThreadFactory {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ScheduleThreadFactory.class);

    /**
     * Static, so the counter is shared by every factory instance, and numbers interleave across
     * prefixes.
     */
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    private static final int MAX_THREAD_NUM = 10;

    private final String threadName;

    public ScheduleThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        // Wraps the counter before use: when it reaches 10 it goes back to 1, so suffixes cycle
        // from 1 to 9. For example, after "name-9" the counter is 10, is reset to 1, and the next
        // thread is "name-1" again.
        POOL_NUMBER.compareAndSet(MAX_THREAD_NUM, 1);
        thread.setName(threadName + "-" + POOL_NUMBER.getAndIncrement());
        thread.setUncaughtExceptionHandler(
            (t, e) -> LOGGER.error("thread {} get uncaught exception, message:{} ", t.getName(), e.getMessage(), e));
        return thread;
    }
}
