/*
 * Stand-in for the maker's Redis library: hashes, field to value (see AbstractOper for server and keys).
 */
package com.huawei.bsp.redis.oper;

import java.util.List;
import java.util.stream.Collectors;

public class MapOper<T> extends AbstractOper {
    public MapOper(String domain, String dbName) {
        super(domain, dbName);
    }

    public void put(String key, String field, T value) {
        call(redis -> redis.hset(key(key), field, encode(value)));
    }

    /**
     * The values of the fields, in their order; null for a missing field.
     */
    public List<T> get(String key, Class<T> type, String... fields) {
        return call(redis -> redis.hmget(key(key), fields)).stream().map(value -> decode(value, type))
            .collect(Collectors.toList());
    }
}
