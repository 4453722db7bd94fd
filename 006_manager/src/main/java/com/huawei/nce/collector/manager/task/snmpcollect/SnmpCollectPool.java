/*
 * Process-wide singleton thread pool for SNMP collect tasks. It is created eagerly at class load
 * with 3 core threads, a maximum of 20, a 5-second keep-alive and an unbounded
 * LinkedBlockingQueue. Threads are named through CountableThreadFactory.
 */
package com.huawei.nce.collector.manager.task.snmpcollect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SNMP采集线程池
 */
public final class SnmpCollectPool {
    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static final SnmpCollectPool INSTANCE = new SnmpCollectPool();
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 20;
    private static final int KEEP_ALIVE_TIME = 5;

    private final ExecutorService collectExecutor;

    private SnmpCollectPool() {
        CountableThreadFactory tf = new CountableThreadFactory("SnmpCollectPool");
        collectExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), tf);
    }

    public static SnmpCollectPool getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the Future so callers can wait or cancel; the pool itself is never shut down here.
     */
    public Future<?> submit(Runnable runner) {
        return collectExecutor.submit(runner);
    }
}
