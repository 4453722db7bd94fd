/*
 * Signals a call to an interface that is no longer supported, always carrying the same fixed
 * message through ServiceException.
 */
package com.huawei.nce.unicollectdataservice.common.exception;

import com.huawei.bsp.remoteservice.exception.ServiceException;

/**
 * UnsupportedException
 */
public final class UnsupportedException extends ServiceException {

    private static final long serialVersionUID = -3132567059856049911L;

    public UnsupportedException() {
        super("The interface is already unsupported.");
    }

}
