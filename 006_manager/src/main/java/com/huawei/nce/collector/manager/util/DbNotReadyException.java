package com.huawei.nce.collector.manager.util;

/**
 * thrown when the database is not ready
 */
public class DbNotReadyException extends RuntimeException {
    /**
     * Unchecked, so callers are not forced to catch it.
     */
    private static final long serialVersionUID = 8642402184511545926L;

    /**
     * database is not ready
     */
    public DbNotReadyException() {
        super();
    }

    /**
     * database is not ready
     *
     * @param message message
     */
    public DbNotReadyException(String message) {
        super(message);
    }
}
