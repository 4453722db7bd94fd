package com.huawei.nce.collector.utils;

import com.huawei.nce.collector.common.redis.RedisStringMapOperFactory;
import com.huawei.nce.collector.common.redis.RedisStringMapOperator;

/**
 * Reads the pipeline whitelists that the agent keeps in Redis.
 */
public final class FlumeWhitelistRedisUtil {
    private FlumeWhitelistRedisUtil() {
    }

    /**
     * Gives the Redis map of the whitelists, by "bizGroup_pluginGroup".
     *
     * @return map operator
     */
    public static RedisStringMapOperator create() {
        return RedisStringMapOperFactory.INSTANCE.createAgentWhitelistOperator();
    }
}
