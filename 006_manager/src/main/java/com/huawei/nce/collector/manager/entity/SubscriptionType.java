package com.huawei.nce.collector.manager.entity;

/**
 * 订阅类型
 *
 */
public enum SubscriptionType {
    /**
     * 允许订阅
     */
    ENABLE,
    /**
     * 不允许订阅
     */
    DISABLE
}
