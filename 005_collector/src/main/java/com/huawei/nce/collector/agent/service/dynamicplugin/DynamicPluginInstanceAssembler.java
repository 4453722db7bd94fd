/*
 * Turns one collect request into a single dynamic-plugin task that covers every network element in
 * the request. Each NeInfoExt is flattened into a DynamicPluginNeInfo, in the same order as the
 * request. Connectors, local source IPs, metric group ids and extend data are put into new
 * collections. The request-level agent, request, port, interval and protocol fields are then set
 * on the task. The class keeps no state.
 */
package com.huawei.nce.collector.agent.service.dynamicplugin;

import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginNeInfo;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态插件组装请求
 */
public final class DynamicPluginInstanceAssembler {

    /**
     * Never instantiated; the class is used only through its static method.
     */
    private DynamicPluginInstanceAssembler() {
    }

    /**
     * 把用户请求拼成采集任务下发到任务模块
     *
     * @param collectRequests 用户的网元请求
     * @return DynamicPluginTaskInstance 下发的动态插件任务
     */
    public static DynamicPluginTaskInstance assembleRequestParam(CollectRequests collectRequests) {
        DynamicPluginTaskInstance instance = new DynamicPluginTaskInstance();
        List<NeInfoExt> oriNeInfos = collectRequests.getNeInfos();

        // Sized to the request's element count, and one entry is added per element. The request
        // must carry a non-null element list, or size() fails.
        List<DynamicPluginNeInfo> neInfos = new ArrayList<>(oriNeInfos.size());
        for (NeInfoExt oriNeInfo : oriNeInfos) {
            DynamicPluginNeInfo neInfo = new DynamicPluginNeInfo();
            // The new HashMap holds its own entries, so later changes to the task's connectors do
            // not reach the request. Connectors must be non-null, because the HashMap copy
            // constructor rejects null.
            neInfo.setConnectors(new HashMap<String, String>(oriNeInfo.getConnectors()));
            neInfo.setGroupId(oriNeInfo.getBaseInfo().getGroupId());
            neInfo.setPhyNeId(oriNeInfo.getBaseInfo().getPhyNeId());
            neInfo.setGateWayFlag(oriNeInfo.getBaseInfo().getGateWayFlag());
            neInfo.setGatewayIp(oriNeInfo.getBaseInfo().getGatewayIp());
            neInfo.setIp(oriNeInfo.getBaseInfo().getIp());
            // Local source IPs are optional: when they are null the setter is skipped, and the
            // field keeps the default that DynamicPluginNeInfo gives it.
            if (oriNeInfo.getBaseInfo().getLocalSrcIps() != null) {
                neInfo.setLocalSrcIps(new ArrayList<>(oriNeInfo.getBaseInfo().getLocalSrcIps()));
            }
            neInfo.setProductType(oriNeInfo.getBaseInfo().getProductType());
            neInfo.setProductVersion(oriNeInfo.getBaseInfo().getProductVersion());
            // The vendor enum is stored as its constant name string, so the vendor must be
            // non-null.
            neInfo.setVendor(oriNeInfo.getBaseInfo().getVendor().name());
            neInfo.setUuid(oriNeInfo.getBaseInfo().getUuid());
            neInfo.setSysName(oriNeInfo.getBaseInfo().getSysname());
            neInfos.add(neInfo);
        }
        instance.setNeInfos(neInfos);
        instance.setMetricGroupIds(new ArrayList<>(collectRequests.getMetricGroupIds()));
        instance.setMetricResType(collectRequests.getMetricResType());
        instance.setAgentGroupId(collectRequests.getAgentGroupId());
        instance.setRequestGroupId(collectRequests.getRequestGroupId());
        instance.setAgentId(collectRequests.getAgentId());
        instance.setAgentRequestId(collectRequests.getAgentRequestId());
        instance.setAuthorityType(collectRequests.getAuthenType());
        instance.setReceiverPort(collectRequests.getReceiverPort());
        instance.setCollectInterval(collectRequests.getCollectInterval());
        // Maps one protocol enum to the other by constant name; valueOf throws
        // IllegalArgumentException if EnumProtocol has no constant with that name.
        instance.setCollectionProtocol(EnumProtocol.valueOf(collectRequests.getCollectProtocol().name()));
        // The subscription map is handed over here without a copy, unlike the extend data below.
        instance.setSubscriptionIdNeUuidMap(collectRequests.getSubscriptionIdNeUuidMap());

        // The task takes a copy of the request's extend data, or an empty map when it has none.
        instance.setExtendData(collectRequests.getExtendData() == null ? new HashMap<>()
            : new HashMap<>(collectRequests.getExtendData()));

        return instance;
    }
}
