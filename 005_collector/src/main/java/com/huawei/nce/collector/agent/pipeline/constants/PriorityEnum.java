/*
 * Ranks collection request kinds with fixed integer codes, from 1 for insight requests to 5 for
 * board and log resource queries; getCode returns the number.
 */
package com.huawei.nce.collector.agent.pipeline.constants;

public enum PriorityEnum {

    /**
     * 洞察类采集请求
     */
    INSIGHT_COLLECT(1),

    /**
     * 巡检类采集请求
     */
    INSPECT_COLLECT(2),

    /**
     * 故障类采集请求
     */
    FAULT_COLLECT(3),

    /**
     * 采集项
     */
    POST_COLLECT_ITEM(4),

    /**
     * 查询板卡与日志资源的请求
     */
    QUERY_BOARD_AND_LOG_RESOURCE(5);

    private final int code;

    PriorityEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
