/*
 * Turns waiting collect instances into collect requests, one batch per scheduler pass. For each
 * instance it parses the NE list stored as JSON and writes the NEs, their resources and their SNMP
 * or CLI protocol settings back in replace chunks of 100. It then adapts each NE to each metric
 * group, picking or creating a shared collect param row, and groups the resulting requests by
 * param, then NE group id, then NE id. A resolve executor chosen by the param's request type
 * handles each group. collectParamCache lives across passes until cleared, and the mapper fields
 * are only set in init, so execute relies on init having run first.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.ne.NeAbility;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.ne.NeResource;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeSnmpProtocolConfig;
import com.huawei.nce.collector.common.model.request.CollectRequestTypeEnum;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.CollectItemMgr;
import com.huawei.nce.collector.manager.collectitem.PipelineInstanceDefCache;
import com.huawei.nce.collector.manager.collectitem.model.BaseAdaptInfo;
import com.huawei.nce.collector.manager.entity.Tuple;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.entity.po.NeResPO;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.intercept.ServiceException;
import com.huawei.nce.collector.manager.persistence.dao.DaoHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolSnmpParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeResPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PipelinePoMapper;
import com.huawei.nce.collector.manager.task.scheduler.BaseScheduleStepExecutor;
import com.huawei.nce.collector.manager.task.scheduler.IExecutePreChecker;
import com.huawei.nce.collector.manager.util.ModelAdapter;
import com.huawei.nce.collector.manager.util.NeModelAdapter;
import com.huawei.nce.collector.manager.util.ResourceIgnoreMgr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 生成请求
 */
public class InstanceResolver extends BaseScheduleStepExecutor {
    /**
     * 采集请求Resolver的日志
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(InstanceResolver.class);

    /**
     * 采集请求Resolver每次处理的数量
     */
    private static final int INSTANCE_LIMIT = 1000;

    /**
     * 缓存collect_param表的内容，防止产生相同的param
     */
    private final Map<String, CollectParamPO> collectParamCache = new HashMap<>();

    /**
     * 采集请求参数持久层模块
     */
    private CollectParamPOMapper collectParamPOMapper;

    /**
     * 网元对象持久层模块
     */
    private NePOMapper nePOMapper;

    /**
     * 网元snmp协议对象持久层模块
     */
    private NeProtocolSnmpParamPOMapper neProtocolSnmpParamPOMapper;


    /**
     * Mapper for every CLI-family protocol row; saveNeInfo routes SSH, NETCONF, MML, QX and EQX
     * configurations here.
     */
    private NeProtocolCliParamPOMapper neProtocolCliParamPOMapper;

    /**
     * Used once per instance to list pipelines that need updating compared with the tuples held in
     * PipelineInstanceDefCache.
     */
    private PipelinePoMapper pipelinePoMapper;

    /**
     * 采集请求持久层模块
     */
    private CollectRequestPOMapper collectRequestPOMapper;
    /**
     * 采集实例持久层对象
     */
    private CollectInstancePOMapper collectInstancePOMapper;

    /**
     * 请求生成器的构造方法
     *
     * @param preCheckers 前提检测器
     */
    public InstanceResolver(List<IExecutePreChecker> preCheckers) {
        super(preCheckers);
        super.setName("CollectScheduler-InstanceResolver");
    }

    /**
     * 清除缓存
     */
    public void clearCollectParamCache() {
        // Within this class entries are only added or overwritten, so this is the one place where
        // cached collect_param objects are dropped.
        collectParamCache.clear();
        LOGGER.info("collectParamCache map already cleared");
    }

    @Override
    protected boolean init() {
        // Looks up each mapper from the Spring context and returns true without checking them;
        // NeResPOMapper is not held here but fetched from DaoHelper on each insertNeResources
        // call.
        pipelinePoMapper = SpringBeanUtil.getInstance().getBean(PipelinePoMapper.class);
        collectInstancePOMapper = SpringBeanUtil.getInstance().getBean(CollectInstancePOMapper.class);
        collectParamPOMapper = SpringBeanUtil.getInstance().getBean(CollectParamPOMapper.class);
        nePOMapper = SpringBeanUtil.getInstance().getBean(NePOMapper.class);
        neProtocolSnmpParamPOMapper = SpringBeanUtil.getInstance().getBean(NeProtocolSnmpParamPOMapper.class);
        neProtocolCliParamPOMapper = SpringBeanUtil.getInstance().getBean(NeProtocolCliParamPOMapper.class);
        collectRequestPOMapper = SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);

        return true;
    }

    @Override
    protected boolean execute() {
        // Reads at most 1000 WAITING instances; any beyond that limit wait for a later pass.
        List<CollectInstancePO> instances = collectInstancePOMapper.selectByStatusInList(
            Arrays.asList(CollectStatusEnum.WAITING.name()), INSTANCE_LIMIT);
        if (instances == null || instances.isEmpty()) {
            LOGGER.debug("no starting collect instance to resolver.");
            return true;
        }
        boolean executeResult = true;
        // Each instance is handled on its own: one failure does not stop the loop, it only makes
        // the pass result false.
        for (CollectInstancePO instance : instances) {
            String instanceUuid = instance.getUuid();
            try {
                //开始解析实例生成请求
                resolveInstance(instance);
                //生成请求完毕后更新实例的状态
                LOGGER.info("resolve collect instance '{}' to collect request success", instanceUuid);
                // Reached only if resolveInstance returned normally; this moves the instance from
                // WAITING to RUNNING, while any exception skips it and records an error status
                // instead.
                collectInstancePOMapper.updateStatus(Sets.newHashSet(instanceUuid),
                    CollectStatusEnum.WAITING, new CollectStatusInfo(CollectStatusEnum.RUNNING), null);
            } catch (ServiceException e) {
                executeResult = false;
                LOGGER.error("resolve collect instance '{}' to collect request failed", instanceUuid, e);
                // A ServiceException keeps its own error type and message, so the instance shows
                // for example UNADAPTED_VERSION when no NE matched.
                updateStatus(instanceUuid, new CollectStatusInfo(e.getErrorType(), e.getMessage()));
            } catch (Exception e) {
                executeResult = false;
                LOGGER.error("resolve collect instance '{}' to collect request failed", instanceUuid, e);
                // Any other exception, such as a bad cast of a protocol config, is stored under a
                // generic creation error with a fixed message.
                updateStatus(instanceUuid, new CollectStatusInfo(EnumServiceErrorType.COLLECTOR_MGR_CREATEINST_ERROR,
                    "resolve collect param wrong"));
            }
        }

        return executeResult;
    }

    private int updateStatus(String uuid, CollectStatusInfo statusInfo) {
        // If no CollectInstancePO can be built from the status info, nothing is written and 0 is
        // returned; execute ignores the return value.
        CollectInstancePO collectInstancePO = statusInfo.newSubClass(CollectInstancePO.class);
        if (collectInstancePO == null) {
            return 0;
        }
        collectInstancePO.setUuid(uuid);
        // Creation time is nulled so the selective update by uuid does not write it; only the
        // status fields and the new last-update time in milliseconds go out.
        collectInstancePO.setCreateTime(null);
        collectInstancePO.setLastUpdateTime(Calendar.getInstance().getTimeInMillis());
        return collectInstancePOMapper.updateByUuidSelective(collectInstancePO);
    }

    /**
     * Steps run in a fixed order: parse NEs, optionally strip resources, persist NE data, adapt
     * and group, then hand each group to an executor.
     */
    private void resolveInstance(CollectInstancePO instance) throws ServiceException {
        //将instance转化成网元对应的请求，
        // Key: requestParamPO, 请求参数PO对象
        // Value: 由网元拆出来的请求PO对象列表
        List<NeInfo> neInfos;
        // A malformed NE resource payload is logged and fails the instance, so execute records the
        // error instead of marking it RUNNING.
        try {
            neInfos = JacksonUtils.unMarshalList(instance.getNeResContent(), NeInfo.class);
        } catch (IOException e) {
            LOGGER.error("parser ne res content in collect instance failed.");
            throw new ServiceException(EnumServiceErrorType.COLLECTOR_MGR_CREATEINST_ERROR,
                "parser ne res content in collect instance failed");
        }

        // metricGroupIds is a comma-separated string; when these groups are marked for ignoring
        // resources, every NE's resource list is emptied before saveNeInfo, so no resource rows
        // are written for this instance.
        if (ResourceIgnoreMgr.getInstance().isNeedIgnoreRes(Arrays.asList(instance.getMetricGroupIds().split(",")))) {
            neInfos.forEach(neInfo -> neInfo.setResources(Collections.emptyList()));
        }

        // NE data is saved before adaptation, so it stays persisted even when the instance then
        // fails as unadapted.
        saveNeInfo(neInfos);

        // 将实例按g, p分组
        Map<CollectParamPO, RequestTree> param2RequestMap = resolveInstanceByParamAndGroup(instance, neInfos);
        // A null key collects NEs whose adaptation failed, because getRequestParam returns null
        // for them. Example: three NEs all unadapted give {null: tree}, which fails the instance;
        // if one NE adapts, the map has two keys and the unadapted requests still go to an
        // executor under the null key.
        if (param2RequestMap.isEmpty() || (param2RequestMap.size() == 1 && param2RequestMap.containsKey(null))) {
            LOGGER.error("all versions is not adapted for metric group");
            throw new ServiceException(EnumServiceErrorType.UNADAPTED_VERSION,
                "all versions is not adapted for metric group");
        }


        param2RequestMap.forEach((collectParam, requestTree) -> {
            // A null param yields a null request type, and the factory decides which executor
            // serves it.
            CollectRequestTypeEnum requestType = Optional.ofNullable(collectParam).map(ModelAdapter::getRequestType)
                .orElse(null);
            IResolveExecutor resolveExecutor = ResolveExecutorFactory.create(requestType);
            requestTree.tree.forEach((groupId, requests) -> {
                // An executor's result is only logged; a false result does not fail the instance,
                // which still moves to RUNNING.
                boolean executeResult = resolveExecutor.execute(instance, collectParam, groupId, requests);
                // The "null" string is used only in the log lines.
                String paramId = Optional.ofNullable(collectParam)
                    .map(CollectParamPO::getUuid)
                    .orElse("null");
                if (executeResult) {
                    LOGGER.info("resolve requests [instanceId:{}, paramId:{}, groupId:{}] succeed",
                        instance.getUuid(),
                        paramId,
                        groupId);
                } else {
                    LOGGER.info("resolve requests [instanceId:{}, paramId:{}, groupId:{}] failed",
                        instance.getUuid(),
                        paramId,
                        groupId);
                }
            });
        });
    }

    private Map<CollectParamPO, RequestTree> resolveInstanceByParamAndGroup(CollectInstancePO instance,
                                                                            List<NeInfo> neInfos)
        throws ServiceException {
        // Keys are CollectParamPO objects, so NEs that resolve to the same cached param object
        // share one RequestTree.
        Map<CollectParamPO, RequestTree> param2RequestMap = new HashMap<>(1);
        // Duplicate ids collapse in the set, so "a,b,a" is adapted as {a, b}.
        Set<String> metricGroupIds = Sets.newHashSet(instance.getMetricGroupIds().split(","));
        String resourceType = instance.getResourceType();
        CollectItemMgr collectItemMgr = CollectItemMgr.getInstance();
        List<Tuple<String, Long>> cachedPipeLine = PipelineInstanceDefCache.getInstance().getCachedPipeLine();
        // Pipelines listed as needing an update are turned into definitions and pushed into
        // CollectItemMgr's support cache before adapting, so the adaptation below sees them; a
        // null list skips this.
        List<PipelinePO> needUpdatedPipelines = pipelinePoMapper.listNeedUpdatedPipelines(cachedPipeLine);
        Optional.ofNullable(needUpdatedPipelines)
            .ifPresent(
                pipelinePOList -> pipelinePOList.stream()
                    .map(ModelAdapter::newPipelineInstanceDef)
                    .forEach(collectItemMgr::updateSupportCache));
        for (NeInfo neInfo : neInfos) {
            //按指标组适配网元，获取适配信息
            collectItemMgr.metricGroupAdapt(resourceType, metricGroupIds, neInfo)
                .forEach((metricGroupId, adaptInfo) -> {
                    CollectStatusInfo statusInfo;
                    // A null adaptInfo means the NE version is unadapted for this group; requests
                    // are still built, carrying UNADAPTED_VERSION status instead of WAITING.
                    if (adaptInfo == null) {
                        statusInfo = new CollectStatusInfo(EnumServiceErrorType.UNADAPTED_VERSION,
                            "version unadapted");

                        if (LOGGER.isErrorEnabled()) {
                            LOGGER.error(
                                "version is unadapted, instance uuid is {}, metric group id is {},"
                                    + " ne uuid={},ne ip={}, ne version={}", instance.getUuid(), metricGroupId,
                                neInfo.getBaseInfo().getUuid(), neInfo.getBaseInfo().getIp(),
                                neInfo.getBaseInfo().getProductVersion());
                        }
                    } else {
                        statusInfo = new CollectStatusInfo(CollectStatusEnum.WAITING);
                    }

                    NeBaseInfo neBaseInfo = neInfo.getBaseInfo();
                    NeAbility neAbility = neInfo.getNeAbility();
                    // Unadapted results and results without a pipeline id go through
                    // getRequestParam, which gives null for unadapted ones; results with a
                    // pipeline id use a param whose uuid is that pipeline id.
                    CollectParamPO collectParam = (adaptInfo == null || adaptInfo.getPipelineId() == null)
                        ? getRequestParam(instance, adaptInfo, neAbility)
                        : getPipelineRequestParam(instance, adaptInfo);

                    List<CollectRequestPO> requests = ModelAdapter.newRequestPOsByNeInfo(instance, neInfo, collectParam,
                        metricGroupId, statusInfo);
                    RequestTree requestTree = param2RequestMap.get(collectParam);
                    if (requestTree == null) {
                        requestTree = new RequestTree();
                        param2RequestMap.put(collectParam, requestTree);
                    }
                    // Requests are filed under the NE's group id and then its uuid; further metric
                    // groups for the same NE append to the same list.
                    requestTree.addAll(neBaseInfo.getGroupId(), neBaseInfo.getUuid(), requests);
                });
        }
        return param2RequestMap;
    }

    private void saveNeInfo(List<NeInfo> neInfos) {
        int neTotalNum = neInfos.size();
        List<NePO> neBaseInfos = new ArrayList<>(neTotalNum);
        List<NeResPO> neResources = new ArrayList<>(neTotalNum);
        List<NeProtocolSnmpParamPO> snmps = new ArrayList<>(neTotalNum);
        List<NeProtocolCliParamPO> sshs = new ArrayList<>(neTotalNum);

        for (NeInfo neInfo : neInfos) {
            // Every NE gets a base row, whether or not it has resources or protocols.
            neBaseInfos.add(NeModelAdapter.transNeBasePO(neInfo.getBaseInfo()));

            String neUuid = neInfo.getBaseInfo().getUuid();
            List<NeResource> resources = neInfo.getResources();
            if (CollectionUtils.isNotEmpty(resources)) {
                neResources.addAll(ModelAdapter.transNeResourcePO(neUuid, resources));
            }
            Optional.ofNullable(neInfo.getProtocols())
                .ifPresent(protocols -> protocols.forEach(protocol -> {
                    // Each protocol is cast to the config class its type implies; an object of
                    // another class would throw ClassCastException, which execute records as a
                    // generic error. Types outside the listed cases are logged and skipped.
                    switch (protocol.getType()) {
                        case SNMP:
                            snmps.add(ModelAdapter.newSnmpProtocolPo(neUuid, (NeSnmpProtocolConfig) protocol));
                            break;
                        case SSH:
                        case NETCONF:
                        case MML:
                        case QX:
                        case EQX:
                            sshs.add(ModelAdapter.newCliProtocolPo(neUuid, (NeCliProtocolConfig) protocol));
                            break;
                        default:
                            LOGGER.error("invalid protocol type: {}", protocol.getType());
                            break;
                    }
                }));

        }

        if (!neBaseInfos.isEmpty()) {
            batchInsertNe(neBaseInfos);
        }
        // These lists are created above and never null, so each Optional is always present;
        // insertNeResources returns early on an empty list.
        Optional.ofNullable(neResources)
            .ifPresent(neRes -> insertNeResources(neRes));
        Optional.ofNullable(snmps)
            .ifPresent(snmpParamPOS -> {
                if (!snmpParamPOS.isEmpty()) {
                    batchInsertSnmpProtocolNe(snmpParamPOS);
                }
            });
        Optional.ofNullable(sshs)
            .ifPresent(neProtocolCliParamPOS -> {
                if (!neProtocolCliParamPOS.isEmpty()) {
                    // When the CLI protocol table has no rows, the list is first inserted with
                    // batchInsert and then still sent through the chunked replaceList below;
                    // otherwise only the replace path runs.
                    if (0 == neProtocolCliParamPOMapper.selectCount()) {
                        neProtocolCliParamPOMapper.batchInsert(neProtocolCliParamPOS);
                    }
                    batchInsertCliProtocolNe(neProtocolCliParamPOS);
                }
            });

    }

    private void batchInsertNe(List<NePO> neBaseInfos) {
        // 划分多次执行数据库操作
        final int BATCH_COUNT = 100;
        // Writes in chunks of 100 subList views; 250 rows give the ranges [0,100), [100,200) and
        // [200,250).
        for (int i = 0; i < neBaseInfos.size(); i += BATCH_COUNT) {
            int endIndex = Math.min(i + BATCH_COUNT, neBaseInfos.size());
            nePOMapper.replaceList(neBaseInfos.subList(i, endIndex));
        }
    }

    private void batchInsertCliProtocolNe(List<NeProtocolCliParamPO> cliParamPOS) {
        // 划分多次执行数据库操作
        final int BATCH_COUNT = 100;
        // Same chunking of 100 as batchInsertNe, applied to CLI protocol rows.
        for (int i = 0; i < cliParamPOS.size(); i += BATCH_COUNT) {
            int endIndex = Math.min(i + BATCH_COUNT, cliParamPOS.size());
            neProtocolCliParamPOMapper.replaceList(cliParamPOS.subList(i, endIndex));
        }
    }

    private void batchInsertSnmpProtocolNe(List<NeProtocolSnmpParamPO> snmpParamPOS) {
        // 划分多次执行数据库操作
        final int BATCH_COUNT = 100;
        // Same chunking of 100, applied to SNMP protocol rows.
        for (int i = 0; i < snmpParamPOS.size(); i += BATCH_COUNT) {
            int endIndex = Math.min(i + BATCH_COUNT, snmpParamPOS.size());
            neProtocolSnmpParamPOMapper.replaceList(snmpParamPOS.subList(i, endIndex));
        }
    }

    private int insertNeResources(List<NeResPO> pos) {
        if (CollectionUtil.isEmpty(pos)) {
            return 0;
        }
        int updateCount = 0;

        // 划分多次执行数据库操作
        final int BATCH_COUNT = 100;
        // Adds up the affected-row counts returned for each chunk of 100.
        for (int i = 0; i < pos.size(); i += BATCH_COUNT) {
            int endIndex = Math.min(i + BATCH_COUNT, pos.size());
            updateCount += DaoHelper.getInstance().getMapper(NeResPOMapper.class).replaceList(pos.subList(i, endIndex));
        }
        return updateCount;
    }

    /**
     * 根据实例和适配结果生成请求代理器参数
     *
     * @param instance    实例PO
     * @param adaptInfo   适配信息
     * @param neAbility 网元采集能力
     * @return 请求代理器参数
     */
    private CollectParamPO getRequestParam(CollectInstancePO instance, BaseAdaptInfo adaptInfo,
                                           NeAbility neAbility) {
        // A null param is the marker resolveInstanceByParamAndGroup uses for unadapted NEs.
        if (adaptInfo == null) {
            return null;
        }
        // 按照适配信息key和认证类型拼接出代理器参数key
        // 缓存中存在则直接使用已经生成好的请求代理器参数对象, 否则生成新的请求代理器参数
        String inputPluginId = null;

        if (neAbility != null) {
            // The NE's report protocol and encoding select a service type; any non-empty input or
            // parse plugin found for it overwrites the receiver and parser on the passed
            // adaptInfo.
            CollectServiceTypeEnum serviceTypeEnum = CollectServiceTypeEnum.matchType(
                neAbility.getDataReportProtocol(), neAbility.getDataEncoding());
            inputPluginId = CollectServiceTypeEnum.findInPutPluginId(serviceTypeEnum);
            String abilityParsePluginId = CollectServiceTypeEnum.findParsePluginId(serviceTypeEnum);

            if (StringUtils.isNotEmpty(abilityParsePluginId)) {
                adaptInfo.setParser(abilityParsePluginId);
            }
            if (StringUtils.isNotEmpty(inputPluginId)) {
                adaptInfo.setReceiver(inputPluginId);
            }
        }

        // The auth type is the NE's data report auth type name when set, otherwise the instance's
        // own.
        String authenType = (neAbility == null || neAbility.getDataReportAuthType() == null)
            ? instance.getAuthenType()
            : neAbility.getDataReportAuthType().name();

        // Cache key is the adapt key plus auth type, so adapt key "k1" with auth type "X" gives
        // "k1-X".
        String adaptInfoKey = adaptInfo.getKey() + "-" + authenType;
        // Input plugin order: the NE ability's plugin if non-null, else the instance's own, else
        // the adaptInfo receiver. An empty string from the ability is kept, because only null is
        // checked here.
        if (inputPluginId == null) {
            String instanceInputPluginId = instance.getInputPluginId();
            inputPluginId = (instanceInputPluginId == null) ? adaptInfo.getReceiver()
                : instanceInputPluginId;
        }
        String finalInputPluginId = inputPluginId;
        // The cache is looked up by adaptInfoKey alone, so once a key is cached later calls with
        // that key get that object, whatever input plugin was resolved above.
        CollectParamPO requestParamTmp = fillAndSaveRequestParam(instance, adaptInfo, authenType, adaptInfoKey,
            finalInputPluginId);
        // Brings the param's plugin parameters in line with this instance before it is returned.
        updateCollectParam(requestParamTmp, instance, adaptInfoKey);
        return requestParamTmp;
    }

    private CollectParamPO fillAndSaveRequestParam(CollectInstancePO instance, BaseAdaptInfo adaptInfo,
                                                   String authenType, String adaptInfoKey, String finalInputPluginId) {
        // On a cache miss the parser is the instance's own or else the adaptInfo parser; the
        // output plugin always comes from the instance.
        return Optional.ofNullable(collectParamCache.get(adaptInfoKey)).orElseGet(() -> {
            String customParserPluginId = instance.getParserPluginId();
            String parserPluginId =
                (customParserPluginId == null) ? adaptInfo.getParser() : customParserPluginId;
            String outputPluginId = instance.getOutputPluginId();

            List<CollectParamPO> requestParams = collectParamPOMapper.select(finalInputPluginId,
                parserPluginId,
                outputPluginId, authenType);

            // If several rows match the four ids, the first one returned is used.
            CollectParamPO requestParam = requestParams.isEmpty() ? null : requestParams.get(0);
            if (requestParam == null) {
                requestParam = new CollectParamPO();
                requestParam.setUuid(UuidUtil.generate());
                requestParam.setCollectMode(adaptInfo.getCollectMode());
                requestParam.setCollectProtocol(adaptInfo.getProtocol());
                requestParam.setInputPluginId(finalInputPluginId);
                requestParam.setInputPluginParam(instance.getInputPluginParam());
                requestParam.setParserPluginId(parserPluginId);
                requestParam.setParserPluginParam(instance.getParserPluginParam());
                requestParam.setOutputPluginId(outputPluginId);
                requestParam.setOutputPluginParam(instance.getOutputPluginParam());
                requestParam.setAuthenType(authenType);
                // A new row gets a random uuid and this instance's plugin parameters.
                collectParamPOMapper.insert(requestParam);
            }
            // Both found and newly inserted rows are cached, so later NEs with the same key skip
            // the database query.
            collectParamCache.put(adaptInfoKey, requestParam);
            return requestParam;
        });
    }

    private void updateCollectParam(CollectParamPO requestParam, CollectInstancePO instance, String adaptInfoKey) {
        // A param that still has running requests is left alone, so running collections keep the
        // plugin parameters they started with.
        if (collectRequestPOMapper.countRunningRequestByParamuuid(requestParam.getUuid()) != 0) {
            return;
        }

        String requestPluginParamStr = pluginParamToStr(requestParam.getInputPluginParam(),
            requestParam.getParserPluginParam(), requestParam.getOutputPluginParam());
        String instancePluginParamStr = pluginParamToStr(instance.getInputPluginParam(),
            instance.getParserPluginParam(), instance.getOutputPluginParam());
        // The three parameters are compared as one joined string; nulls become "null", so ("a",
        // null, "c") gives "a_null_c". On a mismatch the row and cache take the instance's values.
        if (!requestPluginParamStr.equals(instancePluginParamStr)) {
            requestParam.setInputPluginParam(instance.getInputPluginParam());
            requestParam.setParserPluginParam(instance.getParserPluginParam());
            requestParam.setOutputPluginParam(instance.getOutputPluginParam());
            collectParamPOMapper.updateByUuidSelective(requestParam);
            collectParamCache.put(adaptInfoKey, requestParam);
        }
    }

    private String pluginParamToStr(String inputParam, String parserParam, String outputParam) {
        // Joins the three values with "_" so two triples can be compared with a single equals
        // call.
        return inputParam + "_" + parserParam + "_" + outputParam;
    }

    private CollectParamPO getPipelineRequestParam(CollectInstancePO instance, BaseAdaptInfo adaptInfo) {
        // This cache key has no auth type part, unlike getRequestParam's key.
        String adaptInfoKey = adaptInfo.getKey();
        return Optional.ofNullable(collectParamCache.get(adaptInfoKey)).orElseGet(() -> {
            String inputPluginId = adaptInfo.getReceiver();
            String parserPluginId = adaptInfo.getParser();
            String outputPluginId = adaptInfo.getOutputPluginId();
            // The param row's uuid is the pipeline id. An existing row is reused as it is, because
            // updateCollectParam is not called on this path.
            CollectParamPO requestParam = collectParamPOMapper.selectByUuid(adaptInfo.getPipelineId());
            if (requestParam == null) {
                requestParam = new CollectParamPO();
                requestParam.setUuid(adaptInfo.getPipelineId());
                requestParam.setCollectMode(adaptInfo.getCollectMode());
                requestParam.setCollectProtocol(adaptInfo.getProtocol());
                requestParam.setInputPluginId(inputPluginId);
                requestParam.setInputPluginParam(instance.getInputPluginParam());
                requestParam.setParserPluginId(parserPluginId);
                requestParam.setParserPluginParam(instance.getParserPluginParam());
                requestParam.setOutputPluginId(outputPluginId);
                requestParam.setOutputPluginParam(instance.getOutputPluginParam());
                // Plugin ids come from the adaptInfo, while the plugin parameters and auth type
                // come from the instance.
                requestParam.setAuthenType(instance.getAuthenType());
                collectParamPOMapper.insert(requestParam);
            }
            collectParamCache.put(adaptInfoKey, requestParam);
            return requestParam;
        });
    }

    /**
     * Nested map of NE group id to NE uuid to that NE's requests; resolveInstance hands each
     * group's inner map to an executor.
     */
    private static class RequestTree {
        Map<String, Map<String, List<CollectRequestPO>>> tree = new HashMap<>(1);

        void addAll(String groupId, String neId, List<CollectRequestPO> requests) {
            // The list from an NE's first call is stored as is and later requests are appended to
            // it, so the first list passed must be modifiable.
            Map<String, List<CollectRequestPO>> neSubTree = tree.get(groupId);
            if (neSubTree == null) {
                neSubTree = new HashMap<>(1);
                neSubTree.put(neId, requests);
                tree.put(groupId, neSubTree);
            } else {
                List<CollectRequestPO> list = neSubTree.get(neId);
                if (list == null) {
                    //获取为空，直接按新的添加
                    neSubTree.put(neId, requests);
                } else {
                    //相同的neId存在，收集到一起
                    list.addAll(requests);
                }
            }
        }
    }
}
