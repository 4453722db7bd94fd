/*
 * Unchecked error raised when the LVS service reports that a port is already registered; it stops
 * registration retries.
 */
package com.huawei.nce.collector.manager.lvs;

/**
 * lvs port used exception
 *
 */
public class LvsPortAlreadyExistsException extends RuntimeException {

    private static final long serialVersionUID = -1823189765489033894L;

    public LvsPortAlreadyExistsException(String message) {
        super(message);
    }
}
