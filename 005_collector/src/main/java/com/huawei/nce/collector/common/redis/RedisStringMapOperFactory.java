package com.huawei.nce.collector.common.redis;

/**
 * Makes the Redis string maps of the agent.
 */
public enum RedisStringMapOperFactory {
    /**
     * An enum with one constant, so there is one instance and it holds no state.
     */
    INSTANCE;

    /** Hash of the pipeline whitelists, read by the collect tasks too. */
    public static final String AGENT_WHITELIST = "whitelist";

    /** Hash of the plug-in caches. */
    public static final String AGENT_PLUGIN_CACHE = "plugin_cache";

    /**
     * Each call makes a new operator, but all operators share the one static connection pool of
     * RedisStringMapOperator.
     */
    public RedisStringMapOperator createAgentWhitelistOperator() {
        return new RedisStringMapOperator(EnumRedisDbName.AGENT, AGENT_WHITELIST);
    }

    public RedisStringMapOperator createAgentPluginCacheOperator() {
        return new RedisStringMapOperator(EnumRedisDbName.AGENT, AGENT_PLUGIN_CACHE);
    }
}
