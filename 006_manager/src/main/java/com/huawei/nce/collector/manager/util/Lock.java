package com.huawei.nce.collector.manager.util;

import java.util.concurrent.TimeUnit;

/**
 * The lock Interface.
 */
public interface Lock {
    /**
     * Lock.
     *
     * @param key         key
     * @param requestId   requestId
     * @param unit        time unit
     * @param expire      expire time
     * @throws InterruptedException exception
     */
    void lock(String key, String requestId, TimeUnit unit, long expire) throws InterruptedException;

    /**
     * Try to lock.
     *
     * @param key         key
     * @param requestId   requestId
     * @param unit        time unit
     * @param waitTime    wait for lock time
     * @param expire      expire time
     *
     * @return true if lock success, otherwise false
     */
    boolean tryLock(String key, String requestId, TimeUnit unit, long waitTime, long expire);

    /**
     * Try to lock without wait.
     *
     * @param key         key
     * @param requestId   requestId
     * @param unit        time unit
     * @param expire      expire time
     *
     * @return true if lock success, otherwise false
     */
    boolean tryLock(String key, String requestId, TimeUnit unit, long expire);

    /**
     * Unlock.
     *
     * @param key         key
     * @param requestId   requestId
     *
     * @return true if unlock success, otherwise false
     */
    boolean unlock(String key, String requestId);
}
