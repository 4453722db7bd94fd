/*
 * Keeps a singleton map from event type to the request item last reported for it. notifyEvent
 * replaces any earlier item for the same type, so at most one item per type is held.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;

import java.util.HashMap;
import java.util.Map;

/**
 * pipeline状态监控器
 */
public final class PipelineStatusMonitor {
    /**
     * 单例实例
     */
    private static final PipelineStatusMonitor INSTANCE = new PipelineStatusMonitor();

    /**
     * 按事件类型存放请求Item的Map
     */
    private final Map<String, PipelineRequestItem> eventMap;

    private PipelineStatusMonitor() {
        // The map starts empty and gains entries only for event types that notifyEvent has
        // received.
        eventMap = new HashMap<>();
    }

    /**
     * 获取pipeline状态监控器单例
     *
     * @return pipeline状态监控器单例
     */
    public static PipelineStatusMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * 产生一个pipeline事件
     *
     * @param event 事件类型
     * @param requestItem 请求Item
     */
    public void notifyEvent(String event, PipelineRequestItem requestItem) {
        // 直接放入
        eventMap.put(event, requestItem);
    }
}
