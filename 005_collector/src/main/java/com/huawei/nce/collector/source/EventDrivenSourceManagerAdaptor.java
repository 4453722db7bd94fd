package com.huawei.nce.collector.source;

import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;
import com.huawei.nce.collector.flume.monitor.ClientStub;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.monitor.TaskMessageReporter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.flume.Context;
import org.apache.flume.EventDrivenSource;
import org.apache.flume.conf.Configurable;
import org.apache.flume.source.AbstractSource;

/**
 * Source of a pipeline-route collect task. It runs the data receiver its "dataReceiver" property
 * names, which puts what it receives, parsed by the parser its "dataParser" property names, into
 * the task's channels, hands the receiver what the agent sends to the task, and tells the agent the
 * task's state (RUNNING, or FAULT when the receiver or parser cannot start) and whitelist.
 */
public class EventDrivenSourceManagerAdaptor extends AbstractSource implements EventDrivenSource, Configurable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EventDrivenSourceManagerAdaptor.class);

    private String taskId;

    private String receiverName;

    private String whitelist;

    private Map<String, String> properties;

    private CollectorDataReceiver receiver;

    private DataParserPoolConnector connector;

    @Override
    public void configure(Context context) {
        taskId = context.getString("taskid");
        receiverName = context.getString("dataReceiver");
        whitelist = context.getString("whitelist");
        properties = context.getParameters();
    }

    @Override
    public synchronized void start() {
        try {
            // receiverName must name a class with a no-argument constructor. A class that is no
            // CollectorDataReceiver ends in ClassCastException and is reported as FAULT.
            receiver = (CollectorDataReceiver) Class.forName(receiverName).getDeclaredConstructor().newInstance();
            // Built before initialize, because the receiver is handed the connector there.
            connector = new DataParserPoolConnector(taskId, properties.get("dataParser"), getChannelProcessor());
            receiver.initialize(properties, connector);
            receiver.start();
        } catch (ReflectiveOperationException | ClassCastException | TaskRunException e) {
            LOGGER.error("Start data receiver {} of task {} failed", receiverName, taskId, e);
            reportStatus("FAULT", e.toString());
            return;
        }
        // Registered only after the receiver has started, so handleMessage never runs against an
        // unstarted receiver or connector.
        ClientStub.register(taskId, this::handleMessage);
        super.start();
        Map<String, String> taskWhitelist = new HashMap<>();
        // Only a hash of the whitelist is reported. String.valueOf turns a missing whitelist into
        // the text "null" instead of failing.
        taskWhitelist.put("hashCode", String.valueOf(String.valueOf(whitelist).hashCode()));
        TaskMessageReporter.getInstance().report(taskId, TaskMessageType.WHITE_LIST, taskWhitelist);
        // RUNNING is reported last, after the source has started and the whitelist hash has been
        // sent.
        reportStatus("RUNNING", null);
    }

    @Override
    public synchronized void stop() {
        // Unregistered first, so no message reaches the receiver while it stops.
        ClientStub.unregister(taskId);
        // Null when start never got as far as building a receiver.
        if (receiver != null) {
            try {
                receiver.stop();
            } catch (TaskRunException e) {
                LOGGER.error("Stop data receiver {} of task {} failed", receiverName, taskId, e);
            }
        }
        super.stop();
    }

    private void reportStatus(String taskStatus, String errMsg) {
        Map<String, String> taskObject = new HashMap<>();
        taskObject.put("taskStatus", taskStatus);
        // errMsg is null for RUNNING; HashMap keeps the null value.
        taskObject.put("errMsg", errMsg);
        TaskMessageReporter.getInstance().report(taskId, TaskMessageType.TASK_DESCRIPTION, taskObject);
    }

    /**
     * The maintenance switch turns sampling on or off, a dynamic plug-in delivery goes to the
     * receiver decoded, any other message goes to the receiver as it is.
     */
    private void handleMessage(TaskMessage message) {
        try {
            // The content is read as a JSON boolean. Anything but true, JSON null included, turns
            // sampling off.
            if (message.getMessageType() == TaskMessageType.MAINT_SWITCH) {
                connector.setMaintSwitch(
                    Boolean.TRUE.equals(JacksonUtils.getMapper().readValue(message.getContent(), Boolean.class)));
            } else if (message.getMessageType() == TaskMessageType.DYNAMIC_PLUGIN_INSTANCE_DELIVERY) {
                receiver.update(
                    JacksonUtils.getMapper().readValue(message.getContent(), DynamicPluginTaskInstance.class));
            } else {
                receiver.update(message);
            }
        } catch (IOException | TaskRunException e) {
            LOGGER.error("Handle message {} of task {} failed", message.getMessageType(), taskId, e);
        }
    }
}
