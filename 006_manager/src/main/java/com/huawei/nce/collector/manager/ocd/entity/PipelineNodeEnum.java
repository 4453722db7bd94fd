package com.huawei.nce.collector.manager.ocd.entity;

/**
 * 节点枚举
 *
 */
public enum PipelineNodeEnum {
    /** 应用 */
    APP,
    /** 网元 */
    NETELEMENT,
    /** 协议 */
    PROTOCOL,
    /** 插件 */
    PLUGIN
}
