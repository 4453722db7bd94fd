/*
 * Kinds of subscription operation; the CLI task deletes fingerprints only for the two disable
 * kinds.
 */
package com.huawei.nce.collector.manager.subscription;

public enum EnumSubscriptionTaskType {
    /**
     * 订阅开启
     */
    SUBSCRIPTION_ENABLE,

    /**
     * 更新目的地
     */
    SUBSCRIPTION_UPDATE,

    /**
     * 订阅删除
     */
    SUBSCRIPTION_DISABLE,

    /**
     * 订阅局部删除
     */
    SUBSCRIPTION_PARTIAL_DISABLE,

    /**
     * 订阅对账
     */
    SUBSCRIPTION_RECONCILIATION
}
