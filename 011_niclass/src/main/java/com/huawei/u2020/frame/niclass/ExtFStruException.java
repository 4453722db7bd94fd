/*
 * Keeps its own copy of the message and prefixes it, joined by " | ", to the parent's message;
 * initCause also stores an Exception cause in the inherited oCauseExp field.
 */
package com.huawei.u2020.frame.niclass;

import net.commustru.fstru.FStruException;

public class ExtFStruException extends FStruException {

    private static final long serialVersionUID = 1672413824555692960L;

    private String message;

    public ExtFStruException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public synchronized ExtFStruException initCause(Throwable cause) {
        super.initCause(cause);

        if (cause instanceof Exception) {
            oCauseExp = (Exception) cause;
        }

        return this;
    }

    @Override
    public String getMessage() {
        return message + " | " + super.getMessage();
    }

}
