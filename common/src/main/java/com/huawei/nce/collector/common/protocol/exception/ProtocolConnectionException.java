/*
 * Checked exception for a refused or unreachable element. It carries a connector error code from
 * EnumConnectorErrorCode rather than a number, for callers to report.
 */
package com.huawei.nce.collector.common.protocol.exception;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;

/**
 * A network element refused a connection or could not be reached.
 */
public class ProtocolConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    private final EnumConnectorErrorCode errorCode;

    public ProtocolConnectionException(String message, EnumConnectorErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public EnumConnectorErrorCode getErrorCode() {
        return errorCode;
    }
}
