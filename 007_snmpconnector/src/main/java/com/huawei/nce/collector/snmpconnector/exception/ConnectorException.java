package com.huawei.nce.collector.snmpconnector.exception;

/**
 * A connection or command failure, with the connector error code that the answer carries.
 */
public class ConnectorException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    /**
     * errorCode is the text form of a connector error code, e.g.
     * String.valueOf(EnumConnectorErrorCode.FAIL.getCode()).
     */
    public ConnectorException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
