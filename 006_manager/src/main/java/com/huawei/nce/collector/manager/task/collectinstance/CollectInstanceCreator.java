/*
 * Turns incoming requests into stored collect instances and assembles instance parameters from
 * stored NE data. createCollectInstance and createReceiverInstance follow the same path: validate
 * the request, convert it with ModelAdapter, set the subscribe flag and intervals, run the UDP
 * match for two-way SSL, insert the row and log it with protocol data removed. buildInstanceParam
 * works the other way: it reads NE and NE resource rows by uuid and fills NeInfoWithProtocol
 * entries, resolving gateway IPs with one batched query. All database access goes through the
 * three injected mappers.
 */
package com.huawei.nce.collector.manager.task.collectinstance;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.SinkPluginUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeResPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeResPOMapper;
import com.huawei.nce.collector.manager.service.model.BaseCollectionParam;
import com.huawei.nce.collector.manager.service.model.BuildInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectionOperResult;
import com.huawei.nce.collector.manager.service.model.NeBaseInfo;
import com.huawei.nce.collector.manager.service.model.NeInfoWithProtocol;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.NeResourceInfo;
import com.huawei.nce.collector.manager.service.model.ReceiverInstanceParam;
import com.huawei.nce.collector.manager.util.ModelAdapter;
import com.huawei.nce.collector.manager.util.NeModelAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 采集实例创建
 */
@Component
public class CollectInstanceCreator {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectInstanceCreator.class);

    /**
     * App name, compared case-insensitively, whose instances are stored with needSubscribe false.
     */
    private static final String CAMPUS_INSIGHT = "CampusInsight";

    @Autowired
    private NeResPOMapper neResPOMapper;
    @Autowired
    private NePOMapper nePOMapper;
    /**
     * Only used here to insert new instance rows.
     */
    @Autowired
    private CollectInstancePOMapper collectInstancePOMapper;

    /**
     * 创建实例接口
     *
     * @return CollectionOperResult 返回值
     */
    public CollectionOperResult createCollectInstance(CollectInstanceParam param) {
        // 校验请求的网元和上报插件
        CollectionOperResult operResult = validateCollectInstanceParam(param);
        // operResult is reused as the success result below, so validation must leave its status
        // true for the insert path.
        if (!operResult.getStatus()) {
            LOGGER.error("creating Collect Instance failed for {}", operResult.getErrorMsg());
            return operResult;
        }

        // 写入数据库
        CollectInstancePO collectInstancePO = ModelAdapter.transCollectionParam(param, param.getNeInfos());
        // Subscription is on by default; for example, appName campusinsight turns it off because
        // the comparison ignores case.
        collectInstancePO.setNeedSubscribe(true);
        if (StringUtils.equalsIgnoreCase(CAMPUS_INSIGHT, collectInstancePO.getAppName())) {
            collectInstancePO.setNeedSubscribe(false);
        }
        collectInstancePO.setCollectInterval(param.getCollectInterval());
        collectInstancePO.setHeartbeatInterval(param.getHeartbeatInterval());
        collectInstancePO.setSuppressRedundant(param.getSuppressRedundant());

        // 认证方式为双向认证时需要匹配udp设备
        if (StringUtils.equals(collectInstancePO.getAuthenType(), BaseCollectionParam.AuthenTypeEnum.TWO_WAY_SSL.name())) {
           // For two-way SSL the request stops here without inserting when udpMatch returns true
           // or leaves operResult failed; operResult is then returned as udpMatch left it.
           if (CollectInstanceHelper.udpMatch(collectInstancePO, operResult)  || !operResult.getStatus()) {
               return operResult;
            }
        }

        // Insert happens before logging because printCollectInstanceLog rewrites neResContent on
        // the in-memory PO, so the stored row keeps the full content.
        collectInstancePO.setCreateTime(System.currentTimeMillis());
        collectInstancePOMapper.insertSelective(collectInstancePO);
        printCollectInstanceLog(collectInstancePO);

        operResult.setStatus(true);
        // The id is taken from the PO after insertSelective has run.
        operResult.setInstanceId(String.valueOf(collectInstancePO.getUuid()));
        // Needed because validateNeParam leaves INVALID_PARAM as the error code even when
        // validation passes.
        operResult.setErrorCode(String.valueOf(EnumServiceErrorType.COLLECTOR_MGR_NONE.getErrorCode()));
        return operResult;
    }

    /**
     * 创建接收端实例接口
     *
     * @return CollectionOperResult 返回值
     */
    public CollectionOperResult createReceiverInstance(ReceiverInstanceParam param) {
        // 1.校验请求的网元
        CollectionOperResult result = validateReceiverParam(param);
        // Receiver instances only require a non-empty NE list; no output plugin is checked.
        if (!result.getStatus()) {
            LOGGER.error("creating Collect Instance failed for {}", result.getErrorMsg());
            return result;
        }

        // 2.写入数据库
        CollectInstancePO instance = ModelAdapter.transCollectionParam(param, param.getNeInfos());
        // Receiver instances never subscribe and have a collect interval of 0. Unlike
        // createCollectInstance, heartbeat and redundancy settings are not copied, and no success
        // error code is set.
        instance.setNeedSubscribe(false);
        instance.setCollectInterval(0);
        if (StringUtils.equals(instance.getAuthenType(), BaseCollectionParam.AuthenTypeEnum.TWO_WAY_SSL.name())) {
            if (CollectInstanceHelper.udpMatch(instance, result) || !result.getStatus()) {
                return result;
            }
        }
        instance.setCreateTime(System.currentTimeMillis());
        collectInstancePOMapper.insertSelective(instance);
        printCollectInstanceLog(instance);
        result.setStatus(true);
        result.setInstanceId(String.valueOf(instance.getUuid()));
        return result;
    }

    /**
     * 构建采集实例
     *
     * @param buildInstanceParam
     *     appName：APP名称
     *     neUuids：网元uuid
     *     pluginConfig：插件配置
     * @return CollectInstanceParam
     */
    public CollectInstanceParam buildInstanceParam(BuildInstanceParam buildInstanceParam) throws ServiceException {
        LOGGER.mEnter("Build instance Param!");
        CollectInstanceParam instanceParam = new CollectInstanceParam();
        instanceParam.setAuthenType(buildInstanceParam.getAuthenType());
        List<String> neUuids = buildInstanceParam.getNeUuids();
        instanceParam.setPluginConfig(buildInstanceParam.getPluginConfig());
        instanceParam.setCollectMetric(buildInstanceParam.getCollectMetric());
        instanceParam.setAppName(buildInstanceParam.getAppName());
        instanceParam.setCollectInterval(buildInstanceParam.getCollectInterval());

        List<NePO> nes = null;
        List<NeResPO> neResPOS = null;
        // Both tables are read only when uuids are given; with null or empty uuids, nes stays null
        // and fillNeInfo adds no NEs.
        if (!CollectionUtil.isEmpty(neUuids)) {
            nes = nePOMapper.selectByUuidInList(neUuids);
            neResPOS = neResPOMapper.selectByUuidInList(neUuids);
        }

        Map<String, List<NeResourceInfo>> resInfoMap = null;
        // resInfoMap stays null when no resource rows exist, which fillNeInfo treats as no
        // resources for any NE.
        if (!CollectionUtil.isEmpty(neResPOS)) {
            resInfoMap = CollectInstanceHelper.getResInfoMap(neResPOS);
        }

        fillNeInfo(instanceParam, nes, resInfoMap);
        LOGGER.mExit("Build instance Param!");
        return instanceParam;
    }

    /**
     * Appends one NeInfoWithProtocol per non-null NePO to the instance's NE list, carrying gateway
     * IP, resources and the SNMP and CLI protocol details. With null or empty nes, nothing is
     * added.
     */
    private void fillNeInfo(CollectInstanceParam instanceParam, List<NePO> nes,
        Map<String, List<NeResourceInfo>> resInfoMap)
        throws ServiceException {

        if (!CollectionUtil.isEmpty(nes)) {
            // 只一次查表查出所有网关 IP，避免多次访问表
            Set<String> unGatewayUuids = nes.stream()
                .filter(nePO -> Boolean.FALSE.equals(nePO.getGateWayFlag()))
                .map(NePO::getGateWayUuid)
                .collect(Collectors.toSet());
            // Maps gateway uuid to gateway IP in one query instead of one per NE; toMap throws
            // IllegalStateException if the query returns the same uuid twice.
            Map<String, String> uuid2GatewayIp = selectGateWayNeByUnGatewayNeUuids(unGatewayUuids).stream()
                .collect(Collectors.toMap(NePO::getUuid, NePO::getIp));

            for (NePO ne : nes) {
                if (ne == null) {
                    continue;
                }
                NeInfoWithProtocol neInfoWithProtocol = new NeInfoWithProtocol();
                // Gateway NEs, and NEs whose flag is null, keep this empty string; a non-gateway
                // NE whose gateway was not found gets null from the map instead.
                String gatewayIp = "";
                // 网关设备 gatewayIp 为空，非网关设备表中保存对应的网关 uuid，然后去网关表中寻找网关ip
                if (Boolean.FALSE.equals(ne.getGateWayFlag())) {
                    gatewayIp = uuid2GatewayIp.get(ne.getGateWayUuid());
                }
                NeBaseInfo neBaseInfo = CollectInstanceHelper.fillNePO2NeBaseInfo(ne);
                neBaseInfo.setGatewayIp(gatewayIp);
                neInfoWithProtocol.setBaseInfo(neBaseInfo);

                if (MapUtils.isNotEmpty(resInfoMap)) {
                    // An NE with no resource rows gets null resInfos from the map.
                    neInfoWithProtocol.setResInfos(resInfoMap.get(ne.getUuid()));
                }
                NeProtocolInfoForV3 neProtocolInfo = NeModelAdapter.getAllNeProtocols(ne.getUuid());
                // Only the SNMP and CLI parts are copied, so any other protocol data from
                // getAllNeProtocols is left out of the instance parameter.
                NeProtocolInfoForV3 neProtocolInfoForV3 = new NeProtocolInfoForV3();
                neProtocolInfoForV3.setSnmp(neProtocolInfo.getSnmp());
                neProtocolInfoForV3.setCli(neProtocolInfo.getCli());
                neInfoWithProtocol.setProtocolInfo(neProtocolInfoForV3);
                instanceParam.getNeInfos().add(neInfoWithProtocol);
            }
        }
    }

    /**
     * 根据网关设备UUId集合，查询非网关设备对应的网关设备列表
     *
     * @param neUuids 网关设备UUID集合
     * @return 网关设备列表
     */
    private List<NePO> selectGateWayNeByUnGatewayNeUuids(Set<String> neUuids) {
        // Returns without a query for null or empty input, so the mapper is never called with an
        // empty list.
        if (neUuids == null || neUuids.isEmpty()) {
            return Collections.emptyList();
        }
        // The mapper takes a List, so the set is copied into one.
        List<String> uuids = new ArrayList<>(neUuids);
        return nePOMapper.selectGateWayNeByUnGatewayNeUuids(uuids);
    }

    /**
     * Checks the NE list, then the plugin config, then the output plugin id; the first failure is
     * returned with INVALID_PARAM.
     */
    private CollectionOperResult validateCollectInstanceParam(CollectInstanceParam instanceParam) {
        CollectionOperResult collectionOperResult = validateNeParam(instanceParam);

        // ne is invalid
        if (!collectionOperResult.getStatus()) {
            return collectionOperResult;
        }

        if (instanceParam.getPluginConfig() == null) {
            collectionOperResult.setStatus(false);
            collectionOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
            collectionOperResult.setErrorMsg("PluginConfig is null.");
            return collectionOperResult;
        }

        String outputPluginId = instanceParam.getPluginConfig().getOutputPlugin().getId();

        if (!validateOutputPluginID(outputPluginId)) {
            collectionOperResult.setStatus(false);
            collectionOperResult.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
            collectionOperResult.setErrorMsg("OutputPluginID is illegal.");
            return collectionOperResult;
        }
        return collectionOperResult;
    }

    private CollectionOperResult validateNeParam(CollectInstanceParam instanceParam) {
        // Starts as a failure with INVALID_PARAM and only flips status to true, so the error code
        // stays INVALID_PARAM on success.
        CollectionOperResult operResult = new CollectionOperResult();
        operResult.setStatus(false);
        operResult.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));

        // ne is invalid
        List<NeInfoWithProtocol> neInfos = instanceParam.getNeInfos();
        if (CollectionUtils.isEmpty(neInfos)) {
            operResult.setErrorMsg("NeInfoWithProtocol list is null or empty.");
            return operResult;
        }
        operResult.setStatus(true);
        return operResult;
    }

    private boolean validateOutputPluginID(String outputPluginId) {
        SinkPluginUtil sinkPluginUtil = SinkPluginUtil.getInstance();
        return sinkPluginUtil.isLeagal(outputPluginId);
    }

    /**
     * 将网元协议信息从实例信息中去除，并打印在日志中
     * @param collectInstancePO 实例PO
     */
    private void printCollectInstanceLog(CollectInstancePO collectInstancePO) {
        // Strips protocol entries from each NE in neResContent before the PO is logged. The PO
        // itself is changed: on success neResContent holds the stripped JSON, and on a read or
        // write failure it becomes null.
        String neResContentStr = collectInstancePO.getNeResContent();
        try {
            List<NeInfo> neInfoList = JacksonUtils.unMarshal(neResContentStr, new NeInfoTypeReference());
            neInfoList.forEach(neInfo -> neInfo.setProtocols(null));
            neResContentStr = JacksonUtils.marshal(neInfoList);
        } catch (IOException e) {
            LOGGER.error("Failed to marshal NeInfoList,instance id: {}.", collectInstancePO.getUuid());
            neResContentStr = null;
        }
        collectInstancePO.setNeResContent(neResContentStr);
        try {
            LOGGER.info("Receive collect instance: {}", JacksonUtils.marshal(collectInstancePO));
        } catch (IOException e) {
            LOGGER.error("Failed to marshal CollectInstancePO,instance id: {}.", collectInstancePO.getUuid());
        }
    }

    /**
     * A null or empty NE list fails with INVALID_PARAM; on success no error code is set.
     */
    private CollectionOperResult validateReceiverParam(ReceiverInstanceParam param) {
        CollectionOperResult result = new CollectionOperResult();
        List<com.huawei.nce.collector.manager.service.model.NeInfo> neInfos = param.getNeInfos();
        if (CollectionUtils.isNotEmpty(neInfos)) {
            result.setStatus(true);
        } else {
            result.setStatus(false);
            result.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
            result.setErrorMsg("ne list is null or empty.");
        }
        return result;
    }

    /**
     * Named subclass so Jackson keeps the List<NeInfo> element type when unmarshalling.
     */
    private static class NeInfoTypeReference extends TypeReference<List<NeInfo>> {
    }
}
