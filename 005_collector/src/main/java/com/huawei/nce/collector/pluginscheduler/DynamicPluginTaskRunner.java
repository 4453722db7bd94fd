/*
 * Runs one collection of one metric group on one network element through a command plugin and
 * reports the outcome. run calls processTask, which adapts and configures a plugin. runPlugin then
 * opens a connector connection, and execTask sends the plugin's commands, parses the replies with
 * retries and hands the final metric maps to the parser connector. A FINISHED or FAILED status
 * goes to the agent as a task message. Whether or not an exception escapes, run then marks the
 * runner COMPLETED and notifies its observers, which is how the element queue knows to start its
 * next runner.
 */
package com.huawei.nce.collector.pluginscheduler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.agent.util.ConnectorOperationHelper;
import com.huawei.nce.collector.common.connector.exception.ConnectorServiceException;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.common.model.request.CollectRequestSet;
import com.huawei.nce.collector.common.protocol.exception.ProtocolConnectionException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginNeInfo;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.monitor.TaskMessageReporter;
import com.huawei.nce.collector.nemetric.NeMetricMgr;
import com.huawei.nce.collector.plugin.api.CommandModel;
import com.huawei.nce.collector.plugin.api.CommandPlugin;
import com.huawei.nce.collector.plugin.api.ParsedResultModel;
import com.huawei.nce.collector.pluginmgr.PluginMgr;
import com.huawei.nce.collector.pluginscheduler.model.DynamicTaskCollectionContext;
import com.huawei.nce.collector.pluginscheduler.model.DynamicTaskRunnerProcessEnum;
import com.huawei.nce.collector.utils.FlumeConfUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Dynamic plugin task runner implementation
 *
 */
public class DynamicPluginTaskRunner implements Runnable, TaskObservable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DynamicPluginTaskRunner.class);
    /**
     * Total attempts per command, counting the first send. With 3, sends happen at retryTime 0, 1
     * and 2, and the loop ends when ++retryTime reaches 3.
     */
    private static final int COMMAND_RETRY_TIMES_MAX = 3;

    private final DynamicPluginTaskInstance dynamicPluginTaskInstance;

    private final DataParserPoolConnector dataParserPoolConnector;

    /**
     * Notified in registration order. Entries are added from the element queue's addTask while it
     * holds that queue's lock.
     */
    private final List<TaskObserver> observers;

    /**
     * Only ever set to COMPLETED, in run's finally, just before the observers read it.
     */
    private DynamicTaskRunnerProcessEnum process;

    public DynamicPluginTaskRunner(DynamicPluginTaskInstance dynamicPluginTaskInstance,
                                   DataParserPoolConnector parser) {
        this.dynamicPluginTaskInstance = dynamicPluginTaskInstance;
        dataParserPoolConnector = parser;
        this.observers = new ArrayList<>();
    }

    @Override
    public void addObserver(TaskObserver observer) {
        // Periodic tasks are delivered repeatedly, register each observer only once
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void notifyObservers() {
        for (TaskObserver observer : observers) {
            // Passing this lets the element queue compare the runner with its active task before
            // it starts the next one.
            observer.update(process, this);
        }
    }

    @Override
    public void run() {
        try {
            processTask();
        } catch (Exception e) {
            // Any exception is logged and swallowed here. The finally still runs either way, so
            // the queue clears its active task even when collection fails.
            LOGGER.error("dynamic plugin task running with exception: ", e);
        } finally {
            process = DynamicTaskRunnerProcessEnum.COMPLETED;
            notifyObservers();
        }
    }

    private void processTask() {
        // Assume only one ne info in the instance
        DynamicPluginNeInfo neBaseInfo = dynamicPluginTaskInstance.getNeInfos().get(0);
        String metricGroupId = dynamicPluginTaskInstance.getMetricGroupIds().get(0);
        String resType = dynamicPluginTaskInstance.getMetricResType();
        LOGGER.info("start to process task, with metric:{}, resType:{}, neId:{}",
                metricGroupId, resType, neBaseInfo.getUuid());
        CommandPlugin plugin = preparePlugin(neBaseInfo, metricGroupId, resType);
        // preparePlugin has already logged why it returned null. No status is sent to the agent on
        // this path, and run still notifies COMPLETED.
        if (plugin == null) {
            return;
        }
        try {
            runPlugin(plugin, neBaseInfo, metricGroupId);
        } finally {
            // stop runs after runPlugin whether it returned or threw, pairing with the start at
            // the top of runPlugin.
            plugin.stop();
        }
    }

    private void runPlugin(CommandPlugin plugin, DynamicPluginNeInfo neBaseInfo, String metricGroupId) {
        plugin.start();
        EnumProtocol protocol = dynamicPluginTaskInstance.getCollectionProtocol();
        String protocolName = protocol.name();
        // The connectors map is keyed by protocol enum name. The value found is used for every
        // connect, send and close below.
        String connectorIp = neBaseInfo.getConnectors().get(protocolName);
        // With no connector for this protocol FAILED is reported here; the finally below
        // does not run, because it comes after this return.
        if (connectorIp == null) {
            LOGGER.error("ne:{} with protocol:{} connector not found", neBaseInfo.getUuid(), protocolName);
            notifyAgentCollectRequestStatus(neBaseInfo.getUuid(), metricGroupId, CollectStatusEnum.FAILED, null,
                    "connector not found for protocol " + protocolName);
            return;
        }
        String connectionId = null;
        String errorMsg = null;
        String errorCode = null;
        // Stays false unless execTask returns true, so any exception, caught here or not, leads to
        // a FAILED report from the finally.
        boolean isProcessingSuccessful = false;
        try {
            connectionId = ConnectorOperationHelper.createConnection(connectorIp, neBaseInfo,protocol);
            LOGGER.info("connected to device:{} successfully, with connectionId:{}", neBaseInfo.getIp(), connectionId);
            CommandModel commandModel = plugin.prepareSendingCommand();
            isProcessingSuccessful = execTask(commandModel, connectionId, protocol, connectorIp);
        } catch (ProtocolConnectionException ce) {
            // Protocol errors carry an error code whose getCode value is passed on as text.
            // Connector service errors report only their message.
            errorCode = String.valueOf(ce.getErrorCode().getCode());
            errorMsg = ce.getMessage();
        } catch (ConnectorServiceException e) {
            errorMsg = e.getMessage();
            LOGGER.error("connection error, ", e);
        } finally {
            CollectStatusEnum processStatus = isProcessingSuccessful
                    ? CollectStatusEnum.FINISHED
                    : CollectStatusEnum.FAILED;
            // Send task collect result to Agent
            notifyAgentCollectRequestStatus(neBaseInfo.getUuid(), metricGroupId, processStatus, errorCode, errorMsg);
            // Null when createConnection threw, and then there is nothing to close.
            if (connectionId != null) {
                LOGGER.info("close connection with id:{}", connectionId);
                ConnectorOperationHelper.closeConnection(connectorIp, connectionId, protocol);
            }
        }
    }

    private boolean execTask(CommandModel commandModel, String connectionId,
                             EnumProtocol protocol, String connectorIp) throws ConnectorServiceException {
        // The plugin's command model drives the exchange. Each pass asks it for the next command,
        // and its parse calls decide whether more are needed.
        while (commandModel.ifNeedMoreCommand()) {
            String command = commandModel.getSendingCommand();
            if (StringUtils.isEmpty(command)) {
                LOGGER.error("command is empty");
                // Thrown rather than returning false, so runPlugin reports this message as
                // errorMsg.
                throw new ConnectorServiceException("getSendingCommand returns empty command");
            }
            int retryTime = 0;
            ParsedResultModel resultModel;
            // Resends only while the reply is not valid to parse. For example, invalid, invalid,
            // valid stops after the third send with a usable result.
            do {
                String deviceResp = ConnectorOperationHelper.sendCommandToConnector(
                        connectorIp, command, connectionId, protocol);
                LOGGER.info("send command:{} to device, get response:{}", command, deviceResp);
                resultModel = commandModel.parse(deviceResp);
                // A stop request from the parse ends the whole task at once, with no further
                // retries or commands.
                if (resultModel.needToStopCollect()) {
                    String errorMsg = commandModel.getParseResultCache().getErrorMsg();
                    LOGGER.error("an error occurred when parsing commands, with error:{}", errorMsg);
                    return false;
                }
            } while (!resultModel.isValidResponseToParse() && ++retryTime < COMMAND_RETRY_TIMES_MAX);
            // Reached after 3 unusable replies. A valid reply on the last attempt skips this and
            // moves on to the next command.
            if (!resultModel.isValidResponseToParse()) {
                LOGGER.error("send command to device, response not valid after {} retries, with command:{}",
                        COMMAND_RETRY_TIMES_MAX, command);
                return false;
            }
        }
        // Checked once after all commands, on the parse result cache that the model kept across
        // them.
        if (!commandModel.getParseResultCache().isResultValid()) {
            LOGGER.error("error in the final result:{}",
                    commandModel.getParseResultCache().getErrorMsg());
            return false;
        }
        String metricGroupId = dynamicPluginTaskInstance.getMetricGroupIds().get(0);
        DynamicPluginNeInfo neBaseInfo = dynamicPluginTaskInstance.getNeInfos().get(0);
        // Submission happens before returning true, so the FINISHED report comes after the
        // hand-off to the parser connector (or after an empty list is dropped).
        submitResultToParser(commandModel.getParseResultCache().getMetricMapList(), metricGroupId, neBaseInfo);
        return true;
    }

    private CommandPlugin preparePlugin(DynamicPluginNeInfo neBaseInfo, String metricGroupId, String resType) {
        // Chooses a plugin by product type, product version, metric group and resource type. A
        // null result ends the task without any collection.
        CommandPlugin plugin = PluginMgr.getInstance().adaptPlugin(neBaseInfo.getProductType(),
                neBaseInfo.getProductVersion(), metricGroupId, resType);
        if (plugin == null) {
            LOGGER.error("dynamicplugin not adapted for neType:{} with version:{}, metric:{}",
                    neBaseInfo.getProductType(), neBaseInfo.getProductVersion(), metricGroupId);
            return null;
        }
        Map<String, List<String>> initParams;
        try {
            initParams = getInitParams();
            // neId is set after parsing, so it replaces any neId given in INIT_PARAMS.
            initParams.put("neId", Collections.singletonList(neBaseInfo.getUuid()));
        } catch (IOException e) {
            LOGGER.error("unmarshalling init param failed, with error:", e);
            // A malformed INIT_PARAMS value ends the task the same way as when no plugin matches.
            return null;
        }
        DynamicTaskCollectionContext collectionContext = new DynamicTaskCollectionContext(neBaseInfo.getVendor(),
                neBaseInfo.getProductType(), neBaseInfo.getProductVersion(), resType, metricGroupId);
        collectionContext.setInitParams(initParams);
        // The plugin receives vendor, product, version, resource type, metric group and init
        // params before runPlugin calls start.
        plugin.enterContext(collectionContext);
        return plugin;
    }

    private void submitResultToParser(List<Map<String, String>> metricMapList,
                                      String metricGroupId, DynamicPluginNeInfo neBaseInfo) {
        if (CollectionUtils.isEmpty(metricMapList)) {
            // An empty result is dropped, yet execTask still returns true afterwards, so the run
            // is reported FINISHED.
            LOGGER.error("metric map list is empty, will be dropped.");
            return;
        }

        // datasetName
        NeMetricGroup metricGroup = NeMetricMgr.getInstance().getMetricGroup(metricGroupId);
        String datasetName = null;
        // An unknown metric group leaves datasetName null, and it is then left out of the event's
        // extend data.
        if (metricGroup != null) {
            datasetName = metricGroup.getDatasetName();
        }

        // construct basic event
        String ip = neBaseInfo.getIp();
        BasicEvent<?> basicEvent = new BasicEvent<>();
        basicEvent.setSourceIP(ip);
        basicEvent.setTimestamp(System.currentTimeMillis());
        basicEvent.getExtendDataMap().put("metricGroupId", metricGroupId);
        basicEvent.getExtendDataMap().put("res_id", neBaseInfo.getUuid());
        if (!StringUtils.isEmpty(datasetName)) {
            basicEvent.getExtendDataMap().put("datasetName", datasetName);
        }
        // set body
        try {
            // The body is the metric map list as a JSON array encoded in UTF-8. If marshalling
            // fails, the error is logged and the event goes on to addParseTask without a body set
            // here.
            basicEvent.setBody(JsonUtil.marshal(metricMapList).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LOGGER.error("parse metric map failed: ", e);
        }

        // send to downstream
        dataParserPoolConnector.addParseTask(basicEvent);
    }

    /**
     * report single task collect status to agent
     *
     * @param neUuid      ne uuid
     * @param metricGroupId metric group id
     */
    protected void notifyAgentCollectRequestStatus(String neUuid, String metricGroupId, CollectStatusEnum status,
                                                   String errorCode, String errorMsg) {
        // Builds a one-item request set for this element and metric group. Error code and message
        // may be null, as they are on the success path.
        CollectRequestItem item = new CollectRequestItem();
        item.setMetricGroupId(metricGroupId);
        item.setNeUuid(neUuid);
        item.setStatus(status);
        item.setErrorCode(errorCode);
        item.setErrorMsg(errorMsg);
        CollectRequestSet collectRequestSet = new CollectRequestSet();
        List<CollectRequestItem> list = Collections.singletonList(item);
        collectRequestSet.setCollectRequestItemList(list);

        // The task id comes from FlumeConfUtil's shared instance, not from the task instance.
        String taskId =  FlumeConfUtil.getInstance().getTaskId();

        try {
            TaskMessage message = new TaskMessage();
            message.setTaskId(taskId);
            message.setMessageType(TaskMessageType.REQUEST_STATUS_REPORT);

            String collectRequestSetStr = JsonUtil.marshal(collectRequestSet);
            // Content is set only when the JSON is not blank, and the message is sent either way.
            if (!StringUtils.isBlank(collectRequestSetStr)) {
                message.setContent(collectRequestSetStr.getBytes(StandardCharsets.UTF_8));
            }
            TaskMessageReporter.getInstance().sendTaskMessage(message);
        } catch (IOException e) {
            // When marshalling fails nothing is sent, but the info log below still runs.
            LOGGER.error("fail to convert task message to json.", e);
        }
        LOGGER.info("notify dynamic task {}, taskId id {}", status.name(), taskId);
    }

    private Map<String, List<String>> getInitParams() throws IOException {
        String paramStr = dynamicPluginTaskInstance.getExtendData().get("INIT_PARAMS");
        // A missing INIT_PARAMS gives a new empty HashMap, to which preparePlugin then adds neId.
        // A present value is read as a JSON object of string lists.
        return paramStr == null ? new HashMap<>() : JsonUtil.unMarshal(paramStr, new MapReference());
    }

    /**
     * Captures the generic map type so that the JSON reader builds Map<String, List<String>>
     * rather than a raw map.
     */
    private static class MapReference extends TypeReference<Map<String, List<String>>> {
    }

}
