/*
 * Expands one KPI file request into one task instance for each pair of metric group and network
 * element. Each instance gets a composite instance id, that group's metric map and a one-element
 * element list. It also carries the input and parser custom parameters from the request's plugin
 * config. neInfoList rebuilds the element's base info and protocol configs in the request-model
 * types that the task expects.
 */
package com.huawei.nce.collector.agent.service.kpifile;

import com.huawei.nce.collector.agent.services.model.BaseNeProtocolConfig;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.agent.util.NeMetricUtil;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.kpifile.KpiFileTaskInstance;
import com.huawei.nce.collector.request.NeInfo;
import com.huawei.nce.collector.request.NeProtocolConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组装KPIFile请求
 */
public final class AssemblekKpiFileRequestInstance {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AssemblekKpiFileRequestInstance.class);

    /**
     * Separator between the parts of a composite instance id.
     */
    private static final String UNDERLINE = "_";

    private AssemblekKpiFileRequestInstance() {
    }

    /**
     * 组装用户请求成任务请求
     *
     * @param collectRequests 用户请求
     * @return KpiFileTaskInstance 下发的指标组任务
     */
    public static List<KpiFileTaskInstance> assembleKpiFileTaskInstance(CollectRequests collectRequests) {
        //下发数据 实体类
        List<KpiFileTaskInstance> kpiFileTaskInstanceList = new ArrayList<>();
        // The outer loop runs over groups, so the output is ordered by group. With 2 groups and 3
        // elements the result has 6 instances: the 3 elements for the first group, then the 3 for
        // the second. If either list is empty the result is empty.
        for (String metricGroupId : collectRequests.getMetricGroupIds()) {
            for (NeInfoExt neInfo : collectRequests.getNeInfos()) {
                KpiFileTaskInstance kpiFileTaskInstance = new KpiFileTaskInstance();
                // Every instance from one request shares this task id; only instanceID tells them
                // apart.
                kpiFileTaskInstance.setTaskId(collectRequests.getAgentRequestId());
                kpiFileTaskInstance.setNeResType(collectRequests.getMetricResType());
                // For request id "r1", element uuid "u7" and group "g2", the instance id is
                // "r1_u7_g2".
                kpiFileTaskInstance.setInstanceID(collectRequests.getAgentRequestId() + UNDERLINE
                        + neInfo.getBaseInfo().getUuid() + UNDERLINE + metricGroupId);
                kpiFileTaskInstance.setInterval(collectRequests.getCollectInterval());
                kpiFileTaskInstance.setMetricMap(NeMetricUtil.getMetricMap(metricGroupId));
                kpiFileTaskInstance.setNeInfos(neInfoList(neInfo));
                // Every instance gets the same custom-parameter objects; the plugin config and its
                // input and parser must be non-null.
                kpiFileTaskInstance.setInputPluginParam(
                        collectRequests.getPluginConfig().getInput().getCustomParam());
                kpiFileTaskInstance.setParserPluginParam(
                        collectRequests.getPluginConfig().getParser().getCustomParam());
                kpiFileTaskInstanceList.add(kpiFileTaskInstance);
            }
        }
        return kpiFileTaskInstanceList;
    }

    //设置网元信息
    private static List<NeInfo> neInfoList(NeInfoExt neInfo) {
        // Only these base fields are carried over; gateway fields and local source IPs are not set
        // on the new base info.
        NeBaseInfo neBaseInfo = new NeBaseInfo();
        neBaseInfo.setUuid(neInfo.getBaseInfo().getUuid());
        neBaseInfo.setGroupId(neInfo.getBaseInfo().getGroupId());
        neBaseInfo.setIp(neInfo.getBaseInfo().getIp());
        // An unmatched vendor name makes valueOf throw IllegalArgumentException, which is not
        // caught here, unlike the protocol type below.
        neBaseInfo.setVendor(EnumVendor.valueOf(neInfo.getBaseInfo().getVendor().name()));
        neBaseInfo.setProductType(neInfo.getBaseInfo().getProductType());
        neBaseInfo.setProductVersion(neInfo.getBaseInfo().getProductVersion());
        neBaseInfo.setSysname(neInfo.getBaseInfo().getSysname());
        neBaseInfo.setPhyNeId(neInfo.getBaseInfo().getPhyNeId());

        List<NeProtocolConfig> neProtocolConfigs = new ArrayList<>();
        List<BaseNeProtocolConfig> baseNeProtocolConfig = neInfo.getProtocols();
        // The element's protocol list must be non-null.
        for (BaseNeProtocolConfig protocolConfig : baseNeProtocolConfig) {
            NeProtocolConfig neProtocolConfig = new NeProtocolConfig();
            try {
                // An unknown type name is caught, logged, and stored as a null type. The entry is
                // still added with its port and credentials, so the output list always has as many
                // entries as the input.
                neProtocolConfig.setType(NeProtocolConfig.TypeEnum.valueOf(protocolConfig.getType().name()));
            } catch (IllegalArgumentException e) {
                LOGGER.info("protocol type error");
                neProtocolConfig.setType(null);
            }
            neProtocolConfig.setPort(protocolConfig.getPort());
            neProtocolConfig.setUsername(protocolConfig.getUsername());
            neProtocolConfig.setPsKey(protocolConfig.getPsKey());
            neProtocolConfigs.add(neProtocolConfig);
        }

        NeInfo neKpiFileInfo = new NeInfo();
        neKpiFileInfo.setBaseInfo(neBaseInfo);
        neKpiFileInfo.setProtocols(neProtocolConfigs);
        // The connectors map is passed on here without a copy.
        Map<String, String> connectors = neInfo.getConnectors();
        neKpiFileInfo.setConnectors(connectors);
        // A list of exactly one element, because each task instance covers a single network
        // element.
        List<NeInfo> neInfos = new ArrayList<>();
        neInfos.add(neKpiFileInfo);
        return neInfos;
    }
}
