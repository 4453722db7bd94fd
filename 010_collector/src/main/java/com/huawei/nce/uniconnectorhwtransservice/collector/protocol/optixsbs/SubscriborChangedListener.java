package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

/**
 * SBS订阅通知事件监听器.
 *
 */
public interface SubscriborChangedListener {

    /**
     * 订阅/取消订阅通知事件.
     *
     * @param event 事件
     */
    void subscriborChanged(SubscriborChangedEvent event);
}
