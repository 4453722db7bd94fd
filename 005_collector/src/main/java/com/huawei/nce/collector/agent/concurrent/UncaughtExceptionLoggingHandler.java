/*
 * Logs, at error level, the name of any thread that ends through an uncaught exception, together
 * with that exception; nothing is rethrown or restarted.
 */
package com.huawei.nce.collector.agent.concurrent;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

/**
 * 异常处理线程的case
 *
 */
public class UncaughtExceptionLoggingHandler implements Thread.UncaughtExceptionHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(UncaughtExceptionLoggingHandler.class);

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The message has only one {} placeholder, for the thread name; the throwable follows it
        // in the argument array.
        LOGGER.error("Uncaught exception happened in thread:{}, ", new Object[] {t.getName(), e});
    }
}
