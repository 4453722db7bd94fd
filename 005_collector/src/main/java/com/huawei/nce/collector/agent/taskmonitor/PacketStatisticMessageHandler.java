/*
 * Forwards per-device packet statistics reported by a task to the manager service's packet-monitor
 * REST endpoint. The message content is read as a generic JSON list, and each non-null element is
 * converted into an NEMetricPacketStatistic. Each converted statistic is stamped with this agent's
 * collect group and IPv4 address, and the whole converted list is posted in one request.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.statistic.NEMetricPacketStatistic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 报文统计消息处理类，将收集的统计消息转发给uniCollectManager
 *
 */
public class PacketStatisticMessageHandler implements TaskMessageHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PacketStatisticMessageHandler.class);
    private final ObjectMapper messageMapper;

    public PacketStatisticMessageHandler() {
        messageMapper = JacksonUtils.getMapper();
    }

    @Override
    public synchronized void handleTaskMessage(TaskMessage message) {
        if (message == null) {
            LOGGER.warn("Received PacketStatistic data message is null");
            return;
        }
        List<NEMetricPacketStatistic> neMetricPacketStatistics;
        try {
            List<?> packetStatisticList = messageMapper.readValue(message.getContent(), List.class);
            // A null or empty list is treated as an error, and nothing is posted.
            if (CollectionUtils.isEmpty(packetStatisticList)) {
                LOGGER.error("readValue PacketStatistic error");
                return;
            }
            neMetricPacketStatistics = new ArrayList<>(packetStatisticList.size());
            for (Object statistic : packetStatisticList) {
                if (statistic == null) {
                    continue;
                }
                NEMetricPacketStatistic neMetricPacketStatistic;
                try {
                    // Each element arrives as an untyped object, so it is marshalled back to JSON
                    // bytes and read again into the typed class.
                    neMetricPacketStatistic = messageMapper.readValue(JsonUtil.marshal(statistic)
                        .getBytes(StandardCharsets.UTF_8), NEMetricPacketStatistic.class);
                } catch (IOException e) {
                    LOGGER.error("init TaskNeMetricEvent error:{}", e);
                    // One element that fails to convert drops the whole message, and nothing from
                    // it is posted.
                    return;
                }
                neMetricPacketStatistic.setGroupId(AgentConfig.getInstance().getBizCollectGroup());
                neMetricPacketStatistic.setAgentIp(AgentConfig.getInstance().getAgentRegisterIpInfo().getIpv4Ip());
                neMetricPacketStatistics.add(neMetricPacketStatistic);
            }
        } catch (IOException e) {
            LOGGER.error("readValue PacketStatistic error:{}", e);
            return;
        }
        // Also reached when every element was null, in which case an empty list is posted.
        // Example: a list of three with one null posts two statistics.
        RestfulUtil.sendRestRequest(
            "/rest/unicollectmanagerservice/v3/statistic/packet-monitor", "post",
            JsonFormatParser.parse(neMetricPacketStatistics));
    }
}
