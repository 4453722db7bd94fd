/*
 * Holds static helpers for collect instances. udpMatch decides whether any network element in an
 * instance resolves, through CollectItemMgr's metric-group adaptation, to the UDP receiver, and it
 * records the outcome in the caller's CollectionOperResult. The fill methods turn persisted NE and
 * NE-resource records into service models, and getResInfoMap builds on fillNeResPO2NeResourceInfo
 * to group resource records by uuid. The class keeps no state apart from its logger, and its
 * methods can be called in any order.
 */
package com.huawei.nce.collector.manager.task.collectinstance;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.CollectItemMgr;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeResPO;
import com.huawei.nce.collector.manager.intercept.ServiceException;
import com.huawei.nce.collector.manager.service.model.CollectionOperResult;
import com.huawei.nce.collector.manager.service.model.NeBase;
import com.huawei.nce.collector.manager.service.model.NeBaseInfo;
import com.huawei.nce.collector.manager.service.model.NeResourceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class CollectInstanceHelper {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectInstanceHelper.class);

    private CollectInstanceHelper() {
    }

    /**
     * Returns true when the instance must be rejected because at least one NE adapts to the UDP
     * receiver, and also writes the result into operResult. The status is cleared first and set to
     * true only when every NE was checked without a UDP match. On a parse or adaptation failure it
     * returns false with the status still false, so callers must check the status, not just the
     * return value.
     */
    static boolean udpMatch(CollectInstancePO instance, CollectionOperResult operResult) {
        List<NeInfo> neInfos;
        operResult.setStatus(false);
        boolean udpMatchFlag = false;
        try {
            neInfos = JacksonUtils.unMarshalList(instance.getNeResContent(), NeInfo.class);
        } catch (IOException e) {
            LOGGER.error("parser ne res content in collect instance failed.");
            operResult.setErrorMsg("collect instance:parser ne res content in collect instance failed.");
            return udpMatchFlag;
        }
        // Metric group ids are stored as one comma-joined string, so "g1,g2,g1" becomes the set
        // {g1, g2} and duplicates collapse.
        Set<String> metricGroupIds = Sets.newHashSet(instance.getMetricGroupIds().split(","));
        for (NeInfo neInfo : neInfos) {
            try {
                // Each NE is adapted on its own and the flag is overwritten per NE; the loop stops
                // at the first NE whose adapted metric groups include the UDP receiver, so later
                // NEs are not adapted.
                udpMatchFlag = CollectItemMgr.getInstance()
                        .metricGroupAdapt(instance.getResourceType(), metricGroupIds, neInfo)
                        .values()
                        .stream()
                        .anyMatch(adtptInfo -> StringUtils.equals(
                                adtptInfo.getReceiver(),
                                "com.huawei.nce.collector.input.receiver.UDPReceiver"));
            } catch (ServiceException e) {
                operResult.setErrorMsg("Udp matched error");
                LOGGER.error("collect instance:Udp matched error");
                return udpMatchFlag;
            }
            if (udpMatchFlag) {
                LOGGER.info("Udp matched!");
                break;
            }
        }
        // The error text states that UDP does not support TWO_WAY_SSL, so a match here is reported
        // as an invalid-parameter error on the authentication type.
        if (udpMatchFlag) {
            operResult.setErrorCode(String.valueOf(EnumServiceErrorType.INVALID_PARAM.getErrorCode()));
            operResult.setErrorMsg("Udp is not supported TWO_WAY_SSL, error authenType!");
            LOGGER.error("collect instance:Udp is not supported TWO_WAY_SSL, error authenType!");
            return udpMatchFlag;
        }
        operResult.setStatus(true);
        return udpMatchFlag;
    }

    /**
     * Groups resource records by uuid and keeps input order within each list; records with uuids
     * A, B, A give {A: [r1, r3], B: [r2]}. An empty input gives an empty map.
     */
    static Map<String, List<NeResourceInfo>> getResInfoMap(List<NeResPO> neResPOS) {
        Map<String, List<NeResourceInfo>> resInfoMap = new HashMap<>();
        for (NeResPO neResPO : neResPOS) {
            String uuid = neResPO.getUuid();
            NeResourceInfo neResourceInfo = fillNeResPO2NeResourceInfo(neResPO);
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
     * Copies the uuid and uses the resource type as the name. Properties are parsed with Jackson
     * only when the string is non-blank, and a parse failure is logged and leaves properties unset
     * instead of failing the conversion.
     */
    static NeResourceInfo fillNeResPO2NeResourceInfo(NeResPO neResPO) {
        NeResourceInfo neResourceInfo = new NeResourceInfo();
        neResourceInfo.setUuid(neResPO.getUuid());
        neResourceInfo.setName(neResPO.getResType());
        Map<String, String> propertieMap = null;
        String properties = neResPO.getProperties();
        if (StringUtils.isNotBlank(properties)) {
            try {
                propertieMap = (Map) JacksonUtils.unMarshal(properties, new NeResPropertyTypeReference());
                neResourceInfo.setProperties(propertieMap);
            } catch (IOException e) {
                LOGGER.error("Failed to marshal NeResourceInfo,res id: {}.", neResPO.getUuid(), e);
            }
        }
        return neResourceInfo;
    }

    /**
     * This named subclass captures the Map<String, String> generic type so Jackson can deserialize
     * the properties into it.
     */
    private static class NeResPropertyTypeReference extends TypeReference<Map<String, String>> {
    }

    static NeBaseInfo fillNePO2NeBaseInfo(NePO ne) {
        NeBaseInfo neBaseInfo = new NeBaseInfo();
        neBaseInfo.setGroupId(ne.getGroupId());
        neBaseInfo.setPhyNeId(ne.getPhyNeId());
        neBaseInfo.setGateWayFlag(ne.getGateWayFlag());
        neBaseInfo.setUuid(ne.getUuid());
        neBaseInfo.setIp(ne.getIp());
        neBaseInfo.setSysname(ne.getName());

        String localIpStr = ne.getLocalSrcIps();
        if (StringUtils.isNotEmpty(localIpStr)) {
            // localSrcIps is a comma-separated list, so "a,b" appends two entries to the info's
            // existing list, and an empty value appends nothing.
            String[] senderIpList = localIpStr.split("\\,");
            for (String senderIp : senderIpList) {
                neBaseInfo.getLocalSrcIps().add(senderIp);
            }
        }

        neBaseInfo.setProductType(ne.getType());
        neBaseInfo.setProductVersion(ne.getVersion());
        // valueOf throws IllegalArgumentException if the stored vendor is not the exact name of a
        // VendorEnum constant, and NullPointerException if it is null.
        neBaseInfo.setVendor(NeBase.VendorEnum.valueOf(ne.getVendor()));
        return neBaseInfo;
    }
}
