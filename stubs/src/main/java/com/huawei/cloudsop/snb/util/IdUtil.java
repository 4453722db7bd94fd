/*
 * Stand-in for the maker's id generator: ids unique in this process and rising over time (the
 * current milliseconds times 1000 plus a counter).
 */
package com.huawei.cloudsop.snb.util;

import java.util.concurrent.atomic.AtomicLong;

public final class IdUtil {
    private static final AtomicLong LAST = new AtomicLong();

    private IdUtil() {
    }

    public static long createId() {
        long now = System.currentTimeMillis() * 1000;
        return LAST.updateAndGet(last -> Math.max(last + 1, now));
    }
}
