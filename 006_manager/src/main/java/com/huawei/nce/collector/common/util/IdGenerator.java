package com.huawei.nce.collector.common.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Generates ids that rise over time and never repeat within the process, whichever instance is used.
 */
public class IdGenerator {
    private static final AtomicLong LAST_ID = new AtomicLong();

    /**
     * Next id: the current time in milliseconds shifted left by 12 bits, or one more than the last id.
     *
     * @return id
     */
    public long nextId() {
        // Example: at 1000 ms the base is 4096000, so calls in that millisecond give 4096000,
        // 4096001 and so on.
        long base = System.currentTimeMillis() << 12;
        // updateAndGet retries on contention, so concurrent callers never get the same id.
        return LAST_ID.updateAndGet(last -> Math.max(last + 1, base));
    }
}
