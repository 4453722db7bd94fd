/*
 * Stand-in for the maker's time formatting library: a time could not be formatted.
 */
package com.huawei.cloudsop.sys.util.time;

public class FormatException extends Exception {
    private static final long serialVersionUID = 1L;

    public FormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
