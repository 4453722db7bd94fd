/*
 * Turns a pipeline request item into a PipelineInstance whose parser, filters and output are
 * plugin objects. For push collection it also wraps that instance in a PushPipelineTask that
 * carries the input plugin. createPushPipelineTask calls createPipelineInstance first, then builds
 * the task and its input. Each plugin is picked by comparing its type string, ignoring case, with
 * the PipelinePluginType names. Input and ODAE output plugins are built by reflection from a class
 * name written into their loaded Properties, while parser and OPEN_SDK output plugins are fetched
 * ready-made from PluginLoader and then initialized. A plugin that fails to build is logged and
 * skipped, so callers can get an instance or task with that slot left empty.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler.factory;

import com.huawei.baize.web.base.ipaddress.AddressCheckUtils;
import com.huawei.baize.web.base.ipaddress.AddressCompressUtils;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.CollectIpInfo;
import com.huawei.nce.collector.agent.util.NetUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.api.PipelineCollectionParser;
import com.huawei.nce.collector.pipeline.api.PluginPostExecutor;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;
import com.huawei.nce.collector.pipeline.util.PluginLoader;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang3.StringUtils;

/**
 * 创建Pipeline任务实例工厂
 */
public final class PipelineInstanceFactory {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineInstanceFactory.class);

    /**
     * Fully qualified class names that createPlugin loads. The four input names are reached
     * through PROTOCOL_CLASSNAME_MAP, and the ODAE output name is set directly in
     * createAbstractCollectionOutput.
     */
    private static final String PIPELINE_UDP_CLASSNAME = "com.huawei.cloudsop.nce.pipeline.input.udp.UDPInput";

    private static final String PIPELINE_TCP_CLASSNAME = "com.huawei.cloudsop.nce.pipeline.input.tcp.TCPInput";

    private static final String PIPELINE_HTTP2_CLASSNAME = "com.huawei.cloudsop.nce.pipeline.input.http2.Http2Input";

    private static final String PIPELINE_GRPC_CLASSNAME = "com.huawei.cloudsop.nce.pipeline.input.grpc.GRPCInput";

    private static final String PIPELINE_ODAE_CLASSNAME = "com.huawei.cloudsop.nce.pipeline.output.odae.ODAEOutput";

    /**
     * Value of the LVS_MODE environment variable, matched ignoring case in getAgentIp, that makes
     * input plugins advertise the registered IP instead of the task IP.
     */
    private static final String LVS_MODE_NAT = "NAT";

    /**
     * Keys of the parser configuration map built in createParser; note that COLLECT_GROUP is
     * stored under the key groupId.
     */
    private static final String FLOAT_IP_IPV4 = "floatIpIpv4";

    private static final String FLOAT_IP_IPV6 = "floatIpIpv6";

    private static final String AGENT_ID = "agentId";

    private static final String COLLECT_GROUP = "groupId";

    private static final String LVS_MODE = "LVS_MODE";

    /**
     * Maps each configurable-SDK input type to the class name that initPluginProperties writes as
     * className. It is filled once in the static block and only read afterwards, and the ODAE and
     * OPEN_SDK types have no entry.
     */
    private static final Map<PluginModel.PluginSDKTypeEnum, String> PROTOCOL_CLASSNAME_MAP;

    private PipelineInstanceFactory() {
    }

    static {
        PROTOCOL_CLASSNAME_MAP = new HashMap<>();
        PROTOCOL_CLASSNAME_MAP.put(PluginModel.PluginSDKTypeEnum.UDP_CONFIGURABLE_SDK, PIPELINE_UDP_CLASSNAME);
        PROTOCOL_CLASSNAME_MAP.put(PluginModel.PluginSDKTypeEnum.TCP_CONFIGURABLE_SDK, PIPELINE_TCP_CLASSNAME);
        PROTOCOL_CLASSNAME_MAP.put(PluginModel.PluginSDKTypeEnum.HTTP2_CONFIGURABLE_SDK, PIPELINE_HTTP2_CLASSNAME);
        PROTOCOL_CLASSNAME_MAP.put(PluginModel.PluginSDKTypeEnum.GRPC_CONFIGURABLE_SDK, PIPELINE_GRPC_CLASSNAME);
    }

    /**
     * create pipeline task in PushType
     *
     * @param pipelineRequestItem pipeline request item
     * @return PushPipelineTask
     */
    public static PushPipelineTask createPushPipelineTask(PipelineRequestItem pipelineRequestItem) {
        // The instance is built first because the task takes its id from the instance's
        // pipelineId, which comes from the request's extend data, not from the request's own
        // pipeline id.
        PipelineInstance pipelineInstance = createPipelineInstance(pipelineRequestItem);
        PushPipelineTask pipelineTask = initPipelineTask(pipelineInstance.getPipelineId());
        pipelineInstance.setPushPipelineTask(pipelineTask);
        // The push task holds just this one instance, in the list that initPipelineTask created
        // with capacity 1.
        pipelineTask.getAllPipelineInstance().add(pipelineInstance);

        List<PluginModel> allPlugins = pipelineRequestItem.getPluginsFollowing();
        // 初始化plugin实例
        allPlugins.forEach(pluginModel -> {
            // Only INPUT plugins are handled here, because parser, filter and output plugins were
            // already attached by createPipelineInstance. If several INPUT plugins are listed,
            // each later one overwrites the port, protocol, id and input set by the earlier one.
            if (StringUtils.equalsIgnoreCase(pluginModel.getPluginType(), PipelinePluginType.INPUT.name())) {

                AbstractPushCollectionInput inputPluginInstance;
                try {
                    Properties properties = initPluginProperties(pluginModel);
                    // Port and protocol are recorded before the input is created, so they stay on
                    // the task even when creation below fails.
                    pipelineTask.setReceivePort(properties.getProperty("port"));
                    pipelineTask.setReceiveProtocol(properties.getProperty("protocol"));
                    inputPluginInstance = createAbstractPushCollectionInput(properties);
                } catch (PipelineTaskRunException e) {
                    LOGGER.error("createPushPipelineInstance error", e);
                    // Returning from the lambda skips only this plugin, and the task is still
                    // returned without an input.
                    return;
                }
                pipelineTask.setInputPluginId(pluginModel.getPluginName());
                pipelineTask.setInput(inputPluginInstance);
            }
        });
        return pipelineTask;
    }

    /**
     * Loads the plugin's Properties from PluginLoader and adds className plus the agent's IPv4
     * address (key ip) and IPv6 address (key ipv6Ip). An IP key is written only when that address
     * is non-empty; otherwise any loaded value for that key is kept.
     */
    private static Properties initPluginProperties(PluginModel pluginModel) throws PipelineTaskRunException {
        Properties properties = PluginLoader.getInstance().getPropertiesConfigurablePlugin(pluginModel.getPluginName());
        if (properties == null) {
            String errorMessage = "not find properties of "  + pluginModel.getPluginName();
            LOGGER.error(errorMessage);
            throw new PipelineTaskRunException(errorMessage);
        }
        // The SDK type is expected to be one of the four mapped input types, since any other type
        // gets no class name from the map.
        properties.setProperty("className", PROTOCOL_CLASSNAME_MAP.get(pluginModel.getPluginSDKType()));

        // getAgentIp returns the registered IP in NAT mode and the task IP otherwise.
        CollectIpInfo agentFloatIp = getAgentIp();
        if (StringUtils.isNotEmpty(agentFloatIp.getIpv4Ip())) {
            properties.setProperty("ip", agentFloatIp.getIpv4Ip());
        }
        if (StringUtils.isNotEmpty(agentFloatIp.getIpv6Ip())) {
            properties.setProperty("ipv6Ip", agentFloatIp.getIpv6Ip());
        }
        return properties;
    }

    /**
     * create pipeline instance and init it
     *
     * @param pipelineRequestItem pipeline request item
     * @return PipelineInstance
     */
    public static PipelineInstance createPipelineInstance(PipelineRequestItem pipelineRequestItem) {
        // Plugins are applied in list order, so a second PARSER or OUTPUT replaces the first.
        // Every FILTER is appended instead, which keeps filter ids and filters at matching
        // positions.
        List<PluginModel> allPlugins = pipelineRequestItem.getPluginsFollowing();
        PipelineInstance pipelineInstance = initPipelineInstance(pipelineRequestItem, allPlugins);
        allPlugins.forEach(pluginModel -> {
            if (StringUtils.equalsIgnoreCase(pluginModel.getPluginType(), PipelinePluginType.PARSER.name())) {
                // createParser returns null when the plugin is unknown, and that null is still set
                // along with the plugin id.
                PipelineCollectionParser parser = createParser(pluginModel, pipelineInstance);
                pipelineInstance.setParser(parser);
                pipelineInstance.setParserPluginId(pluginModel.getPluginName());
            } else if (StringUtils.equalsIgnoreCase(pluginModel.getPluginType(), PipelinePluginType.FILTER.name())) {
                try {
                    // The plugin name itself is used as the filter's class name. Both lists are
                    // appended only after creation succeeds, so a thrown TaskRunException leaves
                    // them unchanged.
                    PluginPostExecutor filter = createFilter(pluginModel.getPluginName());
                    pipelineInstance.getFiltersId().add(pluginModel.getPluginName());
                    pipelineInstance.getFilters().add(filter);
                } catch (TaskRunException e) {
                    LOGGER.error("createPushPipelineInstance error", e);
                    return;
                }
            } else if (StringUtils.equalsIgnoreCase(pluginModel.getPluginType(), PipelinePluginType.OUTPUT.name())) {
                AbstractCollectionOutput outputPluginInstance = null;
                try {
                    outputPluginInstance = createAbstractCollectionOutput(pluginModel, pipelineInstance);
                } catch (PipelineTaskRunException e) {
                    LOGGER.error("createPushPipelineInstance error", e);
                    // On failure the output and its id are left unset, and the remaining plugins
                    // are still processed.
                    return;
                }
                pipelineInstance.setOutput(outputPluginInstance);
                pipelineInstance.setOutputPluginId(pluginModel.getPluginName());
            }
        });
        return pipelineInstance;
    }

    /**
     * Creates an instance with NE maps, whitelist, empty filter lists, a concurrent output queue
     * and ids taken from the request, with its receiver switch turned on.
     */
    private static PipelineInstance initPipelineInstance(PipelineRequestItem pipelineRequestItem,
                                                         List<PluginModel> allPlugins) {
        PipelineInstance pipelineInstance = new PipelineInstance();

        // 保存ne信息，包括接收的ne和同源ne
        addCollectNeInfos(pipelineInstance, pipelineRequestItem);

        // 初始化白名单
        Set<String> allIPs = initWhiteList(pipelineRequestItem.getNeInfo());
        // Each whitelist IP is passed through NetUtil.completeIp, so the stored strings are the
        // completed forms. Two inputs that complete to the same string collapse into one set
        // entry.
        Set<String> allCompletedIPs = new HashSet<>(allIPs.size());
        allIPs.forEach(ip -> {
            allCompletedIPs.add(NetUtil.completeIp(ip));
        });
        pipelineInstance.setWhiteList(allCompletedIPs);

        // Both lists are sized to the total plugin count, which is an upper bound on the number of
        // filters.
        pipelineInstance.setFilters(new ArrayList<>(allPlugins.size()));
        pipelineInstance.setFiltersId(new ArrayList<>(allPlugins.size()));

        // 设置数据队列
        pipelineInstance.setOutputDataQueue(new ConcurrentLinkedQueue<>());

        // pluginGroup and pipelineId are read from extend data and cast to String, so a value of
        // another type there throws ClassCastException.
        pipelineInstance.setPluginGroup((String) pipelineRequestItem.getExtendData().get("pluginGroup"));

        pipelineInstance.setPipelineId((String) pipelineRequestItem.getExtendData().get("pipelineId"));
        // The request's own pipeline id is kept separately as the request id.
        pipelineInstance.setPipelineRequestId(pipelineRequestItem.getPipelineId());

        pipelineInstance.setReceiverSwitch(true);
        return pipelineInstance;
    }

    /**
     * @param createdInstance     需要添加neInfo的pipelineInstance
     * @param pipelineRequestItem 创建pipelineInstance的请求
     */
    public static void addCollectNeInfos(PipelineInstance createdInstance, PipelineRequestItem pipelineRequestItem) {
        // This method can also be called on an existing instance to add another NE. Each map is
        // created only when absent, so existing entries stay.
        Map<String, PipelineNeInfo> neInfos = createdInstance.getNeInfos();
        if (neInfos == null) {
            neInfos = new HashMap<>();
            createdInstance.setNeInfos(neInfos);
        }

        Map<String, PipelineNeInfo> ip2neInfoMap = createdInstance.getIp2neInfoMap();
        if (ip2neInfoMap == null) {
            ip2neInfoMap = new HashMap<>();
            createdInstance.setIp2neInfoMap(ip2neInfoMap);
        }

        PipelineNeInfo neInfo = pipelineRequestItem.getNeInfo();

        // 保存ne到pipelineInstance内部，ne信息可以根据IP地址_neUuid进行查找
        neInfos.put(neInfo.getIp() + "_" + neInfo.getUuid(), neInfo);
        // 构建ip到Ne的map
        ip2neInfoMap.put(neInfo.getIp(), neInfo);

        // Without local source IPs, only the NE's own IP is registered.
        if (CollectionUtil.isEmpty(neInfo.getLocalSrcIps())) {
            return;
        }
        for (String srcIp : neInfo.getLocalSrcIps()) {
            neInfos.put(srcIp + "_" + neInfo.getUuid(), neInfo);
            // 写入源ip对应的NeInfo
            ip2neInfoMap.put(srcIp, neInfo);
        }
    }

    /**
     * Creates a task with an empty concurrent receive queue and an empty instance list, using the
     * given pipeline id as its task id.
     */
    private static PushPipelineTask initPipelineTask(String pipelineId) {
        PushPipelineTask pipelineTask = new PushPipelineTask();

        // 设置接收数据
        pipelineTask.setAllReceiveData(new ConcurrentLinkedQueue<>());

        pipelineTask.setAllPipelineInstance(new ArrayList<>(1));

        // 设置请求id
        pipelineTask.setTaskId(pipelineId);
        return pipelineTask;
    }

    /**
     * Builds the input by reflection from the className property, then initializes it with all
     * properties converted into a string map.
     */
    private static AbstractPushCollectionInput createAbstractPushCollectionInput(final Properties properties)
            throws PipelineTaskRunException {
        AbstractPushCollectionInput inputPluginInstance = (AbstractPushCollectionInput) createPlugin(properties);
        inputPluginInstance.initialize(getConfigInfo(properties));
        return inputPluginInstance;
    }

    /**
     * 创建类
     *
     * @param properties properties
     * @return instance
     */
    private static ICollectionPlugin createPlugin(final Properties properties) throws PipelineTaskRunException {
        // Instantiates the class named by className and returns null when className is empty.
        // Class lookup and instantiation errors are wrapped in PipelineTaskRunException.
        String className = properties.getProperty("className");
        try {
            if (StringUtils.isEmpty(className)) {
                return null;
            }
            // NFKC normalization folds compatibility characters, such as full-width letters, to
            // their standard forms before the class is looked up.
            className = Normalizer.normalize(className, Normalizer.Form.NFKC);
            Class<?> handleClass = Class.forName(className);
            // Class.newInstance needs an accessible no-argument constructor. The result must
            // implement ICollectionPlugin, or the cast throws ClassCastException, which is not
            // caught here.
            ICollectionPlugin plugin = (ICollectionPlugin) handleClass.newInstance();
            return plugin;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            throw new PipelineTaskRunException(e);
        }
    }

    /**
     * 创建Filter类
     *
     * @param className className
     * @return instance
     */
    private static PluginPostExecutor createFilter(final String className) throws TaskRunException {
        // Uses the same reflective creation as createPlugin, except that errors become
        // TaskRunException and an empty name gives null.
        if (StringUtils.isEmpty(className)) {
            return null;
        }
        PluginPostExecutor filter = null;
        String normalizeClassName = Normalizer.normalize(className, Normalizer.Form.NFKC);
        try {
            Class<?> handleClass = Class.forName(normalizeClassName);
            filter = (PluginPostExecutor) handleClass.newInstance();
            return filter;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            throw new TaskRunException(e);
        }
    }

    /**
     * Copies every string-valued property, including those inherited from the Properties defaults,
     * into a new map. Entries whose key or value is not a String are left out.
     */
    private static Map<String, Object> getConfigInfo(final Properties properties) {
        Set<String> allKeys = properties.stringPropertyNames();
        Map<String, Object> allConfigInfo = new HashMap<>(allKeys.size());

        allKeys.forEach(key -> {
            allConfigInfo.put(key, properties.getProperty(key));
        });

        return allConfigInfo;
    }

    /**
     * Fetches the parser from PluginLoader by plugin name and initializes it with the agent's task
     * IPs, agent id, the instance's pipeline id and the collect group.
     */
    private static PipelineCollectionParser createParser(PluginModel pluginModel, PipelineInstance pipelineInstance) {
        PipelineCollectionParser parser = (PipelineCollectionParser) PluginLoader.getInstance()
                .getInputPluginByPluginName(pluginModel.getPluginName());
        if (parser == null) {
            LOGGER.error("parser {} is not exist", pluginModel.getPluginName());
            return null;
        }
        try {
            Map<String, Object> parserConfig = new HashMap<>();

            // 注入浮动IP
            parserConfig.put(FLOAT_IP_IPV4, getAgentTaskIp().getIpv4Ip());
            // Parsers always get the task IP, never the NAT-mode registered IP that getAgentIp may
            // pick for inputs. The IPv6 value is null when the float IPv6 fails validation.
            parserConfig.put(FLOAT_IP_IPV6, getAgentTaskIp().getIpv6Ip());
            parserConfig.put(AGENT_ID, AgentConfig.getInstance().getAgentId());
            parserConfig.put("pipelineId", pipelineInstance.getPipelineId());
            parserConfig.put(COLLECT_GROUP, AgentConfig.getInstance().getBizCollectGroup());
            parser.initialize(parserConfig);
        } catch (PipelineTaskRunException e) {
            // An initialization failure is only logged, and the parser is still returned and
            // attached.
            LOGGER.error("parse init error", e);
        }
        return parser;
    }

    /**
     * Builds the output by SDK type. ODAE outputs are created by reflection with the pipeline id
     * added to their properties. OPEN_SDK outputs come from PluginLoader and get only the pipeline
     * id as configuration. Any other type returns null.
     */
    private static AbstractCollectionOutput createAbstractCollectionOutput(PluginModel pluginModel,
                                                                           PipelineInstance pipelineInstance)
            throws PipelineTaskRunException {
        AbstractCollectionOutput outputPluginInstance = null;

        // 内置ODAE插件
        if (pluginModel.getPluginSDKType() == PluginModel.PluginSDKTypeEnum.ODAE_CONFIGURABLE_SDK) {
            Properties properties = PluginLoader.getInstance()
                    .getPropertiesConfigurablePlugin(pluginModel.getPluginName());
            if (properties == null) {
                LOGGER.error("not find properties of {}", pluginModel.getPluginName());
                // Missing properties return null instead of throwing, so createPipelineInstance
                // sets a null output and its plugin id without logging an error.
                return null;
            }
            properties.setProperty("className", PIPELINE_ODAE_CLASSNAME);
            properties.setProperty("pipelineId", pipelineInstance.getPipelineId());
            outputPluginInstance = (AbstractCollectionOutput) createPlugin(properties);
            outputPluginInstance.initialize(getConfigInfo(properties));
        } else if (pluginModel.getPluginSDKType() == PluginModel.PluginSDKTypeEnum.OPEN_SDK) { // OPEN_SDK插件
            outputPluginInstance = (AbstractCollectionOutput) PluginLoader.getInstance()
                    .getInputPluginByPluginName(pluginModel.getPluginName());
            if (outputPluginInstance == null) {
                LOGGER.error("output {} is not exist", pluginModel.getPluginName());
                return null;
            }
            Map<String, Object> outputConfig = new HashMap<>();
            outputConfig.put("pipelineId", pipelineInstance.getPipelineId());
            outputPluginInstance.initialize(outputConfig);
        }
        return outputPluginInstance;
    }

    /**
     * Collects the NE's own IP plus its local source IPs. The set drops repeats, so an NE whose
     * source list also contains its own IP gives one entry.
     */
    private static Set<String> initWhiteList(PipelineNeInfo ne) {
        Set<String> whiteList = new HashSet<>();
        // 初始化whiteList
        whiteList.add(ne.getIp());
        // 增加源IP
        if (!CollectionUtil.isEmpty(ne.getLocalSrcIps())) {
            whiteList.addAll(ne.getLocalSrcIps());
        }
        return whiteList;
    }

    /**
     * When the LVS_MODE environment variable equals NAT, ignoring case, the registered IP is used;
     * otherwise the task IP is used.
     */
    private static CollectIpInfo getAgentIp() {
        if (StringUtils.equalsIgnoreCase(System.getenv(LVS_MODE), LVS_MODE_NAT)) {
            return AgentConfig.getInstance().getAgentRegisterIpInfo();
        }

        return getAgentTaskIp();
    }

    private static CollectIpInfo getAgentTaskIp() {
        CollectIpInfo agentFloatIp = AgentConfig.getInstance().getFloatIp();
        CollectIpInfo agentTaskIp = new CollectIpInfo();
        if (StringUtils.equalsIgnoreCase(agentFloatIp.getIpv4Ip(),
                "127.0.0.1")) {
            agentTaskIp.setIpv4Ip(AgentConfig.getInstance().getAgentTaskHost().getIpv4Ip());
        } else {
            agentTaskIp.setIpv4Ip(agentFloatIp.getIpv4Ip());
        }

        // IPv6 is set only when the float IPv6 passes checkIpv6, and it is compared in its
        // compressed form with ::1. When the check fails, the IPv6 stays unset.
        if (AddressCheckUtils.checkIpv6(agentFloatIp.getIpv6Ip())) {
            String ipv6Compressed = AddressCompressUtils.compressIpv6(agentFloatIp.getIpv6Ip());
            if (StringUtils.equals(ipv6Compressed, "::1")) {
                agentTaskIp.setIpv6Ip(AgentConfig.getInstance().getAgentTaskHost().getIpv6Ip());
            } else {
                agentTaskIp.setIpv6Ip(agentFloatIp.getIpv6Ip());
            }
        }
        return agentTaskIp;
    }
}
