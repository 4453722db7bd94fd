/*
 * Implements the MDT service delegate on top of data mappers. It pages through network elements
 * delivered to a subscriber, stores new elements with their CLI and SNMP protocol parameters and
 * subscriber link, lists and creates performance (OPM) metric-group subscriptions, and imports OCD
 * packages. Creating subscriptions reads the pipeline and plugin rows that an OCD import stored.
 * It then pushes pipeline task parameters to online collector agents, persists the subscriptions,
 * and starts them together with a gRPC connection to the element. OCD import downloads and parses
 * a zip from HFS, replaces any stored OCD with the same uuid, and pushes its plugins to agents.
 * Validation and import failures come back as responses with code "500" and a message.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.task.pipeline.MDTOcdZipHelper;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.NeAppRelationPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.entity.po.PipelineSubscriptionPO;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.ocd.entity.OcdOpmEntity;
import com.huawei.nce.collector.manager.ocd.parser.OcdPipelineParser;
import com.huawei.nce.collector.manager.ocd.subscription.OcdSubscriptionHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolSnmpParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.OcdMapper;
import com.huawei.nce.collector.manager.service.delegate.MDTServiceDelegate;
import com.huawei.nce.collector.manager.service.model.CliProtocolParam;
import com.huawei.nce.collector.manager.service.model.MetricGroupSubscription;
import com.huawei.nce.collector.manager.service.model.NeOpmSubscriptionStatus;
import com.huawei.nce.collector.manager.service.model.NetElementProtocol;
import com.huawei.nce.collector.manager.service.model.NetworkElementModel;
import com.huawei.nce.collector.manager.service.model.NetworkElementProduct;
import com.huawei.nce.collector.manager.service.model.NetworkElementResponse;
import com.huawei.nce.collector.manager.service.model.OpmSubscriptionModel;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParam;
import com.huawei.nce.collector.manager.service.model.SuccessRsp;
import com.huawei.nce.collector.manager.subscription.GrpcConnectionTaskScheduler;
import com.huawei.nce.collector.manager.task.OcdPilelinePushTask;
import com.huawei.nce.collector.manager.task.OcdPluginPushTask;
import com.huawei.nce.collector.manager.task.PipelineTaskParam;
import com.huawei.nce.collector.manager.task.StartDefaultTaskPool;
import com.huawei.nce.collector.manager.task.subscription.PipelineSubscriptionMgr;
import com.huawei.nce.collector.manager.util.MDTModelAdapter;
import com.huawei.nce.hfs.api.HFSFile;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Delivery NE,Subscription -> OPM,ImportOCDFile,
 */
@Component
public class MDTServiceDelegateImpl implements MDTServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MDTServiceDelegateImpl.class);

    /**
     * Error code set on every failed SuccessRsp built here; success responses use "200".
     */
    private static final String FAILD_ERROR_CODE = "500";

    /**
     * Reads and writes network element rows, their app delivery relations and their totals.
     */
    @Autowired
    private NePOMapper nePOMapper;

    /**
     * Holds OCD package data: pipelines, plugins, metric groups and their relations. It is read
     * when subscribing and rewritten on import.
     */
    @Autowired
    private OcdMapper ocdMapper;

    /**
     * Supplies agents filtered by status, and by type for the pipeline push.
     */
    @Autowired
    private AgentPOMapper agentPOMapper;

    @Autowired
    private NeProtocolCliParamPOMapper neProtocolCliParamPOMapper;

    @Autowired
    private NeProtocolSnmpParamPOMapper neProtocolSnmpParamPOMapper;

    /**
     * Stores and lists the pipeline subscriptions created for an element.
     */
    @Autowired
    private NeSubscriptionMapper neSubscriptionMapper;

    /**
     * 查询App已下发的网元信息
     *
     * @param context       请求上下文
     * @param state         state
     * @param subscriberId  数据订阅的标识 subscriberId
     * @param limit         limit
     * @param offset        offset
     * @return 返回结果
     * @throws ServiceException 异常
     */
    @Override
    public NetworkElementResponse queryNeModels(HttpContext context, String state, String subscriberId,
        Integer limit, Integer offset) throws ServiceException {
        // The total counts every element delivered to the subscriber, independent of limit and
        // offset, so the client can page; only the current page is converted below.
        NetworkElementResponse response = new NetworkElementResponse();
        int nesTotal = nePOMapper.selectAppDeliveredNesTotal(subscriberId);
        response.setTotal(nesTotal);
        List<NePO> nes = nePOMapper.selectAppDeliveredNes(subscriberId, limit, offset);
        List<NetworkElementModel> networkElementModels = new ArrayList<>(nes.size());
        // Rows are converted in the order the mapper returns them, so the page keeps that order.
        nes.forEach(ne -> {
            NetworkElementModel model = MDTModelAdapter.revertToNetworkElementModel(ne);
            networkElementModels.add(model);
        });
        response.setNeInstances(networkElementModels);
        // Limit and offset are echoed back unchanged, including null.
        response.setLimit(limit);
        response.setOffset(offset);
        return response;
    }

    /**
     * 创建 [MDT网元管理] 创建网元的实例
     *
     * @param context           请求上下文
     * @param subscriberId      subscriberId
     * @param neInstances 网元信息
     * @return 返回结果
     * @throws ServiceException 异常
     */
    @Override
    public SuccessRsp createNeInstances(HttpContext context, String subscriberId,
        List<NetworkElementModel> neInstances) throws ServiceException {
        // A null or empty list is rejected before any write.
        if (CollectionUtils.isEmpty(neInstances)) {
            LOGGER.warn("Creating NE Instance failed, neInstances list is empty.");
            return createRsp("NeInstances list is empty.", FAILD_ERROR_CODE);
        }

        // The four lists are filled in one pass and each is written as one batch after the loop.
        List<NePO> nePOs = new ArrayList<>(neInstances.size());
        List<NeProtocolCliParamPO> cliPOs = new ArrayList<>(neInstances.size());
        List<NeProtocolSnmpParamPO> snmpPOs = new ArrayList<>(neInstances.size());
        List<NeAppRelationPO> relationPOS = new ArrayList<>(neInstances.size());
        for (NetworkElementModel neInstance : neInstances) {
            NetworkElementProduct neProduct = neInstance.getNeProduct();
            // The vendor is upper-cased with a fixed English locale so the stored value does not
            // depend on the server's default locale (for example the Turkish dotted i). This
            // changes the caller's model object in place.
            neProduct.setDevVendor(neProduct.getDevVendor().toUpperCase(Locale.ENGLISH));
            NePO nePO = MDTModelAdapter.newNEPo(neInstance);
            // Elements without any protocol are skipped entirely: no element row, no protocol
            // rows, no relation.
            if (!addNeProtocol(cliPOs, snmpPOs, nePO, neInstance)) {
                continue;
            }
            nePOs.add(nePO);
            relationPOS.add(new NeAppRelationPO(subscriberId, neInstance.getNeUuid()));
        }
        // If every element was skipped, nothing is written and a 500 response is returned.
        if (CollectionUtil.isEmpty(nePOs)) {
            return createRsp("Failed to create NE instance.", FAILD_ERROR_CODE);
        }
        // Elements and protocols are written before the subscriber relations.
        saveNeWithProtocol(nePOs, cliPOs, snmpPOs, subscriberId);
        saveNeAppRelation(relationPOS);
        return createRsp("", "200");
    }

    /**
     * Appends the element's valid CLI and SNMP parameter rows to the shared lists. Returns false
     * only when the protocol is missing or has neither CLI params nor an SNMP param. Invalid
     * individual params are logged and dropped but the method still returns true, so an element
     * whose CLI params all fail validation is saved with no CLI rows.
     */
    private boolean addNeProtocol(List<NeProtocolCliParamPO> cliPOs, List<NeProtocolSnmpParamPO> snmpPOs, NePO nePO,
        NetworkElementModel neInstance) {
        NetElementProtocol protocol = neInstance.getNeProtocol();
        if (protocol == null || (CollectionUtil.isEmpty(protocol.getCliParams()) && protocol.getSnmpParam() == null)) {
            LOGGER.error(MessageFormat.format("elementModel uuid: {0} , protocol is empty", neInstance.getNeUuid()));
            return false;
        }
        // emptyIfNull lets an SNMP-only protocol pass with a null CLI list.
        for (CliProtocolParam cli : CollectionUtils.emptyIfNull(protocol.getCliParams())) {
            if (invalidNeProtocolParam(neInstance.getNeUuid(), cli)) {
                continue;
            }

            cliPOs.add(MDTModelAdapter.newCliProtocolPo(nePO.getUuid(), cli));
        }
        // At most one SNMP row is added per element.
        if (protocol.getSnmpParam() != null && !invalidNeProtocolParam(neInstance.getNeUuid(), protocol.getSnmpParam())) {
            snmpPOs.add(MDTModelAdapter.newSnmpProtocolPo(nePO.getUuid(), protocol.getSnmpParam()));
        }
        return true;
    }

    /**
     * Returns the count reported by the mapper insert, or 0 for an empty list without touching the
     * database.
     */
    private int saveNeAppRelation(List<NeAppRelationPO> relationPOS) {
        if (CollectionUtil.isEmpty(relationPOS)) {
            return 0;
        }
        return nePOMapper.insertNeAppRelation(relationPOS);
    }

    /**
     * Writes elements, then CLI rows, then SNMP rows; each group is skipped when empty.
     */
    private void saveNeWithProtocol(List<NePO> nePOs, List<NeProtocolCliParamPO> cliPOs,
        List<NeProtocolSnmpParamPO> snmpPOs, String subscriberId) {
        if (!nePOs.isEmpty()) {
            nePOMapper.replaceList(nePOs);
        }
        if (!CollectionUtil.isEmpty(cliPOs)) {
            // The subscriber-specific insert runs first. If the CLI table still counts zero rows
            // afterward, the rows are batch-inserted, and replaceList then runs in every case.
            neProtocolCliParamPOMapper.insertAppNeSshParams(cliPOs, subscriberId);
            if (0 == neProtocolCliParamPOMapper.selectCount()) {
                neProtocolCliParamPOMapper.batchInsert(cliPOs);
            }
            neProtocolCliParamPOMapper.replaceList(cliPOs);
        }
        if (!CollectionUtil.isEmpty(snmpPOs)) {
            // SNMP rows follow the same insert-then-replace order without the empty-table check.
            neProtocolSnmpParamPOMapper.insertAppNeSnmpParams(snmpPOs, subscriberId);
            neProtocolSnmpParamPOMapper.replaceList(snmpPOs);
        }
    }

    /**
     * 查询已创建的性能订阅（OPM/MetricGroup）：网元已存的订阅，按对象类型与订阅者各成一个模型
     *
     * @param context           请求上下文
     * @param neUuid            性能订阅对象所属网元的标识
     * @param subscriberId      数据订阅的标识 subscriberId
     * @param subscriptionIds   数据订阅请求的标识 Id
     * @return 返回结果
     * @throws ServiceException 异常
     */
    @Override
    public List<OpmSubscriptionModel> queryOpmSubscriptions(HttpContext context, String neUuid, String subscriberId,
        String subscriptionIds) throws ServiceException {
        // A comma-separated id list becomes a set, e.g. "a,b,a" gives {a, b}; null passes no id
        // filter to the mapper.
        Set<String> uuids = subscriptionIds == null ? null : Sets.newHashSet(subscriptionIds.split(","));
        // One model per object type and subscriber, holding its metric groups in the order they were subscribed.
        Map<List<String>, OpmSubscriptionModel> models = new LinkedHashMap<>();
        for (PipelineSubscriptionPO subscription : neSubscriptionMapper.selectOpmSubscriptions(neUuid, subscriberId,
            uuids)) {
            // The key is a two-element list, and Arrays.asList compares by content, so rows
            // sharing resource type and subscriber land in the same model. Example: rows (IF,
            // app1, g1), (IF, app1, g2), (CPU, app1, g3) yield two models, IF holding g1 and g2
            // and CPU holding g3.
            OpmSubscriptionModel model = models.computeIfAbsent(
                Arrays.asList(subscription.getResourceType(), subscription.getSubscriberId()), key -> {
                    OpmSubscriptionModel newModel = new OpmSubscriptionModel();
                    newModel.setOpmObjectType(subscription.getResourceType());
                    newModel.setSubscriberId(subscription.getSubscriberId());
                    newModel.setOpmMetricGroupSubscriptions(new ArrayList<>());
                    return newModel;
                });
            // Each row adds one metric group: its metric group id becomes the name and its sample
            // interval the subscription period.
            MetricGroupSubscription metricGroup = new MetricGroupSubscription();
            metricGroup.setMetricGroupName(subscription.getMetricGroupId());
            metricGroup.setSensorPath(subscription.getSensorPath());
            metricGroup.setSubscriptionPeriod(subscription.getSampleInterval());
            model.getOpmMetricGroupSubscriptions().add(metricGroup);
        }
        // The LinkedHashMap keeps models in the order their first row was returned.
        return new ArrayList<>(models.values());
    }

    /**
     * 创建 [MDT性能订阅管理] 性能管理的订阅(OPM)
     *
     * @param context               请求上下文
     * @param neUuid                网元的标识
     * @param opmSubscriptionModel  性能订阅信息
     * @return 返回结果
     * @throws ServiceException 异常
     */
    @Override
    public List<NeOpmSubscriptionStatus> createOpmSubscriptions(HttpContext context, String neUuid,
        OpmSubscriptionModel opmSubscriptionModel) throws ServiceException {
        // An unknown element yields one FAILED status per requested metric group instead of an
        // exception.
        NePO nePO = nePOMapper.selectByUuid(neUuid);
        if (nePO == null) {
            LOGGER.warn("Can not find ne , neuuid : {}", neUuid);
            return createFailedSubscriptionResponse(neUuid, opmSubscriptionModel.getOpmObjectType(),
                opmSubscriptionModel.getOpmMetricGroupSubscriptions());
        }
        List<MetricGroupSubscription> metricGroupSubscriptions = opmSubscriptionModel.getOpmMetricGroupSubscriptions();
        // No metric groups means nothing to subscribe, so an empty list is returned after the
        // element lookup.
        if (CollectionUtils.isEmpty(metricGroupSubscriptions)) {
            LOGGER.warn("MetricGroupSubscription is empty");
            return Lists.newArrayList();
        }

        // The same port value is passed to every task param, to the subscription start and to the
        // gRPC connection task.
        int servicePort = 28300;
        String appName = opmSubscriptionModel.getSubscriberId();
        List<PipelineTaskParam> pipelineTaskParamList = new ArrayList<>(metricGroupSubscriptions.size());
        List<PipelineSubscriptionPO> subscriptionList = new ArrayList<>(metricGroupSubscriptions.size());
        Map<String, String> subscriptionToMerticGroupMap = new HashMap<>();
        // For each metric group, looks up the pipeline stored by OCD import for this object type,
        // metric group, element type, element version and subscriber. It then loads the pipeline's
        // plugins and builds the agent task parameters and the subscription row.
        metricGroupSubscriptions.forEach(opmMetricGroup -> {
            PipelinePO pipelinePO = ocdMapper.queryPipeline(opmSubscriptionModel.getOpmObjectType(),
                opmMetricGroup.getMetricGroupName(), nePO.getType(), nePO.getVersion(), appName);
            List<PluginPO> pluginPOList = loadPluginByPipelineId(pipelinePO.getPipelineId());
            PipelineTaskParam pipelineTaskParam =
                OcdSubscriptionHelper.createPipelineTaskParam(pipelinePO.getPipelineId(), opmMetricGroup, pluginPOList, nePO,
                    servicePort);
            // One generated uuid ties together the task param id, the request id, the subscription
            // name and uuid, and the response's metric group lookup.
            String uuid = UuidUtil.generate();
            fillTaskParamInfo(opmSubscriptionModel, pipelineTaskParam, uuid);
            // The metric group definition is looked up by object type and name only; the third
            // filter is null.
            OcdOpmEntity ocdOpmEntity =
                ocdMapper.queryOpmByMetricGroupInfo(opmSubscriptionModel.getOpmObjectType(), opmMetricGroup.getMetricGroupName(),
                    null);

            PipelineSubscriptionPO subscriptionPO =
                OcdSubscriptionHelper.createPipelineSubscription(opmMetricGroup, ocdOpmEntity, neUuid);
            subscriptionPO.setSubscriptionName(uuid);
            subscriptionPO.setUuid(uuid);
            subscriptionToMerticGroupMap.put(uuid, opmMetricGroup.getMetricGroupName());
            subscriptionList.add(subscriptionPO);
            pipelineTaskParamList.add(pipelineTaskParam);
        });
        // Pipelines go to agents first. Subscriptions are stored next, then started, and the gRPC
        // connection to the element is scheduled last.
        if (CollectionUtils.isNotEmpty(pipelineTaskParamList)) {
            syncAgentPipelineRequest(pipelineTaskParamList);
        }
        if (CollectionUtils.isNotEmpty(subscriptionList)) {
            neSubscriptionMapper.insertPipelineSubscription(subscriptionList);
            PipelineSubscriptionMgr.getInstance().executeSubscription(subscriptionList, servicePort);
            GrpcConnectionTaskScheduler.getInstance().execute(nePO, servicePort);
        }
        // The map turns each subscription uuid back into its metric group name for the response.
        return createOpmSubscriptionsResponse(subscriptionList, neUuid, opmSubscriptionModel.getOpmObjectType(),
            subscriptionToMerticGroupMap);
    }

    /**
     * Copies the request-level fields onto one task param. The uuid serves as both param id and
     * request id, and the subscriber running params are carried as extend data.
     */
    private void fillTaskParamInfo(OpmSubscriptionModel opmSubscriptionModels, PipelineTaskParam pipelineTaskParam, String uuid) {
        pipelineTaskParam.setParamId(uuid);
        pipelineTaskParam.setRequestId(uuid);
        pipelineTaskParam.setMetricResType(opmSubscriptionModels.getOpmObjectType());
        pipelineTaskParam.setExtendData(opmSubscriptionModels.getSubscriberRunningParams());
    }

    /**
     * Passes no second filter to the plugin query, so the plugins are selected by pipeline id
     * alone.
     */
    private List<PluginPO> loadPluginByPipelineId(String pipelineId) {
        return ocdMapper.queryPluginByPipelineId(pipelineId, null);
    }

    /**
     * Sends the pipeline task params to every ONLINE agent of the collector type, via a task
     * submitted with zero delay to the shared default pool. An empty agent list is only logged;
     * the task is still submitted with it.
     */
    private void syncAgentPipelineRequest(List<PipelineTaskParam> pipelineTaskParamList) {
        List<AgentPO> agentPoList =
            agentPOMapper.selectByStatusAndType(Sets.newHashSet("ONLINE"),
                EnumAgentType.UNI_COLLECTOR.getName());
        if (CollectionUtil.isEmpty(agentPoList)) {
            LOGGER.warn("Can not load online agent.");
        }
        StartDefaultTaskPool.getInstance().submit(new OcdPilelinePushTask(agentPoList, pipelineTaskParamList, null), 0L);
    }

    /**
     * Builds one status per stored subscription: element uuid, object type, subscription uuid and
     * the name of the subscription's status. When a map is supplied, it also adds the metric group
     * name keyed by subscription uuid.
     */
    private List<NeOpmSubscriptionStatus> createOpmSubscriptionsResponse(List<PipelineSubscriptionPO> subscriptionList,
        String neUuid, String opmObjectType, Map<String, String> subscriptionToMerticGroupMap) {
        if (CollectionUtils.isEmpty(subscriptionList)) {
            return Lists.newArrayList();
        }
        List<NeOpmSubscriptionStatus> statusList = new ArrayList<>(subscriptionList.size());
        for (NeSubscriptionPO subscription : subscriptionList) {
            NeOpmSubscriptionStatus status = new NeOpmSubscriptionStatus();
            status.setOpmObjectType(opmObjectType);
            status.setNeUuid(neUuid);
            status.setSubscriptionUuid(subscription.getUuid());
            status.setSubscriptionStatus(subscription.getStatus().name());
            Optional.ofNullable(subscriptionToMerticGroupMap).ifPresent(
                map -> status.setMetricGroup(subscriptionToMerticGroupMap.get(subscription.getUuid())));

            statusList.add(status);
        }
        return statusList;
    }

    /**
     * Builds the reply used when the element is missing: one FAILED status per requested metric
     * group, with no subscription uuid since none was created.
     */
    private List<NeOpmSubscriptionStatus> createFailedSubscriptionResponse(String neUuid, String opmObjectType,
        List<MetricGroupSubscription> opmMetricGroupSubscriptions) {
        List<NeOpmSubscriptionStatus> failedSubscriptList = new ArrayList<>(opmMetricGroupSubscriptions.size());
        for (MetricGroupSubscription metricGroup : opmMetricGroupSubscriptions) {
            NeOpmSubscriptionStatus status = new NeOpmSubscriptionStatus();
            status.setSubscriptionStatus(CollectStatusEnum.FAILED.name());
            status.setNeUuid(neUuid);
            status.setMetricGroup(metricGroup.getMetricGroupName());
            status.setOpmObjectType(opmObjectType);
            failedSubscriptList.add(status);
        }
        return failedSubscriptList;
    }

    /**
     * 导入OCD文件
     *
     * @param context     请求参数
     * @param ocdFilePath zip包对应的hfs server端文件路径信息
     * @param ocdFileId   ocd文件标识
     * @return 返回结果
     * @throws ServiceException 异常
     */
    @Override
    public SuccessRsp importOcdFile(HttpContext context, String ocdFilePath, String ocdFileId) throws ServiceException {
        // A path that fails verification is removed from HFS together with its signature files
        // before returning 500.
        boolean isVerify = MDTOcdVerifyHelper.ocdFilePathVerify(ocdFilePath);
        if (!isVerify) {
            clearHfsZipFile(ocdFilePath);
            return createRsp("ocdFilePath file verify failed", FAILD_ERROR_CODE);
        }
        MDTOcdZipHelper zipHelper = new MDTOcdZipHelper();
        try {
            OcdPipelineParser ocdPipelineParser = new OcdPipelineParser();
            // The zip is first copied from the HFS server to local storage; the parser reads that
            // copy and the unzip location.
            ocdPipelineParser.parse(zipHelper.synPkgFromHofsServer(ocdFilePath), zipHelper.getOcdZipPkgFilePath());
            // Re-importing an OCD whose uuid is already stored first deletes all its previous
            // rows, so the import replaces rather than duplicates.
            if (isOcdExist(ocdPipelineParser.getOcdEntity().getUuid())) {
                LOGGER.info("Ocd exists, clear records of {}.", ocdPipelineParser.getOcdEntity().getName());
                clearByOcdUuid(ocdPipelineParser.getOcdEntity().getUuid());
            }
            saveOcdFileEntity(ocdPipelineParser);
            // The plugin push gets the HFS path, so the zip is kept on HFS on success; it is
            // deleted only on failure.
            syncOcdPlugin(ocdFilePath);
            return createRsp("Successful", "200");
        } catch (IOException | IllegalArgumentException e) {
            LOGGER.error(e.getMessage(), e);
            clearHfsZipFile(ocdFilePath);
            return createRsp("import ocd file failed", FAILD_ERROR_CODE);
        } finally {
            // Runs on every exit path: local copies are removed, and the .cms and .crl files
            // beside the zip are deleted from HFS.
            try {
                zipHelper.deleteLocalSynPkgAndUnzipFile();
                clearHfsSignFile(ocdFilePath);
            } catch (IOException e) {
                LOGGER.error("deleteLocalUnzipFile error", e);
            }
        }
    }

    /**
     * Deletes the zip and both of its signature files.
     */
    private void clearHfsZipFile(String zipFilePath) {
        clearHfsFile(zipFilePath);
        clearHfsSignFile(zipFilePath);
    }

    /**
     * Signature files sit beside the zip under suffixed names, e.g. pkg.zip gives pkg.zip.cms and
     * pkg.zip.crl.
     */
    private void clearHfsSignFile(String zipFilePath) {
        clearHfsFile(zipFilePath + ".cms");
        clearHfsFile(zipFilePath + ".crl");
    }

    /**
     * A failed delete is only logged with its boolean result; nothing is thrown.
     */
    private void clearHfsFile(String hfsFilePath) {
        HFSFile hfsFile = new HFSFile(hfsFilePath);
        boolean clearResult = hfsFile.delete();
        LOGGER.info("file name:{},clear result:{}", hfsFile.getName(), clearResult);
    }

    private boolean isOcdExist(String uuid) {
        return ocdMapper.queryOcdCountByUuid(uuid) > 0;
    }

    /**
     * Deletes the rows of one OCD uuid in this order: apps, element models and their pipeline
     * links, metric groups and their pipeline links, plugin links, pipelines, and finally the
     * OCD-pipeline links.
     */
    private void clearByOcdUuid(String ocdUuid) {
        ocdMapper.deleteAppByOcd(ocdUuid);
        ocdMapper.deleteNeModelByOcd(ocdUuid);
        ocdMapper.deleteNeModelPipelineRelByOcd(ocdUuid);
        ocdMapper.deleteMetricGroupByOcd(ocdUuid);
        ocdMapper.deleteOpmPipelineRelByOcd(ocdUuid);
        ocdMapper.deletePluginPipelineRelByOcd(ocdUuid);
        ocdMapper.deletePipelineByOcd(ocdUuid);
        ocdMapper.deleteOcdPipelineRelByOcd(ocdUuid);
    }

    /**
     * Both success and failure replies use this type; callers tell them apart by the errorCode
     * "200" or "500".
     */
    private SuccessRsp createRsp(String errorMsg, String errorCode) {
        SuccessRsp successRsp = new SuccessRsp();
        successRsp.setErrorMsg(errorMsg);
        successRsp.setErrorCode(errorCode);
        return successRsp;
    }

    /**
     * Pushes the package's plugins to every ONLINE agent regardless of agent type, unlike the
     * pipeline push, which also filters on the collector type.
     */
    private void syncOcdPlugin(String ocdPluginPath) {
        List<AgentPO> agentPoList = agentPOMapper.selectByStatus(Sets.newHashSet("ONLINE"));
        StartDefaultTaskPool.getInstance().submit(new OcdPluginPushTask(agentPoList, ocdPluginPath, null), 0L);
    }

    /**
     * Inserts in this order: the OCD, pipelines and their OCD links, metric groups (OPMs) and
     * their pipeline links, plugins and their links, element models and their links, then
     * pipeline-app links.
     */
    private void saveOcdFileEntity(OcdPipelineParser ocdParser) {
        ocdMapper.insertOcd(ocdParser.getOcdEntity());
        ocdMapper.insertPipelineList(ocdParser.getOcdPipelines());
        ocdMapper.insertOcdPipelineRelation(ocdParser.getOcdPipelines());
        ocdMapper.insertOpmList(ocdParser.getOcdOpms());
        ocdMapper.insertOpmPipelineRelation(ocdParser.getOcdOpms());
        ocdMapper.insertPlugins(ocdParser.getOcdPlugins());
        ocdMapper.insertPluginPipelineRelation(ocdParser.getOcdPlugins());
        ocdMapper.insertPipelineNes(ocdParser.getOcdNes());
        ocdMapper.insertPipelineNesRelation(ocdParser.getOcdNes());
        ocdMapper.insertPipelineAppRelation(ocdParser.getOcdPipelines());
    }

    /**
     * Returns true when the CLI param lacks a non-blank key or username. The key is a char array
     * and is checked without turning it into a String.
     */
    private boolean invalidNeProtocolParam(String elementUuid, CliProtocolParam cliParam) {
        boolean invalidFlag = false;
        if (isCharArrayBlank(cliParam.getPsKey()) || StringUtils.isBlank(cliParam.getUsername())) {
            LOGGER.error(MessageFormat.format("elementModel uuid: {0} , cli param is empty", elementUuid));
            invalidFlag = true;
        }
        return invalidFlag;
    }

    /**
     * An SNMP param counts as valid only with a non-blank username and encrypt password plus both
     * an auth type and an encrypt type.
     */
    private boolean invalidNeProtocolParam(String elementUuid, SnmpProtocolParam snmpParam) {
        boolean invalidFlag = false;
        if (StringUtils.isBlank(snmpParam.getUsername()) || isCharArrayBlank(snmpParam.getEncryptPwd())
            || snmpParam.getAuthType() == null || snmpParam.getEncryptType() == null) {
            LOGGER.error(MessageFormat.format("elementModel uuid: {0} , snmp param is empty", elementUuid));
            invalidFlag = true;
        }
        return invalidFlag;
    }

    /**
     * Returns true for an empty array or one holding only whitespace: {' ', '\t'} is blank, {' ',
     * 'a'} is not. The loop returns at the first non-whitespace char.
     */
    private boolean isCharArrayBlank(char[] chars) {
        int charLen = chars.length;
        if (charLen == 0) {
            return true;
        }
        for (char aChar : chars) {
            if (!Character.isWhitespace(aChar)) {
                return false;
            }
        }
        return true;
    }

}
