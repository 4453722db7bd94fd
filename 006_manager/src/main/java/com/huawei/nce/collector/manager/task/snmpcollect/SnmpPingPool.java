/*
 * Process-wide singleton pool of exactly 10 fixed threads for SNMP ping tasks, created eagerly at
 * class load.
 */
package com.huawei.nce.collector.manager.task.snmpcollect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * SNMP PING线程池
 */
public final class SnmpPingPool {
    private static final SnmpPingPool INSTANCE = new SnmpPingPool();
    private static final int THREADS_NUM = 10;

    private final ExecutorService pingExecutor;

    private SnmpPingPool() {
        CountableThreadFactory tf = new CountableThreadFactory("SnmpPingPool");
        // The fixed pool keeps all 10 threads alive and queues further tasks without limit.
        pingExecutor = Executors.newFixedThreadPool(THREADS_NUM, tf);
    }

    public static SnmpPingPool getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable runner) {
        return pingExecutor.submit(runner);
    }
}
