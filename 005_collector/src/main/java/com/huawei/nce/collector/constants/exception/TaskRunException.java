package com.huawei.nce.collector.constants.exception;

/**
 * A collect task's part (data receiver, filter) could not be made or run.
 */
public class TaskRunException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * With only a cause, the message is the cause's toString(), or null when the cause is null.
     */
    public TaskRunException(Throwable cause) {
        super(cause);
    }
}
