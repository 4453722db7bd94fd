/*
 * Turns network-element resource instances into collector input and switches on APON sub-health
 * for them. assembleNeInfos converts each instance's SNMP, CLI, base and resource data through
 * NeInfoServiceImpl converters, gathering the IDs of elements that lack CLI credentials and
 * failing once any are gathered. createAliasParam builds a metric-to-alias map that
 * saveAliasParam2ResInstanceV3 then copies into every resource's properties.
 * dealAponSubHealthEnable inspects the first enable config and, for the APON sub-health feature,
 * calls enableDev, which posts a status request over REST and parses the reply. Apart from the
 * logger, no state is kept between calls.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.entity.NeUuidSubHealthStatusInfo;
import com.huawei.nce.collector.manager.entity.SetNESubHealthStatusReq;
import com.huawei.nce.collector.manager.entity.SetNESubHealthStatusRsp;
import com.huawei.nce.collector.manager.intercept.ServiceException;
import com.huawei.nce.collector.manager.service.impl.NeInfoServiceImpl;
import com.huawei.nce.collector.manager.service.model.CliProtocolParam;
import com.huawei.nce.collector.manager.service.model.CollectInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectMetric;
import com.huawei.nce.collector.manager.service.model.CollectMetricParam;
import com.huawei.nce.collector.manager.service.model.CollectRawMetric;
import com.huawei.nce.collector.manager.service.model.CollectorInstanceParam;
import com.huawei.nce.collector.manager.service.model.EnableConfig;
import com.huawei.nce.collector.manager.service.model.NeInfoWithProtocol;
import com.huawei.nce.collector.manager.service.model.NeModelV2;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.NeResInstanceV2;
import com.huawei.nce.collector.manager.service.model.NeResourceInfo;
import com.huawei.nce.collector.manager.service.model.NeResourceItem;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParamV2;
import com.huawei.nce.collector.manager.service.model.TaskOperResultV2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CollectorInstanceServiceDelegateImplTemp {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectorInstanceServiceDelegateImplTemp.class);
    /**
     * APON子健康使能的特性名
     */
    private static final String APON_SUB_HEALTH_ENABLE = "apon-sub-health-enable";

    /**
     * Prefix of the invalid-parameter message; the list of offending IDs is appended after it when
     * the exception is built.
     */
    public static final String ERROR_INV_NE_ID_MES = "Error netconf param where invNeId in:{} ";

    /**
     * The caller owns errorInvNeUuids and it is mutated here; it is also passed to
     * fillNeModel2NeBaseInfo, and any entry it holds after the loop, including one present on
     * entry, makes the whole call throw instead of returning results. Output keeps input order.
     */
    public List<NeInfoWithProtocol> assembleNeInfos(List<String> errorInvNeUuids, List<NeResInstanceV2> neResInstances)
            throws ServiceException {
        int neNum = neResInstances.size();
        List<NeInfoWithProtocol> neInfos = new ArrayList<>(neNum);
        for (NeResInstanceV2 neResInstance : neResInstances) {
            NeInfoWithProtocol protocol = new NeInfoWithProtocol();
            NeProtocolInfoForV3 neProtocolInfo = new NeProtocolInfoForV3();
            // The protocol info object is attached before it is filled; because the same reference
            // is held, the SNMP and CLI values set afterwards still reach it.
            protocol.setProtocolInfo(neProtocolInfo);
            // 获取snmp协议对象
            SnmpProtocolParamV2 snmpProtocolV2 = neResInstance.getSnmpParam();
            neProtocolInfo.setSnmp(NeInfoServiceImpl.fillSnmpProtocolParamV2ToV3(snmpProtocolV2));
            // 获取cli协议对象
            CliProtocolParam cliProtocolParamV2 = neResInstance.getCliParam();
            CliProtocolParam cliProtocolParamV3 = NeInfoServiceImpl.fillCliProtocolParamV2ToV3(cliProtocolParamV2);
            neProtocolInfo.setCli(cliProtocolParamV3);

            // 设置neBaseInfo基础信息
            NeModelV2 neModel = neResInstance.getNeModel();
            protocol.setBaseInfo(NeInfoServiceImpl.fillNeModel2NeBaseInfo(neModel, errorInvNeUuids));

            // 把ssh的用户名或密码没有设置值的invNeId存入数组中
            if (cliProtocolParamV3!= null && (cliProtocolParamV3.getPsKey() == null
                    || StringUtils.isBlank(new String(cliProtocolParamV3.getPsKey()))
                    || StringUtils.isBlank(cliProtocolParamV3.getUsername()))) {
                errorInvNeUuids.add(neModel.getPhyNeId());
            }
            List<NeResourceItem> neResourceValues = neResInstance.getNeResource().getNeResourceValues();
            protocol.setResInfos(NeInfoServiceImpl.fillNeResourceValues2ResInfos(neResourceValues));

            neInfos.add(protocol);
        }
        // The check runs after the loop, so every element with missing credentials is reported in
        // one message and no partial list is returned.
        if (CollectionUtils.isNotEmpty(errorInvNeUuids)) {
            throw new ServiceException(EnumServiceErrorType.INVALID_PARAM, ERROR_INV_NE_ID_MES + errorInvNeUuids);
        }
        return neInfos;
    }

    /**
     * Returns null for an empty or null input, an empty response, or a response that cannot be
     * parsed; only a failure to build the request JSON throws.
     */
    @Nullable
    public SetNESubHealthStatusRsp enableDev(List<NeResInstanceV2> neResInstances)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        if (CollectionUtils.isEmpty(neResInstances)) {
            return null;
        }
        SetNESubHealthStatusReq setNESubhealthStatusReq = new SetNESubHealthStatusReq();
        List<NeUuidSubHealthStatusInfo> neUuidSubHealthStatusInfos = new ArrayList<>(neResInstances.size());
        for (NeResInstanceV2 neResInstance : neResInstances) {
            NeUuidSubHealthStatusInfo neUuidSubHealthStatusInfo = new NeUuidSubHealthStatusInfo();
            // Each element is asked for health status 1, keyed by its NE model id; the setter
            // returns the info object, which allows the chained call.
            neUuidSubHealthStatusInfo.setHealthStatus(1).setUuid(neResInstance.getNeModel().getId());
            neUuidSubHealthStatusInfos.add(neUuidSubHealthStatusInfo);
        }
        setNESubhealthStatusReq.setNeUuidSubHealthStatusInfos(neUuidSubHealthStatusInfos);
        String content;
        try {
            content = JacksonUtils.marshal(setNESubhealthStatusReq);
        } catch (IOException e) {
            LOGGER.error("Trans to json error", e);
            throw new com.huawei.bsp.remoteservice.exception.ServiceException("Trans to json error");
        }
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setRawData(content);
        // Sent as a POST with the JSON request as the raw body.
        String responseJson = RestfulUtil.getResponseContent(
            "/rest/uniconfigadapterservice/v1/otn/setnesubhealthstatus", restfulParametes,null, "post");
        if (StringUtils.isEmpty(responseJson)) {
            LOGGER.error("The ResponseContent from ConfigAdapter is null!");
            return null;
        }
        // A parse failure is only logged, so null comes back, and dealAponSubHealthEnable reports
        // that as a failed enable.
        SetNESubHealthStatusRsp setNESubHealthStatusRsp = null;
        try {
            setNESubHealthStatusRsp = JacksonUtils.unMarshal(responseJson, SetNESubHealthStatusRsp.class);
        } catch (IOException e) {
            LOGGER.error("Trans to SetNESubHealthStatusRsp error!", e);
        }
        return setNESubHealthStatusRsp;
    }

    /**
     * 将指标别名参数写入每个网元资源实例的属性中
     */
    public void saveAliasParam2ResInstanceV3(CollectInstanceParam instanceParamV3, Map<String, String> aliasParamMap) {
        List<NeInfoWithProtocol> neInfos = instanceParamV3.getNeInfos();
        for (NeInfoWithProtocol neInfo : neInfos) {
            if (CollectionUtils.isNotEmpty(neInfo.getResInfos())) {
                for (NeResourceInfo resInfo : neInfo.getResInfos()) {
                    resInfo.getProperties().putAll(aliasParamMap);
                }
            }
        }
    }

    /**
     * Returns an empty map when there are no raw metrics. Entries are filled only for GROUP type,
     * a metric holding exactly one name, and a count of distinct raw IDs other than one. Example:
     * raw IDs a, b, c with one group name give three entries, each value from NeMetricMgr; two raw
     * metrics both named a collapse to one ID, which equals one, so the map stays empty.
     */
    public Map<String, String> createAliasParam(CollectorInstanceParam instanceParam,
                                                CollectMetric collectMetric) throws ServiceException {
        List<CollectRawMetric> rawMetrics = instanceParam.getRawMetrics();
        if (CollectionUtils.isEmpty(rawMetrics)) {
            return new HashMap<>(0);
        }
        int size = rawMetrics.size();
        // 指标别名的keyValue
        Map<String, String> aliasParamMap = new HashMap<>(size);
        // 资源的metrics
        Set<String> metrics = new HashSet<>(size);
        String neResType = instanceParam.getNeResType();
        for (CollectRawMetric rawMetric : rawMetrics) {
            metrics.add(rawMetric.getId());
        }
        // A null collectMetric is replaced by a fresh instance before its names are counted.
        int metricGroupNum = ((CollectMetric)Optional.ofNullable(collectMetric).orElse(new CollectMetric()))
            .getNames().size();
        // The two enum values are compared by name, so the check holds across the two enum types.
        if (CollectMetricParam.RawMetricTypeEnum.GROUP.name().equals(instanceParam.getRawMetricType().name())
            && metrics.size() != metricGroupNum && metricGroupNum == 1) {
            for (String aliasName : metrics) {
                aliasParamMap.put(aliasName, NeMetricMgr.getInstance().getNeMetricAliasParam(neResType, aliasName));
            }
        }
        return aliasParamMap;
    }

    /**
     * The result starts as success; a null or empty enable-config list, or a first config whose
     * feature is not APON sub-health, returns success with no remote call. Only the first config's
     * feature is read.
     */
    public TaskOperResultV2 dealAponSubHealthEnable(CollectorInstanceParam instanceParam)
            throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<EnableConfig> enableConfigList = (List<EnableConfig>) Optional.ofNullable(instanceParam.getEnableConfigs()).orElse(null);
        TaskOperResultV2 enableOperResult = new TaskOperResultV2();
        enableOperResult.setStatus(true);
        if (CollectionUtils.isEmpty(enableConfigList)) {
            return enableOperResult;
        }
        String feature = enableConfigList.get(0).getFeature();
        if (!StringUtils.equals(feature, APON_SUB_HEALTH_ENABLE)) {
            enableOperResult.setStatus(true);
            return enableOperResult;
        }
        // A remote ServiceException thrown by enableDev is not caught here and reaches the caller.
        SetNESubHealthStatusRsp setNESubHealthStatusRsp = enableDev(instanceParam.getNeResInstances());
        if (setNESubHealthStatusRsp == null) {
            enableOperResult.setStatus(false);
            enableOperResult.setErrorCode("unicollectmgr.enableAponSubHealth.fail");
            enableOperResult.setErrorMsg("Get info from ConfigAdapterService is null!");
            LOGGER.error("Get enable info from ConfigAdapterService is null!");
            return enableOperResult;
        }

        // Any APON error info in the response turns the result into a failure whose message is the
        // whole response serialised as JSON.
        if (setNESubHealthStatusRsp.getNeSubHealthStatusErrorInfo() != null
                && CollectionUtils.isNotEmpty(
                        setNESubHealthStatusRsp.getNeSubHealthStatusErrorInfo().getAponSubHealthEnableErrorInfos())) {
            String subHealthEnableRspJson;
            try {
                subHealthEnableRspJson = JacksonUtils.marshal(setNESubHealthStatusRsp);
            } catch (IOException e) {
                LOGGER.error("Trans to json failed", e);
                throw new com.huawei.bsp.remoteservice.exception.ServiceException("Trans to json failed");
            }
            enableOperResult.setStatus(false);
            enableOperResult.setErrorCode("unicollectmgr.enableAponSubHealth.fail");
            enableOperResult.setErrorMsg(subHealthEnableRspJson);
            LOGGER.error(subHealthEnableRspJson);
            return enableOperResult;
        }
        // Reached only when a response arrived with no APON error infos.
        enableOperResult.setStatus(true);
        return enableOperResult;
    }
}
