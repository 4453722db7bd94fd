/*
 * Immutable event handed to SubscriborChangedListener.subscriborChanged, carrying a subscriber
 * count, an operation type code and a channel id, all fixed at construction.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

/**
 * SBS订阅通知事件.
 *
 */
public class SubscriborChangedEvent {
    /**
     * 订阅的数量
     */
    private final int subscriborSize;

    /**
     * 操作类型
     */
    private final int operatorType;

    /**
     * 通道ID
     */
    private final String cid;

    /**
     * 构造函数.
     *
     * @param size 订阅的数量
     * @param optype 操作类型
     * @param incid 通道ID
     */
    public SubscriborChangedEvent(final int size, final int optype, final String incid) {
        // Values are stored as given, with no check on the size, the type code or a null id.
        this.subscriborSize = size;
        this.operatorType = optype;
        this.cid = incid;
    }

    public int getSubscriborSize() {
        return subscriborSize;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public String getCid() {
        return cid;
    }
}
