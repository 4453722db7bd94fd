package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass.Qos;
import java.util.Map;

/**
 * Copies the fields of QoS hierarchy, traffic shaping, statistics and bridge-domain
 * objects into string maps, keyed by field name.
 */
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {

    private static void writeToMap56(Map<String, String> hqosGQCirPirMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQCirPirs.HqosGQCirPir hqosGQCirPir_) {
        hqosGQCirPirMap.put("cbs", String.valueOf(hqosGQCirPir_.getCbs()));
        hqosGQCirPirMap.put("cir", String.valueOf(hqosGQCirPir_.getCir()));
        hqosGQCirPirMap.put("direction", String.valueOf(hqosGQCirPir_.getDirection()));
        hqosGQCirPirMap.put("pbs", String.valueOf(hqosGQCirPir_.getPbs()));
        hqosGQCirPirMap.put("pir", String.valueOf(hqosGQCirPir_.getPir()));
    }

    private static void writeToMap57(Map<String, String> hqosUserGroupQueueMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQModes.HqosGQMode hqosGQMode_) {
        hqosUserGroupQueueMap.put("mode", String.valueOf(hqosGQMode_.getMode()));
    }

    private static void writeToMap58(Map<String, String> hqosGQShapingpriortyMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQShapingpriortys.HqosGQShapingpriorty hqosGQShapingpriorty_) {
        hqosGQShapingpriortyMap.put("direction", String.valueOf(hqosGQShapingpriorty_.getDirection()));
        hqosGQShapingpriortyMap.put("pbs", String.valueOf(hqosGQShapingpriorty_.getPbs()));
        hqosGQShapingpriortyMap.put("pir", String.valueOf(hqosGQShapingpriorty_.getPir()));
        hqosGQShapingpriortyMap.put("priority", String.valueOf(hqosGQShapingpriorty_.getPriority()));
    }

    private static void writeToMap59(Map<String, String> hqosGQShapingMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQShapings.HqosGQShaping hqosGQShaping_) {
        hqosGQShapingMap.put("direction", String.valueOf(hqosGQShaping_.getDirection()));
        hqosGQShapingMap.put("pbs", String.valueOf(hqosGQShaping_.getPbs()));
        hqosGQShapingMap.put("pir", String.valueOf(hqosGQShaping_.getPir()));
    }

    private static void writeToMap60(Map<String, String> hqosGQStatMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQStats.HqosGQStat hqosGQStat_) {
        hqosGQStatMap.put("direction", String.valueOf(hqosGQStat_.getDirection()));
        hqosGQStatMap.put("dropByteRate", String.valueOf(hqosGQStat_.getDropByteRate()));
        hqosGQStatMap.put("dropBytes", String.valueOf(hqosGQStat_.getDropBytes()));
        hqosGQStatMap.put("dropPackets", String.valueOf(hqosGQStat_.getDropPackets()));
        hqosGQStatMap.put("dropPktRate", String.valueOf(hqosGQStat_.getDropPktRate()));
        hqosGQStatMap.put("groupName", String.valueOf(hqosGQStat_.getGroupName()));
        hqosGQStatMap.put("passByteRate", String.valueOf(hqosGQStat_.getPassByteRate()));
        hqosGQStatMap.put("passBytes", String.valueOf(hqosGQStat_.getPassBytes()));
        hqosGQStatMap.put("passPackets", String.valueOf(hqosGQStat_.getPassPackets()));
        hqosGQStatMap.put("passPktRate", String.valueOf(hqosGQStat_.getPassPktRate()));
        hqosGQStatMap.put("serviceClass", String.valueOf(hqosGQStat_.getServiceClass()));
        hqosGQStatMap.put("slotIdPath", String.valueOf(hqosGQStat_.getSlotIdPath()));
    }

    private static void writeToMap61(Map<String, String> hqosWeightMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosWeights.HqosWeight hqosWeight_) {
        hqosWeightMap.put("direction", String.valueOf(hqosWeight_.getDirection()));
        hqosWeightMap.put("weight", String.valueOf(hqosWeight_.getWeight()));
    }

    private static void writeToMap62(Map<String, String> hqosVNIQOSProAppNodeMap,
        Qos.Hqos.HqosVNIQOSProAppNodes.HqosVNIQOSProAppNode hqosVNIQOSProAppNode_) {
        hqosVNIQOSProAppNodeMap.put("direction", String.valueOf(hqosVNIQOSProAppNode_.getDirection()));
        hqosVNIQOSProAppNodeMap.put("profileName", String.valueOf(hqosVNIQOSProAppNode_.getProfileName()));
        hqosVNIQOSProAppNodeMap.put("vniId", String.valueOf(hqosVNIQOSProAppNode_.getVniId()));
    }

    private static void writeToMap63(Map<String, String> hqosProfileVniCarStatMap,
        Qos.Hqos.HqosVNIQOSProAppNodes.HqosVNIQOSProAppNode.HqosProfileVniCarStats.HqosProfileVniCarStat hqosProfileVniCarStat_) {
        hqosProfileVniCarStatMap.put("carType", String.valueOf(hqosProfileVniCarStat_.getCarType()));
        hqosProfileVniCarStatMap.put("dropByteRate", String.valueOf(hqosProfileVniCarStat_.getDropByteRate()));
        hqosProfileVniCarStatMap.put("dropBytes", String.valueOf(hqosProfileVniCarStat_.getDropBytes()));
        hqosProfileVniCarStatMap.put("dropPackets", String.valueOf(hqosProfileVniCarStat_.getDropPackets()));
        hqosProfileVniCarStatMap.put("dropPktRate", String.valueOf(hqosProfileVniCarStat_.getDropPktRate()));
        hqosProfileVniCarStatMap.put("passByteRate", String.valueOf(hqosProfileVniCarStat_.getPassByteRate()));
        hqosProfileVniCarStatMap.put("passBytes", String.valueOf(hqosProfileVniCarStat_.getPassBytes()));
        hqosProfileVniCarStatMap.put("passPackets", String.valueOf(hqosProfileVniCarStat_.getPassPackets()));
        hqosProfileVniCarStatMap.put("passPktRate", String.valueOf(hqosProfileVniCarStat_.getPassPktRate()));
        hqosProfileVniCarStatMap.put("peVlanId", String.valueOf(hqosProfileVniCarStat_.getPeVlanId()));
        hqosProfileVniCarStatMap.put("vlanId", String.valueOf(hqosProfileVniCarStat_.getVlanId()));
    }

    private static void writeToMap64(Map<String, String> hqosProfileVniStatMap,
        Qos.Hqos.HqosVNIQOSProAppNodes.HqosVNIQOSProAppNode.HqosProfileVniStats.HqosProfileVniStat hqosProfileVniStat_) {
        hqosProfileVniStatMap.put("bufTotal", String.valueOf(hqosProfileVniStat_.getBufTotal()));
        hqosProfileVniStatMap.put("bufUsed", String.valueOf(hqosProfileVniStat_.getBufUsed()));
        hqosProfileVniStatMap.put("dropByteRate", String.valueOf(hqosProfileVniStat_.getDropByteRate()));
        hqosProfileVniStatMap.put("dropBytes", String.valueOf(hqosProfileVniStat_.getDropBytes()));
        hqosProfileVniStatMap.put("dropPackets", String.valueOf(hqosProfileVniStat_.getDropPackets()));
        hqosProfileVniStatMap.put("dropPktRate", String.valueOf(hqosProfileVniStat_.getDropPktRate()));
        hqosProfileVniStatMap.put("passByteRate", String.valueOf(hqosProfileVniStat_.getPassByteRate()));
        hqosProfileVniStatMap.put("passBytes", String.valueOf(hqosProfileVniStat_.getPassBytes()));
        hqosProfileVniStatMap.put("passPackets", String.valueOf(hqosProfileVniStat_.getPassPackets()));
        hqosProfileVniStatMap.put("passPktRate", String.valueOf(hqosProfileVniStat_.getPassPktRate()));
        hqosProfileVniStatMap.put("pevId", String.valueOf(hqosProfileVniStat_.getPevId()));
        hqosProfileVniStatMap.put("rdmDcrdByteRate", String.valueOf(hqosProfileVniStat_.getRdmDcrdByteRate()));
        hqosProfileVniStatMap.put("rdmDcrdBytes", String.valueOf(hqosProfileVniStat_.getRdmDcrdBytes()));
        hqosProfileVniStatMap.put("rdmDcrdPackets", String.valueOf(hqosProfileVniStat_.getRdmDcrdPackets()));
        hqosProfileVniStatMap.put("rdmDcrdPktRate", String.valueOf(hqosProfileVniStat_.getRdmDcrdPktRate()));
        hqosProfileVniStatMap.put("serviceClass", String.valueOf(hqosProfileVniStat_.getServiceClass()));
        hqosProfileVniStatMap.put("timeStampIn", String.valueOf(hqosProfileVniStat_.getTimeStampIn()));
        hqosProfileVniStatMap.put("vlanId", String.valueOf(hqosProfileVniStat_.getVlanId()));
    }

    private static void writeToMap65(Map<String, String> qosAclLogParaCfMap,
        Qos.QosAclLogParaCfs.QosAclLogParaCf qosAclLogParaCf_) {
        qosAclLogParaCfMap.put("acllogType", String.valueOf(qosAclLogParaCf_.getAcllogType()));
        qosAclLogParaCfMap.put("aggingTime", String.valueOf(qosAclLogParaCf_.getAggingTime()));
        qosAclLogParaCfMap.put("entryNum", String.valueOf(qosAclLogParaCf_.getEntryNum()));
    }

    private static void writeToMap66(Map<String, String> qosBDQosMap,
        Qos.QosBDQoss.QosBDQos qosBDQos_) {
        qosBDQosMap.put("bdName", String.valueOf(qosBDQos_.getBdName()));
    }

    private static void writeToMap67(Map<String, String> qosBDQosMap,
        Qos.QosBDQoss.QosBDQos.QosBdDefaultServiceClasss.QosBdDefaultServiceClass qosBdDefaultServiceClass_) {
        qosBDQosMap.put("servicebdClass", String.valueOf(qosBdDefaultServiceClass_.getServicebdClass()));
    }

    private static void writeToMap68(Map<String, String> qosBdPhbMap,
        Qos.QosBDQoss.QosBDQos.QosBdPhbs.QosBdPhb qosBdPhb_) {
        qosBdPhbMap.put("dsbdName", String.valueOf(qosBdPhb_.getDsbdName()));
        qosBdPhbMap.put("mapbdType", String.valueOf(qosBdPhb_.getMapbdType()));
        qosBdPhbMap.put("operatebdType", String.valueOf(qosBdPhb_.getOperatebdType()));
    }

    private static void writeToMap69(Map<String, String> qosBdPolicyApplyMap,
        Qos.QosBDQoss.QosBDQos.QosBdPolicyApplys.QosBdPolicyApply qosBdPolicyApply_) {
        qosBdPolicyApplyMap.put("bddirection", String.valueOf(qosBdPolicyApply_.getBddirection()));
        qosBdPolicyApplyMap.put("bdlayer", String.valueOf(qosBdPolicyApply_.getBdlayer()));
        qosBdPolicyApplyMap.put("bdpolicyName", String.valueOf(qosBdPolicyApply_.getBdpolicyName()));
    }

    private static void writeToMap70(Map<String, String> qosBdActSqStatMap,
        Qos.QosBDQoss.QosBDQos.QosBdPolicyApplys.QosBdPolicyApply.QosBdActSqStats.QosBdActSqStat qosBdActSqStat_) {
        qosBdActSqStatMap.put("bdifName", String.valueOf(qosBdActSqStat_.getBdifName()));
        qosBdActSqStatMap.put("bufTotal", String.valueOf(qosBdActSqStat_.getBufTotal()));
        qosBdActSqStatMap.put("bufUsed", String.valueOf(qosBdActSqStat_.getBufUsed()));
        qosBdActSqStatMap.put("classifierName", String.valueOf(qosBdActSqStat_.getClassifierName()));
        qosBdActSqStatMap.put("dropByteRate", String.valueOf(qosBdActSqStat_.getDropByteRate()));
        qosBdActSqStatMap.put("dropBytes", String.valueOf(qosBdActSqStat_.getDropBytes()));
        qosBdActSqStatMap.put("dropPackets", String.valueOf(qosBdActSqStat_.getDropPackets()));
        qosBdActSqStatMap.put("dropPktRate", String.valueOf(qosBdActSqStat_.getDropPktRate()));
        qosBdActSqStatMap.put("passByteRate", String.valueOf(qosBdActSqStat_.getPassByteRate()));
        qosBdActSqStatMap.put("passBytes", String.valueOf(qosBdActSqStat_.getPassBytes()));
        qosBdActSqStatMap.put("passPackets", String.valueOf(qosBdActSqStat_.getPassPackets()));
        qosBdActSqStatMap.put("passPktRate", String.valueOf(qosBdActSqStat_.getPassPktRate()));
        qosBdActSqStatMap.put("serviceClass", String.valueOf(qosBdActSqStat_.getServiceClass()));
        qosBdActSqStatMap.put("slotIdPath", String.valueOf(qosBdActSqStat_.getSlotIdPath()));
    }

    private static void writeToMap71(Map<String, String> qosBdPolicyStatMap,
        Qos.QosBDQoss.QosBDQos.QosBdPolicyApplys.QosBdPolicyApply.QosBdPolicyStats.QosBdPolicyStat qosBdPolicyStat_) {
        qosBdPolicyStatMap.put("bdapplyTime", String.valueOf(qosBdPolicyStat_.getBdapplyTime()));
        qosBdPolicyStatMap.put("bdifName", String.valueOf(qosBdPolicyStat_.getBdifName()));
        qosBdPolicyStatMap.put("bdmatchByteRate", String.valueOf(qosBdPolicyStat_.getBdmatchByteRate()));
        qosBdPolicyStatMap.put("bdmatchBytes", String.valueOf(qosBdPolicyStat_.getBdmatchBytes()));
        qosBdPolicyStatMap.put("bdmatchDropBytes", String.valueOf(qosBdPolicyStat_.getBdmatchDropBytes()));
        qosBdPolicyStatMap.put("bdmatchDropBytesRate", String.valueOf(qosBdPolicyStat_.getBdmatchDropBytesRate()));
        qosBdPolicyStatMap.put("bdmatchDropPkts", String.valueOf(qosBdPolicyStat_.getBdmatchDropPkts()));
        qosBdPolicyStatMap.put("bdmatchDropPktsRate", String.valueOf(qosBdPolicyStat_.getBdmatchDropPktsRate()));
        qosBdPolicyStatMap.put("bdmatchPackets", String.valueOf(qosBdPolicyStat_.getBdmatchPackets()));
        qosBdPolicyStatMap.put("bdmatchPassBytes", String.valueOf(qosBdPolicyStat_.getBdmatchPassBytes()));
        qosBdPolicyStatMap.put("bdmatchPassBytesRate", String.valueOf(qosBdPolicyStat_.getBdmatchPassBytesRate()));
        qosBdPolicyStatMap.put("bdmatchPassPkts", String.valueOf(qosBdPolicyStat_.getBdmatchPassPkts()));
        qosBdPolicyStatMap.put("bdmatchPassPktsRate", String.valueOf(qosBdPolicyStat_.getBdmatchPassPktsRate()));
        qosBdPolicyStatMap.put("bdmatchPktRate", String.valueOf(qosBdPolicyStat_.getBdmatchPktRate()));
        qosBdPolicyStatMap.put("bdmissBytes", String.valueOf(qosBdPolicyStat_.getBdmissBytes()));
        qosBdPolicyStatMap.put("bdmissBytesRate", String.valueOf(qosBdPolicyStat_.getBdmissBytesRate()));
        qosBdPolicyStatMap.put("bdmissPackets", String.valueOf(qosBdPolicyStat_.getBdmissPackets()));
        qosBdPolicyStatMap.put("bdmissPktsRate", String.valueOf(qosBdPolicyStat_.getBdmissPktsRate()));
        qosBdPolicyStatMap.put("bdstatClearFlag", String.valueOf(qosBdPolicyStat_.getBdstatClearFlag()));
        qosBdPolicyStatMap.put("bdstatClearTime", String.valueOf(qosBdPolicyStat_.getBdstatClearTime()));
        qosBdPolicyStatMap.put("bdstatEnableTime", String.valueOf(qosBdPolicyStat_.getBdstatEnableTime()));
    }

}
