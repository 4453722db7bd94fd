package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception;

/**
 * A communication failure with a network element: an {@link ECommErrorCode} code and its key or text.
 */
public class CommException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so every instance carries a code.
     */
    private final int errorCode;

    /**
     * Always the same text as getMessage().
     */
    private final String errorMsg;

    public CommException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public CommException(Throwable cause, int errorCode, String errorMsg) {
        super(errorMsg, cause);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
