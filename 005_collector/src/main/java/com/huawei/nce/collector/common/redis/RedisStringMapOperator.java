/*
 * Reads, writes and deletes fields of one Redis hash of strings. Every instance shares a single
 * JedisPooled client, created on first use from the redis.host and redis.port settings. An
 * instance only fixes the hash key; each call goes straight to the server.
 */
package com.huawei.nce.collector.common.redis;

import com.huawei.bsp.deploy.util.SystemUtil;

import redis.clients.jedis.JedisPooled;

/**
 * One Redis hash of strings, kept under "&lt;dbName&gt;:&lt;mapName&gt;" on the server of the settings
 * redis.host / redis.port (default 127.0.0.1:6379).
 */
public class RedisStringMapOperator {
    /**
     * Shared by all instances; only redis() sets or reads it.
     */
    private static JedisPooled jedis;

    private final String key;

    public RedisStringMapOperator(EnumRedisDbName dbName, String mapName) {
        // Example: AGENT with "whitelist" gives the key "agent:whitelist".
        this.key = dbName.getValue() + ":" + mapName;
    }

    public void addToMap(String field, String value) {
        redis().hset(key, field, value);
    }

    public String getFromMap(String field) {
        // Jedis returns null when the hash or field does not exist.
        return redis().hget(key, field);
    }

    public void deleteFromMap(String field) {
        redis().hdel(key, field);
    }

    /**
     * Synchronized so that concurrent first calls build one client. A non-numeric redis.port makes
     * parseInt throw; the field stays null, so the next call tries again.
     */
    private static synchronized JedisPooled redis() {
        if (jedis == null) {
            jedis = new JedisPooled(SystemUtil.getenv("redis.host", "127.0.0.1"),
                Integer.parseInt(SystemUtil.getenv("redis.port", "6379")));
        }
        return jedis;
    }
}
