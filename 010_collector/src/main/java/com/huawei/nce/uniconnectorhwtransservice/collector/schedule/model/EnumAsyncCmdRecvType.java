/*
 * Lists the outcomes a received asynchronous reply can be classified as, and maps a string back to
 * one of them.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model;

/**
 * 异步指令接收后的操作类型<br/>
 *
 */
public enum EnumAsyncCmdRecvType {
    FINISH,
    PART,
    EMPTY,
    MORE,
    TIMEOUT,
    RECV_TIMEOUT,
    INTERVAL_TIMEOUT,
    TIMEOUT_MSG,
    FORCE_LOGOUT,
    NET_DISCONNECTED,
    FAIL,
    UNKNOWN;

    /**
     * Cached once, because values() returns a fresh array copy on every call.
     */
    private static final EnumAsyncCmdRecvType[] VALUES = values();

    /**
     * 从字符串中构造枚举类
     *
     * @param value 字符串
     * @return 对应的枚举类，无匹配时返回UNKNOWN
     */
    public static EnumAsyncCmdRecvType getEnum(String value) {
        // Matching is exact and case-sensitive against the constant name. For example, "FINISH"
        // returns FINISH, while "finish" or null returns UNKNOWN.
        for (EnumAsyncCmdRecvType cmdRecvType : VALUES) {
            if (cmdRecvType.toString().equals(value)) {
                return cmdRecvType;
            }
        }

        return UNKNOWN;
    }
}
