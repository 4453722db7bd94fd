/*
 * Stand-in for the maker's Redis library: lists (see AbstractOper for server and keys).
 */
package com.huawei.bsp.redis.oper;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ListOper<T> extends AbstractOper {
    public ListOper(String domain, String dbName) {
        super(domain, dbName);
    }

    /**
     * Appends the value at the end.
     */
    public void add(String key, T value) {
        call(redis -> redis.rpush(key(key), encode(value)));
    }

    /**
     * Appends the values at the end, in their order.
     */
    public void addAll(String key, Collection<T> values) {
        if (!values.isEmpty()) {
            call(redis -> redis.rpush(key(key), values.stream().map(AbstractOper::encode).toArray(String[]::new)));
        }
    }

    /**
     * The elements from start to end, both included; negative indexes count from the end (-1 the last).
     */
    public List<T> get(String key, Class<T> type, long start, long end) {
        return call(redis -> redis.lrange(key(key), start, end)).stream().map(value -> decode(value, type))
            .collect(Collectors.toList());
    }

    /**
     * Removes every element equal to the value.
     */
    public void remove(String key, T value) {
        call(redis -> redis.lrem(key(key), 0, encode(value)));
    }

    public void removeAll(String key, Collection<T> values) {
        values.forEach(value -> remove(key, value));
    }
}
