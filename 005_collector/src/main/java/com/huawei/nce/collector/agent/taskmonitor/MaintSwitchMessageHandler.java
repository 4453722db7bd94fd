/*
 * Turns maint data events sent by tasks into CollecterInfo records, buffers them and posts them in
 * batches to the ops maint service's sample-data REST endpoint. handleTaskMessage parses each
 * message into a MaintDataEvent, builds one record and appends it to a copy-on-write buffer. A
 * daemon timer started in the constructor flushes the buffer every 5 seconds, and the handler
 * flushes at once when the buffer passes 1000 entries. Both flush paths go through the
 * synchronized sendBufferList, which posts the whole list as JSON and then clears it.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.model.CollecterInfo;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.event.MaintDataEvent;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * maint数据处理类
 *
 */
public class MaintSwitchMessageHandler implements TaskMessageHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MaintSwitchMessageHandler.class);

    // 每隔5s向manager发送一次数据
    private static final int SEND_DATA_PERIOD = 5000;

    // 缓存超过1000条数据时，立即发送给uniCollectManager
    private static final int DATA_COUNT_LIMIT = 1000;
    private final ObjectMapper messageMapper;
    /**
     * Written by handleTaskMessage and drained by sendBufferList from both the timer thread and
     * message threads.
     */
    private final List<CollecterInfo> bufferList;

    public MaintSwitchMessageHandler() {
        messageMapper = JacksonUtils.getMapper();
        bufferList = new CopyOnWriteArrayList<>();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The empty check skips a REST call when nothing has arrived since the last flush.
                if (!CollectionUtil.isEmpty(bufferList)) {
                    sendBufferList(bufferList);
                }
            }
        };

        // A daemon timer does not keep the JVM alive. Each handler instance starts its own timer,
        // which runs first immediately and then every 5000 ms.
        Timer timer = new Timer(true);
        timer.schedule(timerTask, 0, SEND_DATA_PERIOD);
    }

    private synchronized void sendBufferList(List<CollecterInfo> list) {
        RestfulUtil.sendRestRequest(
            "/rest/unicollectopsmaintservice/v1/configuration/mgr/sample-data", "post",
            JsonFormatParser.parse(list));
        // The handler's lock is held through the post, so no entry is added between the post and
        // the clear. The list is cleared even if the request fails.
        list.clear();
    }

    /**
     * The timer task sends under this same lock, so each entry is sent once.
     */
    @Override
    public synchronized void handleTaskMessage(TaskMessage message) {
        if (message == null) {
            LOGGER.warn("Received maint schema data message is null");
            return;
        }
        MaintDataEvent maintDataEvent;
        try {
            maintDataEvent = messageMapper.readValue(message.getContent(), MaintDataEvent.class);
            if (maintDataEvent == null) {
                LOGGER.error("init MaintDataEvent error");
                return;
            }
        } catch (IOException e) {
            LOGGER.error("init MaintDataEvent error:{}", e);
            return;
        }
        CollecterInfo collecterInfo = new CollecterInfo();
        // The agent's registered IPv4 address is stamped on every record, whichever branch runs.
        String agentIp = AgentConfig.getInstance().getAgentRegisterIpInfo().getIpv4Ip();

        // 判断tbl数据，还是gpb数据
        if (maintDataEvent.getXPath() == null) {
            collecterInfo.setOpsType("addReportedPackage");
            collecterInfo.setDateSetId(maintDataEvent.getResTypeId());
            collecterInfo.setAgentIp(agentIp);
            collecterInfo.setDeviceIp(maintDataEvent.getDeviceIp());
            List<String> list = new ArrayList<>();
            list.add(JsonFormatParser.parse(maintDataEvent.getSchemaData()));
            collecterInfo.setSampleDataList(list);
        } else {
            collecterInfo.setOpsType("addReceivedPackage");
            collecterInfo.setDateSetId(maintDataEvent.getResTypeId());
            collecterInfo.setAgentIp(agentIp);
            collecterInfo.setDeviceIp(maintDataEvent.getDeviceIp());
            collecterInfo.setXPath(maintDataEvent.getXPath());
            List<String> list = new ArrayList<>();
            list.add(JsonFormatParser.parse(maintDataEvent.getGpbData()));
            collecterInfo.setSampleDataList(list);
        }
        bufferList.add(collecterInfo);
        // The limit is checked after the add, so the flush happens on the 1001st buffered entry
        // rather than the 1000th.
        if (bufferList.size() > DATA_COUNT_LIMIT) {
            sendBufferList(bufferList);
        }
    }
}
