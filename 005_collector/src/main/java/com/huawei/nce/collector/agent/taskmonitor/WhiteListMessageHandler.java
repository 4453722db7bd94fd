/*
 * Answers a whitelist task message by reporting the whitelist's hash back to the manager.
 * handleTaskMessage parses the message content as a TaskWhitelist and copies the message's task id
 * and the whitelist hash code, as a string, into a WhitelistHash. It marshals that to JSON, sends
 * it with a PUT to the manager's whitelist-check endpoint, and logs the error code and message of
 * the RestResponse. The method is synchronized, so one handler instance processes messages one at
 * a time.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.agent.services.model.RestResponse;
import com.huawei.nce.collector.agent.services.model.WhitelistHash;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskWhitelist;

import java.io.IOException;

/**
 * 白名单校验消息处理
 */
public class WhiteListMessageHandler implements TaskMessageHandler {
    /**
     * 消息类型，操作
     */
    public static final String TYPE_PUT = "put";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WhiteListMessageHandler.class);

    /**
     * Thirty-second timeout, in milliseconds, for the whitelist-check request.
     */
    private static final int TIME_OUT = 30000;

    private static ObjectMapper messageMapper = JacksonUtils.getMapper();

    @Override
    public synchronized void handleTaskMessage(TaskMessage message) {
        if (message == null) {
            LOGGER.warn("Received message is null");
            return;
        }

        TaskWhitelist whitelist;
        try {
            // Content that cannot be parsed as a TaskWhitelist ends handling here, so nothing is
            // sent to the manager for that message.
            whitelist = messageMapper.readValue(message.getContent(), TaskWhitelist.class);
        } catch (IOException e) {
            LOGGER.error("Convert message content to TaskWhitelist error, error message {}", e.getMessage());
            return;
        }

        WhitelistHash whitelistHash = new WhitelistHash();
        whitelistHash.setTaskId(message.getTaskId());
        whitelistHash.setHashCode(String.valueOf(whitelist.getHashCode()));

        String requestContent = null;
        try {
            requestContent = JacksonUtils.marshal(whitelistHash);
        } catch (IOException e) {
            LOGGER.error("Convert request content to json error", e);
        }

        RestfulParametes req = new RestfulParametes();
        req.setRawData(requestContent);
        RestfulOptions options = new RestfulOptions();
        options.setRestTimeout(TIME_OUT);

        RestResponse response = (RestResponse) RestfulUtil.getResponseObject(
            "/rest/unicollectmanagerservice/v1/collect/whitelist-check", req, options, TYPE_PUT, RestResponse.class);
        // A null response is only logged; no retry follows.
        if (response != null) {
            LOGGER.info("Receive message from manager after send whitelist message to it, message code {}," +
                " message content {}", response.getErrorCode(), response.getErrorMsg());
        } else {
            LOGGER.error("response is null");
        }
    }
}
