/*
 * Turns collect requests into persisted telemetry subscription records and pushes subscribe,
 * update and unsubscribe operations to devices through SubscriptionService. On the create path,
 * appendSubscription calls insertTelemetrySubscription, which resolves one mapping import per NE
 * per metric group (getImportMap, getHwImportMap). buildNeSubscriptions then either reuses an
 * active record or inserts a new one, and the resulting subscription uuids are written back onto
 * the requests. The execute methods first rebuild NE and protocol info from the records
 * (assembleNeAndProtoInfo) and merge records sharing a subscription name per NE into one
 * SubscriptionParam (groupSubscriptions). They then mark each group STARTING or STOPPING in the
 * database before calling the device and overwrite that status with the error on failure. All
 * shared state lives in the database behind the mappers; the in-memory NeInfo objects are shared
 * by every param of the same NE within one call.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVendor;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVersion;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingGroup;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingImport;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.collectitem.PipelineInstanceDefCache;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.GlobalConfigParamMapperEntityPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionStatisticsPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.subscription.SubscriptionService;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.TaskParamComposer;
import com.huawei.nce.collector.manager.util.ModelAdapter;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses must implement getHwXpathMap. The three mapper fields are fetched from the Spring
 * context when an instance is constructed, so an instance can only be built once that context is
 * available.
 */
public abstract class AbstractSubscriptionMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AbstractSubscriptionMgr.class);

    /**
     * Global config type whose rows map a destination IP (paramkey) to a replacement IP
     * (paramvalue); resetDestinationIp applies these rows.
     */
    private static final String NAT_TYPE = "NAT";

    private static final String COMMON_TYPE = "COMMON";

    /**
     * Key looked up under COMMON_TYPE; only a value equal to "true", ignoring case, enables the
     * specify-local-source-IP flag in executeSubscription.
     */
    private static final String SPECIFY_LOCAL_SRC_IP_KEY = "IS_SPECIFY_LOCAL_SRC_IP";

    protected final NeSubscriptionMapper neSubscriptionMapper = SpringBeanUtil.getInstance().getBean(NeSubscriptionMapper.class);

    protected final NePOMapper nePOMapper = SpringBeanUtil.getInstance().getBean(NePOMapper.class);

    protected final GlobalConfigParamMapper globalConfigParamMapper = SpringBeanUtil.getInstance().getBean(
        GlobalConfigParamMapper.class);

    /**
     * Read once per instance and passed to generateSuffix so that new records are spread across
     * sensor groups with limited path counts.
     */
    private final int xpathNumLimitInSensorGroup = SubscriptionCustomConfig.getInstance().getXpathNumLimitInSensorGroup();

    /**
     * Takes the path of whichever import the inner map iterates first, so each metric group adds
     * exactly one path even when its NEs resolved imports with different paths. Every inner map
     * must be non-empty or next() throws; getImportMap only stores non-empty maps.
     */
    protected static Set<String> getXpathSet(Map<String, Map<String, MetricMappingImport>> importMap) {
        Set<String> xpathSet = new HashSet<>();
        importMap.values().forEach(map -> xpathSet.add(map.values().iterator().next().getPath()));
        return xpathSet;
    }

    /**
     * 功能描述 创建订阅
     */
    public void appendSubscription(Map<String, List<CollectRequestPO>> neRequestsMap, CollectParamPO collectParam,
        CollectInstancePO instance) {
        // Only the four telemetry service types create subscription records; any other type is
        // only logged.
        CollectServiceTypeEnum serviceType = ModelAdapter.getServiceType(collectParam);
        switch (serviceType) {
            case GRPC_TELEMETRY:
            case TCP_TELEMETRY:
            case UDP_TELEMETRY:
            case OC_GRPC_TELEMETRY:
                // resType ends up as the resource type of the last request visited, and that
                // single type is used for every metric group lookup. The set removes duplicate
                // metric group ids across NEs.
                String resType = null;
                Set<String> metricGroupIds = new HashSet<>(1);
                for (List<CollectRequestPO> requests : neRequestsMap.values()) {
                    for (CollectRequestPO request : requests) {
                        resType = request.getResourceType();
                        metricGroupIds.add(request.getMetricGroupId());
                    }
                }
                // The service type is computed again from collectParam, giving the same value as
                // the switch above; the intervals and suppression flag come from the collect
                // instance.
                insertTelemetrySubscription(new SubscriptionDependentInfo().neRequestsMap(neRequestsMap)
                    .collectParam(collectParam)
                    .resType(resType)
                    .metricGroupIds(metricGroupIds)
                    .collectInterval(instance.getCollectInterval())
                    .heartbeatInterval(instance.getHeartbeatInterval())
                    .suppressRedundant(instance.getSuppressRedundant())
                    .serviceType(ModelAdapter.getServiceType(collectParam)));
                break;
            default:
                LOGGER.info("no need to subscribe for service type: {}", serviceType);
        }
    }

    /**
     * 功能描述 创建订阅
     */
    public void executeSubscription(List<? extends NeSubscriptionPO> subscriptions, int servicePort) {
        // Builds one NeInfo per NE referenced by the records, with protocol and base info filled
        // from the NE tables.
        Map<String, NeInfo> neMap = assembleNeAndProtoInfo(subscriptions);

        // Runs before groupSubscriptions, which builds each SubscriptionConfig from these same
        // record objects.
        SubscriptionHelper.updateDestGroupNameWithPortSuffix(subscriptions, servicePort);

        // Read once per call and applied to every grouped param below.
        boolean isSpecifyLocalSrcIp = "true".equalsIgnoreCase(
            globalConfigParamMapper.selectTblGlobalConfigParamByTypeAndParamkey(
                COMMON_TYPE, SPECIFY_LOCAL_SRC_IP_KEY));

        // Result is NE uuid to subscription name to param; each param carries the uuids of all
        // records merged into it.
        Map<String, Map<String, SubscriptionParam>> paramMap = groupSubscriptions(neMap, subscriptions, servicePort);
        paramMap.forEach((neUuid, neParamMap) -> neParamMap.values().forEach(param -> {
            param.getConfig().setSpecifyLocalSrcIp(isSpecifyLocalSrcIp);
            // Port, destination IP (already rewritten for LVS or NAT by groupSubscriptions), group
            // name and STARTING status are persisted before the device call. A failure below
            // overwrites only the status, so the destination fields stay updated.
            neSubscriptionMapper.updateDestPort(param.getSubscriptionUuids(), servicePort);
            neSubscriptionMapper.updateDestIp(param.getSubscriptionUuids(), param.getConfig().getDestinationIp());
            neSubscriptionMapper.updateDestGroupNameWithPortSuffix(param.getSubscriptionUuids(),
                "destinationGroupNCEUniCollector", servicePort);
            neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                CollectStatusInfo.newUpdateCollectStatusInfo(CollectStatusEnum.STARTING));

            NeInfo neInfo = param.getNeInfo();
            List<BaseNeProtocolConfig> protocols = neInfo.getProtocols();
            // The return leaves only this param's lambda; the remaining params and NEs are still
            // processed.
            if (CollectionUtils.isEmpty(protocols)) {
                LOGGER.error("Protocol is null,ne param is {}",
                    Optional.ofNullable(neInfo.getBaseInfo()).map(NeBaseInfo::getUuid).orElse(""));
                neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                    CollectStatusInfo.newUpdateCollectStatusInfo(EnumServiceErrorType.TASK_CHECKPARAM_ERROR,
                        "Protocol is null"));
                return;
            }
            // QX entries are rewritten to MML in place. The NeInfo object is shared by every param
            // of this NE, so later params already see MML.
            protocols.stream()
                .filter(protocol -> protocol != null && protocol.getType() == EnumProtocol.QX)
                .forEach(protocol -> protocol.setType(EnumProtocol.MML));

            // Connectors are filled for this single NE right before the call that needs them.
            ConnectSelector.fillConnectors4Ne(Lists.newArrayList(neInfo));
            OperResult operResult = SubscriptionService.getInstance().subscribe(param);
            // On failure the error code and message from OperResult replace STARTING; on success
            // the status is left at STARTING here.
            if (!operResult.getStatus()) {
                neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                    CollectStatusInfo.newUpdateCollectStatusInfo(operResult.getErrorCode(), operResult.getErrorMsg()));
                LOGGER.error("Create subscription task failed, param: {}", param.toString());
                return;
            }
            LOGGER.info("Create subscription task succeed,  param: {}", param.toString());
        }));
    }

    /**
     * 功能描述 更新订阅
     */
    public void executeUpdateSubscription(List<NeSubscriptionPO> subscriptions, int servicePort, String originIp) {
        Map<String, NeInfo> neMap = assembleNeAndProtoInfo(subscriptions);
        Map<String, Map<String, SubscriptionParam>> paramMap = groupSubscriptions(neMap, subscriptions, servicePort);
        paramMap.forEach((neUuid, neParamMap) -> neParamMap.values().forEach(param -> {
            LOGGER.info("Subscription will be updated,subscription param is {},ne uuid is {}", param.toString(),
                neUuid);
            neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                CollectStatusInfo.newUpdateCollectStatusInfo(CollectStatusEnum.STARTING));

            NeInfo neInfo = param.getNeInfo();
            List<BaseNeProtocolConfig> protocols = neInfo.getProtocols();
            if (CollectionUtils.isEmpty(protocols)) {
                LOGGER.error("Protocol is null,ne param is {}",
                    Optional.ofNullable(neInfo.getBaseInfo()).map(NeBaseInfo::getUuid).orElse(""));
                neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                    CollectStatusInfo.newUpdateCollectStatusInfo(EnumServiceErrorType.TASK_CHECKPARAM_ERROR,
                        "Protocol is null"));
                return;
            }
            protocols.stream()
                .filter(protocol -> protocol != null && protocol.getType() == EnumProtocol.QX)
                .forEach(protocol -> protocol.setType(EnumProtocol.MML));

            ConnectSelector.fillConnectors4Ne(Lists.newArrayList(neInfo));
            OperResult operResult = SubscriptionService.getInstance().updateSubscribe(param, originIp);
            if (!operResult.getStatus()) {
                neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                    CollectStatusInfo.newUpdateCollectStatusInfo(operResult.getErrorCode(), operResult.getErrorMsg()));
                LOGGER.error("Create update subscription task failed, param: {}", param.toString());
                return;
            }
            // The destination IP is persisted only after a successful update, so a failed update
            // keeps the previously stored IP.
            neSubscriptionMapper.updateDestIp(param.getSubscriptionUuids(), param.getConfig().getDestinationIp());
            LOGGER.info("Create subscription task succeed,  param: {}", param.toString());
        }));
    }

    /**
     * 功能描述 取消订阅
     */
    public void executeUnsubscribe(List<NeSubscriptionPO> subscriptions, boolean isUnScribeXpath) {
        Map<String, NeInfo> neMap = assembleNeAndProtoInfo(subscriptions);
        Map<String, Map<String, SubscriptionParam>> paramMap = groupSubscriptions(neMap, subscriptions, 1);
        paramMap.forEach((neUuid, neParamMap) -> neParamMap.values().forEach(param -> {
            // STOPPING is set before the device call; needReuseSubscription may later flip such a
            // record to STOPPED if a new subscription reuses it.
            neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                CollectStatusInfo.newUpdateCollectStatusInfo(CollectStatusEnum.STOPPING));

            NeInfo neInfo = param.getNeInfo();
            List<BaseNeProtocolConfig> protocols = neInfo.getProtocols();
            if (CollectionUtils.isEmpty(protocols)) {
                LOGGER.error("Protocol is null,ne param is {}",
                    Optional.ofNullable(neInfo.getBaseInfo()).map(NeBaseInfo::getUuid).orElse(""));
                neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                    CollectStatusInfo.newUpdateCollectStatusInfo(EnumServiceErrorType.TASK_CHECKPARAM_ERROR,
                        "Protocol is null"));
                return;
            }
            protocols.stream()
                .filter(protocol -> protocol != null && protocol.getType() == EnumProtocol.QX)
                .forEach(protocol -> protocol.setType(EnumProtocol.MML));

            ConnectSelector.fillConnectors4Ne(Lists.newArrayList(neInfo));
            OperResult operResult;
            if (isUnScribeXpath) {
                operResult = SubscriptionService.getInstance().unsubscribeXpath(param);
            } else {
                operResult = SubscriptionService.getInstance().unsubscribe(param);
            }

            // A failed unsubscribe stores the returned error; a successful one leaves the status
            // at STOPPING here.
            if (!operResult.getStatus()) {
                neSubscriptionMapper.updateStatus(param.getSubscriptionUuids(),
                    CollectStatusInfo.newUpdateCollectStatusInfo(operResult.getErrorCode(), operResult.getErrorMsg()));
                LOGGER.error("Create unsubscription task failed,param is {},error info is {}:{}", param.toString(),
                    operResult.getErrorCode(), operResult.getErrorMsg());
                return;
            }
            LOGGER.info("Create unsubscription task succeed,  param: {}", param.toString());
        }));
    }

    /**
     * Records with the same NE and subscription name collapse into one param. For example,
     * A(ne1,"s",p1), B(ne1,"s",p2) and C(ne2,"s",p1) give ne1→{s: paths [p1,p2], uuids {A,B}} and
     * ne2→{s: paths [p1], uuids {C}}. Only the first record of a group builds the config; later
     * records add just their path and uuid.
     */
    protected Map<String, Map<String, SubscriptionParam>> groupSubscriptions(Map<String, NeInfo> neMap,
        List<? extends NeSubscriptionPO> subscriptions, int servicePort) {
        Map<String, Map<String, SubscriptionParam>> neSubscriptionMap = new HashMap<>(neMap.size());
        subscriptions.forEach(subscription -> {
            String neUuid = subscription.getNeUuid();
            NeInfo neInfo = neMap.get(neUuid);
            String subscriptionUuid = subscription.getUuid();
            String subscriptionName = subscription.getSubscriptionName();
            String xpath = subscription.getSensorPath();
            // Creates and registers the inner map the first time an NE is seen.
            Map<String, SubscriptionParam> paramMap = Optional.ofNullable(neSubscriptionMap.get(neUuid)).orElseGet(
                () -> {
                    Map<String, SubscriptionParam> map = new HashMap<>(1);
                    neSubscriptionMap.put(neUuid, map);
                    return map;
                });
            // map and orElseGet act as an if/else: an existing param is extended, otherwise a new
            // one is created; the boolean results are discarded.
            Optional.ofNullable(paramMap.get(subscriptionName)).map(param -> {
                param.getConfig().getSensorPaths().add(xpath);
                return param.getSubscriptionUuids().add(subscriptionUuid);
            }).orElseGet(() -> {
                SubscriptionConfig config = SubscriptionUtils.newSubscriptionConfig(subscription, servicePort);
                // The destination IP is adjusted per NE IP; neInfo comes from the map built by
                // assembleNeAndProtoInfo for the same records, so every NE uuid here has an entry.
                resetDestinationIp(config, neInfo.getBaseInfo().getIp());
                config.getSensorPaths().add(xpath);
                SubscriptionParam param = new SubscriptionParam();
                param.setConfig(config);
                param.setServiceType(subscription.getServiceType());
                param.setNeInfo(neInfo);
                param.setSubscriptionUuids(Sets.newHashSet(subscriptionUuid));
                paramMap.put(subscriptionName, param);
                return true;
            });
        });
        return neSubscriptionMap;
    }

    /**
     * LVS convergence is applied first, then a NAT mapping is looked up on the result. With
     * convergence on, NAT keys must therefore match the LVS virtual IP; with a row A→B, a
     * destination of A becomes B.
     */
    private void resetDestinationIp(SubscriptionConfig config, String neIp) {
        // 聚合场景ip修改为lvs盒子ip
        LvsIpConvergenceMgr ipConvergenceMgr = LvsIpConvergenceMgr.getInstance();
        if (ipConvergenceMgr.isIpConvergence()) {
            config.setDestinationIp(ipConvergenceMgr.getLvsVip(neIp));
        }
        // The NAT rows are queried again for every new param, not cached.
        List<GlobalConfigParamMapperEntityPO> natConfigs
                = globalConfigParamMapper.selectGlobalConfigByType(NAT_TYPE);
        if (CollectionUtils.isNotEmpty(natConfigs)) {
            // toMap throws IllegalStateException on a duplicate paramkey and a
            // NullPointerException on a null paramvalue.
            Map<String, String> natConfig = natConfigs.stream()
                    .collect(Collectors.toMap(GlobalConfigParamMapperEntityPO::getParamkey,
                            GlobalConfigParamMapperEntityPO::getParamvalue));
            // 根据数据库配置修改destinationIp
            if (StringUtils.isNotBlank(natConfig.get(config.getDestinationIp()))) {
                config.setDestinationIp(natConfig.get(config.getDestinationIp()));
            }
        }
    }

    /**
     * Resolves imports per metric group, creates or reuses records, then stores each record's uuid
     * on the matching requests.
     */
    protected void insertTelemetrySubscription(SubscriptionDependentInfo subscriptionDependentInfo) {
        List<NePO> nePOList = listNes(subscriptionDependentInfo.neRequestsMap().keySet());
        Map<String, Map<String, MetricMappingImport>> importMap = getImportMap(subscriptionDependentInfo.resType(),
            subscriptionDependentInfo.metricGroupIds(), nePOList, subscriptionDependentInfo.collectParam());
        boolean isPipeline = PipelineInstanceDefCache.getInstance().isPipeline(
            subscriptionDependentInfo.collectParam().getUuid());
        // A pipeline instance proceeds even with no imports; buildNeSubscriptions then creates
        // nothing and each NE gets an empty uuid map.
        if (MapUtils.isEmpty(importMap) && !isPipeline) {
            LOGGER.error("no avaliable xpath to subscribe for metric group {}",
                subscriptionDependentInfo.metricGroupIds());
            return;
        }
        Map<String, Map<String, String>> neSubscriptionUuidMap = buildNeSubscriptions(
            subscriptionDependentInfo, importMap, SubscriptionHelper.generateNeMap(nePOList));
        // buildNeSubscriptions puts an entry for every key of neRequestsMap, so
        // subscriptionUuidMap is not null. A request whose lower-cased metric group has no
        // subscription keeps its current uuid.
        subscriptionDependentInfo.neRequestsMap().forEach((neUuid, requests) -> {
            Map<String, String> subscriptionUuidMap = neSubscriptionUuidMap.get(neUuid);
            requests.forEach(request -> Optional.ofNullable(subscriptionUuidMap.get(
                request.getMetricGroupId().toLowerCase(Locale.ENGLISH)))
                    .ifPresent(request::setSubscriptionUuid));
        });
    }

    /**
     * Metric groups for which no NE resolved an import are left out, so the result may have fewer
     * entries than metricGroupIds.
     */
    protected Map<String, Map<String, MetricMappingImport>> getImportMap(String resType,
        Set<String> metricGroupIds, List<NePO> nePOList, CollectParamPO collectParam) {
        Map<String, Map<String, MetricMappingImport>> xpathMap = new HashMap<>(metricGroupIds.size());
        metricGroupIds.forEach(metricGroupId -> {
            Map<String, MetricMappingImport> neImportMap = getHwImportMap(resType, metricGroupId, nePOList,
                collectParam);
            if (MapUtils.isNotEmpty(neImportMap)) {
                xpathMap.put(metricGroupId, neImportMap);
            }
        });
        return xpathMap;
    }

    public abstract Map<String, List<String>> getHwXpathMap(List<Map<String, String>> attrMaps, String resType,
        String metricGroupId, List<NePO> nePOList, CollectParamPO collectParam);

    /**
     * 获取华为设备xpath
     */
    public Map<String, MetricMappingImport> getHwImportMap(String resType,
        String metricGroupId, List<NePO> nePOList, CollectParamPO collectParam) {
        // Result maps NE uuid to the single import chosen for this metric group; NEs with no match
        // get no entry.
        Map<String, MetricMappingImport> neUuid2ImportMap = new HashMap<>(nePOList.size());
        // The adapt cache is keyed by lower-cased resource type. A resource type or metric group
        // missing from it gives no NE an import. Only the first vendor's versions are considered.
        Map<String, List<MetricAdaptVendor>> resAdaptMap = NeMetricMgr.getInstance()
            .getMetricAdaptCache().get(resType.toLowerCase(Locale.ENGLISH));
        List<MetricAdaptVersion> metricAdaptVersions = Optional.ofNullable(resAdaptMap)
            .map(resMap -> resMap.get(metricGroupId)).map(adaptVendors -> adaptVendors.get(0))
            .map(MetricAdaptVendor::getVersions).orElse(new ArrayList<>());
        nePOList.forEach(nePO -> {
            String uuid = nePO.getUuid();
            // Each comma-separated version name is treated as a prefix of "type/version". For
            // example, NE type X with version V1R2 gives "X/V1R2", which matches the name list
            // "Y/V1,X/V1" through "X/V1". The first matching adapt version wins.
            String adaptNeVersionName = nePO.getType() + "/" + nePO.getVersion();
            for (MetricAdaptVersion metricAdaptVersion : metricAdaptVersions) {
                String[] versionNames = metricAdaptVersion.getNames().split(",");
                if (Arrays.stream(versionNames).anyMatch(adaptNeVersionName::startsWith)) {
                    // Only the first import of the first mapping group of the matched version is
                    // used.
                    MetricMappingImport mappingImport = metricAdaptVersion.getMappingGroups().get(0).getImports()
                        .get(0);
                    neUuid2ImportMap.put(uuid, mappingImport);
                    break;
                }
            }
            // Fallback: with no prefix match, the first version whose names contain the common
            // marker supplies the import. If none does, the NE is left out.
            if (neUuid2ImportMap.get(uuid) == null) {
                for (MetricAdaptVersion metricAdaptVersion : metricAdaptVersions) {
                    String names = metricAdaptVersion.getNames();
                    if (names.contains("COMMONNE/COMMONVERSION")) {
                        MetricMappingImport mappingImport = metricAdaptVersion.getMappingGroups().get(0).getImports()
                            .get(0);
                        neUuid2ImportMap.put(uuid, mappingImport);
                        break;
                    }
                }
            }
        });
        return neUuid2ImportMap;
    }

    /**
     * For each NE and metric group, this reuses an active record or creates a new one, then
     * batch-inserts all new records. It returns NE uuid to lower-cased metric group id to
     * subscription uuid. Existing records and the running path counts are loaded once up front.
     */
    protected Map<String, Map<String, String>> buildNeSubscriptions(
        SubscriptionDependentInfo subscriptionDependentInfo,
        Map<String, Map<String, MetricMappingImport>> importMap, Map<String, NePO> neMap) {
        Set<String> neUuids = subscriptionDependentInfo.neRequestsMap().keySet();
        Map<String, List<NeSubscriptionPO>> subscriptionsMap = generateSubscriptionMap(importMap, neUuids,
            SubscriptionHelper.generateSubscriptionName(subscriptionDependentInfo));
        // The counts cover only RUNNING records of the sensor group name derived from the
        // dependent info; they feed generateSuffix.
        Map<String, Map<String, Integer>> xpathNumMap = countXpathNum(neUuids,
            SubscriptionHelper.generateSensorGroupName(subscriptionDependentInfo), CollectStatusEnum.RUNNING);
        List<NeSubscriptionPO> neSubscriptions = new ArrayList<>(neUuids.size() * importMap.size());
        Map<String, Map<String, String>> result = new HashMap<>(neUuids.size());
        neUuids.forEach(neUuid -> {
            result.put(neUuid, Maps.newHashMapWithExpectedSize(importMap.size()));
            importMap.forEach((metricGroupId, neUuid2XpathMap) -> {
                NePO nePO = neMap.get(neUuid);
                // NEs that resolved no import for this group are skipped and get no uuid for it.
                if (neUuid2XpathMap.get(neUuid) == null) {
                    LOGGER.error("no avaliable xpath to subscribe for ne {} in metric group {}", neUuid,
                        metricGroupId);
                    return;
                }
                // The key is built from the same name, NE and path parts as in
                // generateSubscriptionMap, so existing records are found by subscription, NE and
                // sensor path.
                String matchKey = SubscriptionHelper.generateMatchKey(
                    SubscriptionHelper.generateSubscriptionName(subscriptionDependentInfo),
                    neUuid, neUuid2XpathMap.get(neUuid).getPath());
                List<NeSubscriptionPO> neSubscriptionPOs = SubscriptionHelper.getExistedSubscriptionRecords(
                    subscriptionsMap, matchKey, nePO);
                // When an active record exists, its uuid is already stored in the result and no
                // new record is created.
                if (needReuseSubscription(neSubscriptionPOs, result.get(neUuid),
                    metricGroupId.toLowerCase(Locale.ENGLISH))) {
                    return;
                }
                // An NE with no running records starts from an empty count map.
                Map<String, Integer> neXpathNumMap = xpathNumMap.computeIfAbsent(neUuid,
                    key -> Maps.newHashMap());
                String suffix = SubscriptionHelper.generateSuffix(xpathNumLimitInSensorGroup, nePO, neXpathNumMap);
                NeSubscriptionPO po = SubscriptionHelper.createNeSubscriptionPO(subscriptionDependentInfo,
                        neUuid, neUuid2XpathMap.get(neUuid), suffix);
                // The count for the sensor group the new record landed in is raised immediately.
                // Later records created in this same call for this NE then see it in
                // generateSuffix; a group holding 1 running path shows 2 after this record.
                Integer xpathNum = neXpathNumMap.get(po.getSensorGroupName());
                neXpathNumMap.put(po.getSensorGroupName(), xpathNum != null ? xpathNum + 1 : 1);
                neSubscriptions.add(po);
                result.get(neUuid).put(metricGroupId.toLowerCase(Locale.ENGLISH), po.getUuid());
            });
        });
        // The insert happens only after the loop, so records created in this call are never found
        // as reusable within the same call.
        saveSubscriptions(neSubscriptions);
        return result;
    }



    /**
     * Builds NE uuid to sensor group name to path count from the aggregated query; a repeated NE
     * and group row overwrites the earlier count.
     */
    private Map<String, Map<String, Integer>> countXpathNum(Set<String> neUuids, String sensorGroupName,
        CollectStatusEnum status) {
        List<NeSubscriptionStatisticsPO> statisticsPOList = neSubscriptionMapper.countXpathNum(neUuids,
            sensorGroupName, status.name());
        Map<String, Map<String, Integer>> result = Maps.newHashMap();
        statisticsPOList.forEach(statisticsPO -> {
            Integer integer = result.computeIfAbsent(statisticsPO.getNeUuid(),
                key -> Maps.newHashMap()).put(statisticsPO.getSensorGroupName(), statisticsPO.getSensorPathNum());
        });
        return result;
    }

    /**
     * Groups existing records by match key, keeping query order within each list. Group-flagged
     * names have their last character removed, so they match the unflagged base name that
     * buildNeSubscriptions uses.
     */
    private Map<String, List<NeSubscriptionPO>> generateSubscriptionMap(
        Map<String, Map<String, MetricMappingImport>> importMap,
        Set<String> neUuids, String subscriptionName) {
        List<NeSubscriptionPO> neSubscriptionPOList = neSubscriptionMapper
            .selectBySubNameAndNeUuidsAndSensorPathList(subscriptionName, neUuids,
                getXpathSet(importMap));
        Map<String, List<NeSubscriptionPO>> neUuidSubNameSensorPath2NeSubscriptionsMap
            = new HashMap<>(neSubscriptionPOList.size());
        neSubscriptionPOList.forEach(neSubscriptionPO -> {
            String neUuid = neSubscriptionPO.getNeUuid();
            String subscriptionNameForMatch = neSubscriptionPO.getSubscriptionName();
            if (SubscriptionHelper.hasGroupFlag(subscriptionNameForMatch)) {
                subscriptionNameForMatch = StringUtils.substring(subscriptionNameForMatch, 0,
                    subscriptionNameForMatch.length() - 1);
            }
            String sensorPath = neSubscriptionPO.getSensorPath();
            String matchKey = SubscriptionHelper.generateMatchKey(subscriptionNameForMatch, neUuid, sensorPath);
            List<NeSubscriptionPO> neSubscriptionPOs = neUuidSubNameSensorPath2NeSubscriptionsMap.computeIfAbsent(
                matchKey, key -> new ArrayList<>());
            neSubscriptionPOs.add(neSubscriptionPO);
        });
        return neUuidSubNameSensorPath2NeSubscriptionsMap;
    }

    /**
     * An empty list causes no database call and no log entry.
     */
    private void saveSubscriptions(List<NeSubscriptionPO> neSubscriptions) {
        if (!neSubscriptions.isEmpty()) {
            neSubscriptionMapper.insertList(neSubscriptions);
            LOGGER.info("subscription: {} create success", neSubscriptions.stream()
                .map(NeSubscriptionPO::toString).collect(Collectors.joining(",")));
        }
    }

    /**
     * 功能描述 如果存在可复用的subscription则直接复用并将复用的订阅添加到metricGroup2SubscriptionUuidMap
     *
     * @param neSubscriptionPOs subscription 列表
     * @param metricGroup2SubscriptionUuidMap key metricGroupId value neSubscriptionPO.getUuid()
     * @param metricGroupId metricGroupId
     * @return boolean
     */
    protected boolean needReuseSubscription(List<NeSubscriptionPO> neSubscriptionPOs,
        Map<String, String> metricGroup2SubscriptionUuidMap, String metricGroupId) {
        // Null means no existing record matched the key, so a new record must be created.
        if (neSubscriptionPOs == null) {
            return false;
        }
        // The first record that is WAITING, STARTING or RUNNING is reused. STOPPING records met
        // before it are marked STOPPED with TASK_DISABLE_SUCCESS. Records after the reused one and
        // records in any other status are left untouched.
        for (NeSubscriptionPO neSubscriptionPO : neSubscriptionPOs) {
            CollectStatusEnum existNeSubscriptionStatus = neSubscriptionPO.getStatus();
            if (existNeSubscriptionStatus == CollectStatusEnum.WAITING
                || existNeSubscriptionStatus == CollectStatusEnum.STARTING
                || existNeSubscriptionStatus == CollectStatusEnum.RUNNING) {
                metricGroup2SubscriptionUuidMap.put(metricGroupId, neSubscriptionPO.getUuid());
                return true;
            } else if (existNeSubscriptionStatus == CollectStatusEnum.STOPPING) {
                neSubscriptionMapper.updateStatus(Sets.newHashSet(neSubscriptionPO.getUuid()),
                    new CollectStatusInfo(CollectStatusEnum.STOPPED, EnumServiceErrorType.TASK_DISABLE_SUCCESS,
                        "This subscription was reused,unsubscribe no longer"));
            }
        }
        return false;
    }

    /**
     * Builds one NeInfo per distinct NE uuid. A non-blank, non-SNMP protocol name gives a single
     * CLI protocol entry; a later record of the same NE replaces the earlier list.
     * EnumProtocol.valueOf throws for an unknown name.
     */
    protected Map<String, NeInfo> assembleNeAndProtoInfo(List<? extends NeSubscriptionPO> neSubscriptionPOList) {
        Map<String, NeInfo> neMap = new HashMap<>(neSubscriptionPOList.size());
        neSubscriptionPOList.forEach(neSubscriptionPO -> {
            String neUuid = neSubscriptionPO.getNeUuid();
            NeInfo neInfo = neMap.computeIfAbsent(neUuid, key -> new NeInfo());
            // A fresh NeBaseInfo replaces the previous one for every record; it is filled from the
            // NE table below.
            neInfo.setBaseInfo(new NeBaseInfo());
            if (StringUtils.isNotBlank(neSubscriptionPO.getNeProtocol()) && !EnumProtocol.SNMP.name().equals(
                neSubscriptionPO.getNeProtocol())) {
                List<BaseNeProtocolConfig> protocols = new ArrayList<>();
                NeCliProtocolConfig cli = new NeCliProtocolConfig();
                cli.setType(EnumProtocol.valueOf(neSubscriptionPO.getNeProtocol()));
                protocols.add(cli);
                neInfo.setProtocols(protocols);
            }
        });
        // NEs missing from the NE table keep an empty base info, so later IP lookups on them see
        // no IP.
        listNes(neMap.keySet()).forEach(
            po -> TaskParamComposer.completeNeBaseInfoFromPO(po, neMap.get(po.getUuid()).getBaseInfo()));
        // SSH parameters are matched to NeInfo by the parameter row's NE uuid.
        listSshParams(neMap.keySet()).forEach(
            po -> TaskParamComposer.completeNeSshParamFromPO(po, neMap.get(po.getNeUuid())));
        return neMap;
    }

    /**
     * A null or empty set returns an empty list without querying the database.
     */
    protected List<NePO> listNes(Set<String> uuids) {
        if (uuids == null || uuids.isEmpty()) {
            return Collections.emptyList();
        }
        return nePOMapper.selectByUuidInList(new ArrayList<>(uuids));
    }

    /**
     * The CLI parameter mapper is looked up in the Spring context on each call rather than held in
     * a field.
     */
    private List<NeProtocolCliParamPO> listSshParams(Set<String> uuids) {
        if (uuids == null || uuids.isEmpty()) {
            return Collections.emptyList();
        }
        return SpringBeanUtil.getInstance().getBean(NeProtocolCliParamPOMapper.class)
            .selectByUuidInList(new ArrayList<>(uuids));
    }
}
