/*
 * Sends a TaskMessage from the agent to a task process over one of two routes, chosen on each call
 * from AgentConfig's route type. In PIPELINE mode the message goes to the Stub that
 * PipelineTaskReportProxy loaded by reflection. In any other mode it is serialized to JSON and
 * written to the Netty channel registered for the message's task id. One shared instance is built
 * eagerly when the class loads.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.agent.register.model.NceCollectRouteType;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.AgentFields;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

import io.netty.channel.Channel;

/**
 * 用于agent向task发送数据的类
 *
 */
public final class AgentToTaskMessageReporter {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentToTaskMessageReporter.class);
    /**
     * Created during class initialization, so the proxy's reflective stub lookup runs once, the
     * first time this class is used.
     */
    private static final AgentToTaskMessageReporter INSTANCE = new AgentToTaskMessageReporter();
    private final ObjectMapper messageMapper;
    private final PipelineTaskReportProxy pipelineTaskReportProxy;

    private AgentToTaskMessageReporter() {
        messageMapper = JacksonUtils.getMapper();
        pipelineTaskReportProxy = new PipelineTaskReportProxy();
        LOGGER.info("Construct agent to task message reporter");
    }

    public static AgentToTaskMessageReporter getInstance() {
        return INSTANCE;
    }

    public void sendMessageToTask(TaskMessage message) {
        // The route type is read on every call, so a change in AgentConfig applies from the next
        // message.
        if (AgentConfig.getInstance().getNceCollectRouteType() == NceCollectRouteType.PIPELINE) {
            sendMessageToTaskByStub(message);
        } else {
            sendTaskMessageByNetty(message);
        }
    }

    private void sendMessageToTaskByStub(TaskMessage message) {
        // The stub is null when the client stub class could not be loaded, and the message is then
        // dropped without a log.
        if (pipelineTaskReportProxy.getStub() != null) {
            pipelineTaskReportProxy.getStub().sendTaskMessage(message);
        }
    }

    private void sendTaskMessageByNetty(TaskMessage message) {
        // The channel is looked up per message by task id, so a task with no registered channel
        // receives nothing.
        Channel channel = AgentFields.getInstance().getTaskChannel(message.getTaskId());
        if (channel == null) {
            LOGGER.warn("The channel to the task id {} is null", message.getTaskId());
            return;
        }
        String messageJson = "";
        try {
            messageJson = messageMapper.writeValueAsString(message);
        } catch (JsonProcessingException e) {
            LOGGER.error("Convert task message to json data error.", e);
        }
        channel.writeAndFlush(messageJson);
    }
}
