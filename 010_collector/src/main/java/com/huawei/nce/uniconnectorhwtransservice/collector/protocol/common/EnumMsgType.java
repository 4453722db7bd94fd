package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common;

/**
 * 功能描述 enum of msg type
 */
public enum EnumMsgType {
    /**
     * Size classes of messages.
     */
    SMALL,

    BIG
}
