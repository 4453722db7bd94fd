/*
 * Makes copies of task model objects by creating a new instance and passing each field value from
 * the source's getter to the copy's setter. Only the SNMP credential arrays and the extendData map
 * of DynamicPluginTaskInstance are explicitly duplicated. Every other field receives exactly what
 * its getter returns. A mutable object reached that way, such as a list or map, may still be
 * shared with the source, so replacing a field on the copy is the dependable way to change it.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.services.model.NeResInstance;
import com.huawei.nce.collector.agent.services.model.SnmpProtocolParam;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;

import java.util.HashMap;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 类浅复制工具类
 *
 */
public final class ObjectCopier {

    private ObjectCopier() {}

    /**
     * 返回对象AgentTaskParam的浅拷贝对象
     *
     * @param agentTaskParam agentTaskParam
     * @return 返回对象AgentTaskParam的浅拷贝对象
     */
    public static AgentTaskParam agentTaskParamShallowCopy(AgentTaskParam agentTaskParam) {
        // Only the sixteen fields listed here are carried over; any other field of AgentTaskParam
        // keeps the value that a new instance starts with.
        AgentTaskParam copy = new AgentTaskParam();
        copy.setAgentId(agentTaskParam.getAgentId());
        copy.setAuthenType(agentTaskParam.getAuthenType());
        copy.setCollectMode(agentTaskParam.getCollectMode());
        copy.setExtendData(agentTaskParam.getExtendData());
        copy.setFilterPlugins(agentTaskParam.getFilterPlugins());
        copy.setGroupId(agentTaskParam.getGroupId());
        copy.setInterval(agentTaskParam.getInterval());
        copy.setMetricMap(agentTaskParam.getMetricMap());
        copy.setNeInfos(agentTaskParam.getNeInfos());
        copy.setNeResType(agentTaskParam.getNeResType());
        copy.setParser(agentTaskParam.getParser());
        copy.setProtocol(agentTaskParam.getProtocol());
        copy.setReceiver(agentTaskParam.getReceiver());
        copy.setSinkPlugin(agentTaskParam.getSinkPlugin());
        copy.setTaskId(agentTaskParam.getTaskId());
        copy.setTaskPort(agentTaskParam.getTaskPort());
        return copy;
    }

    /**
     * 返回对象SnmpProtocolParam的浅拷贝对象
     *
     * @param snmpProtocolParamOri 原始对象
     * @return 返回对象SnmpProtocolParam的浅拷贝对象
     */
    public static SnmpProtocolParam snmpProtocolParamShallowCopy(SnmpProtocolParam snmpProtocolParamOri) {
        // The credential arrays are copied, so clearing them in the copy leaves the source's intact;
        // the other fields are copied by reference.
        SnmpProtocolParam snmpProtocolParamCopy = new SnmpProtocolParam();
        // ArrayUtils.clone returns null for a null array, so a missing community string or
        // password stays null in the copy.
        snmpProtocolParamCopy.setWriteCommunity(ArrayUtils.clone(snmpProtocolParamOri.getWriteCommunity()));
        snmpProtocolParamCopy.setReadCommunity(ArrayUtils.clone(snmpProtocolParamOri.getReadCommunity()));
        snmpProtocolParamCopy.setEncryptPwd(ArrayUtils.clone(snmpProtocolParamOri.getEncryptPwd()));
        // The encryption type, auth type, port, username and version are passed through without
        // cloning.
        snmpProtocolParamCopy.setEncryptType(snmpProtocolParamOri.getEncryptType());
        snmpProtocolParamCopy.setAuthPwd(ArrayUtils.clone(snmpProtocolParamOri.getAuthPwd()));
        snmpProtocolParamCopy.setAuthType(snmpProtocolParamOri.getAuthType());
        snmpProtocolParamCopy.setPort(snmpProtocolParamOri.getPort());
        snmpProtocolParamCopy.setUsername(snmpProtocolParamOri.getUsername());
        snmpProtocolParamCopy.setVersion(snmpProtocolParamOri.getVersion());
        return snmpProtocolParamCopy;
    }

    /**
     * 返回对象NeResInstance的浅拷贝对象
     *
     * @param neResInstanceOri 原始对象
     * @return 返回对象NeResInstance的浅拷贝对象
     */
    public static NeResInstance neResInstanceShallowCopy(NeResInstance neResInstanceOri) {
        // Nothing here calls snmpProtocolParamShallowCopy, so the copy receives the model,
        // resource, NETCONF and SNMP parameter objects exactly as the getters return them.
        NeResInstance neResInstanceCopy = new NeResInstance();
        neResInstanceCopy.setExtendData(neResInstanceOri.getExtendData());
        neResInstanceCopy.setNeModel(neResInstanceOri.getNeModel());
        neResInstanceCopy.setNeResource(neResInstanceOri.getNeResource());
        neResInstanceCopy.setNetConfParam(neResInstanceOri.getNetConfParam());
        neResInstanceCopy.setSnmpParam(neResInstanceOri.getSnmpParam());
        return neResInstanceCopy;
    }

    /**
     * 返回对象DynamicPluginTaskInstance的浅拷贝对象
     *
     * @param instanceOri 原始对象
     * @return 返回对象DynamicPluginTaskInstance的浅拷贝对象
     */
    public static DynamicPluginTaskInstance dynamicPluginTaskInstanceShallowCopy(DynamicPluginTaskInstance instanceOri) {
        DynamicPluginTaskInstance instanceCopy = new DynamicPluginTaskInstance();
        instanceCopy.setAgentGroupId(instanceOri.getAgentGroupId());
        instanceCopy.setAgentId(instanceOri.getAgentId());
        instanceCopy.setAgentRequestId(instanceOri.getAgentRequestId());
        instanceCopy.setAuthorityType(instanceOri.getAuthorityType());
        instanceCopy.setCollectInterval(instanceOri.getCollectInterval());
        instanceCopy.setCollectionProtocol(instanceOri.getCollectionProtocol());
        // The map itself is new, so adding or removing keys on the copy leaves the source's map
        // unchanged, but the values inside are the same objects; when the source map is null
        // nothing is set, and the copy keeps its default.
        if (instanceOri.getExtendData() != null) {
            instanceCopy.setExtendData(new HashMap<>(instanceOri.getExtendData()));
        }
        instanceCopy.setMetricResType(instanceOri.getMetricResType());
        instanceCopy.setReceiverPort(instanceOri.getReceiverPort());
        instanceCopy.setRequestGroupId(instanceOri.getRequestGroupId());
        return instanceCopy;
    }
}
