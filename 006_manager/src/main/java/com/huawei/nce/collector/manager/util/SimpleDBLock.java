package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.manager.persistence.dao.mapper.SimpleLocksMapper;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * Lock backed by a database table.
 */
@Component("simpleDBLock")
@Primary
public class SimpleDBLock implements Lock {

    private static final int TRY_LOCK_INTERVAL_SECONDS = 1;

    @Autowired
    private SimpleLocksMapper simpleLocksMapper;

    /**
     * Acquires the lock, waiting until it is free.
     *
     * <p>Acquisition success if the lock has not names in the list where locks are saved.
     *
     * <p>If the lock is held by another client then the
     * current thread sleeps 1 s and retries until the lock is acquired
     * or the current thread is {@linkplain Thread#interrupt interrupted}.
     *
     * <p>If the current thread:
     * <ul>
     * <li>has its interrupted status set on entry to this method; or
     * <li>is {@linkplain Thread#interrupt interrupted} while acquiring the
     * lock,
     * </ul>
     * then {@link InterruptedException} is thrown and the current thread's
     * interrupted status is cleared.
     *
     * @param lockName      lock name
     * @param clientId      client id
     * @param expireTimeUnit Expire time unit.
     * @param expireTime    expire time.
     * @throws InterruptedException if the current thread is
     *                              {@linkplain Thread#interrupt interrupted}
     *                              while acquiring the lock
     */
    @Override
    public void lock(String lockName, String clientId, TimeUnit expireTimeUnit, long expireTime)
            throws InterruptedException {
        while (true) {
            // The expiry is passed to the mapper in whole seconds, so values under a second
            // truncate to 0, for example 500 milliseconds gives 0. The wait has no upper bound.
            int affectedRows = simpleLocksMapper.lock(lockName, clientId, expireTimeUnit.toSeconds(expireTime));
            if (affectedRows > 0) {
                break;
            } else {
                // Polls once a second; an interrupt during the sleep ends the wait with
                // InterruptedException.
                TimeUnit.SECONDS.sleep(TRY_LOCK_INTERVAL_SECONDS);
            }
        }
    }

    /**
     * Acquires the lock if it is free or the lock has reached the expiration time, without waiting.
     *
     * <p>If the lock is acquired by another client
     * then return {@code false}.
     *
     * <p>Can success only in the following situations:
     *
     * <ul>
     * <li>The lock has not names in the list where locks are saved.</li>
     * <li>The lock already saved but has reached the expiration time.</li>
     * </ul>
     *
     * @param lockName       lock name
     * @param clientId       client id
     * @param expireTimeUnit Expire time unit.
     * @param expireTime     Expire time.
     * @return a boolean
     */
    @Override
    public boolean tryLock(String lockName, String clientId, TimeUnit expireTimeUnit, long expireTime) {
        int affectedRows = simpleLocksMapper.tryLock(lockName, clientId, expireTimeUnit.toSeconds(expireTime));
        // A single attempt with no retry.
        return affectedRows > 0;
    }

    /**
     * tryLock with a waiting time, not supported by this lock.
     *
     * @param lockName name
     * @param clientId id
     * @param expireTimeUnit timeUnit
     * @param expireTime Save lock failure after indicating maximum exist time
     * @param waitTime proceed with tryLock after indicating max time
     * @return never returns
     * @throws UnsupportedOperationException always
     */
    @Override
    public boolean tryLock(String lockName, String clientId, TimeUnit expireTimeUnit, long expireTime, long waitTime) {
        throw new UnsupportedOperationException();
    }

    /**
     * Attempts to unlock the lock.
     *
     * @param lockName lock name
     * @param clientId client id
     * @return a boolean
     */
    @Override
    public boolean unlock(String lockName, String clientId) {
        // Returns false when no row matched this lock name and client id.
        int affectedRows = simpleLocksMapper.unlock(lockName, clientId);
        return affectedRows > 0;
    }
}
