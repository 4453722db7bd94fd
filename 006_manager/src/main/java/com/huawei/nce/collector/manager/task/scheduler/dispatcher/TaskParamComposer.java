/*
 * Turns the collect requests of one request group into task parameter objects for dispatch.
 * groupRequests buckets requests by resource type, metric group and interval into CollectTaskParam
 * objects, and groupNeResources builds per-bucket NeInfo objects plus a resource cache shared by
 * all buckets. completeNeInfo then fills base info, decrypted SSH and SNMP credentials and
 * resource properties from the database in batches. groupRequests4Pipeline adds the NE UUID to the
 * key, loads NE base info up front, and attaches plugin models and extend data taken from the
 * pipeline definition cache and from per-request instance rows. DAO mappers are fetched through
 * SpringBeanUtil at call time rather than held in fields.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.ne.NeResource;
import com.huawei.nce.collector.common.model.plugin.CollectPlugin;
import com.huawei.nce.collector.common.model.plugin.CollectPluginConfig;
import com.huawei.nce.collector.common.model.plugin.CollectPluginTypeEnum;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeSnmpProtocolConfig;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.PipelineInstanceDefCache;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef;
import com.huawei.nce.collector.manager.entity.po.AppNameAndPipelineConfigPO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.entity.po.NeResPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolSnmpParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeResPOMapper;
import com.huawei.nce.collector.manager.service.model.PipelineConfig;
import com.huawei.nce.collector.manager.task.CollectTaskParam;
import com.huawei.nce.collector.manager.task.PipelineTaskParam;
import com.huawei.nce.collector.manager.util.AuthenTypeConverter;
import com.huawei.nce.collector.manager.util.ModelAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds only static methods, and its one static field is the logger; every map used for grouping
 * is local to a call, so separate calls share no grouping state.
 */
public final class TaskParamComposer {
    /**
     * Used only when a stored pipeline config cannot be unmarshalled.
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskParamComposer.class);

    private TaskParamComposer() {
    }

    /**
     * 按指标和时间间隔对请求进行分组成任务参数
     *
     * @param requestGroup 请求组
     * @param param 采集参数
     * @param requests 请求集合
     * @return 任务集合
     */
    public static List<CollectTaskParam> groupRequests(final CollectRequestGroupPO requestGroup,
        final CollectParamPO param, final List<CollectRequestPO> requests) {
        // Only a capacity hint for the maps and per-task collections; a task can hold at most this
        // many requests.
        int requestNum = requests.size();
        // Maps each task key to the NeInfo built for each NE UUID under it; completeNeInfo later
        // queries the NE set of one key at a time.
        Map<String, Map<String, NeInfo>> metricGroup2NeMap = new HashMap<>(requestNum);
        // Maps a resource UUID to its NeResource and is shared by every task of this call, so one
        // resource is filled once even when several tasks list it.
        Map<String, NeResource> neResMap = new HashMap<>(requestNum);
        Map<String, CollectTaskParam> matchKey2TaskParamMap = new HashMap<>();
        // An empty or null authen type becomes NONE before conversion, so every task of this call
        // carries the same converted value.
        String authenType = StringUtils.isEmpty(param.getAuthenType()) ? "NONE" : param.getAuthenType();
        authenType = AuthenTypeConverter.transV3AuthenTypeToV2(authenType);
        for (CollectRequestPO request : requests) {
            String metricResType = request.getResourceType();
            String metricGroupId = request.getMetricGroupId();
            Integer collectInterval = request.getCollectInterval();
            // Example: resource type IF, metric group g1 and interval 60 give the key IF_g1_60,
            // and a second request with the same three values joins that task. A null part appears
            // in the key as the text null.
            String matchKey = metricResType + "_" + metricGroupId
                + "_" + collectInterval;
            CollectTaskParam collectTaskParam = matchKey2TaskParamMap.get(matchKey);
            if (collectTaskParam == null) {
                collectTaskParam = newTaskParam(requestGroup, param, authenType);
                collectTaskParam.setMetricResType(metricResType);
                collectTaskParam.setMetricGroupIds(Lists.newArrayList(metricGroupId));
                // The request's interval must be non-null here, or longValue throws.
                collectTaskParam.setCollectInterval(collectInterval.longValue());
                // requestIds is a set, so a request UUID listed twice is stored once.
                collectTaskParam.setRequestIds(new HashSet<>(requestNum));
                collectTaskParam.setNeInfos(new ArrayList<>(requestNum));
                Map<String, String> extendData = new HashMap<>();
                // paramId is the same for every task of the call, because all requests share one
                // CollectParamPO.
                extendData.put("paramId", param.getUuid());
                collectTaskParam.setExtendData(extendData);
                matchKey2TaskParamMap.put(matchKey, collectTaskParam);
            }
            // The map is keyed by NE UUID and holds the subscription name as its value; a later
            // request for the same NE in the same task replaces the earlier name.
            collectTaskParam.getSubscriptionIdNeUuidMap().put(request.getNeUuid(), request.getSubscriptionName());
            String neUuid = request.getNeUuid();
            // Adds this request's NE to the task's NeInfo list only once and records the request's
            // resource, if it has one.
            groupNeResources(metricGroup2NeMap, neResMap, collectTaskParam.getNeInfos(), request, neUuid, matchKey);
            collectTaskParam.getRequestIds().add(request.getUuid());
        }
        // Base info, credentials and resources are filled in after grouping. This lets each task
        // query its NEs in one batch instead of once per request.
        completeNeInfo(metricGroup2NeMap, neResMap);
        // Task order follows HashMap iteration, not the order of the requests.
        return new ArrayList<>(matchKey2TaskParamMap.values());
    }

    /**
     * 按指标和时间间隔对请求进行分组成任务参数
     *
     * @param requestGroup 请求组
     * @param param 采集参数
     * @param requests 请求集合
     * @return 任务集合
     */
    public static List<PipelineTaskParam> groupRequests4Pipeline(final CollectRequestGroupPO requestGroup,
        final CollectParamPO param, final List<CollectRequestPO> requests) {
        int requestNum = requests.size();
        Map<String, Map<String, NeInfo>> metricGroup2NeMap = new HashMap<>(requestNum);
        Map<String, NeResource> neResMap = new HashMap<>(requestNum);
        Map<String, PipelineTaskParam> matchKey2TaskParamMap = new HashMap<>();

        // NE and request UUIDs are gathered first, so instance rows and NE rows are each fetched
        // with one query instead of one per request.
        List<String> neIdList = new LinkedList<>();
        List<String> requestIds = new LinkedList<>();
        requests.forEach(request -> {
            neIdList.add(request.getNeUuid());
            requestIds.add(request.getUuid());
        });
        CollectInstancePOMapper collectInstancePOMapper =
            SpringBeanUtil.getInstance().getBean(CollectInstancePOMapper.class);
        List<AppNameAndPipelineConfigPO> appNameAndPipelineConfigPOS = collectInstancePOMapper
            .selectAppNameAndPipelineConfigByRequests(requestIds);
        // A request with no instance rows has no entry here, so the lookup below returns null and
        // its task gets no appName or context.
        Map<String, List<AppNameAndPipelineConfigPO>> requestId2InstanceMap =
            appNameAndPipelineConfigPOS.stream()
                .collect(Collectors.groupingBy(AppNameAndPipelineConfigPO::getCollectRequestUuid));
        // Duplicate NE UUIDs collapse in the set; an NE for which no row comes back is absent,
        // which leaves that task's NeInfo null.
        Map<String, NeInfo> baseInfosMap = assembleNeinfo(listNes(new HashSet<>(neIdList)));
        for (CollectRequestPO request : requests) {
            String metricResType = request.getResourceType();
            String metricGroupId = request.getMetricGroupId();
            Integer collectInterval = request.getCollectInterval();
            String neUuid = request.getNeUuid();
            // With the NE UUID in the key there is one task per NE: two NEs sharing group g1 and
            // interval 60 give IF_g1_60_ne1 and IF_g1_60_ne2.
            String matchKey = metricResType + "_" + metricGroupId
                + "_" + collectInterval + "_" + neUuid;
            PipelineTaskParam pipelineTaskParam = matchKey2TaskParamMap.get(matchKey);
            if (pipelineTaskParam == null) {
                // Plugins and extend data come from the first request seen for the key, and later
                // requests with the same key reuse them.
                pipelineTaskParam = newPipelineTaskParam(requestGroup, param, requestId2InstanceMap.get(request.getUuid()));
                pipelineTaskParam.setMetricResType(metricResType);
                pipelineTaskParam.setMetricGroupId(metricGroupId);
                pipelineTaskParam.setCollectInterval(collectInterval.longValue());
                pipelineTaskParam.setPriority(request.getPriority());
                matchKey2TaskParamMap.put(matchKey, pipelineTaskParam);
            }
            // This call only builds the per-task caches. The pipeline path never runs
            // completeNeInfo, and its NE data comes from baseInfosMap instead.
            groupNeResources(metricGroup2NeMap, neResMap, null, request, neUuid, matchKey);
            pipelineTaskParam.setNeInfo(baseInfosMap.get(neUuid));
            // When several requests share the key, each pass overwrites the NE info and request
            // ID, so the task keeps the last request's UUID while its plugins came from the first.
            pipelineTaskParam.setRequestId(request.getUuid());
        }
        return new ArrayList<>(matchKey2TaskParamMap.values());
    }

    /**
     * Empty or null input returns an empty list without a query; otherwise a single query covers
     * all UUIDs.
     */
    private static List<NePO> listNes(final Set<String> uuids) {
        if (uuids == null || uuids.isEmpty()) {
            return Collections.emptyList();
        }
        NePOMapper mapper = SpringBeanUtil.getInstance().getBean(NePOMapper.class);
        return mapper.selectByUuidInList(new ArrayList<>(uuids));
    }

    private static void groupNeResources(final Map<String, Map<String, NeInfo>> metricGroup2NeMap,
        final Map<String, NeResource> neResMap, final List<NeInfo> neInfos, final CollectRequestPO request,
        final String neUuid, final String taskKey) {
        // NeInfo objects are cached per task key (resource type, metric group and interval), so
        // tasks with different intervals or resource types never share an NeInfo or resource list.
        Map<String, NeInfo> neMap = Optional.ofNullable(metricGroup2NeMap.get(taskKey)).orElseGet(() -> {
            Map<String, NeInfo> neInfoMap = new HashMap<>();
            metricGroup2NeMap.put(taskKey, neInfoMap);
            return neInfoMap;
        });
        String neProtocol = request.getNeProtocol();
        // neProtocol is read only when the NE first appears under this task key; a later request
        // for the same NE with another protocol keeps the first NeInfo and its protocol entry.
        NeInfo currNeInfo = Optional.ofNullable(neMap.get(neUuid)).orElseGet(() -> {
            NeInfo neInfo = newNeInfoInstance(neUuid, neProtocol);
            neMap.put(neUuid, neInfo);
            return neInfo;
        });
        // In groupRequests an NeInfo belongs to one task, and a list is never given the same
        // instance twice. A null list, as in the pipeline path, skips this step.
        if (neInfos != null && !neInfos.contains(currNeInfo)) {
            neInfos.add(currNeInfo);
        }
        // 处理资源列表
        List<NeResource> neResources = currNeInfo.getResources();
        String resUuid = request.getResUuid();
        // Once a request without a resource UUID reaches this NE, its resource list is set to
        // null, and later requests for the same NE stay in the null branch. So a single whole-NE
        // request for a task clears any resources collected earlier for that NE in the task.
        if (neResources == null || StringUtils.isBlank(resUuid)) {
            currNeInfo.setResources(null);
        } else {
            // Resources are deduplicated by UUID across all tasks, so two tasks naming the same
            // resource hold the same NeResource instance.
            NeResource neRes = Optional.ofNullable(neResMap.get(resUuid)).orElseGet(() -> {
                NeResource res = new NeResource();
                res.setUuid(resUuid);
                neResMap.put(resUuid, res);
                return res;
            });
            neResources.add(neRes);
        }
    }

    /**
     * Builds a fresh NeInfo per row, keyed by the UUID copied into its base info, and leaves
     * protocols and resources unset; a later row with the same UUID replaces the earlier entry.
     */
    private static Map<String, NeInfo> assembleNeinfo(final List<NePO> nePOS) {
        Map<String, NeInfo> neInfoMap = new HashMap<>();
        for (NePO po : nePOS) {
            NeBaseInfo baseInfo = new NeBaseInfo();
            completeNeBaseInfoFromPO(po, baseInfo);
            NeInfo neInfo = new NeInfo();
            neInfo.setBaseInfo(baseInfo);
            neInfoMap.put(baseInfo.getUuid(), neInfo);
        }
        return neInfoMap;
    }

    private static PipelineTaskParam newPipelineTaskParam(final CollectRequestGroupPO requestGroup,
        final CollectParamPO param, List<AppNameAndPipelineConfigPO> appNameAndPipelineConfig) {
        PipelineTaskParam taskParam = new PipelineTaskParam();
        taskParam.setReceiverPort(requestGroup.getServicePort());
        taskParam.setParamId(param.getUuid());
        PipelineInstanceDef pipelineInstanceDef =
            PipelineInstanceDefCache.getInstance().getPipelineByUuid(param.getUuid());
        // Without a cached pipeline definition the task carries only its receiver port and param
        // ID, with no plugin models, appName or context.
        if (pipelineInstanceDef == null) {
            return taskParam;
        }
        List<PipelineTaskParam.PluginModel> pluginModelList = new ArrayList<>();
        pipelineInstanceDef.getPlugins().forEach(pluginInstanceDef -> {
            PipelineTaskParam.PluginModel pluginModel = new PipelineTaskParam.PluginModel();
            // The plugin instance UUID is what goes into pluginName.
            pluginModel.setPluginName(pluginInstanceDef.getUuid());
            pluginModel.setPluginType(pluginInstanceDef.getType());
            pluginModel.setSdkType(pluginInstanceDef.getSdkType());
            pluginModelList.add(pluginModel);
        });
        Map<String, String> extendData = initPipelineExtendData(requestGroup, param, pipelineInstanceDef, appNameAndPipelineConfig);
        taskParam.setExtendData(extendData);
        taskParam.setPluginModels(pluginModelList);
        return taskParam;
    }

    private static Map<String, String> initPipelineExtendData(final CollectRequestGroupPO requestGroup,
        final CollectParamPO param, final PipelineInstanceDef pipelineInstanceDef,
        List<AppNameAndPipelineConfigPO> appNameAndPipelineConfig) {
        final int mapSize = 2;
        Map<String, String> extendData = Maps.newHashMapWithExpectedSize(mapSize);
        // pipelineId repeats the param UUID, which is also the key used to look up the pipeline
        // definition.
        extendData.put("pipelineId", param.getUuid());
        extendData.put("pluginGroup", pipelineInstanceDef.getUser4Upload());
        extendData.put("requestGroupId", requestGroup.getUuid());
        fillPipelineConfigAndAppName(extendData, appNameAndPipelineConfig);
        return extendData;
    }

    private static void fillPipelineConfigAndAppName(Map<String, String> extendData,
        List<AppNameAndPipelineConfigPO> appNameAndPipelineConfig) {
        // Only the first instance row is read; any other rows for the same request are ignored.
        if (CollectionUtils.isEmpty(appNameAndPipelineConfig)) {
            return;
        }
        extendData.put("appName", appNameAndPipelineConfig.get(0).getAppName());
        String pipelineConfigJson = appNameAndPipelineConfig.get(0).getPipelineConfig();
        if (StringUtils.isEmpty(pipelineConfigJson)) {
            return;
        }
        // Malformed JSON is logged and dropped, which leaves appName set but no context, so
        // building the task continues.
        PipelineConfig pipelineConfig = null;
        try {
            pipelineConfig = (PipelineConfig)JacksonUtils.unMarshal(pipelineConfigJson, PipelineConfig.class);
        } catch (IOException e) {
            LOGGER.error("IOException when unmarshal pipelineConfig: {}", pipelineConfigJson);
        }
        // context is put only when present, so the key is absent rather than mapped to null.
        if (pipelineConfig != null && pipelineConfig.getContext() != null) {
            extendData.put("context", pipelineConfig.getContext());
        }
    }

    public static CollectTaskParam newTaskParam(final CollectRequestGroupPO requestGroup, final CollectParamPO param,
        final String authenType) {
        // Builds a task without a metric group, interval or NEs, which groupRequests fills in;
        // each plugin slot pairs a plugin ID with its parameter from the CollectParamPO.
        CollectTaskParam taskParam = new CollectTaskParam();
        taskParam.setRequestGroupId(requestGroup.getUuid());
        taskParam.setAgentGroupId(requestGroup.getNeGroupId());
        taskParam.setRequestType(ModelAdapter.getRequestType(param));
        taskParam.setCollectProtocol(param.getCollectProtocol());
        taskParam.setParamId(param.getUuid());
        taskParam.setReceiverPort(requestGroup.getServicePort());
        taskParam.setAuthenType(authenType);
        CollectPluginConfig pluginConfig = new CollectPluginConfig();
        pluginConfig.setInput(
            new CollectPlugin(CollectPluginTypeEnum.INPUT, param.getInputPluginId(), param.getInputPluginParam()));
        pluginConfig.setParser(
            new CollectPlugin(CollectPluginTypeEnum.PARSER, param.getParserPluginId(), param.getParserPluginParam()));
        pluginConfig.setOutput(
            new CollectPlugin(CollectPluginTypeEnum.OUTPUT, param.getOutputPluginId(), param.getOutputPluginParam()));
        taskParam.setPluginConfig(pluginConfig);
        // The subscription map starts empty, so groupRequests can put into it without a null
        // check.
        Map<String, String> subscriptionIdNeUuidMap = new HashMap<>();
        taskParam.setSubscriptionIdNeUuidMap(subscriptionIdNeUuidMap);
        return taskParam;
    }

    /**
     * 组装NE的PO对象为NE模型
     *
     * @param nePOS NEPO对象集合
     * @return NE模型
     */
    public static Map<String, NeInfo> assmbleNePos2NeInfos(final List<NePO> nePOS) {
        Map<String, NeInfo> neMap = new HashMap<>(nePOS.size());
        nePOS.forEach(nePO -> {
            String neUuid = nePO.getUuid();
            // A repeated UUID reuses the NeInfo already in the map but gets a fresh base info, so
            // the last row wins.
            NeInfo neInfo = neMap.computeIfAbsent(neUuid, key -> new NeInfo());
            neInfo.setBaseInfo(new NeBaseInfo());
            completeNeBaseInfoFromPO(nePO, neInfo.getBaseInfo());
        });
        return neMap;
    }

    private static void completeNeInfo(final Map<String, Map<String, NeInfo>> metricGroup2NeMap,
        final Map<String, NeResource> neResMap) {
        // Base info is filled first, and SSH before SNMP. The SSH step writes protocol index 0 and
        // SNMP appends after it. Each task key queries the database separately, even when the
        // NE sets overlap.
        metricGroup2NeMap.values().forEach(neMap -> {
            // 组装NE基本信息
            listNes(neMap.keySet()).forEach(po -> completeNeBaseInfoFromPO(po, neMap.get(po.getUuid()).getBaseInfo()));
            // 组装SSH认证参数
            listSshParams(neMap.keySet())
                .forEach(po -> completeNeSshParamFromPO(po, neMap.get(po.getNeUuid())));
            // 组装SNMP认证参数
            listSnmpParams(neMap.keySet())
                .forEach(po -> completeNeSnmpParamFromPO(po, neMap.get(po.getNeUuid())));
        });
        // The resource query runs once for the whole call, after all task keys, because neResMap
        // spans every task.
        if (!CommonUtils.isEmptyMap(neResMap)) {
            // 组装资源属性列表
            NeResPOMapper respoMapper = SpringBeanUtil.getInstance().getBean(NeResPOMapper.class);
            List<NeResPO> resList = respoMapper.selectByUuidInList(new ArrayList<>(neResMap.keySet()));
            // Filling each shared NeResource updates every task's list that holds that instance.
            resList.forEach(po -> completeNeResouceFromPO(po, neResMap.get(po.getUuid())));
        }
    }

    /**
     * NE UUIDs are passed in, and completeNeInfo matches each returned row back to its NeInfo by
     * the row's NE UUID.
     */
    private static List<NeProtocolCliParamPO> listSshParams(final Set<String> uuids) {
        if (uuids == null || uuids.isEmpty()) {
            return Collections.emptyList();
        }
        NeProtocolCliParamPOMapper mapper = SpringBeanUtil.getInstance().getBean(NeProtocolCliParamPOMapper.class);
        return mapper.selectByUuidInList(new ArrayList<>(uuids));
    }

    /**
     * Uses the same empty-input shortcut as listSshParams, but for the SNMP parameter mapper.
     */
    private static List<NeProtocolSnmpParamPO> listSnmpParams(final Set<String> uuids) {
        if (uuids == null || uuids.isEmpty()) {
            return Collections.emptyList();
        }
        NeProtocolSnmpParamPOMapper mapper = SpringBeanUtil.getInstance().getBean(NeProtocolSnmpParamPOMapper.class);
        return mapper.selectByUuidInList(new ArrayList<>(uuids));
    }

    /**
     * 将数据对象的NE基础信息填充到参数对象
     *
     * @param po 数据对象
     * @param baseInfo 参数对象
     */
    public static void completeNeBaseInfoFromPO(final NePO po, final NeBaseInfo baseInfo) {
        // Scalar fields are copied as they are; only the comma lists and the gateway IP need
        // deriving.
        baseInfo.setUuid(po.getUuid());
        baseInfo.setIp(po.getIp());
        baseInfo.setPhyNeId(po.getPhyNeId());
        baseInfo.setGateWayFlag(po.getGateWayFlag());
        String localSrcIps = po.getLocalSrcIps();
        // The list is split on commas without trimming, and String.split drops trailing empty
        // entries, so a,b, yields two items in a resizable list.
        if (localSrcIps != null && !localSrcIps.isEmpty()) {
            baseInfo.setLocalSrcIps(Lists.newArrayList(localSrcIps.split(",")));
        }
        baseInfo.setSysname(po.getName());
        baseInfo.setSnmpSysName(po.getSnmpSysName());
        baseInfo.setProductType(po.getType());
        baseInfo.setProductVersion(po.getVersion());
        // Vendor must be the exact name of an EnumVendor constant; any other text, or null, makes
        // valueOf throw out of the caller's loop.
        baseInfo.setVendor(EnumVendor.valueOf(po.getVendor()));
        baseInfo.setGroupId(po.getGroupId());
        baseInfo.setVpnInstance(po.getVpnInstance());
        if (StringUtils.isNotEmpty(po.getGatewayIps())) {
            // Arrays.asList gives a fixed-size list, unlike the one built for localSrcIps.
            baseInfo.setGatewayIps(Arrays.asList(po.getGatewayIps().split(",")));
        }
        // A non-empty mgrIp becomes the gateway IP. Otherwise a flag of false takes the last local
        // source IP, and a true or null flag takes the NE IP. Example: empty mgrIp, flag false and
        // localSrcIps ipA,ipB give ipB; with no local source IPs the gateway stays unset.
        if (StringUtils.isEmpty(po.getMgrIp())) {
            if (po.getGateWayFlag() != null && !po.getGateWayFlag()) {
                List<String> allIps = baseInfo.getLocalSrcIps();
                if (!CollectionUtils.isEmpty(allIps)) {
                    baseInfo.setGatewayIp(allIps.get(allIps.size() - 1));
                }
            } else {
                baseInfo.setGatewayIp(po.getIp());
            }
        } else {
            baseInfo.setGatewayIp(po.getMgrIp());
        }
    }

    /**
     * 将数据对象的资源属性列表信息填充到参数对象
     *
     * @param po 数据对象
     * @param neResource 参数对象
     */
    public static void completeNeResouceFromPO(final NeResPO po, final NeResource neResource) {
        // The resource type becomes the name; properties must be a JSON object with string values,
        // which fastjson parses into a map.
        neResource.setUuid(po.getUuid());
        neResource.setName(po.getResType());
        neResource.setProperties(
            JSON.parseObject(po.getProperties(), new TypeReference<Map<String, String>>() {
            }));
    }

    /**
     * 将数据对象的SSH认证参数对象填充到参数对象
     *
     * @param sshParam 数据对象
     * @param neInfo 参数对象
     */
    public static void completeNeSshParamFromPO(final NeProtocolCliParamPO sshParam, final NeInfo neInfo) {
        // Only the first protocol entry is checked: if it already has a type and the row's type
        // differs, the row is ignored. Example: an NeInfo created for request protocol X keeps its
        // placeholder when a row of type Y arrives.
        EnumProtocol protocolType = CollectionUtils.isEmpty(neInfo.getProtocols()) ? null : neInfo.getProtocols().get(0).getType();
        if (protocolType != null && protocolType != sshParam.getType()) {
            return;
        }
        NeCliProtocolConfig cli = new NeCliProtocolConfig();
        cli.setUsername(sshParam.getUsername());
        // Stored secrets go through CipherManagerProxy.decryptFromStr only when present; a missing
        // one leaves the field unset.
        Optional.ofNullable(sshParam.getPsKey())
            .ifPresent(psKey -> cli.setPsKey(CipherManagerProxy.decryptFromStr(psKey)));
        cli.setPort(sshParam.getPort());
        cli.setType(sshParam.getType());
        cli.setSslSwitch(sshParam.getConnectMode());
        // If a list exists, its first entry is replaced, so the type-only placeholder from
        // newNeInfoInstance becomes a full config; an NE with no list, as for SNMP requests, gets
        // a new list holding this entry.
        Optional.ofNullable(neInfo.getProtocols())
            .map(protocols -> protocols.set(0, cli))
            .orElseGet(() -> {
                neInfo.setProtocols(Lists.newArrayList(cli));
                return cli;
            });
    }

    /**
     * 将数据对象的SNMP认证参数对象填充到参数对象
     *
     * @param snmpParam 数据对象
     * @param neInfo 参数对象
     */
    public static void completeNeSnmpParamFromPO(final NeProtocolSnmpParamPO snmpParam, final NeInfo neInfo) {
        // Unlike the SSH step there is no type check: every SNMP row is appended after any CLI
        // entry at index 0.
        NeSnmpProtocolConfig snmp = new NeSnmpProtocolConfig();
        snmp.setVersion(snmpParam.getVersion());
        Optional.ofNullable(snmpParam.getReadCommunity())
            .ifPresent(readCommunity -> snmp.setReadCommunity(CipherManagerProxy.decryptFromStr(readCommunity)));
        Optional.ofNullable(snmpParam.getWriteCommunity())
            .ifPresent(writeCommunity -> snmp.setWriteCommunity(CipherManagerProxy.decryptFromStr(writeCommunity)));
        snmp.setUsername(snmpParam.getUsername());
        snmp.setEncryptType(snmpParam.getEncryptType());
        Optional.ofNullable(snmpParam.getEncryptPwd())
            .ifPresent(encryptPwd -> snmp.setEncryptPwd(CipherManagerProxy.decryptFromStr(encryptPwd)));
        snmp.setAuthType(snmpParam.getAuthType());
        Optional.ofNullable(snmpParam.getAuthPwd())
            .ifPresent(authPwd -> snmp.setAuthPwd(CipherManagerProxy.decryptFromStr(authPwd)));
        // The type is always SNMP, while the version and port come from the row.
        snmp.setType(EnumProtocol.SNMP);
        snmp.setPort(snmpParam.getPort());
        // map yields the Boolean result of add, so the orElseGet branch runs only when the list is
        // null.
        Optional.ofNullable(neInfo.getProtocols())
            .map(protocols -> protocols.add(snmp))
            .orElseGet(() -> {
                neInfo.setProtocols(Lists.newArrayList(snmp));
                return true;
            });
    }

    /**
     * resources starts as an empty list rather than null, so groupNeResources can add to it until
     * a whole-NE request sets it to null.
     */
    private static NeInfo newNeInfoInstance(String neUuid, String neProtocol) {
        NeInfo neInfo = new NeInfo();
        NeBaseInfo baseInfo = new NeBaseInfo();
        baseInfo.setUuid(neUuid);
        neInfo.setBaseInfo(baseInfo);
        neInfo.setResources(Lists.newArrayList());
        // Blank or SNMP protocols leave protocols null. Any other name must match an EnumProtocol
        // constant, or valueOf throws, and it yields a type-only CLI placeholder that
        // completeNeSshParamFromPO later completes or keeps.
        if (StringUtils.isNotBlank(neProtocol) && !EnumProtocol.SNMP.name().equals(neProtocol)) {
            List<BaseNeProtocolConfig> protocols = new ArrayList<>();
            NeCliProtocolConfig cli = new NeCliProtocolConfig();
            cli.setType(EnumProtocol.valueOf(neProtocol));
            protocols.add(cli);
            neInfo.setProtocols(protocols);
        }
        return neInfo;
    }
}
