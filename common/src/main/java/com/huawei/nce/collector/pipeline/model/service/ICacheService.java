package com.huawei.nce.collector.pipeline.model.service;

/**
 * Key/value cache that plug-ins use to keep data between collection rounds.
 */
public interface ICacheService {
    void expire(String key, int expireSeconds);

    /**
     * Values are strings only, so plug-ins serialize structured data themselves.
     */
    void createCache(String key, String value);

    void deleteCache(String key);

    void updateCache(String key, String value);

    String queryCache(String key);
}
