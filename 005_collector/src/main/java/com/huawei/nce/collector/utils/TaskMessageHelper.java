package com.huawei.nce.collector.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the messages between the agent and its collect tasks.
 */
public final class TaskMessageHelper {
    /**
     * Unknown fields are ignored, so extra fields in a message do not fail parsing.
     */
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

    /**
     * Gives the ids of the collect instances (request id, NE uuid and metric group id joined by "_") that a
     * request item message (TASK_NE_ADD, TASK_NE_DEL) names.
     *
     * @param content message content, a request item
     * @return instance ids
     * @throws IOException when the content is no request item
     */
    public static List<String> getInstanceIds(byte[] content) throws IOException {
        JsonNode item = MESSAGE_MAPPER.readTree(content);
        // path never gives null: a missing field leaves its part of the id empty instead of
        // throwing.
        String requestId = item.path("collectRequests").path("agentRequestId").asText();
        List<String> ids = new ArrayList<>();
        // One id per NE and metric group: 2 NEs and 3 groups give 6 ids, such as r1_u1_g1. A
        // missing or empty array gives no ids.
        for (JsonNode ne : item.path("neInfos")) {
            for (JsonNode group : item.path("metricGroupIds")) {
                ids.add(requestId + "_" + ne.path("baseInfo").path("uuid").asText() + "_" + group.asText());
            }
        }
        return ids;
    }
}
