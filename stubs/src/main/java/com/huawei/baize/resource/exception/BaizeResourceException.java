/*
 * Stand-in for the maker's resource library: a resource (file) that cannot be used as asked.
 */
package com.huawei.baize.resource.exception;

public class BaizeResourceException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaizeResourceException(String message) {
        super(message);
    }
}
