/*
 * Turns one collect request into SNMP task instances, one for every pairing of a metric group ID
 * with an NE entry, so two groups and three NEs give six instances. Each instance copies the
 * request's ID, interval and extend data, looks up its metric map by group ID, and holds a single
 * resource unit. The three private helpers build that unit from the NE's base info, its first
 * resource and its SNMP protocol entries. The class has only static members, and its private
 * constructor blocks instantiation.
 */
package com.huawei.nce.collector.agent.service.snmp;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.services.model.BaseNeProtocolConfig;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeBaseInfo;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.agent.services.model.NeRes;
import com.huawei.nce.collector.agent.util.NeMetricUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmp.agenttask.NeEquipment;
import com.huawei.nce.collector.snmp.agenttask.NeFilterResource;
import com.huawei.nce.collector.snmp.agenttask.NeResUnit;
import com.huawei.nce.collector.snmp.agenttask.NeSnmpProtocalParam;
import com.huawei.nce.collector.snmp.agenttask.SnmpTaskInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 将现阶段的模型转换成改造后的实例任务
 *
 */
public final class AssembleSnmpRequestInstance {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AssembleSnmpRequestInstance.class);

    /**
     * Separator in instance IDs: with request "r1", NE UUID "ne7" and group "g2", the ID becomes
     * "r1_ne7_g2".
     */
    private static final String UNDERLINE = "_";

    private AssembleSnmpRequestInstance() {

    }

    public static List<SnmpTaskInstance> assembleSnmpTaskInstance(CollectRequests collectRequests) {
        List<SnmpTaskInstance> snmpTaskInstanceList = new ArrayList<>();
        // The outer loop runs over metric groups, so the output is ordered group by group, with
        // NEs in request order inside each group; an empty group list or NE list yields an empty
        // result.
        for (String metricGroupId : collectRequests.getMetricGroupIds()) {
            for (NeInfoExt neInfo : collectRequests.getNeInfos()) {
                SnmpTaskInstance snmpTaskInstance = new SnmpTaskInstance();
                snmpTaskInstance.setTaskId(collectRequests.getAgentRequestId());
                snmpTaskInstance.setInterval(collectRequests.getCollectInterval());
                snmpTaskInstance.setSnmpExtendData(collectRequests.getExtendData());
                snmpTaskInstance.setNeResType("");
                snmpTaskInstance.setIntanceID(collectRequests.getAgentRequestId() + UNDERLINE + neInfo.getBaseInfo().getUuid() + UNDERLINE + metricGroupId);
                snmpTaskInstance.setMetricMap(NeMetricUtil.getMetricMap(metricGroupId));

                NeResUnit neResUnit = new NeResUnit();
                neResUnit.setNeEquipment(assembleNeModel(neInfo.getBaseInfo()));
                neResUnit.setNeFilterResource(assembleNeResource(neInfo.getResources()));
                neResUnit.setSnmpParam(assembleNeSnmpProtocal(neInfo.getProtocols()));

                // Each instance here carries exactly one unit, while the task-parameter assembler
                // puts every NE of a task into one instance.
                List<NeResUnit> neResUnitList = new ArrayList<>();
                neResUnitList.add(neResUnit);
                snmpTaskInstance.setNeResUnitList(neResUnitList);
                snmpTaskInstanceList.add(snmpTaskInstance);
            }
        }
        return snmpTaskInstanceList;
    }

    /**
     * Maps base info onto the equipment model: the UUID serves as DN, and extend data is always
     * null on this path.
     */
    private static NeEquipment assembleNeModel(NeBaseInfo neBaseInfo) {
        NeEquipment neEquipment = new NeEquipment();
        neEquipment.setDn(neBaseInfo.getUuid());
        neEquipment.setExtendData(null);
        neEquipment.setGroupID(neBaseInfo.getGroupId());
        neEquipment.setIp(neBaseInfo.getIp());
        neEquipment.setNeName(neBaseInfo.getSysname());
        neEquipment.setNeType(neBaseInfo.getProductType());
        // The vendor enum name is upper-cased with the English locale so the result does not
        // depend on the JVM default locale; a null vendor throws NullPointerException.
        neEquipment.setNeVendor(neBaseInfo.getVendor().name().toUpperCase(Locale.ENGLISH));
        neEquipment.setNeVersion(neBaseInfo.getProductVersion());

        return neEquipment;
    }

    /**
     * Only the first resource's properties become the filter key map, and later resources are
     * ignored; a null or empty list leaves the key map unset.
     */
    private static NeFilterResource assembleNeResource(List<NeRes> neResList) {
        NeFilterResource neFilterResource = new NeFilterResource();
        if(!CollectionUtil.isEmpty(neResList)) {
            neFilterResource.setResKeyMap(neResList.get(0).getProperties());
        }

        return neFilterResource;
    }

    private static NeSnmpProtocalParam assembleNeSnmpProtocal(List<BaseNeProtocolConfig> baseNeProtocolConfigList) {
        NeSnmpProtocalParam neSnmpProtocalParam = new NeSnmpProtocalParam();
        // With no protocol entries, an error is logged and a parameter object with no fields set
        // is returned, so the task is still built.
        if(CollectionUtil.isEmpty(baseNeProtocolConfigList)) {
            LOGGER.error("snmp protocol is empty");
            return neSnmpProtocalParam;
        }
        // Every SNMP entry is copied in turn, so if several exist the last one's fields win,
        // except that auth and encrypt types are only replaced when the later entry has them
        // non-null; non-SNMP entries are skipped.
        for(BaseNeProtocolConfig baseNeProtocolConfig : baseNeProtocolConfigList) {
            if(baseNeProtocolConfig.getType() != BaseNeProtocolConfig.TypeEnum.SNMP) {
                continue;
            }
            // Port and version must be non-null, as both are turned into strings.
            neSnmpProtocalParam.setPort(baseNeProtocolConfig.getPort().toString());
            neSnmpProtocalParam.setUsername(baseNeProtocolConfig.getUsername());
            neSnmpProtocalParam.setReadCommunity(baseNeProtocolConfig.getReadCommunity());
            neSnmpProtocalParam.setWriteCommunity(baseNeProtocolConfig.getWriteCommunity());
            neSnmpProtocalParam.setVersion(baseNeProtocolConfig.getVersion().toString());
            if(baseNeProtocolConfig.getAuthType() != null) {
                neSnmpProtocalParam.setAuthProt(baseNeProtocolConfig.getAuthType().toString());
            }

            neSnmpProtocalParam.setAuthProtPwd(baseNeProtocolConfig.getAuthPwd());
            if(baseNeProtocolConfig.getEncryptType() != null) {
                neSnmpProtocalParam.setEncryptProt(baseNeProtocolConfig.getEncryptType().toString());
            }

            neSnmpProtocalParam.setEncryptProtPwd(baseNeProtocolConfig.getEncryptPwd());
        }
        return neSnmpProtocalParam;
    }
}
