/*
 * Translates collector-instance requests (create, delete, status query, unsubscribe) into calls on
 * the collection service and the persistence mappers, and converts their answers back into this
 * delegate's result types. Each non-V3 entry point only forwards to its V3 counterpart. Creation
 * runs in a fixed order: validate the element list, run the superclass check, assemble per-element
 * protocol info, resolve raw metrics into metric group ids, map plugins, read the authentication
 * type from system config, optionally store a new UDP port and re-register load-balancer entries,
 * then hand the assembled parameter to the collection service. Unsubscribe resolves metrics to
 * groups, marks the matching collect requests as stopping and detaches them from the instance.
 * Status queries merge the instance-level status with per-element rows read from the instance
 * mapper.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.EnumAgentStatus;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.SinkPluginUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.CollectItemMgr;
import com.huawei.nce.collector.manager.entity.CollectNeStatusInfo;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.intercept.ServiceException;
import com.huawei.nce.collector.manager.lvs.HostPortLvsConfig;
import com.huawei.nce.collector.manager.lvs.LVSRegisterMgr;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstance2RequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.service.delegate.CollectorInstanceServiceDelegate;
import com.huawei.nce.collector.manager.service.impl.CollectionServiceDelegateImpl;
import com.huawei.nce.collector.manager.service.model.CollectInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectMetric;
import com.huawei.nce.collector.manager.service.model.CollectRawMetric;
import com.huawei.nce.collector.manager.service.model.CollectionOperResult;
import com.huawei.nce.collector.manager.service.model.CollectorInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectorInstanceUnsubscribeParam;
import com.huawei.nce.collector.manager.service.model.InstaceStatus;
import com.huawei.nce.collector.manager.service.model.NeInfoWithProtocol;
import com.huawei.nce.collector.manager.service.model.NeResInstanceV2;
import com.huawei.nce.collector.manager.service.model.NeStatus;
import com.huawei.nce.collector.manager.service.model.Plugin;
import com.huawei.nce.collector.manager.service.model.PluginConfig;
import com.huawei.nce.collector.manager.service.model.PluginV2;
import com.huawei.nce.collector.manager.service.model.TaskOperResultV2;
import com.huawei.nce.collector.manager.service.model.TaskStatus;
import com.huawei.nce.collector.manager.util.AuthenTypeConverter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component. dealAponSubHealthEnable, assembleNeInfos, createAliasParam and
 * saveAliasParam2ResInstanceV3 are called without a qualifier, so they come from the superclass
 * CollectorInstanceServiceDelegateImplTemp.
 */
@Component
public class CollectorInstanceServiceDelegateImpl extends CollectorInstanceServiceDelegateImplTemp
        implements CollectorInstanceServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectorInstanceServiceDelegateImpl.class);

    /**
     * Does the actual create, stop and status work for instances; this class only builds its
     * parameters and converts its results.
     */
    @Autowired
    private CollectionServiceDelegateImpl collectionService;

    @Autowired
    private ServiceMapper serviceMapper;

    @Autowired
    private AgentPOMapper agentPOMapper;

    @Autowired
    private CollectInstancePOMapper collectInstancePOMapper;

    @Autowired
    private CollectRequestPOMapper collectRequestPOMapper;

    @Autowired
    private CollectInstance2RequestPOMapper collectInstance2RequestPOMapper;

    /**
     * Used only by deleteRelations, to remove the link between an instance and its collect
     * requests.
     */
    @Autowired
    private BatchOperationMapperHelper batchOperationMapperHelper;

    /**
     * The output plugin is always set, even with no sink plugin, in which case it is an empty
     * Plugin with no id. The parser plugin is set only when a usable first channel plugin exists.
     */
    private static PluginConfig fillPluginParam(CollectorInstanceParam instanceParam) {
        PluginV2 sinkPlugin = instanceParam.getSinkPlugin();
        PluginConfig pluginConfig = new PluginConfig();

        Plugin collectPlugin = new Plugin();

        if (sinkPlugin != null) {
            // The sink id is passed through the sink-class mapping with an empty first argument;
            // if the mapping yields null, the original id is kept, so sink id "x" with no mapping
            // stays "x".
            String mappingResult = SinkPluginUtil.getInstance().mappingSinkClass("", sinkPlugin.getId());
            collectPlugin.setId(mappingResult != null ? mappingResult : sinkPlugin.getId());
            collectPlugin.setParam(sinkPlugin.getParam());
        }
        pluginConfig.setOutputPlugin(collectPlugin);

        List<PluginV2> channelPlugins = instanceParam.getChannelPlugins();
        // A null or empty channel list returns a config that holds only the output plugin.
        if (CollectionUtils.isEmpty(channelPlugins)) {
            return pluginConfig;
        }

        // V2接口channelPlugins只有一个元素
        PluginV2 channelPlugin = channelPlugins.get(0);
        // Elements after index 0 are ignored. A null first element logs an error and leaves the
        // parser plugin unset, but the config is still returned.
        if (channelPlugin != null) {
            Plugin parserPlugin = new Plugin();
            parserPlugin.setId(channelPlugin.getId());
            parserPlugin.setParam(channelPlugin.getParam());
            pluginConfig.setParserPlugin(parserPlugin);
        } else {
            LOGGER.error("channelPlugins list is illegal");
        }

        return pluginConfig;
    }

    /**
     * Raw metric ids go into a set, so duplicates collapse. The set is resolved by CollectItemMgr
     * into a map keyed by metric group id, and those keys become the metric names. Example: raw
     * ids a, a, b give {a, b}; a result of {g1: [a, b]} gives names [g1]. Returns null when there
     * are no raw metrics or no group matches, and the caller treats null as a wrong metric
     * parameter. rawMetricType must be non-null whenever raw metrics are given, because name() is
     * called on it.
     */
    private static CollectMetric fillCollectMetricParam(CollectorInstanceParam instanceParam)
            throws ServiceException {
        CollectorInstanceParam.RawMetricTypeEnum rawMetricType = instanceParam.getRawMetricType();
        List<CollectRawMetric> rawMetrics = instanceParam.getRawMetrics();
        String neResType = instanceParam.getNeResType();
        Set<String> metrics = new HashSet<>();
        List<String> metricIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(rawMetrics)) {
            for (CollectRawMetric rawMetric : rawMetrics) {
                metrics.add(rawMetric.getId());
            }
            Map<String, List<String>> metricGroupMap = CollectItemMgr.getInstance()
                    .getMetricGroupMapByResourceTypeAndMetrics(neResType, rawMetricType.name(), metrics);
            if (MapUtils.isNotEmpty(metricGroupMap)) {
                for (Map.Entry<String, List<String>> metricGroupEntry : metricGroupMap.entrySet()) {
                    metricIds.add(metricGroupEntry.getKey());
                }
            }
        }
        CollectMetric collectMetric = null;
        if (CollectionUtils.isNotEmpty(metricIds)) {
            collectMetric = new CollectMetric();
            collectMetric.setResource(neResType);
            collectMetric.setNames(metricIds);
        }
        return collectMetric;
    }

    /**
     * Kept as a separate entry point; it forwards unchanged to the V3 method.
     */
    @Override
    public TaskOperResultV2 createCollectorInstance(HttpContext context, CollectorInstanceParam instanceParam)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return createCollectorInstanceV3(context, instanceParam);
    }

    /**
     * The result starts with status false, and each early return hands back that failed result.
     * Only the final path returns the collection service's own outcome.
     */
    @Override
    public TaskOperResultV2 createCollectorInstanceV3(HttpContext context, CollectorInstanceParam instanceParam)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        LOGGER.mEnter("createCollectorInstanceV3 start!");
        TaskOperResultV2 taskOperResult = new TaskOperResultV2();
        taskOperResult.setStatus(false);

        List<NeResInstanceV2> neResInstances = instanceParam.getNeResInstances();

        // A null or empty element list is rejected before any other work.
        if (CollectionUtils.isEmpty(neResInstances)) {

            taskOperResult.setErrorMsg("List NeResInstance is Empty!!");
            return taskOperResult;
        }

        // A false status from this superclass check stops creation before any protocol or metric
        // assembly.
        TaskOperResultV2 aponSubHealthEnableResult = dealAponSubHealthEnable(instanceParam);
        if (!aponSubHealthEnableResult.getStatus()) {
            return taskOperResult;
        }

        CollectInstanceParam instanceParamV3 = new CollectInstanceParam();
        // 组装Ne协议参数
        List<String> errorInvNeUuids = new ArrayList<>(neResInstances.size());

        CollectMetric collectMetric;
        try {
            // errorInvNeUuids is passed in so that the catch below can put whatever ids it then
            // holds into the error message.
            List<NeInfoWithProtocol> neInfos = assembleNeInfos(errorInvNeUuids, neResInstances);

            instanceParamV3.setCollectInterval(instanceParam.getCollectInterval());
            instanceParamV3.setNeInfos(neInfos);
            instanceParamV3.setAppName(instanceParam.getAppName());
            collectMetric = null;
        } catch (ServiceException e) {
            LOGGER.error(e.getMessage());
            taskOperResult.setErrorMsg("Error netconf param where invNeId in:{} " + errorInvNeUuids);
            return taskOperResult;
        }

        // A ServiceException here is only logged. Creation continues whenever collectMetric is
        // non-null afterwards, so an exception thrown by the alias steps, after
        // fillCollectMetricParam has returned, still lets creation proceed.
        try {
            // 组装指标
            collectMetric = fillCollectMetricParam(instanceParam);
            // alias转换
            Map<String, String> aliasParamMap = createAliasParam(instanceParam, collectMetric);
            // 保存alias参数
            saveAliasParam2ResInstanceV3(instanceParamV3, aliasParamMap);
        } catch (ServiceException e) {
            LOGGER.error("Metric param error where NeResType={} and RawMetricType={} and Error message={} ",
                    instanceParam.getNeResType(), instanceParam.getRawMetricType(), e.getMessage());
        }

        // Null means no metric group matched the raw metrics, or fillCollectMetricParam threw.
        if (collectMetric == null) {
            taskOperResult.setErrorMsg("Metric param is wrong ");
            return taskOperResult;
        }
        instanceParamV3.setCollectMetric(collectMetric);

        // 组装插件信息
        instanceParamV3.setPluginConfig(fillPluginParam(instanceParam));

        // 委托服务开通实例
        String authenTypeV2 = serviceMapper.getSysConfigByKey("AUTHEN_TYPE");
        // The authentication type is read as a system-config value and converted to the form the
        // collection service expects.
        instanceParamV3.setAuthenType(AuthenTypeConverter.transV2AuthenTypeToV3(authenTypeV2));
        // Runs before the collection service call, so the new UDP port is stored and re-registered
        // before the instance starts.
        updateNetstreamPortConfig(instanceParam);
        CollectionOperResult collectInstance = collectionService.createCollectInstance(context, instanceParamV3);
        // 返回结果转换
        return initTaskOperaResultByInstance(collectInstance);
    }

    /**
     * The instance id becomes the task id; status, error message and error code are copied
     * unchanged.
     */
    private TaskOperResultV2 initTaskOperaResultByInstance(CollectionOperResult collectInstance) {
        TaskOperResultV2 taskOperResult = new TaskOperResultV2();
        taskOperResult.setTaskId(collectInstance.getInstanceId());
        taskOperResult.setStatus(collectInstance.getStatus());
        taskOperResult.setErrorMsg(collectInstance.getErrorMsg());
        taskOperResult.setErrorCode(collectInstance.getErrorCode());
        return taskOperResult;
    }

    /**
     * Acts only when extendData exists and holds a non-empty hostPort. That value is stored as the
     * UDP port setting, and then load-balancer registration is redone for it.
     */
    private void updateNetstreamPortConfig(CollectorInstanceParam instanceParam) {
        if (null != instanceParam.getExtendData() && !StringUtils.isEmpty(
                instanceParam.getExtendData().get("hostPort"))) {
            serviceMapper.updateSysConfig("SERVICE_PORT_UDP_NETSTREAM",
                    instanceParam.getExtendData().get("hostPort"));
            reRegisterLvs(instanceParam);
        }
    }

    /**
     * Synchronized, so two concurrent creations do not register the same port at the same time. A
     * port whose flag is already true is skipped. Only online agents of the UNI_COLLECTOR type
     * whose load-balance IP is not the loopback address are registered. When no agent qualifies,
     * the flag is never written, so a later call tries again. Example: agent A succeeds and then B
     * fails, so the flag goes true and then false, and the next call registers both again.
     */
    private synchronized void reRegisterLvs(CollectorInstanceParam instanceParam) {
        if (HostPortLvsConfig.getInstance().getLvsFlag(instanceParam.getExtendData().get("hostPort"))) {
            return;
        }
        List<AgentPO> agentPos = agentPOMapper.selectAgents();
        boolean allRegistered = true;
        for (AgentPO agentPo : agentPos) {
            if (!EnumAgentType.UNI_COLLECTOR.name().equals(agentPo.getType())) {
                continue;
            }
            String lvsFloatIp = agentPo.getLoadBalanceIp();
            // equals is called on the agent's status, so every agent that reaches this check must
            // have a non-null status.
            if (!agentPo.getStatus().equals(EnumAgentStatus.ONLINE.name())) {

                LOGGER.info("status of agent {} is {}, no need registerLvs", agentPo.getIp(), agentPo.getStatus());
                continue;
            }
            if (StringUtils.equals(lvsFloatIp, "127.0.0.1")) {

                LOGGER.info("lvs ip is 127.0.0.1, no need registerLvs");
                continue;
            }
            String agentIp = agentPo.getIp();
            String agentMgrIp = agentPo.getManagerIp();
            // Registration uses the "DR_UDP" mode for the new port. A null result counts as a
            // failure in the combined flag below.
            Boolean res = LVSRegisterMgr.getInstance()
                    .registerLvsBeforeLaunch(agentIp, agentMgrIp, lvsFloatIp,
                            instanceParam.getExtendData().get("hostPort"),
                            "DR_UDP");
            // The flag is updated after each registered agent. It stays true only while every
            // agent tried so far has registered successfully.
            allRegistered = allRegistered && Boolean.TRUE.equals(res);
            // Written after each qualifying agent, so the stored flag always reflects the agents
            // tried so far.
            HostPortLvsConfig.getInstance()
                    .updateLvsFlag(instanceParam.getExtendData().get("hostPort"), allRegistered);
        }
    }


    /**
     * Forwards unchanged to the V3 delete.
     */
    @Override
    public TaskOperResultV2 deleteCollectorInstance(HttpContext context, String instanceId)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return deleteCollectorInstanceV3(context, instanceId);
    }

    /**
     * Deletion stops the instance through the collection service. All four result fields are
     * copied from the stop result, so no failed default is set here.
     */
    @Override
    public TaskOperResultV2 deleteCollectorInstanceV3(HttpContext context, String instanceId)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        LOGGER.mEnter("deleteCollectorInstanceV3 start!");
        TaskOperResultV2 taskOperResult = new TaskOperResultV2();
        CollectionOperResult operResult = collectionService.stopInstance(context, instanceId);
        taskOperResult.setErrorCode(operResult.getErrorCode());
        taskOperResult.setErrorMsg(operResult.getErrorMsg());
        taskOperResult.setStatus(operResult.getStatus());
        taskOperResult.setTaskId(operResult.getInstanceId());

        LOGGER.mExit("deleteCollectorInstanceV3 end!");
        return taskOperResult;
    }

    /**
     * Logs and forwards; the V3 method logs the same message again.
     */
    @Override
    public TaskStatus getCollecorInstanceStatus(HttpContext context, String instanceId)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        LOGGER.debug("request received to get collect instance-{}", instanceId);
        return getCollectorInstanceStatusV3(context, instanceId);
    }

    /**
     * Instance-level fields come from the collection service, and the per-element list comes from
     * the database.
     */
    @Override
    public TaskStatus getCollectorInstanceStatusV3(HttpContext context, String instanceId)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        LOGGER.debug("request received to get collect instance-{}", instanceId);
        TaskStatus taskStatus = new TaskStatus();
        InstaceStatus instanceStatus = collectionService.getInstanceStatus(context, instanceId);

        taskStatus.setCollectorInstanceId(instanceStatus.getInstanceId());
        // Times are turned into text with String.valueOf; a null time leaves the field unset
        // rather than writing "null".
        if (instanceStatus.getCreateTime() != null) {
            taskStatus.setStartTime(String.valueOf(instanceStatus.getCreateTime()));
        }
        if (instanceStatus.getLastUpdateTime() != null) {
            taskStatus.setEndTime(String.valueOf(instanceStatus.getLastUpdateTime()));
        }
        if (instanceStatus.getStatus() != null) {
            // The status is mapped by enum constant name, so valueOf throws
            // IllegalArgumentException if TaskStatus.StatusEnum has no constant with that name.
            taskStatus.setStatus(TaskStatus.StatusEnum.valueOf(instanceStatus.getStatus().name()));
        }
        taskStatus.setErrorCode(instanceStatus.getErrorCode());
        taskStatus.setErrorMsg(instanceStatus.getErrorMsg());

        // One row per network element of the instance, carrying its own status and error details.
        List<CollectNeStatusInfo> neStatusInfos = collectInstancePOMapper.getNeStatusInfo(instanceId);

        List<NeStatus> neStatusList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(neStatusInfos)) {
            for (CollectNeStatusInfo neStatusInfo : neStatusInfos) {
                NeStatus neStatus = new NeStatus();
                neStatus.setInstanceId(neStatusInfo.getInstanceId());
                neStatus.setTaskId(neStatusInfo.getTaskId());
                neStatus.setNeId(neStatusInfo.getNeId());
                neStatus.setNeIp(neStatusInfo.getNeIp());
                neStatus.setNeType(neStatusInfo.getNeType());
                neStatus.setNeVendor(neStatusInfo.getNeVendor());
                neStatus.setNeVersion(neStatusInfo.getNeVersion());
                neStatus.setStatus(neStatusInfo.getStatus());
                // MessageFormat inserts a String as is, formats a number with locale grouping, and
                // prints null as "null". Example: code "E1" with message "timeout" gives "[E1]
                // timeout".
                neStatus.setStatusMsg(MessageFormat.format("[{0}] {1}",
                        neStatusInfo.getErrorCode(), neStatusInfo.getErrorMsg()));
                neStatusList.add(neStatus);
            }
        }

        // Set even when no rows exist, so callers receive an empty list, never null.
        taskStatus.setNeStatusList(neStatusList);
        return taskStatus;
    }

    /**
     * Forwards unchanged to the V3 unsubscribe.
     */
    @Override
    public TaskOperResultV2 unsubscribe(HttpContext context, String instanceId,
                                        CollectorInstanceUnsubscribeParam unsubscribeParam)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return unsubscribeV3(context, instanceId, unsubscribeParam);
    }

    /**
     * The result is prepared as a failure with the unsubscribe error code, and it is switched to
     * success only after deleteRelations has run.
     */
    @Override
    public TaskOperResultV2 unsubscribeV3(HttpContext context, String instanceId,
                                          CollectorInstanceUnsubscribeParam unsubscribeParam)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        LOGGER.mEnter("delete unsubscribe collector metrics");
        TaskOperResultV2 result = new TaskOperResultV2();
        result.setTaskId(instanceId);
        result.setStatus(false);
        result.setErrorMsg("Delete metrics failed !");
        result.setErrorCode(String.valueOf(EnumServiceErrorType.COLLECTOR_MGR_UNSUBSCRIBE_ERROR.getErrorCode()));

        LOGGER.info("unsubscribe instanceId: {}", instanceId);

        List<String> neUuids = new ArrayList<>();
        Set<String> metrics = new HashSet<>();

        List<NeResInstanceV2> neResInstances = unsubscribeParam.getNeResInstances();
        if (CollectionUtils.isNotEmpty(neResInstances)) {
            for (NeResInstanceV2 neResInstance : neResInstances) {
                // getNeModel() must be non-null for each listed element.
                neUuids.add(neResInstance.getNeModel().getId());
            }
        }

        List<CollectRawMetric> rawMetrics = unsubscribeParam.getRawMetrics();
        if (CollectionUtils.isNotEmpty(rawMetrics)) {
            for (CollectRawMetric rawMetric : rawMetrics) {
                metrics.add(rawMetric.getId());
            }
        }

        LOGGER.info("unsubscribe neResType: {}, rawMetricType: {}, metrics: {}", unsubscribeParam.getNeResType(),
                unsubscribeParam.getRawMetricType().name(), metrics);

        Map<String, List<String>> metricGroupMap;
        try {
            metricGroupMap = CollectItemMgr.getInstance().getMetricGroupMapByResourceTypeAndMetrics(
                    unsubscribeParam.getNeResType(), unsubscribeParam.getRawMetricType().name(), metrics);
        } catch (ServiceException e) {
            LOGGER.error("Get MetricGroupMap ServiceException");
            return result;
        }
        // Both a matched metric group and at least one element id are required; otherwise the
        // prepared failure is returned.
        if (MapUtils.isEmpty(metricGroupMap) || CollectionUtils.isEmpty(neUuids)) {
            LOGGER.error("metricGroupMap or neUuids is empty");
            return result;
        }

        LOGGER.info("unsubscribe metricGroupMap: {}", metricGroupMap);
        LOGGER.info("unsubscribe neUuids: {}", neUuids);

        // Success is reported even when deleteRelations finds no matching request and only logs a
        // warning.
        deleteRelations(metricGroupMap, neUuids, instanceId);
        result.setStatus(true);
        result.setErrorMsg("delete metrics success !");
        result.setErrorCode(String.valueOf(EnumServiceErrorType.COLLECTOR_MGR_NONE.getErrorCode()));
        LOGGER.mExit("delete unsubscribe collector metrics");
        return result;
    }

    /**
     * The group ids are the map keys; the listed metrics inside each group are not used here.
     */
    private void deleteRelations(Map<String, List<String>> metricGroupMap, List<String> neUuids,
                                 String instanceId) {
        List<String> metricGroupIds = new ArrayList<>(metricGroupMap.keySet());

        // 查找此实例中待取消订阅是否有对应的网元和指标采集请求
        List<String> requestUuids =
                collectRequestPOMapper.selectNeUuidsByUuidsAndMetricGroupIds(neUuids, metricGroupIds);
        // When matches exist, requests for this instance, groups and elements are first marked
        // stopping (with null as the fourth argument), and then only the instance links for the
        // found request ids are removed. Both counts are logged.
        if (CollectionUtils.isNotEmpty(requestUuids)) {
            // 将对应的采集请求置为停止中
            int invalidRequestNum =
                    collectRequestPOMapper.setInvalidRequestStopping(instanceId, metricGroupIds, neUuids, null);
            // 删除实例和待删除采集请求的关系，但不删除采集请求
            int reusedRequestNum = batchOperationMapperHelper.deleteReusedRelation(instanceId, requestUuids);
            LOGGER.info("delete ne:{} instance:{} success, invalid request num:{}, reused requestNum:{}", neUuids,
                    instanceId, invalidRequestNum, reusedRequestNum);
        } else {
            // No request matched, so nothing is changed in the database.
            LOGGER.warn("collect request not find");
        }
    }
}
