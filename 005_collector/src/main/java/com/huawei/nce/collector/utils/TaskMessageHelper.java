package com.huawei.nce.collector.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Helper for the messages between the agent and its collect tasks.
 */
public final class TaskMessageHelper {
    private static final ObjectMapper MESSAGE_MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private TaskMessageHelper() {
    }

    /**
     * Gives the JSON mapper of message contents.
     *
     * @return mapper
     */
    public static ObjectMapper getMessageMapper() {
        return MESSAGE_MAPPER;
    }
}
