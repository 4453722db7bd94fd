/*
 * Turns a CollectRequests into NETCONF task instances, one per pair of metric group id and network
 * element. Each instance carries a single resource instance built from that element's base info,
 * resource list and protocol list. The instance id joins the agent request id, the element uuid
 * and the metric group id. The metric map is looked up by group through NeMetricUtil. The private
 * helpers each convert one part of an element and are reached only from
 * assembleNetconfNeResInstance.
 */
package com.huawei.nce.collector.agent.service.netconf;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.services.model.BaseNeProtocolConfig;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeBaseInfo;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.agent.services.model.NeRes;
import com.huawei.nce.collector.agent.util.NeMetricUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.netconf.model.NetConfTransportParam;
import com.huawei.nce.collector.netconf.model.NetconfNeModel;
import com.huawei.nce.collector.netconf.model.NetconfNeResInstance;
import com.huawei.nce.collector.netconf.model.NetconfNeResource;
import com.huawei.nce.collector.netconf.model.NetconfNeResourceItem;
import com.huawei.nce.collector.netconf.model.NetconfTaskInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Agent 收集任务消息组装<br/>
 */
public final class AssembleNetconfRequestInstance {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AssembleNetconfRequestInstance.class);

    private static final String UNDERLINE = "_";

    private AssembleNetconfRequestInstance() {

    }

    /**
     * 组装NetConf采集参数
     *
     * @param collectRequests 收集请求信息
     * @return List<NetconfTaskInstance>
     */
    public static List<NetconfTaskInstance> assembleRequestParam(
            CollectRequests collectRequests) {
        List<NetconfTaskInstance> netconfTaskInstanceList = new ArrayList<>();

        // Groups form the outer loop, so 2 groups and 3 elements give 6 instances ordered group by
        // group; an empty list of either gives an empty result.
        for(String metricGroupId: collectRequests.getMetricGroupIds()){
            for (NeInfoExt neInfo: collectRequests.getNeInfos()) {
                NetconfTaskInstance netconfTaskInstance = new NetconfTaskInstance();
                // Rebuilt for every group, so the instances for one element share no resource
                // objects.
                List<NetconfNeResInstance> neResInstancesList = assembleNetconfNeResInstance(neInfo);

                netconfTaskInstance.setNetconfNeResInstances(neResInstancesList);
                // For example, request id "r1", uuid "ne7" and group "g2" give the instance id
                // "r1_ne7_g2".
                netconfTaskInstance.setInstanceId(collectRequests.getAgentRequestId()+UNDERLINE+
                        neInfo.getBaseInfo().getUuid()+UNDERLINE+metricGroupId);
                // The task id is the request id, so every instance from one request shares it.
                netconfTaskInstance.setTaskId(collectRequests.getAgentRequestId());
                netconfTaskInstance.setMetricMap(NeMetricUtil.getMetricMap(metricGroupId));
                netconfTaskInstanceList.add(netconfTaskInstance);
            }
        }

        return netconfTaskInstanceList;
    }

    /**
     * Always returns a list with exactly one resource instance for the given element.
     */
    private static List<NetconfNeResInstance>
        assembleNetconfNeResInstance(NeInfoExt neInfo){
        List<NetconfNeResInstance> netconfNeResInstanceList = new ArrayList<>();

        NetconfNeResInstance netconfNeResInstance = new NetconfNeResInstance();
        NetconfNeModel netconfNeModel = assembleNeModel2NetconfNeModel(neInfo.getBaseInfo());
        NetconfNeResource netconfNeResource = assembleNeResource2NetconfNeResource(neInfo.getResources());
        NetConfTransportParam netConfTransportParam =
                assamble2NetConfProtocolParamNetConfTransportParam(neInfo.getProtocols());

        netconfNeResInstance.setNetconfNeModel(netconfNeModel);
        netconfNeResInstance.setNetconfNeResource(netconfNeResource);
        netconfNeResInstance.setNetConfParam(netConfTransportParam);
        netconfNeResInstance.setExtendData(null);

        netconfNeResInstanceList.add(netconfNeResInstance);

        return netconfNeResInstanceList;
    }

    private static NetconfNeModel
    assembleNeModel2NetconfNeModel(NeBaseInfo neBaseInfo){
        NetconfNeModel netconfNeModel = new NetconfNeModel();
        netconfNeModel.setId(neBaseInfo.getUuid());
        netconfNeModel.setGroupID(neBaseInfo.getGroupId());
        netconfNeModel.setIp(neBaseInfo.getIp());
        netconfNeModel.setNeName(neBaseInfo.getSysname());
        netconfNeModel.setNeType(neBaseInfo.getProductType());
        // The vendor is an enum, and name() stores its constant name; a null vendor throws
        // NullPointerException here.
        netconfNeModel.setNeVendor(neBaseInfo.getVendor().name());
        netconfNeModel.setNeVersion(neBaseInfo.getProductVersion());
        netconfNeModel.setExtendData(null);

        return netconfNeModel;
    }

    private static NetconfNeResource
    assembleNeResource2NetconfNeResource(List<NeRes> neResList){
        // When CollectionUtil reports the resource list as empty, the resource is null rather than
        // an object with an empty item list.
        if (CollectionUtil.isEmpty(neResList)) {
            return null;
        }

        NetconfNeResource netconfNeResource = new NetconfNeResource();
        // NeResourceType 不赋值
        netconfNeResource.setNeResourceType(null);
        List<NetconfNeResourceItem> neResourceItemList =
                assembleNeResourceItem2NetconfNeResourceItem(neResList);
        netconfNeResource.setNeResourceValues(neResourceItemList);

        return netconfNeResource;
    }

    private static List<NetconfNeResourceItem>
    assembleNeResourceItem2NetconfNeResourceItem(List<NeRes> neResList){
        List<NetconfNeResourceItem> netconfNeResourceItemList = new ArrayList<>();

        // One item per NeRes, in list order; the element's properties map becomes the item's key
        // map.
        for (NeRes neRes: neResList) {
            NetconfNeResourceItem netconfNeResourceItem = new NetconfNeResourceItem();
            netconfNeResourceItem.setResName(neRes.getName());
            netconfNeResourceItem.setResUUID(neRes.getUuid());
            netconfNeResourceItem.setResKeyMap(neRes.getProperties());
            netconfNeResourceItem.setExtendData(null);
            netconfNeResourceItemList.add(netconfNeResourceItem);
        }

        return netconfNeResourceItemList;
    }

    private static NetConfTransportParam
    assamble2NetConfProtocolParamNetConfTransportParam(List<BaseNeProtocolConfig> baseNeProtocolConfigList){
        NetConfTransportParam netConfTransportParam = new NetConfTransportParam();

        // The caller always gets a non-null param; with no protocols it only logs an error and
        // leaves port, key and user name unset.
        if (CollectionUtil.isEmpty(baseNeProtocolConfigList)) {
            LOGGER.error("netconf protocol is empty");
            return netConfTransportParam;
        }

        for (BaseNeProtocolConfig baseNeProtocolConfig: baseNeProtocolConfigList) {
            // Only NETCONF entries are used. With several NETCONF entries each one overwrites the
            // last, so the final one wins. With none, the fields stay unset.
            if (baseNeProtocolConfig.getType() != BaseNeProtocolConfig.TypeEnum.NETCONF) {
                continue;
            }

            netConfTransportParam.setPort(baseNeProtocolConfig.getPort());
            netConfTransportParam.setPsKey(baseNeProtocolConfig.getPsKey());
            netConfTransportParam.setUsername(baseNeProtocolConfig.getUsername());
        }

        return netConfTransportParam;
    }
}
