/*
 * Takes request status reports from tasks and hands the parsed request items to RequestStatusMgr.
 * The message content is read as a CollectRequestSet; messages of any other type, or content that
 * fails to parse, change nothing.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.common.model.request.CollectRequestSet;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;

import java.io.IOException;

/**
 * task向agent上报任务状态消息的入口
 *
 */
public class RequestStatusReportMessageHandler implements TaskMessageHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RequestStatusReportMessageHandler.class);
    private final ObjectMapper messageMapper;

    public RequestStatusReportMessageHandler() {
        messageMapper = JacksonUtils.getMapper();
    }

    @Override
    public synchronized void handleTaskMessage(TaskMessage message) {
        // The manager maps this handler to the same type, so this check only matters for direct
        // calls with other message types.
        if (TaskMessageType.REQUEST_STATUS_REPORT == message.getMessageType()) {
            hangleRequestStatusReportMessage(message);
        }
    }

    private void hangleRequestStatusReportMessage(TaskMessage message) {
        CollectRequestSet collectRequestSet = getCollectRequestSet(message.getContent());
        if (collectRequestSet != null) {
            // The item list is passed on as parsed; how a null or empty list is treated is left to
            // RequestStatusMgr.
            RequestStatusMgr.getInstance().updateRequestStatusList(collectRequestSet.getCollectRequestItemList());
        }
    }

    /**
     * Returns null after logging a parse failure, and the caller then skips the update.
     */
    private CollectRequestSet getCollectRequestSet(byte[] message) {
        CollectRequestSet collectRequestSet = null;
        try {
            collectRequestSet = messageMapper.readValue(message, CollectRequestSet.class);
        } catch (IOException e) {
            LOGGER.error("fail to convert string to collect request", e);
        }
        return collectRequestSet;
    }
}
