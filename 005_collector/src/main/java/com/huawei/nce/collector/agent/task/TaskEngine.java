/*
 * Turns a collect request from the network manager into a collect task and starts it, or stops a
 * running one by id. startCollectTask checks the sink plugin id, caches the agent id, builds the
 * task through initCollectTask (which fills the common, input and output plugin configs), checks
 * the task ip for push requests and then hands off to runTask. runTask checks ports, writes the
 * listen ip into the input params, registers push tasks with LVS, converts the task to a
 * FlumeTaskConf and runs it through TaskRunnerExecutor. Outcomes are written into one
 * RequestOperResult that these helpers share and the caller gets back.
 */
package com.huawei.nce.collector.agent.task;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.agent.pluginconf.PluginConfMgr;
import com.huawei.nce.collector.agent.register.model.NceCollectRouteType;
import com.huawei.nce.collector.agent.services.model.CollectPlugin;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.CollectTask;
import com.huawei.nce.collector.agent.services.model.CommonConf;
import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.services.model.InputPluginConf;
import com.huawei.nce.collector.agent.services.model.OutputPlugin;
import com.huawei.nce.collector.agent.services.model.OutputPluginConf;
import com.huawei.nce.collector.agent.services.model.RequestOperResult;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.AgentConfigUtils;
import com.huawei.nce.collector.agent.util.InitCommonConfUtil;
import com.huawei.nce.collector.agent.util.IpChecker;
import com.huawei.nce.collector.agent.util.TasksInfo4Lvs;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.common.util.SinkPluginUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 任务引擎
 *
 */
public final class TaskEngine {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskEngine.class);

    private TaskEngine() {
    }

    /**
     * 启动采集任务。<br>
     * 入参定制采集方式，端口，采集器执行目录，采集目标地址列表等<br>
     *
     * @param collectRequests 采集请求，包含设备采集任务信息
     * @return 任务执行结果
     */
    public static RequestOperResult startCollectTask(CollectRequests collectRequests) {
        // The agent request id is set before any check, so the result carries it on every return
        // path, success or failure.
        RequestOperResult taskOperResult = new RequestOperResult();
        String taskId = collectRequests.getAgentRequestId();
        taskOperResult.setAgentRequestId(taskId);

        // The sink is checked first, so a request with no output plugin or an unknown sink id
        // fails with TASK_CHECKPARAM_ERROR before the agent id is cached or a task is built.
        if (!checkSinkIsLeagal(collectRequests)) {
            LOGGER.error("The sink id is error");
            taskOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.TASK_CHECKPARAM_ERROR.getErrorCode()));
            taskOperResult.setErrorMsg("The sink id is error");
            taskOperResult.setStatus(false);

            return taskOperResult;
        }

        String agentId = collectRequests.getAgentId();
        String agentIdFromCache = AgentConfig.getInstance().getAgentId();
        // The agent id from the first started task is kept only when none is cached yet; a later
        // request with another agent id does not overwrite it. It is cached before the input
        // params, which carry it, are built.
        if (StringUtils.isBlank(agentIdFromCache)) {
            AgentConfig.getInstance().setAgentId(agentId);
            LOGGER.info("agentId:{} write into persistence file when start task", agentId);
        }
        CollectTask collectTask = initCollectTask(collectRequests);
        collectTask.setAgentid(agentId);
        collectTask.setTaskid(taskId);
        TasksInfo4Lvs tasksInfo4Lvs = new TasksInfo4Lvs();
        // The same tasksInfo4Lvs object is passed to selectIp and then read by the ip check, the
        // port check, the listen-ip lookup and the LVS registration, so it carries the chosen ip
        // through the whole start.
        DynamicTaskEngine.selectIp(tasksInfo4Lvs);

        // Only push-receive requests need an available task ip here; other request types go
        // straight on to runTask.
        if (collectRequests.getRequestType() == CollectRequests.RequestTypeEnum.PUSH_COMMON) {
            boolean checkIp = IpChecker.getInstance().checkAgentIp(tasksInfo4Lvs);
            if (!checkIp) {
                LOGGER.error("Agent:{} fail to start task {} for no available taskIp",
                        collectRequests.getAgentId(),
                        collectRequests.getAgentRequestId());
                taskOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.TASK_NOPORT_FAIL.getErrorCode()));
                taskOperResult.setErrorMsg("get available task ip fail");
                taskOperResult.setStatus(false);
                return taskOperResult;
            }
        }

        // runTask sets a status on each path that returns normally, so a non-null status means its
        // outcome is the answer.
        runTask(collectRequests, taskOperResult, collectTask, tasksInfo4Lvs);
        if (taskOperResult.getStatus() != null) {
            return taskOperResult;
        }
        LOGGER.error("Agent:{} start task {} fail",
                agentId,
                taskId);
        // 网管任务执行失败
        taskOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.TASK_START_FAIL.getErrorCode()));
        taskOperResult.setErrorMsg("start task fail");
        taskOperResult.setStatus(false);
        return taskOperResult;
    }

    /**
     * Writes its outcome into taskOperResult instead of returning it. The order is port check, ip
     * param, LVS registration for push requests, then the actual start, and a failing step stops
     * the rest.
     */
    private static void runTask(CollectRequests collectRequests,
                                RequestOperResult taskOperResult,
                                CollectTask collectTask,
                                TasksInfo4Lvs tasksInfo4Lvs) {
        boolean hasAvailablePort;
        hasAvailablePort = DynamicTaskEngine.checkInputPorts(collectTask, tasksInfo4Lvs);
        if (!hasAvailablePort) {
            LOGGER.error("Agent:{} fail to start task {} for no available port",
                    collectRequests.getAgentId(),
                    collectRequests.getAgentRequestId());
            taskOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.TASK_NOPORT_FAIL.getErrorCode()));
            taskOperResult.setErrorMsg("get available task port fail");
            taskOperResult.setStatus(false);
            return;
        }

        String taskListenIp = tasksInfo4Lvs.getTaskListenIp();
        // The listen ip is stored as the agent's task host before the start succeeds, so it stays
        // set even if a later step fails.
        AgentConfig.getInstance().setAgentTaskHost(taskListenIp);
        // Replaces the empty "ip" placeholder from initInputPluginParams: with LVS ip convergence
        // on, the task gets the IR ip from AgentConfigUtils, otherwise the listen ip picked for
        // this task.
        collectTask.getInputConf().getParams().put("ip", LvsIpConvergenceMgr.getInstance().isIpConvergence()
                ? AgentConfigUtils.getIRIp() : taskListenIp);

        if (collectRequests.getRequestType() == CollectRequests.RequestTypeEnum.PUSH_COMMON) {
            registerLvsByPushReceiveModel(collectRequests, collectTask, tasksInfo4Lvs, taskOperResult);
            // registerLvsByPushReceiveModel sets the status on both of its paths, so this unboxing
            // sees a value; a true here is provisional and is overwritten by the start result
            // below.
            if (!taskOperResult.getStatus()) {
                return;
            }
        }

        String taskId = collectRequests.getAgentRequestId();
        String agentId = collectRequests.getAgentId();
        FlumeTaskConf taskConf = DynamicTaskEngine.convert2FlumeTaskConf(collectTask);
        // Only a positive return counts as started; TaskRunnerExecutor returns 0 outside the
        // pipeline route and -1 when the run fails, and both land in the else branch.
        if (TaskRunnerExecutor.runTask(taskConf) > 0) {
            LOGGER.info("Agent:{} start task:{} successfully!", agentId, taskId);
            taskOperResult.setErrorMsg("start task success");
            taskOperResult
                    .setErrorCode(String.valueOf(EnumServiceErrorType.TASK_START_SUCCESS.getErrorCode()));

            taskOperResult.setStatus(true);
        } else {
            taskOperResult.setErrorMsg("start task failed");
                taskOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.TASK_START_FAIL.getErrorCode()));
            taskOperResult.setStatus(false);
        }
    }

    /**
     * 若是接收型任务，要先将任务端口注册到LVS
     */
    private static void registerLvsByPushReceiveModel(CollectRequests collectRequests,
                                                      CollectTask collectTask,
                                                      TasksInfo4Lvs tasksInfo4Lvs,
                                                      RequestOperResult taskOperResult) {

        // The protocol comes from the input params, so it is "UDP" for the UDP receiver,
        // "STREAM_GRPC" for the gRPC receiver, and null for other receivers unless a custom param
        // supplies it.
        String protocol = (String) collectTask.getInputConf().getParams().get("protocol");
        String taskId = collectTask.getTaskid();

        tasksInfo4Lvs.setProtocol(protocol);
        tasksInfo4Lvs.setTemplateFileName("");
        tasksInfo4Lvs.setTaskId(taskId);
        tasksInfo4Lvs.setGroupId(collectRequests.getRequestGroupId());
        // setTaskIp gets the protocol, task id and group id set just above; a failed bind ends the
        // start with TASK_IP_INVALID.
        boolean bindIpResult = DynamicTaskEngine.setTaskIp(taskId, tasksInfo4Lvs);
        if (!bindIpResult) {
            LOGGER.error("Agent:{} fail to start task {} for bind ip failed",
                    collectRequests.getAgentId(),
                    collectRequests.getAgentRequestId());
            taskOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.TASK_IP_INVALID.getErrorCode()));
            taskOperResult.setErrorMsg("bind task ip fail");
            taskOperResult.setStatus(false);
            return;
        }
        // True here only means the LVS binding worked; runTask still decides the final status.
        taskOperResult.setStatus(true);
    }

    /**
     * Builds the task with fixed values (task type "A", conf name "dynamicStartPlugin", at most
     * 1000 NEs, autorun on) and attaches the common, input and output configs derived from the
     * request.
     */
    private static CollectTask initCollectTask(CollectRequests collectRequests) {
        CollectTask collectTask = new CollectTask();
        collectTask.setAgentid(collectRequests.getAgentId());
        // A表示agent收集数据
        collectTask.setTasktype("A");
        collectTask.setAutorun(true);
        collectTask.setDescription(null);
        // 版本号
        collectTask.setVersion("C10");
        collectTask.setConfName("dynamicStartPlugin");
        collectTask.setMaxNeNum(1000);
        collectTask.setTaskid(collectRequests.getAgentRequestId());
        collectTask.setTaskStatus(null);
        collectTask.setPolicy(null);
        collectTask.setRequiredCapacity(0);

        CommonConf commonConf = InitCommonConfUtil.initCommonConf(collectRequests.getRequestType());
        InputPluginConf inputPluginConf = initInputPluginConf(collectRequests);
        OutputPluginConf outputConf = initOutputPluginConf(collectRequests);

        collectTask.setCommonConf(commonConf);
        collectTask.setInputConf(inputPluginConf);
        collectTask.setOutputConf(outputConf);
        return collectTask;
    }

    private static boolean checkSinkIsLeagal(CollectRequests collectRequests) {
        // Assumes the plugin config is non-null; a missing output is refused like an unknown id.
        CollectPlugin sinkPlugin = collectRequests.getPluginConfig().getOutput();
        return sinkPlugin != null && SinkPluginUtil.getInstance().isLeagal(sinkPlugin.getPluginId());
    }

    /**
     * Builds the source plugin "s1" with the request's receiver and parser ids. Params are layered
     * so later writes win: base params, then input custom params, then parser custom params, then
     * authenType, doMetricMappingSwitcher, the pipeline keys and agentGroupId. For example a
     * parser custom param {"port":"9000"} replaces the request's receiver port, but a custom
     * "authenType" is overwritten by the request's value.
     */
    private static InputPluginConf initInputPluginConf(CollectRequests collectRequests) {
        InputPluginConf inputPluginConf = new InputPluginConf();
        inputPluginConf.setName("s1");
        inputPluginConf.setVersion("v2");
        inputPluginConf.setType("com.huawei.nce.collector.source.EventDrivenSourceManager");
        inputPluginConf.setDataReceiver(collectRequests.getPluginConfig().getInput().getPluginId());
        inputPluginConf.setDataParser(collectRequests.getPluginConfig().getParser().getPluginId());

        Map<String, String> params = new HashMap<>(initInputPluginParams(collectRequests));

        final String inputCustomParam = collectRequests.getPluginConfig().getInput().getCustomParam();
        try {
            // If unmarshalling throws, putAll is never reached, so a bad custom param leaves
            // params unchanged and the build goes on.
            addCustomParam(params, inputCustomParam);
        } catch (IOException e) {
            LOGGER.error("An IOException occured when unMarshaling inputCustomParam with String:{}", inputCustomParam,
                    e);
        }

        String parserCustomParam = collectRequests.getPluginConfig().getParser().getCustomParam();
        try {
            addCustomParam(params, parserCustomParam);
        } catch (IOException e) {
            LOGGER.error("An IOException occured when unMarshaling parserCustomParam with String:{}",
                    parserCustomParam, e);
        }

        params.put("authenType", collectRequests.getAuthenType());

        params.put("doMetricMappingSwitcher", String.valueOf(true));

        // The whitelist flag is set only when the extend data has this key; Boolean.parseBoolean
        // turns any value other than "true", ignoring case, into false.
        if (collectRequests.getExtendData() != null &&
                collectRequests.getExtendData().containsKey("DATAFLOW_WHITELIST_SWITCH")) {
            inputPluginConf.setWhitelist(Boolean.parseBoolean(
                    (String) collectRequests.getExtendData().get("DATAFLOW_WHITELIST_SWITCH")));
        }

        // Only on the pipeline route do the input params get the agent id and a task type: PUSH
        // for push-common requests, PULL for every other request type.
        if (AgentConfig.getInstance().getNceCollectRouteType() == NceCollectRouteType.PIPELINE) {
            String taskType = CommonConf.CollectTypeEnum.PULL.name();
            if (collectRequests.getRequestType() == CollectRequests.RequestTypeEnum.PUSH_COMMON) {
                taskType = CommonConf.CollectTypeEnum.PUSH.name();
            }
            params.put("agent_id", AgentConfig.getInstance().getAgentId());
            params.put("task_type", taskType);
        }

        params.put("agentGroupId", AgentConfig.getInstance().getBizCollectGroup());
        inputPluginConf.setParams(params);

        return inputPluginConf;
    }

    /**
     * Merges a JSON object of string values into params, replacing keys of the same name; a null
     * string or a null unmarshal result leaves params as they are, and a parse failure is thrown
     * for the caller to log.
     */
    private static void addCustomParam(Map<String, String> params, String customParam) throws IOException {
        if (customParam != null) {
            Map<String, String> customParamMap =
                    JsonUtil.unMarshal(customParam, new TypeReference<Map<String, String>>() {
                    });
            if (customParamMap != null) {
                params.putAll(customParamMap);
            }
        }
    }

    /**
     * Base input params: "ip" starts empty and is filled in runTask once the listen ip is known,
     * and "port" is the request's receiver port as text. Receiver ids are matched ignoring case;
     * the UDP receiver adds protocol "UDP" (plus dataModel "telemetry" with the telemetry parser),
     * the gRPC receiver adds "STREAM_GRPC", SFTP and NETCONF add collectInterval, and any other
     * receiver adds nothing more.
     */
    private static Map<String, String> initInputPluginParams(CollectRequests collectRequests) {
        Map<String, String> params = new HashMap<>();

        String pluginId = collectRequests.getPluginConfig().getInput().getPluginId();

        params.put("ip", "");
        String port = String.valueOf(collectRequests.getReceiverPort());
        params.put("port", port);

        if (pluginId.equalsIgnoreCase("com.huawei.nce.collector.input.receiver.UDPReceiver")) {
            params.put("protocol", "UDP");
            if ("com.huawei.nce.collector.input.parser.TelemetryParser"
                    .equalsIgnoreCase(collectRequests.getPluginConfig().getParser().getPluginId())) {
                params.put("dataModel", "telemetry");
            }
        } else if (pluginId.equalsIgnoreCase("com.huawei.nce.collector.input.receiver.GrpcRecevier")) {
            params.put("protocol", "STREAM_GRPC");
        } else if (pluginId.equalsIgnoreCase("com.huawei.nce.collector.sftp.SftpReceiver")
            || pluginId.equalsIgnoreCase("com.huawei.nce.collector.netconf.NetconfReceiver")) {
            // The SFTP and NETCONF receivers require a collect interval; if it is null, this throws.
            params.put("collectInterval", collectRequests.getCollectInterval().toString());
        }
        return params;
    }

    /**
     * Builds a single output plugin named "k1" from the request's sink, whose params start from
     * the sink's custom params.
     */
    private static OutputPluginConf initOutputPluginConf(CollectRequests collectRequests) {

        CollectPlugin sinkPlugin = collectRequests.getPluginConfig().getOutput();
        List<OutputPlugin> outputPlugins = new ArrayList<>();
        OutputPlugin outputPlugin = new OutputPlugin();
        outputPlugins.add(outputPlugin);
        outputPlugin.setName("k1");
        outputPlugin.setPlugin(sinkPlugin.getPluginId());

        Map<String, String> paramMap = new HashMap<>();

        try {
            addCustomParam(paramMap, sinkPlugin.getCustomParam());
        } catch (IOException e) {
            LOGGER.error("An IOException occured when unMarshaling CustomParam with String:{}",
                    sinkPlugin.getCustomParam(), e);
        }

        // Sinks whose id contains "odae" in any case get extra params. The topic is the custom
        // dataSetName, or "SYSLOGRAW" by default; the five stream.* values are read from
        // PluginConfMgr under "odae" and replace custom params of the same name; collectInterval
        // is copied only when the request has one.
        if (sinkPlugin.getPluginId().toLowerCase(Locale.ENGLISH).contains("odae")) {
            String odaeDataSetName = "SYSLOGRAW";
            if (paramMap.containsKey("dataSetName")) {
                odaeDataSetName = paramMap.get("dataSetName");
            }

            if (collectRequests.getCollectInterval() != null) {
                paramMap.put("collectInterval", collectRequests.getCollectInterval().toString());
            }
            paramMap.put("topic", odaeDataSetName);
            paramMap.put("stream.block.on.buffer.full", PluginConfMgr
                    .getInstance().getPropertyValue("odae",
                            "stream.block.on.buffer.full"));
            paramMap.put("stream.buffer.memory", PluginConfMgr
                    .getInstance().getPropertyValue("odae", "stream.buffer.memory"));
            paramMap.put("stream.batch.size", PluginConfMgr.getInstance()
                    .getPropertyValue("odae", "stream.batch.size"));
            paramMap.put("stream.linger.ms", PluginConfMgr
                    .getInstance().getPropertyValue("odae", "stream.linger.ms"));
            paramMap.put("stream.acks", PluginConfMgr
                    .getInstance().getPropertyValue("odae", "stream.acks"));
        }

        outputPlugin.setParams(paramMap);

        OutputPluginConf outputPluginConf = new OutputPluginConf();
        outputPluginConf.setOutputPlugins(outputPlugins);
        return outputPluginConf;
    }

    /**
     * 停止采集任务
     *
     * @param taskId 网管下发的指定任务Id
     */
    public static void stopCollectTask(String taskId, String groupId) {
        // Stopping is keyed by task id alone; TaskKillerExecutor finds and stops the pipeline
        // task.
        TaskKillerExecutor.stopTask(taskId);
    }
}
