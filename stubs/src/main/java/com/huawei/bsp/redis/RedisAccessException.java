/*
 * Stand-in for the maker's Redis library: Redis could not be reached or gave an error.
 */
package com.huawei.bsp.redis;

public class RedisAccessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RedisAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
