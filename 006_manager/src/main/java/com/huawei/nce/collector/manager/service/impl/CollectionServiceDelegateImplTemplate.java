/*
 * Converts stored collect-instance, collect-request and NE-resource objects into service models,
 * and parses and checks request input. The converters copy fields one to one and map each stored
 * status onto StatusResponse.StatusEnum by constant name. The parsers split pipe-separated filter
 * and sort strings into a CollectRequestPO or an InstanceDetailSortParm. The validators return a
 * CollectionOperResult whose status flag tells the caller whether to go on, with an INVALID_PARAM
 * code and a message on failure. The class holds only constants, so its methods can be called
 * alone and in any order.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.SinkPluginUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.InstanceDetailSortParm;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.NeResPO;
import com.huawei.nce.collector.manager.service.model.CollectInstanceInfo;
import com.huawei.nce.collector.manager.service.model.CollectInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectionOperResult;
import com.huawei.nce.collector.manager.service.model.DetailStatus;
import com.huawei.nce.collector.manager.service.model.InstanceAndRequestStatus;
import com.huawei.nce.collector.manager.service.model.NeAbility;
import com.huawei.nce.collector.manager.service.model.NeInfoWithProtocol;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.NeResourceInfo;
import com.huawei.nce.collector.manager.service.model.ReceiverInstanceParam;
import com.huawei.nce.collector.manager.service.model.StatusResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class CollectionServiceDelegateImplTemplate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectionServiceDelegateImplTemplate.class);
    /**
     * Keys for filters and sorts, matched case-insensitively against the text before "::" in a
     * filter and against each sort token.
     */
    private static final String STATUS = "status";
    private static final String GROUP_ID = "groupId";
    private static final String NE_IP = "ip";
    private static final String METRIC_GROUP_ID = "metricGroupId";
    /**
     * Splits stored metric group ids and joins an NE's local source IPs before the length check.
     */
    private static final String DELIMITER_CHAR = ",";
    /**
     * Direction values handed to InstanceDetailSortParm: -1 for a sort token that starts with "-",
     * 1 for any other token.
     */
    private static final int DESC_SORT = -1;
    private static final int ASC_SORT = 1;
    /**
     * Indexes into one filter pair after it is split on "::", the key first and the value second.
     */
    private static final int FILTER_PARAM = 0;
    private static final int FILTER_VALUE = 1;
    /**
     * Upper bound, in characters, on one NE's local source IPs once they are joined with commas.
     */
    private static final int LOCAL_SRC_IP_MAX_LENGTH = 8000;

    /**
     * assemble instance status
     *
     * @param collectInstance Optional<CollectInstancePO>
     * @param instanceId instance id
     * @return InstanceAndRequestStatus
     */
    public InstanceAndRequestStatus assembleInstanceStt(Optional<CollectInstancePO> collectInstance, final String instanceId) {
        return collectInstance.map(collectInstancePO -> {
            InstanceAndRequestStatus instanceAndReqStt = new InstanceAndRequestStatus();
            instanceAndReqStt.setCreateTime(collectInstancePO.getCreateTime());
            instanceAndReqStt.setInstanceId(instanceId);
            instanceAndReqStt.setLastUpdateTime(collectInstancePO.getLastUpdateTime());
            // valueOf needs a StatusEnum constant with the same name as the stored status;
            // otherwise it throws IllegalArgumentException.
            instanceAndReqStt.setStatus(StatusResponse.StatusEnum.valueOf(collectInstancePO.getStatus().name()));
            instanceAndReqStt.setErrorCode(collectInstancePO.getErrorCode());
            instanceAndReqStt.setErrorMsg(collectInstancePO.getErrorMsg());
            return instanceAndReqStt;
        }).orElseGet(() -> {
            InstanceAndRequestStatus instanceAndReqStt = new InstanceAndRequestStatus();
            instanceAndReqStt.setInstanceId(instanceId);
            instanceAndReqStt.setStatus(StatusResponse.StatusEnum.STOPPED);
            instanceAndReqStt.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
            instanceAndReqStt.setErrorMsg("instanceId does not exist");
            return instanceAndReqStt;
        });
    }

    /**
     * fill NeResPo to NeResourceInfo
     *
     * @param neResPO neResPO
     * @return NeResourceInfo
     */
    public static NeResourceInfo fillNeResPO2NeResourceInfo(NeResPO neResPO) {
        NeResourceInfo neResourceInfo = new NeResourceInfo();
        neResourceInfo.setUuid(neResPO.getUuid());
        neResourceInfo.setName(neResPO.getResType());

        String properties = neResPO.getProperties();
        Map<String, String> propertieMap = null;
        if (StringUtils.isNotBlank(properties)) {
            try {
                propertieMap = JsonUtil.unMarshal(properties, new TypeReference<Map<String, String>>() {
                });
            } catch (IOException e) {
                LOGGER.error("Error when unMarshal sinkPlugin:{}", properties, e);
            }
        }
        neResourceInfo.setProperties(propertieMap);
        return neResourceInfo;
    }

    /**
     * fill CollectInstancePO to CollectInstanceInfo
     *
     * @param collectInstancePO instancePO
     * @return CollectInstanceInfo
     */
    public CollectInstanceInfo fillCollectInstancePO2CollectInstanceInfo(CollectInstancePO collectInstancePO) {
        CollectInstanceInfo collectInstanceInfo = new CollectInstanceInfo();
        collectInstanceInfo.setAppName(collectInstancePO.getAppName());
        collectInstanceInfo.setCollectInterval(collectInstancePO.getCollectInterval());
        collectInstanceInfo.setUuid(collectInstancePO.getUuid());
        collectInstanceInfo.setResourceType(collectInstancePO.getResourceType());
        collectInstanceInfo.setErrorCode(collectInstancePO.getErrorCode());
        collectInstanceInfo.setErrorMsg(collectInstancePO.getErrorMsg());
        collectInstanceInfo.setCreateTime(collectInstancePO.getCreateTime());
        collectInstanceInfo.setLastUpdateTime(collectInstancePO.getLastUpdateTime());
        collectInstanceInfo.setStatus(StatusResponse.StatusEnum.valueOf(collectInstancePO.getStatus().toString()));
        String metricGroupIdsStr = collectInstancePO.getMetricGroupIds();
        // For example "g1,g2" becomes the fixed-size list [g1, g2]; a null or empty string leaves
        // the metric group ids unset.
        if (StringUtils.isNotEmpty(metricGroupIdsStr)) {
            String[] metricGroupIds = metricGroupIdsStr.split(DELIMITER_CHAR);
            collectInstanceInfo.setMetricGroupIds(Arrays.asList(metricGroupIds));
        }
        collectInstanceInfo.setAuthenType(CollectInstanceInfo.AuthenTypeEnum.valueOf(collectInstancePO.getAuthenType()));
        return collectInstanceInfo;
    }

    /**
     * marshal collectInstancePO
     *
     * @param collectInstancePO collectInstancePO
     */
    public void printCollectInstanceLog(CollectInstancePO collectInstancePO) {
        String neResContentStr = collectInstancePO.getNeResContent();
        try {
            List<NeInfo> neInfoList = JacksonUtils.unMarshal(neResContentStr,
                    new CollectionServiceDelegateImpl.NeInfoTypeReference());
            neInfoList.forEach(neInfo -> neInfo.setProtocols(null));
            neResContentStr = JacksonUtils.marshal(neInfoList);
        } catch (IOException e) {
            LOGGER.error("Failed to marshal NeInfoList,instance id: {}.", collectInstancePO.getUuid());
            // If parsing or marshalling fails, the NE content is replaced with an empty string
            // rather than left as the original JSON.
            neResContentStr = "";
        }
        // The caller's PO is changed in place, so after this call its NE content no longer holds
        // protocols and may be empty.
        collectInstancePO.setNeResContent(neResContentStr);
        try {
            LOGGER.info("Receive collect instance: {}", JacksonUtils.marshal(collectInstancePO));
        } catch (IOException e) {
            LOGGER.error("Failed to marshal CollectInstancePO,instance id: {}.", collectInstancePO.getUuid());
        }
    }

    /**
     * group resource info by NE uuid
     *
     * @param neResPOS resource POs
     * @return Map of uuid to List<NeResourceInfo>
     */
    public static Map<String, List<NeResourceInfo>> getResInfoMap(List<NeResPO> neResPOS) {
        Map<String, List<NeResourceInfo>> resInfoMap = new HashMap<>();

        for (NeResPO neResPO : neResPOS) {
            String uuid = neResPO.getUuid();
            NeResourceInfo neResourceInfo = fillNeResPO2NeResourceInfo(neResPO);

            // An existing non-empty list for the uuid gets the new entry; otherwise a new
            // one-element list is stored under the uuid.
            if (!CollectionUtil.isEmpty(resInfoMap.get(uuid))) {
                resInfoMap.get(uuid).add(fillNeResPO2NeResourceInfo(neResPO));
            } else {
                List<NeResourceInfo> neResourceInfos = new ArrayList<>();
                neResourceInfos.add(neResourceInfo);
                resInfoMap.put(uuid, neResourceInfos);
            }
        }
        return resInfoMap;
    }

    /**
     * 用collectRequestPO填充DetailStatus
     * @param collectRequestPO 采集请求PO
     * @return DetailStatus
     */
    public DetailStatus fillRequestPO2DetailStatus(CollectRequestPO collectRequestPO) {
        DetailStatus detailStatus = new DetailStatus();
        detailStatus.setCreateTime(collectRequestPO.getCreateTime());
        detailStatus.setGroupId(collectRequestPO.getNeGroupId());
        detailStatus.setIp(collectRequestPO.getNeIp());
        detailStatus.setMetricGroupId(collectRequestPO.getMetricGroupId());
        detailStatus.setUuid(collectRequestPO.getUuid());
        detailStatus.setNeUuid(collectRequestPO.getNeUuid());
        detailStatus.setResUuid(collectRequestPO.getResUuid());
        detailStatus.setStatus(StatusResponse.StatusEnum.valueOf(collectRequestPO.getStatus().name()));
        detailStatus.setLastUpdateTime(collectRequestPO.getLastUpdateTime());
        detailStatus.setErrorCode(collectRequestPO.getErrorCode());
        detailStatus.setErrorMsg(collectRequestPO.getErrorMsg());
        return detailStatus;
    }

    /**
     * 校验receiver传入的参数
     * @param param receiver接口参数
     * @return 校验结果
     */
    public CollectionOperResult validateReceiverParam(ReceiverInstanceParam param) {
        CollectionOperResult result = new CollectionOperResult();
        List<com.huawei.nce.collector.manager.service.model.NeInfo> neInfos = param.getNeInfos();
        if (CollectionUtils.isNotEmpty(neInfos)) {
            result.setStatus(true);
            return result;
        }
        result.setStatus(false);
        result.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
        result.setErrorMsg("ne list is null or empty.");
        return result;
    }

    /**
     * 校验并填充过滤参数
     *
     * @param collectRequestPO 参数PO对象
     */
    public void fillFilterParam(CollectRequestPO collectRequestPO, String filter) {
        if (StringUtils.isNotEmpty(filter)) {
            String[] filters = filter.split("\\|");
            for (String filterParam : filters) {
                // A recognised key must be followed by "::" and a value, because the value is read
                // from index 1 of this split.
                String[] split = filterParam.split("::");
                if (GROUP_ID.equalsIgnoreCase(split[FILTER_PARAM])) {
                    collectRequestPO.setNeGroupId(split[FILTER_VALUE]);
                } else if (NE_IP.equalsIgnoreCase(split[FILTER_PARAM])) {
                    collectRequestPO.setNeIp(split[FILTER_VALUE]);
                } else if (STATUS.equalsIgnoreCase(split[FILTER_PARAM])) {
                    // The status value must match a CollectStatusEnum constant name exactly, or
                    // valueOf throws.
                    collectRequestPO.setStatus(CollectStatusEnum.valueOf(split[FILTER_VALUE]));
                } else if (METRIC_GROUP_ID.equalsIgnoreCase(split[FILTER_PARAM])) {
                    collectRequestPO.setMetricGroupId(split[FILTER_VALUE]);
                }
            }
        }
    }
    /**
     * Applies one direction to the field named by the sort key; unrecognised keys change nothing.
     */
    private void fillInstanceSortParam(InstanceDetailSortParm sortParm, String sort, int sortParam) {
        if (GROUP_ID.equalsIgnoreCase(sort)) {
            sortParm.setGroupId(sortParam);
        } else if (NE_IP.equalsIgnoreCase(sort)) {
            sortParm.setIp(sortParam);
        } else if (STATUS.equalsIgnoreCase(sort)) {
            sortParm.setStatus(sortParam);
        } else if (METRIC_GROUP_ID.equalsIgnoreCase(sort)) {
            sortParm.setMetricGroupId(sortParam);
        }
    }
    /**
     * fill SortParam
     *
     * @param sorts groupId|ip|-status
     */
    public void fillSortParam(InstanceDetailSortParm sortParm, String sorts) {
        if (StringUtils.isNotEmpty(sorts)) {
            String[] splits = sorts.split("\\|");
            for (String split : splits) {
                if (split.startsWith("-")) {
                    // replace removes every "-" in the token, not only the leading one.
                    String sort = split.replace("-", "");
                    fillInstanceSortParam(sortParm, sort, DESC_SORT);
                } else {
                    fillInstanceSortParam(sortParm, split, ASC_SORT);
                }
            }
        }
    }


    /**
     * 校验采集实例参数是否合法
     *
     * @param instanceParam 采集实例参数
     * @return CollectionOperResult
     */
    public CollectionOperResult validateCollectInstanceParam(CollectInstanceParam instanceParam) {
        CollectionOperResult operResult = new CollectionOperResult();
        operResult.setStatus(true);
        // validateNeParam fills and returns the same operResult object, so both names refer to one
        // result.
        CollectionOperResult collectionOperResult = validateNeParam(operResult, instanceParam);
        if (!collectionOperResult.getStatus()) {
            return collectionOperResult;
        }
        if (instanceParam.getPluginConfig() == null) {
            return operResult;
        }
        // Once a plugin config is given, its output plugin is read without a null check.
        String outputPluginId = instanceParam.getPluginConfig().getOutputPlugin().getId();
        if (!SinkPluginUtil.getInstance().isLeagal(outputPluginId)) {
            operResult.setStatus(false);
            operResult.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
            operResult.setErrorMsg("OutputPluginID is illegal.");
            return operResult;
        }
        return operResult;
    }

    /**
     * Status is set to false and the code to INVALID_PARAM before any check, and only the passing
     * paths set status to true. The code stays set on success, so callers must go by the status
     * flag.
     */
    private CollectionOperResult validateNeParam(CollectionOperResult operResult, CollectInstanceParam instanceParam) {
        operResult.setStatus(false);
        operResult.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
        List<NeInfoWithProtocol> neInfos = instanceParam.getNeInfos();
        if (CollectionUtils.isEmpty(neInfos)) {
            operResult.setErrorMsg("NeInfoWithProtocol list is null or empty.");
            return operResult;
        }

        //纳管ip长度校验
        if (neInfos.stream().anyMatch(neinfo -> null != neinfo.getBaseInfo()
                && !CollectionUtil.isEmpty(neinfo.getBaseInfo().getLocalSrcIps())
                && String.join(DELIMITER_CHAR, neinfo.getBaseInfo().getLocalSrcIps()).length() > LOCAL_SRC_IP_MAX_LENGTH)) {
            operResult.setErrorMsg("local src ip length limit exceeded");
            return operResult;
        }

        // NetStream collection skips the per-NE protocol check, and the collect metric must be
        // non-null here.
        if ("NetStream".equalsIgnoreCase(instanceParam.getCollectMetric().getResource())) {
            operResult.setStatus(true);
            return operResult;
        }
        // 校验ne是否设置了引流协议，如果设置了则不校验ne上的ip/port是否填写
        for (NeInfoWithProtocol neInfo : neInfos) {
            NeAbility ability = neInfo.getAbility();
            if (ability != null && ability.getSubscribeProtocol() == NeAbility.SubscribeProtocolEnum.QX) {
                continue;
            }
            NeProtocolInfoForV3 protocolInfo = neInfo.getProtocolInfo();
            if (protocolInfo == null || (protocolInfo.getCli() == null && protocolInfo.getSnmp() == null)) {
                operResult.setErrorMsg("there has no protocol for ne:{}" + neInfo.getBaseInfo().getUuid());
                return operResult;
            }
        }
        operResult.setStatus(true);
        return operResult;
    }

}
