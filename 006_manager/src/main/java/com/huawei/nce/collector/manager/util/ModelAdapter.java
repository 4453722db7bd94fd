/*
 * Translates collection-service request models into manager persistence objects and common NE
 * models. transCollectionParam builds one CollectInstancePO per request and serializes every NE
 * into it, converting each through transNeInfo, which calls transNeProtocol and transNeAbility.
 * newRequestPOsByNeInfo then splits an instance into request POs, one per NE resource or one per
 * NE, each started by newRequestPo. Other helpers copy stored protocol configs into protocol POs,
 * pick the request and service types from a collect parameter, build failure responses and parse
 * pipeline definitions. Every method is static and shares only the logger and the default group
 * id.
 */
package com.huawei.nce.collector.manager.util;

import com.google.common.collect.Maps;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.encrypt.EncryptAlgEnum;
import com.huawei.nce.collector.common.encrypt.EncryptTypeEnum;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumDataEncoding;
import com.huawei.nce.collector.common.model.EnumDataReportAuthType;
import com.huawei.nce.collector.common.model.EnumDataReportProtocol;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.ne.NeResource;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeSnmpProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.SnmpVersionEnum;
import com.huawei.nce.collector.common.model.request.CollectRequestTypeEnum;
import com.huawei.nce.collector.common.model.response.BaseResponse;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.entity.po.NeResPO;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.service.model.BaseCollectionParam;
import com.huawei.nce.collector.manager.service.model.CollectMetric;
import com.huawei.nce.collector.manager.service.model.NeAbility;
import com.huawei.nce.collector.manager.service.model.NeBaseInfo;
import com.huawei.nce.collector.manager.service.model.NeInfo;
import com.huawei.nce.collector.manager.service.model.NeInfoWithProtocol;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.NeResourceInfo;
import com.huawei.nce.collector.manager.service.model.Plugin;
import com.huawei.nce.collector.manager.service.model.PluginConfig;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParam;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * model adapter
 *
 */
public final class ModelAdapter {
    /**
     * Records failures that do not stop processing, such as a pipeline config that cannot be
     * marshalled, and logs an unknown collect mode before its exception is thrown.
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ModelAdapter.class);

    /**
     * Group given to an NE whose groupId is null, empty or whitespace only.
     */
    private static final String DEFAULT_AGENT_GROUP_ID = "default";

    private ModelAdapter() {
    }

    /**
     * 采集子任务参数PO对象适配
     *
     * @param collectionParam
     * @param neInfos
     * @param <T>
     * @return
     */
    public static <T extends NeInfo> CollectInstancePO transCollectionParam(BaseCollectionParam collectionParam,
            List<T> neInfos) {
        // Each call yields a new instance with a freshly generated uuid and WAITING status, so two
        // calls with the same parameter give two distinct instances.
        CollectInstancePO collectInstance = new CollectInstancePO();
        collectInstance.setUuid(UuidUtil.generate());
        collectInstance.setStatus(CollectStatusEnum.WAITING);
        collectInstance.setAppName(collectionParam.getAppName());

        CollectMetric collectMetric = collectionParam.getCollectMetric();
        collectInstance.setResourceType(collectMetric.getResource());
        // Metric group names are stored as one comma-joined string, so ["cpu", "memory"] becomes
        // "cpu,memory". The same name list also drives the resource-ignore check for every NE
        // below.
        collectInstance.setMetricGroupIds(StringUtils.join(collectMetric.getNames(), ","));

        // Sized from neInfos, which must be non-null; NEs are converted and kept in their input
        // order.
        List<com.huawei.nce.collector.common.model.ne.NeInfo> neInfos4Save = new ArrayList<>(neInfos.size());
        for (NeInfo neInfoInParam : neInfos) {
            neInfos4Save.add(transNeInfo(neInfoInParam, collectMetric.getNames()));
        }

        collectInstance.setNeResContent(JacksonUtils.marshalForLog(neInfos4Save));

        PluginConfig pluginConfig = collectionParam.getPluginConfig();
        // The three plugins are independent: a missing plugin config, or any single missing
        // plugin, leaves only that plugin's id and param unset.
        if (pluginConfig != null) {
            Plugin outputPlugin = pluginConfig.getOutputPlugin();
            if (outputPlugin != null) {
                collectInstance.setOutputPluginId(outputPlugin.getId());
                collectInstance.setOutputPluginParam(outputPlugin.getParam());
            }

            Plugin inputPlugin = pluginConfig.getInputPlugin();
            if (inputPlugin != null) {
                collectInstance.setInputPluginId(inputPlugin.getId());
                collectInstance.setInputPluginParam(inputPlugin.getParam());
            }

            Plugin parserPlugin = pluginConfig.getParserPlugin();
            if (parserPlugin != null) {
                collectInstance.setParserPluginId(parserPlugin.getId());
                collectInstance.setParserPluginParam(parserPlugin.getParam());
            }
        }
        collectInstance.setAuthenType(String.valueOf(collectionParam.getAuthenType()));

        // The pipeline config is serialized only when present. If marshalling throws IOException,
        // the error is logged and an empty string is stored, and the instance is still returned.
        if (collectionParam.getPipelineConfig() != null) {
            String pipelineConfigJson = "";
            try {
                pipelineConfigJson = JacksonUtils.marshal(collectionParam.getPipelineConfig());
            } catch (IOException e) {
                LOGGER.error("IOException when marshal pipelineConfig: {}", collectionParam.getPipelineConfig());
            }
            collectInstance.setPipelineConfig(pipelineConfigJson);
        }

        return collectInstance;
    }

    private static com.huawei.nce.collector.common.model.ne.NeInfo transNeInfo(NeInfo neInfoInParam,
            List<String> metricGroupIds) {
        // Only phyNeId and gateWayFlag are guarded by the Optional below; the fields after it read
        // baseInfoInParam directly, so the caller must supply base info.
        NeBaseInfo baseInfoInParam = neInfoInParam.getBaseInfo();

        com.huawei.nce.collector.common.model.ne.NeBaseInfo baseInfo =
                new com.huawei.nce.collector.common.model.ne.NeBaseInfo();
        Optional.ofNullable(neInfoInParam.getBaseInfo()).ifPresent(neBaseInfo -> {
            baseInfo.setPhyNeId(neBaseInfo.getPhyNeId());
            baseInfo.setGateWayFlag(neBaseInfo.getGateWayFlag());
        });
        baseInfo.setUuid(baseInfoInParam.getUuid());
        baseInfo.setGatewayIp(baseInfoInParam.getGatewayIp());
        baseInfo.setIp(baseInfoInParam.getIp());
        baseInfo.setLocalSrcIps(baseInfoInParam.getLocalSrcIps());
        // Vendor is matched by its toString text and must equal an EnumVendor constant name, or
        // valueOf throws.
        baseInfo.setVendor(EnumVendor.valueOf(baseInfoInParam.getVendor().toString()));

        // drop the bracketed part from the device type
        String neTypeFilter = RegExUtils.replaceAll(baseInfoInParam.getProductType(), "\\(.*\\)", "");
        // The pattern is greedy, from the first "(" to the last ")": "DEV(X8)-A" becomes "DEV-A",
        // and "A(b)c(d)" becomes "A".
        baseInfo.setProductType(neTypeFilter);
        baseInfo.setProductVersion(baseInfoInParam.getProductVersion());

        baseInfo.setSysname(baseInfoInParam.getSysname());
        baseInfo.setSnmpSysName(baseInfoInParam.getSnmpSysName());

        // 未携带groupId时使用默认分组
        String groupId = baseInfoInParam.getGroupId();
        // StringUtils.isNotBlank also treats whitespace-only text such as "  " as missing, which
        // is wider than the null-or-empty check in MDTModelAdapter.newNEPo.
        baseInfo.setGroupId(StringUtils.isNotBlank(groupId) ? groupId : DEFAULT_AGENT_GROUP_ID);

        baseInfo.setVpnInstance(baseInfoInParam.getVpnInstance());
        baseInfo.setGatewayIps(baseInfoInParam.getGatewayIps());

        com.huawei.nce.collector.common.model.ne.NeInfo neInfo =
                new com.huawei.nce.collector.common.model.ne.NeInfo();
        neInfo.setBaseInfo(baseInfo);

        List<NeResourceInfo> resInfos = neInfoInParam.getResInfos();
        // Resources are copied only when the list has entries and ResourceIgnoreMgr does not mark
        // these metric groups as ignored. Otherwise resources stay unset, and
        // newRequestPOsByNeInfo then creates a single NE-level request for this NE.
        if (resInfos != null && !resInfos.isEmpty() && !ResourceIgnoreMgr.getInstance().isNeedIgnoreRes(
                metricGroupIds)) {
            List<NeResource> resources = new ArrayList<>(resInfos.size());
            for (NeResourceInfo resInfo : resInfos) {
                NeResource resource = new NeResource();
                resource.setUuid(resInfo.getUuid());
                resource.setName(resInfo.getName());
                // Maps.newHashMap copies the properties into a new map, so later changes to the
                // parameter's map do not reach the saved resource; a null properties map throws.
                resource.setProperties(Maps.newHashMap(resInfo.getProperties()));
                resources.add(resource);
            }
            neInfo.setResources(resources);
        }

        // Only NeInfoWithProtocol carries protocol and ability data; a plain NeInfo leaves both
        // unset, and each is set only when its own value is non-null.
        if (neInfoInParam instanceof NeInfoWithProtocol) {
            Optional.ofNullable(((NeInfoWithProtocol) neInfoInParam).getProtocolInfo()).ifPresent(
                    protocolInfo -> neInfo.setProtocols(transNeProtocol(protocolInfo)));
            Optional.ofNullable(((NeInfoWithProtocol) neInfoInParam).getAbility()).ifPresent(
                    abilityInfo -> neInfo.setNeAbility(transNeAbility(abilityInfo)));
        }
        return neInfo;
    }

    /**
     * Each of the four ability enums is translated by its toString name; a null field or an
     * unmatched name throws.
     */
    private static com.huawei.nce.collector.common.model.ne.NeAbility transNeAbility(NeAbility abilityInfo) {
        com.huawei.nce.collector.common.model.ne.NeAbility neAbility =
                new com.huawei.nce.collector.common.model.ne.NeAbility();

        neAbility.setSubscribeProtocol(EnumProtocol.valueOf(abilityInfo.getSubscribeProtocol().toString()));
        neAbility.setDataReportProtocol(EnumDataReportProtocol.valueOf(abilityInfo.getDataReportProtocol().toString()));
        neAbility.setDataEncoding(EnumDataEncoding.valueOf(abilityInfo.getDataEncoding().toString()));
        neAbility.setDataReportAuthType(
                EnumDataReportAuthType.valueOf(abilityInfo.getDataReportAuthType().toString()));
        return neAbility;
    }

    private static List<BaseNeProtocolConfig> transNeProtocol(NeProtocolInfoForV3 protocolInfo) {
        // Holds at most two entries, CLI first and then SNMP, each added only when present, so an
        // NE with neither gets an empty list.
        List<BaseNeProtocolConfig> protocolConfigs = new ArrayList<>(1);

        // Optional.map is used only to run the block when CLI data is present; the boolean
        // returned by add is discarded.
        Optional.ofNullable(protocolInfo.getCli()).map(cli -> {
            NeCliProtocolConfig config = new NeCliProtocolConfig();
            config.setSslSwitch(cli.getSslSwitch());
            config.setUsername(cli.getUsername());
            // Secrets are encrypted here, and newCliProtocolPo and newSnmpProtocolPo in this class
            // later copy the config values without another encryption call.
            config.setPsKey(CipherManagerProxy.encrypt(cli.getPsKey()));
            config.setType(EnumProtocol.valueOf(cli.getType().name()));
            config.setPort(cli.getPort());
            return protocolConfigs.add(config);
        });

        Optional.ofNullable(protocolInfo.getSnmp()).map(snmp -> {
            NeSnmpProtocolConfig config = new NeSnmpProtocolConfig();
            config.setVersion(SnmpVersionEnum.valueOf(snmp.getVersion().toString()));
            config.setReadCommunity(CipherManagerProxy.encrypt(snmp.getReadCommunity()));
            config.setWriteCommunity(CipherManagerProxy.encrypt(snmp.getWriteCommunity()));
            config.setUsername(snmp.getUsername());
            Optional.ofNullable(snmp.getEncryptType()).ifPresent(type -> {
                // _3DES is mapped explicitly to TRI_DES, and every other constant is matched by
                // name; a null encrypt type leaves the field unset.
                if (SnmpProtocolParam.EncryptTypeEnum._3DES == type) {
                    config.setEncryptType(EncryptTypeEnum.TRI_DES);
                } else {
                    config.setEncryptType(EncryptTypeEnum.valueOf(type.name()));
                }
            });
            config.setEncryptPwd(CipherManagerProxy.encrypt(snmp.getEncryptPwd()));
            // Auth type is likewise optional: it is set only when present and otherwise stays
            // unset.
            Optional.ofNullable(snmp.getAuthType()).ifPresent(
                    type -> config.setAuthType(EncryptAlgEnum.valueOf(type.toString())));
            config.setAuthPwd(CipherManagerProxy.encrypt(snmp.getAuthPwd()));
            // The protocol type is fixed to SNMP whatever the input says, unlike the CLI branch,
            // which takes its type from the parameter.
            config.setType(EnumProtocol.SNMP);
            config.setPort(snmp.getPort());
            return protocolConfigs.add(config);
        });
        return protocolConfigs;
    }

    /**
     * 生成子网元资源PO
     * @param neUuid ne uuid
     * @param neResources res list
     * @return res po list
     */
    public static List<NeResPO> transNeResourcePO(String neUuid, List<NeResource> neResources) {
        // Produces one PO per resource, in input order, all sharing the given NE uuid; each
        // resource name becomes the PO resource type, and neResources must be non-null.
        List<NeResPO> pos = new ArrayList<>(neResources.size());
        for (NeResource neResource : neResources) {
            NeResPO po = new NeResPO();
            po.setUuid(neResource.getUuid());
            po.setNeUuid(neUuid);
            po.setResType(neResource.getName());

            // properties 转换成json(map)字符串
            po.setProperties(JsonFormatParser.parse(neResource.getProperties()));
            pos.add(po);
        }
        return pos;
    }

    /**
     * 创建失败响应消息
     *
     * @param errorType
     * @param errorMsg
     * @return
     */
    public static BaseResponse newFailedResponse(EnumServiceErrorType errorType, String errorMsg) {
        BaseResponse response = new BaseResponse();
        // A failure response always has status false; the numeric error code of the enum is stored
        // as text through String.valueOf.
        response.setStatus(false);
        response.setErrorCode(String.valueOf(errorType.getErrorCode()));
        response.setErrorMsg(errorMsg);

        return response;
    }

    /**
     * 生成采集任务Request PO列表，多个元素那就意味将会创建多个采集任务
     * 对于关联了网元资源时，将会按资源创建采集任务；未关联资源列表将只创建一个采集任务
     *
     * @param instance
     * @param neInfo
     * @return 采集任务实例列表
     */
    public static List<CollectRequestPO> newRequestPOsByNeInfo(CollectInstancePO instance,
            com.huawei.nce.collector.common.model.ne.NeInfo neInfo, CollectParamPO requestParam, String metricGroupId,
            CollectStatusInfo statusInfo) {
        String resourceType = instance.getResourceType();
        Integer collectInterval = instance.getCollectInterval();
        String neUuid = neInfo.getBaseInfo().getUuid();
        List<NeResource> resources = neInfo.getResources();
        // paramUuid is null when no request parameter is given, and that null is copied onto every
        // request PO.
        String paramUuid = Optional.ofNullable(requestParam).map(CollectParamPO::getUuid).orElse(null);
        // The protocol tag is the type name of the first protocol entry only, or "" when the list
        // is null or empty.
        String neProtocol = CollectionUtils.isEmpty(neInfo.getProtocols()) ? "" :
                neInfo.getProtocols().get(0).getType().name();
        List<CollectRequestPO> pos = new ArrayList<>(1);
        // Priority is looked up once by app name and shared by every request built in this call.
        int priority = AppPriorityMappingMgr.getInstance().getPriority(instance.getAppName());
        // With a request parameter and three resources, this yields three POs, each with its own
        // uuid and resource uuid. A null request parameter yields a single NE-level PO even when
        // resources exist.
        if (requestParam != null && resources != null && !resources.isEmpty()) {
            // 对于关联了网元资源时，将会按资源创建采集任务，从而细颗粒度实现任务的分担。
            resources.forEach(resource -> {
                CollectRequestPO resRequestPo = newRequestPo(resourceType, metricGroupId, statusInfo, collectInterval);
                resRequestPo.setNeUuid(neUuid);
                resRequestPo.setResUuid(resource.getUuid());
                resRequestPo.setParamUuid(paramUuid);
                resRequestPo.setPriority(priority);
                resRequestPo.setNeProtocol(neProtocol);
                pos.add(resRequestPo);
            });
        } else {
            // 进到这里意味着网元下没有关联资源信息，那么只创建一个采集任务即可
            CollectRequestPO neRequestPo = newRequestPo(resourceType, metricGroupId, statusInfo, collectInterval);
            neRequestPo.setNeUuid(neUuid);
            neRequestPo.setParamUuid(paramUuid);
            neRequestPo.setPriority(priority);
            neRequestPo.setNeProtocol(neProtocol);
            pos.add(neRequestPo);
        }
        // The scheduler groups and dispatches requests by the NE's group.
        pos.forEach(po -> {
            // Applied after both branches, so resource-level and NE-level requests alike get the
            // NE's group and IP.
            po.setNeGroupId(neInfo.getBaseInfo().getGroupId());
            po.setNeIp(neInfo.getBaseInfo().getIp());
        });
        return pos;
    }

    /**
     * 创建采集任务请求信息实例
     *
     * @param resourceType
     * @param metricGroupId
     * @param statusInfo
     * @param collectInterval
     * @return
     */
    public static CollectRequestPO newRequestPo(String resourceType, String metricGroupId, CollectStatusInfo statusInfo,
            Integer collectInterval) {
        // Each call generates a new uuid and copies status, error code and message from
        // statusInfo, which must be non-null; NE, resource, parameter, priority and protocol
        // fields are left for the caller to fill.
        CollectRequestPO po = new CollectRequestPO();
        po.setUuid(UuidUtil.generate());
        po.setResourceType(resourceType);
        po.setMetricGroupId(metricGroupId);
        po.setCollectInterval(collectInterval);
        po.setStatus(statusInfo.getStatus());
        po.setErrorCode(statusInfo.getErrorCode());
        po.setErrorMsg(statusInfo.getErrorMsg());

        return po;
    }

    /**
     * 获取采集请求类型
     *
     * @param param
     * @return
     */
    public static CollectRequestTypeEnum getRequestType(CollectParamPO param) {
        // Switching on a null collect mode throws NullPointerException; any mode other than PUSH,
        // PULL or PIPELINE_PUSH is logged and rejected with InvalidParameterException.
        switch (param.getCollectMode()) {
            case PUSH:
                return CollectRequestTypeEnum.PUSH_COMMON;
            case PULL:
                return CollectRequestTypeEnum.PULL_COMMON;
            case PIPELINE_PUSH:
                return CollectRequestTypeEnum.PUSH_PIPELINE;
            default:
                LOGGER.error("invalid collect mode: {}", param.getCollectMode());
                throw new InvalidParameterException("invalid collect mode for metric");
        }
    }

    /**
     * 获取采集服务类型
     *
     * @param param
     * @return
     */
    public static CollectServiceTypeEnum getServiceType(CollectParamPO param) {
        String inputPluginId = param.getInputPluginId();
        String parserPluginId = param.getParserPluginId();

        // The service type depends only on the pair of input and parser plugin ids, which
        // CollectServiceTypeEnum.checkType evaluates.
        return CollectServiceTypeEnum.checkType(inputPluginId, parserPluginId);
    }

    /**
     * 根据采集服务配置实例化SNMP协议PO
     *
     * @param neUuid
     * @param config
     * @return
     */
    public static NeProtocolSnmpParamPO newSnmpProtocolPo(String neUuid, NeSnmpProtocolConfig config) {
        // Version, encrypt type and auth type are copied straight, because the config already uses
        // the PO enum types. Each secret is copied as it is stored, with null turned into "".
        NeProtocolSnmpParamPO po = new NeProtocolSnmpParamPO();
        po.setNeUuid(neUuid);
        po.setVersion(config.getVersion());
        po.setPort(config.getPort());
        po.setReadCommunity(config.getReadCommunity() == null ? "" : new String(config.getReadCommunity()));
        po.setWriteCommunity(config.getWriteCommunity() == null ? "" : new String(config.getWriteCommunity()));
        po.setUsername(config.getUsername());
        po.setEncryptType(config.getEncryptType());
        po.setEncryptPwd(config.getEncryptPwd() == null ? "" : new String(config.getEncryptPwd()));
        po.setAuthType(config.getAuthType());
        po.setAuthPwd(config.getAuthPwd() == null ? "" : new String(config.getAuthPwd()));
        return po;
    }

    /**
     * 根据采集服务配置实例化CLI协议PO
     *
     * @param neUuid
     * @param config
     * @return
     */
    public static NeProtocolCliParamPO newCliProtocolPo(String neUuid, NeCliProtocolConfig config) {
        // The CLI counterpart of the SNMP copy above: the SSL switch becomes the connect mode, and
        // a null key becomes "".
        NeProtocolCliParamPO po = new NeProtocolCliParamPO();
        po.setNeUuid(neUuid);
        po.setConnectMode(config.getSslSwitch());
        po.setType(config.getType());
        po.setPort(config.getPort());
        po.setUsername(config.getUsername());
        po.setPsKey(config.getPsKey() == null ? "" : new String(config.getPsKey()));
        return po;
    }

    /**
     * 针对流水线场景，将pipeline执行过程中所需要的定义文件（JSON 格式）解析成 PipelineInstanceDef 对象后，返回
     *
     * @param pipelinePO pipeline DB里的 带有uuid 等信息的 po 实例
     * @return PipelineInstanceDef
     */
    public static PipelineInstanceDef newPipelineInstanceDef(PipelinePO pipelinePO) {
        // Builds the definition from the pipeline JSON content. Update time and upload user are
        // then set from the PO row, so they replace any values the JSON held.
        PipelineInstanceDef pipelineInstanceDef = JsonFormatParser.parse(pipelinePO.getContent(),
                PipelineInstanceDef.class);
        pipelineInstanceDef.setUpdateTime(pipelinePO.getUpdateTime());
        pipelineInstanceDef.setUser4Upload(pipelinePO.getUploadUser());

        return pipelineInstanceDef;
    }
}
