/*
 * Enum names serve as Redis keys or key prefixes, so renaming a constant changes the stored key it
 * maps to. RedisUtil.clearAll wipes keys that start with the seven collection names, plus RES_NUM
 * and GPB_NUM_MAP, and leaves SAMPLE_SWITCH and ALL_KEY in place.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

public enum RedisKey {
    /**
     * 当前运行的资源类型ID，值：资源类型ID
     */
    RUNNING_RES_TYPE_ID,

    /**
     * 存储agent，作为key的xxx值
     */
    AGENT,

    /**
     * 从agent采集到的设备，作为key的xxx值
     */
    DEVICE,
    /**
     * 从设备采集到gpb，作为key的xxx值
     */
    RESOURCE,

    /**
     * 对应一个周期对应的数据，作为key的xxx值
     */
    CYCLE,

    /**
     * 采集到的重要指标
     */
    RECEIVED_PACKAGE,

    /**
     * 采集到的schma
     */
    REPORTED_PACKAGE,

    /**
     * 维测采集开关:true-开启采集，false-关闭采集
     */
    SAMPLE_SWITCH,

    /**
     * 含有redis个数的key的所有值
     */
    ALL_KEY,

    /**
     * 区分管理器的资源id，并统计每个资源的gpb总数量
     */
    RES_NUM,

    /**
     * 统计每个资源下gpb的数量
     */
    GPB_NUM_MAP
}
