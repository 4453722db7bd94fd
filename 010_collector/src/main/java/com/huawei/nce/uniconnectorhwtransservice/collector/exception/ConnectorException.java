/*
 * Unchecked exception that carries a connector error code and message. The message is also passed
 * to the superclass, so getMessage and getErrorMsg give the same text. The code stays null unless
 * it is set by the two-string constructor or by setErrorCode.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.exception;

/**
 * A connector failure: the connector error code and message that the answer carries.
 */
public class ConnectorException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String errorCode;

    private String errorMsg;

    public ConnectorException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public ConnectorException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorMsg = errorMsg;
    }

    /**
     * With two strings the first is the code; with a single string that string is the message.
     */
    public ConnectorException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
