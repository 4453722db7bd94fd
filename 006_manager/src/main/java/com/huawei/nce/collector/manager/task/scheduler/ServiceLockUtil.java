/*
 * Wraps the simple-locks mapper for a named lock that scheduling nodes contend for: acquire with
 * an expiry, renew, and release, each keyed by lock name and owner id. Each call fetches the
 * mapper from Spring and treats a positive affected-row count as success.
 */
package com.huawei.nce.collector.manager.task.scheduler;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.SimpleLocksMapper;

/**
 * 服务锁工具类，主要用于任务调度时的锁
 */
public final class ServiceLockUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ServiceLockUtil.class);

    private ServiceLockUtil() {
    }

    /**
     * 尝试获取锁
     *
     * @param lockName 锁名称
     * @param ownerId 锁拥有者
     * @param expireTime 锁过期时间，单位：秒
     * @return 是否成功获得锁
     */
    public static boolean tryHoldLock(String lockName, String ownerId, long expireTime) {
        // Called on every scheduled step run through the lock checker, so acquisition is attempted
        // repeatedly.
        SimpleLocksMapper simpleLocksMapper = SpringBeanUtil.getInstance().getBean(SimpleLocksMapper.class);
        int result = simpleLocksMapper.lock(lockName, ownerId, expireTime);
        return result > 0;
    }

    /**
     * 释放锁
     *
     * @param lockName 锁的名称
     * @param ownerId 锁的拥有者
     * @return 成功释放锁，返回true; 失败返回false
     */
    public static boolean releaseLock(String lockName, String ownerId) {
        SimpleLocksMapper simpleLocksMapper = SpringBeanUtil.getInstance().getBean(SimpleLocksMapper.class);
        // A missing mapper is reported as failure instead of throwing, which the scheduler's
        // destroy then logs.
        if (simpleLocksMapper == null) {
            LOGGER.warn("lock dao is null");
            return false;
        }

        boolean result = simpleLocksMapper.unlock(lockName, ownerId) > 0;
        LOGGER.info("release service ({}) lock for {}: {}", lockName, ownerId, result);
        return result;
    }

    /**
     * 刷新锁
     *
     * @param lockName 锁的名称
     * @param ownerId 锁的拥有者
     * @param expireTime 锁的失效时间(单位s)
     * @return 成功刷新锁，返回true; 失败返回false
     */
    public static boolean refreshLock(String lockName, String ownerId, long expireTime) {
        // Invoked every 10 seconds from the scheduler's timer, with the 30-second lock timeout as
        // expireTime.
        SimpleLocksMapper simpleLocksMapper = SpringBeanUtil.getInstance().getBean(SimpleLocksMapper.class);
        if (simpleLocksMapper == null) {
            LOGGER.warn("lock dao is null");
            return false;
        }

        return simpleLocksMapper.refreshLock(lockName, ownerId, expireTime) > 0;
    }

}
