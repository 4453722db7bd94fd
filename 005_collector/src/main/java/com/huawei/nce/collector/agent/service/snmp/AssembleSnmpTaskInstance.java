/*
 * Converts one agent task parameter into a single SNMP task instance holding one resource unit per
 * NE instance, in list order. Task-level fields are copied directly, while the instance ID is read
 * from the task's extend data under the key INSTANCE_ID, so that map must be present. The three
 * private helpers build each unit from the NE's model, its resource filter and its SNMP protocol
 * parameters. The class has only static members and cannot be instantiated.
 */
package com.huawei.nce.collector.agent.service.snmp;

import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.services.model.NeModel;
import com.huawei.nce.collector.agent.services.model.NeResInstance;
import com.huawei.nce.collector.agent.services.model.NeResource;
import com.huawei.nce.collector.agent.services.model.NeResourceItem;
import com.huawei.nce.collector.agent.services.model.SnmpProtocolParam;
import com.huawei.nce.collector.snmp.agenttask.NeEquipment;
import com.huawei.nce.collector.snmp.agenttask.NeFilterResource;
import com.huawei.nce.collector.snmp.agenttask.NeResUnit;
import com.huawei.nce.collector.snmp.agenttask.NeSnmpProtocalParam;
import com.huawei.nce.collector.snmp.agenttask.SnmpTaskInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class AssembleSnmpTaskInstance {
    private AssembleSnmpTaskInstance() {

    }

    static SnmpTaskInstance assembleAgentTaskParam(AgentTaskParam agentTaskParam) {
        SnmpTaskInstance snmpTaskInstance = new SnmpTaskInstance();
        snmpTaskInstance.setTaskId(agentTaskParam.getTaskId());
        snmpTaskInstance.setInterval(agentTaskParam.getInterval());
        snmpTaskInstance.setMetricMap(agentTaskParam.getMetricMap());
        snmpTaskInstance.setSnmpExtendData(agentTaskParam.getExtendData());
        snmpTaskInstance.setNeResType(agentTaskParam.getNeResType());
        // The value under INSTANCE_ID must be a String or null; any other type fails the cast with
        // ClassCastException.
        snmpTaskInstance.setIntanceID((String) agentTaskParam.getExtendData().get("INSTANCE_ID"));

        List<NeResInstance> neResInstanceList = agentTaskParam.getNeInfos();
        List<NeResUnit> neResUnitList = new ArrayList<>();
        // A null NE list throws NullPointerException here; an empty one gives an instance with no
        // units.
        for (NeResInstance neResInstance : neResInstanceList) {
            NeResUnit neResUnit = new NeResUnit();
            neResUnit.setNeEquipment(assembleNeModel(neResInstance.getNeModel()));
            neResUnit.setNeFilterResource(assembleNeResource(neResInstance.getNeResource()));
            neResUnit.setSnmpParam(assembleNeSnmpProtocal(neResInstance.getSnmpParam()));
            neResUnitList.add(neResUnit);
        }
        snmpTaskInstance.setNeResUnitList(neResUnitList);

        return snmpTaskInstance;
    }

    /**
     * Unlike the request-based path, the model's own extend data is kept, and the vendor is
     * already a string that is upper-cased with the English locale.
     */
    private static NeEquipment assembleNeModel(NeModel neModel) {
        NeEquipment neEquipment = new NeEquipment();
        neEquipment.setDn(neModel.getId());
        neEquipment.setExtendData(neModel.getExtendData());
        neEquipment.setGroupID(neModel.getGroupID());
        neEquipment.setIp(neModel.getIp());
        neEquipment.setNeName(neModel.getNeName());
        neEquipment.setNeType(neModel.getNeType());
        neEquipment.setNeVendor(neModel.getNeVendor().toUpperCase(Locale.ENGLISH));
        neEquipment.setNeVersion(neModel.getNeVersion());

        return neEquipment;
    }

    /**
     * The resource and its value list must be non-null; only the first item's key map is used, and
     * an empty list leaves the key map unset.
     */
    private static NeFilterResource assembleNeResource(NeResource neResource) {
        NeFilterResource neFilterResource = new NeFilterResource();
        List<NeResourceItem> neResourceItemList = neResource.getNeResourceValues();
        if(!neResourceItemList.isEmpty()) {
            neFilterResource.setResKeyMap(neResource.getNeResourceValues().get(0).getResKeyMap());
        }
        return neFilterResource;
    }

    /**
     * Auth and encrypt types are optional and are left unset when null; port and version are
     * required because both are turned into strings, and the secret fields are copied as given.
     */
    private static NeSnmpProtocalParam assembleNeSnmpProtocal(SnmpProtocolParam snmpProtocolParam) {

        NeSnmpProtocalParam neSnmpProtocalParam = new NeSnmpProtocalParam();
        if(snmpProtocolParam.getAuthType() != null) {
            neSnmpProtocalParam.setAuthProt(snmpProtocolParam.getAuthType().toString());
        }
        neSnmpProtocalParam.setAuthProtPwd(snmpProtocolParam.getAuthPwd());

        if(snmpProtocolParam.getEncryptType() != null) {
            neSnmpProtocalParam.setEncryptProt(snmpProtocolParam.getEncryptType().toString());
        }
        neSnmpProtocalParam.setEncryptProtPwd(snmpProtocolParam.getEncryptPwd());

        neSnmpProtocalParam.setPort(snmpProtocolParam.getPort().toString());
        neSnmpProtocalParam.setUsername(snmpProtocolParam.getUsername());
        neSnmpProtocalParam.setReadCommunity(snmpProtocolParam.getReadCommunity());
        neSnmpProtocalParam.setWriteCommunity(snmpProtocolParam.getWriteCommunity());
        neSnmpProtocalParam.setVersion(snmpProtocolParam.getVersion().toString());
        return neSnmpProtocalParam;
    }
}
