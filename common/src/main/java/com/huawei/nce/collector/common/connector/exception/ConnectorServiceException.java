package com.huawei.nce.collector.common.connector.exception;

/**
 * A connector service could not be reached or could not do what it was asked.
 */
public class ConnectorServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public ConnectorServiceException(String message) {
        // The error code stays null here. Failures that carry a connector code use the
        // two-argument form.
        this(message, null);
    }

    public ConnectorServiceException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
