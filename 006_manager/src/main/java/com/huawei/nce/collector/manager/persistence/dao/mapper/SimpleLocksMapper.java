package com.huawei.nce.collector.manager.persistence.dao.mapper;

import org.apache.ibatis.annotations.Param;

/**
 * 简单锁服务
 *
 */
public interface SimpleLocksMapper {
    /**
     * 获取锁
     *
     * @param lockKey        资源
     * @param lockOwner      owner
     * @param expireDuration 持续时间
     * @return 成功则返回1，否则小于1
     */
    int lock(@Param("lockKey") String lockKey, @Param("lockOwner") String lockOwner,
             @Param("expireDuration") long expireDuration);
    
    /**
     * 尝试获取锁
     *
     * @param lockKey        资源
     * @param lockOwner      owner
     * @param expireDuration 持续时间
     * @return 成功则返回1，否则小于1
     */
    int tryLock(@Param("lockKey") String lockKey, @Param("lockOwner") String lockOwner,
                @Param("expireDuration") long expireDuration);
    
    /**
     * 更新锁的超时时间
     *
     * @param lockKey        资源
     * @param lockOwner      owner
     * @param expireDuration 持续时间
     * @return 成功则返回1，否则小于1
     */
    int refreshLock(@Param("lockKey") String lockKey, @Param("lockOwner") String lockOwner,
                    @Param("expireDuration") long expireDuration);
    
    /**
     * 释放锁
     *
     * @param lockKey   资源
     * @param lockOwner owner
     * @return 成功则返回1，否则小于1
     */
    int unlock(@Param("lockKey") String lockKey, @Param("lockOwner") String lockOwner);
}
