/*
 * Wraps one Log4j 2 logger and passes each call straight through, so Log4j fills the "{}"
 * placeholders; the level checks let callers skip building costly messages.
 */
package com.huawei.nce.collector.common.util.log;

/**
 * The product's logger: the usual levels with "{}" placeholders, and method enter/exit traces.
 */
public class Logger {
    private final org.apache.logging.log4j.Logger delegate;

    /**
     * Package-private, so loggers can be made only within this package, as UniCollectLogFactory
     * does.
     */
    Logger(org.apache.logging.log4j.Logger delegate) {
        this.delegate = delegate;
    }

    /**
     * Writes "enter: " plus the name at debug level, so these traces show only when debug is on;
     * pair it with mExit.
     */
    public void mEnter(String method) {
        delegate.debug("enter: {}", method);
    }

    public void mExit(String method) {
        delegate.debug("exit: {}", method);
    }

    public boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return delegate.isInfoEnabled();
    }

    public boolean isErrorEnabled() {
        return delegate.isErrorEnabled();
    }

    public void debug(String msg, Object... args) {
        delegate.debug(msg, args);
    }

    public void info(String msg, Object... args) {
        delegate.info(msg, args);
    }

    public void warn(String msg, Object... args) {
        delegate.warn(msg, args);
    }

    public void error(String msg, Object... args) {
        delegate.error(msg, args);
    }
}
