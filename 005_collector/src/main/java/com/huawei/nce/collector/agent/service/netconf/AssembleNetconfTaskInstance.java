/*
 * Converts an AgentTaskParam into a NetconfTaskInstance by copying agent-side models into NETCONF
 * models field by field. It makes one NetconfNeResInstance per NeResInstance, each holding its
 * element model, resource and transport parameters. Unlike AssembleNetconfRequestInstance, it
 * carries extend data and resource type over from the source. It also takes the instance id and
 * metric map from the task param instead of building them. NetConfTaskInstanceMgr calls the
 * package-private entry point.
 */
package com.huawei.nce.collector.agent.service.netconf;

import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.services.model.NeModel;
import com.huawei.nce.collector.agent.services.model.NeResInstance;
import com.huawei.nce.collector.agent.services.model.NeResource;
import com.huawei.nce.collector.agent.services.model.NeResourceItem;
import com.huawei.nce.collector.agent.services.model.NetConfProtocolParam;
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
public final class AssembleNetconfTaskInstance {
    private AssembleNetconfTaskInstance() {

    }

    /**
     * 组装NetConf采集参数
     *
     * @param agentTaskParam 收集请求信息
     * @return NetconfTaskInstance
     */
    static NetconfTaskInstance assembleAgentTaskParam(AgentTaskParam agentTaskParam) {
        NetconfTaskInstance netconfTaskInstance = new NetconfTaskInstance();
        List<NetconfNeResInstance> neResInstancesList = assembleNetconfNeResInstance(agentTaskParam.getNeInfos());

        netconfTaskInstance.setNetconfNeResInstances(neResInstancesList);

        // The id is read from extend data under "INSTANCE_ID" and cast; a missing key gives a null
        // id, and a non-String value throws ClassCastException.
        netconfTaskInstance.setInstanceId((String)agentTaskParam.getExtendData().get("INSTANCE_ID"));
        netconfTaskInstance.setTaskId(agentTaskParam.getTaskId());
        // The metric map is passed on as given, not looked up per metric group.
        netconfTaskInstance.setMetricMap(agentTaskParam.getMetricMap());

        return netconfTaskInstance;
    }

    private static List<NetconfNeResInstance>
        assembleNetconfNeResInstance(List<NeResInstance> neResInstancesList){
        List<NetconfNeResInstance> netconfNeResInstanceList = new ArrayList<>();
        // One output per input, in the same order; a null list throws NullPointerException in the
        // loop.
        for (NeResInstance neResInstance:neResInstancesList) {
            NetconfNeResInstance netconfNeResInstance = new NetconfNeResInstance();
            NetconfNeModel netconfNeModel = assembleNeModel2NetconfNeModel(neResInstance.getNeModel());
            NetconfNeResource netconfNeResource =
                    assembleNeResource2NetconfNeResource(neResInstance.getNeResource());
            NetConfTransportParam netConfTransportParam =
                    assamble2NetConfProtocolParamNetConfTransportParam(neResInstance.getNetConfParam());
            netconfNeResInstance.setNetconfNeModel(netconfNeModel);
            netconfNeResInstance.setNetconfNeResource(netconfNeResource);
            netconfNeResInstance.setNetConfParam(netConfTransportParam);
            // Extend data is passed through by reference at both the resource instance and the
            // element model level.
            netconfNeResInstance.setExtendData(neResInstance.getExtendData());
            netconfNeResInstanceList.add(netconfNeResInstance);
        }
        return netconfNeResInstanceList;
    }

    private static NetconfNeModel
    assembleNeModel2NetconfNeModel(NeModel neModel){
        NetconfNeModel netconfNeModel = new NetconfNeModel();
        netconfNeModel.setId(neModel.getId());
        netconfNeModel.setGroupID(neModel.getGroupID());
        netconfNeModel.setIp(neModel.getIp());
        netconfNeModel.setNeName(neModel.getNeName());
        netconfNeModel.setNeType(neModel.getNeType());
        netconfNeModel.setNeVendor(neModel.getNeVendor());
        netconfNeModel.setNeVersion(neModel.getNeVersion());
        netconfNeModel.setExtendData(neModel.getExtendData());
        return netconfNeModel;
    }

    private static NetconfNeResource
    assembleNeResource2NetconfNeResource(NeResource neResource){
        // A null resource stays null in the output. A non-null resource with a null value list
        // fails in the item loop.
        if (neResource == null) {
            return null;
        }
        NetconfNeResource netconfNeResource = new NetconfNeResource();
        // The resource type is copied here, whereas the request-based assembler leaves it null.
        netconfNeResource.setNeResourceType(neResource.getNeResourceType());
        List<NetconfNeResourceItem> neResourceItemList =
                assembleNeResourceItem2NetconfNeResourceItem(neResource.getNeResourceValues());
        netconfNeResource.setNeResourceValues(neResourceItemList);
        return netconfNeResource;
    }

    private static List<NetconfNeResourceItem>
    assembleNeResourceItem2NetconfNeResourceItem(List<NeResourceItem> neResourceValues){
        List<NetconfNeResourceItem> netconfNeResourceItemList = new ArrayList<>();
        // One item per value, in order, with name, uuid, key map and extend data copied across.
        for (NeResourceItem neResourceItem: neResourceValues) {
            NetconfNeResourceItem  netconfNeResourceItem = new NetconfNeResourceItem();
            netconfNeResourceItem.setResName(neResourceItem.getResName());
            netconfNeResourceItem.setResUUID(neResourceItem.getResUUID());
            netconfNeResourceItem.setResKeyMap(neResourceItem.getResKeyMap());
            netconfNeResourceItem.setExtendData(neResourceItem.getExtendData());
            netconfNeResourceItemList.add(netconfNeResourceItem);
        }
        return netconfNeResourceItemList;
    }

    private static NetConfTransportParam
    assamble2NetConfProtocolParamNetConfTransportParam(NetConfProtocolParam netConfProtocolParam){
        // The protocol param is read without a null check, so every NeResInstance must carry one.
        NetConfTransportParam netConfTransportParam = new NetConfTransportParam();
        netConfTransportParam.setPort(netConfProtocolParam.getPort());
        netConfTransportParam.setPsKey(netConfProtocolParam.getPsKey());
        netConfTransportParam.setUsername(netConfProtocolParam.getUsername());
        return netConfTransportParam;
    }
}
