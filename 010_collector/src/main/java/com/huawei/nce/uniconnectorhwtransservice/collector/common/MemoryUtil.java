package com.huawei.nce.uniconnectorhwtransservice.collector.common;

/**
 * Free memory of this JVM.
 */
public final class MemoryUtil {
    private static final long MIN_FREE_MEMORY = 64L * 1024 * 1024;

    private MemoryUtil() {
    }

    /**
     * Memory still to be had: the free part plus what the heap may yet grow by.
     *
     * @return bytes
     */
    public static long getFreeMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Unallocated heap plus free allocated heap. Example: max 1024 MB, total 512 MB and free
        // 100 MB give 612 MB.
        return runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
    }

    public static boolean memoryInsufficient() {
        // True below 64 MB.
        return getFreeMemory() < MIN_FREE_MEMORY;
    }
}
