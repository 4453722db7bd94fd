/*
 * Stand-in for the maker's Redis library: single values (see AbstractOper for server and keys).
 */
package com.huawei.bsp.redis.oper;

public class SimpleOper<T> extends AbstractOper {
    public SimpleOper(String domain, String dbName) {
        super(domain, dbName);
    }

    public void set(String key, T value) {
        call(redis -> redis.set(key(key), encode(value)));
    }

    /**
     * The value, or null when the key is missing.
     */
    public T get(String key, Class<T> type) {
        return decode(call(redis -> redis.get(key(key))), type);
    }

    public boolean exists(String key) {
        return call(redis -> redis.exists(key(key)));
    }

    public void expire(String key, int seconds) {
        call(redis -> redis.expire(key(key), seconds));
    }
}
