/*
 * Stand-in for the maker's Redis library: what the operators share, handed on to Jedis. The server is
 * the setting redis.host / redis.port (system property, or environment variable REDIS_HOST /
 * REDIS_PORT), by default 127.0.0.1:6379. Keys live under "<dbName>:"; the domain names the Redis
 * cluster, which here is the one server. Strings are stored as they are, other values as JSON.
 */
package com.huawei.bsp.redis.oper;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.redis.RedisAccessException;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.function.Function;

import redis.clients.jedis.JedisPooled;
import redis.clients.jedis.exceptions.JedisException;

abstract class AbstractOper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static JedisPooled jedis;

    private final String prefix;

    AbstractOper(String domain, String dbName) {
        this.prefix = dbName + ":";
    }

    /**
     * Removes the key.
     */
    public void clear(String key) {
        call(redis -> redis.del(key(key)));
    }

    String key(String key) {
        return prefix + key;
    }

    <R> R call(Function<JedisPooled, R> action) {
        try {
            return action.apply(redis());
        } catch (JedisException e) {
            throw new RedisAccessException("redis access failed: " + e.getMessage(), e);
        }
    }

    static String encode(Object value) {
        try {
            return value instanceof String ? (String) value : MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new RedisAccessException("cannot write value as JSON", e);
        }
    }

    static <V> V decode(String text, Class<V> type) {
        try {
            return text == null || type == String.class ? type.cast(text) : MAPPER.readValue(text, type);
        } catch (IOException e) {
            throw new RedisAccessException("cannot read value as " + type.getSimpleName(), e);
        }
    }

    private static synchronized JedisPooled redis() {
        if (jedis == null) {
            jedis = new JedisPooled(SystemUtil.getenv("redis.host", "127.0.0.1"),
                Integer.parseInt(SystemUtil.getenv("redis.port", "6379")));
        }
        return jedis;
    }
}
