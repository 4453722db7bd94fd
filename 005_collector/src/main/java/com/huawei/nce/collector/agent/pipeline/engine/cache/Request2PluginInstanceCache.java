/*
 * Maps a request id to the pull input plugin instance serving that request, in one static
 * ConcurrentHashMap shared by every caller. add replaces any existing entry for the same id, and
 * get and remove return null for unknown ids.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.nce.collector.pipeline.spi.input.AbstractPullCollectionInput;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 存放请求对应的实例对象缓存
 */
public final class Request2PluginInstanceCache {
    private static final ConcurrentHashMap<String, AbstractPullCollectionInput> CACHE = new ConcurrentHashMap<>();

    private Request2PluginInstanceCache() {
    }

    private static class SingletonHolder {
        private static final Request2PluginInstanceCache INSTANCE = new Request2PluginInstanceCache();
    }

    public static Request2PluginInstanceCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * ConcurrentHashMap rejects a null id or plugin with NullPointerException.
     */
    public void add(String requestId, AbstractPullCollectionInput inputPlugin) {
        CACHE.put(requestId, inputPlugin);
    }

    public AbstractPullCollectionInput remove(String requestId) {
        return CACHE.remove(requestId);
    }

    public AbstractPullCollectionInput get(String requestId) {
        return CACHE.get(requestId);
    }

}
