/*
 * Stand-in for the maker's remote-service framework: the checked exception of a REST service, with an
 * error code and the HTTP code its answer takes.
 */
package com.huawei.bsp.remoteservice.exception;

import org.slf4j.helpers.MessageFormatter;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_HTTP_CODE = 500;

    private String errorCode;

    private int httpCode = DEFAULT_HTTP_CODE;

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(String message, int httpCode) {
        super(message);
        this.httpCode = httpCode;
    }

    /**
     * A message with "{}" placeholders filled by the arguments.
     */
    public ServiceException(String message, Object... args) {
        super(MessageFormatter.arrayFormat(message, args).getMessage());
    }

    /**
     * An error named by an error-type enum constant, which becomes the error code.
     */
    public ServiceException(Enum<?> errorType, String message) {
        super(message);
        this.errorCode = errorType.toString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
