/*
 * Stand-in for the maker's south framework: the checked exception of a business lookup.
 */
package com.huawei.ies.south.common.exception;

public class BusinessException extends Exception {
    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }
}
