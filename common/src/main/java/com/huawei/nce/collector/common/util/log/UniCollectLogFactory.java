/*
 * Builds a new Logger wrapper around Log4j's logger for the given class on each call.
 */
package com.huawei.nce.collector.common.util.log;

import org.apache.logging.log4j.LogManager;

/**
 * Hands out the product's loggers, over Log4j 2.
 */
public final class UniCollectLogFactory {
    private UniCollectLogFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(LogManager.getLogger(clazz));
    }

    /**
     * Same as getLogger, under another name.
     */
    public static Logger getLog(Class<?> clazz) {
        return getLogger(clazz);
    }
}
