/*
 * Hands out one shared, default-configured Jackson ObjectMapper held in a static field, so callers
 * reuse a single instance.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 消息序列化工具类，提供共享的ObjectMapper
 */
public final class MessageHelper {
    private static ObjectMapper messageMapper = new ObjectMapper();

    private MessageHelper() {
    }

    public static ObjectMapper getMessageMapper() {
        return messageMapper;
    }
}
