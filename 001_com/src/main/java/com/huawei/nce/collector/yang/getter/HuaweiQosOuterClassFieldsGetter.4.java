package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

/*
 * Private helpers that copy QoS field values from protobuf message objects into string maps,
 * keyed by field name.
 */
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {

    private static void writeToMap78(Map<String, String> qosBdVxlanClassifierStatMap,
                                     HuaweiQosOuterClass.Qos.QosBDQoss.QosBDQos.QosBdVxlanPolicyApplys.QosBdVxlanPolicyApply.QosBdVxlanPolicyStats.QosBdVxlanPolicyStat.QosBdVxlanClassifierStats.QosBdVxlanClassifierStat qosBdVxlanClassifierStat) {
        qosBdVxlanClassifierStatMap.put("bdcarBytes", String.valueOf(qosBdVxlanClassifierStat.getBdcarBytes()));
        qosBdVxlanClassifierStatMap.put("bdcarBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdcarDropBytes", String.valueOf(qosBdVxlanClassifierStat.getBdcarDropBytes()));
        qosBdVxlanClassifierStatMap.put("bdcarDropBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarDropBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdcarDropPkts", String.valueOf(qosBdVxlanClassifierStat.getBdcarDropPkts()));
        qosBdVxlanClassifierStatMap.put("bdcarDropPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarDropPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdcarGBytes", String.valueOf(qosBdVxlanClassifierStat.getBdcarGBytes()));
        qosBdVxlanClassifierStatMap.put("bdcarGBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarGBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdcarGPkts", String.valueOf(qosBdVxlanClassifierStat.getBdcarGPkts()));
        qosBdVxlanClassifierStatMap.put("bdcarGPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarGPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdcarPackets", String.valueOf(qosBdVxlanClassifierStat.getBdcarPackets()));
        qosBdVxlanClassifierStatMap.put("bdcarPassBytes", String.valueOf(qosBdVxlanClassifierStat.getBdcarPassBytes()));
        qosBdVxlanClassifierStatMap.put("bdcarPassBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarPassBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdcarPassPkts", String.valueOf(qosBdVxlanClassifierStat.getBdcarPassPkts()));
        qosBdVxlanClassifierStatMap.put("bdcarPassPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarPassPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdcarPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdcarRBytes", String.valueOf(qosBdVxlanClassifierStat.getBdcarRBytes()));
        qosBdVxlanClassifierStatMap.put("bdcarRBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarRBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdcarRPkts", String.valueOf(qosBdVxlanClassifierStat.getBdcarRPkts()));
        qosBdVxlanClassifierStatMap.put("bdcarRPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarRPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdcarYBytes", String.valueOf(qosBdVxlanClassifierStat.getBdcarYBytes()));
        qosBdVxlanClassifierStatMap.put("bdcarYBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarYBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdcarYPkts", String.valueOf(qosBdVxlanClassifierStat.getBdcarYPkts()));
        qosBdVxlanClassifierStatMap.put("bdcarYPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdcarYPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdclassifierName", String.valueOf(qosBdVxlanClassifierStat.getBdclassifierName()));
        qosBdVxlanClassifierStatMap.put("bdfilterBytes", String.valueOf(qosBdVxlanClassifierStat.getBdfilterBytes()));
        qosBdVxlanClassifierStatMap.put("bdfilterBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdfilterBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdfilterPackets", String.valueOf(qosBdVxlanClassifierStat.getBdfilterPackets()));
        qosBdVxlanClassifierStatMap.put("bdfilterPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdfilterPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdmatchByteRt", String.valueOf(qosBdVxlanClassifierStat.getBdmatchByteRt()));
        qosBdVxlanClassifierStatMap.put("bdmatchBytes", String.valueOf(qosBdVxlanClassifierStat.getBdmatchBytes()));
        qosBdVxlanClassifierStatMap.put("bdmatchDropBytes", String.valueOf(qosBdVxlanClassifierStat.getBdmatchDropBytes()));
        qosBdVxlanClassifierStatMap.put("bdmatchDropBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdmatchDropBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdmatchDropPackets", String.valueOf(qosBdVxlanClassifierStat.getBdmatchDropPackets()));
        qosBdVxlanClassifierStatMap.put("bdmatchDropPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdmatchDropPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdmatchPackets", String.valueOf(qosBdVxlanClassifierStat.getBdmatchPackets()));
        qosBdVxlanClassifierStatMap.put("bdmatchPassBytes", String.valueOf(qosBdVxlanClassifierStat.getBdmatchPassBytes()));
        qosBdVxlanClassifierStatMap.put("bdmatchPassBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdmatchPassBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdmatchPassPackets", String.valueOf(qosBdVxlanClassifierStat.getBdmatchPassPackets()));
        qosBdVxlanClassifierStatMap.put("bdmatchPassPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdmatchPassPktsRate()));
        qosBdVxlanClassifierStatMap.put("bdmatchPktRt", String.valueOf(qosBdVxlanClassifierStat.getBdmatchPktRt()));
        qosBdVxlanClassifierStatMap.put("bdurpfDropBytes", String.valueOf(qosBdVxlanClassifierStat.getBdurpfDropBytes()));
        qosBdVxlanClassifierStatMap.put("bdurpfDropBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBdurpfDropBytesRate()));
        qosBdVxlanClassifierStatMap.put("bdurpfDropPackets", String.valueOf(qosBdVxlanClassifierStat.getBdurpfDropPackets()));
        qosBdVxlanClassifierStatMap.put("bdurpfDropPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBdurpfDropPktsRate()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressDropBytes", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressDropBytes()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressDropBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressDropBytesRate()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressDropPkts", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressDropPkts()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressDropPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressDropPktsRate()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressPassBytes", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressPassBytes()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressPassBytesRate", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressPassBytesRate()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressPassPkts", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressPassPkts()));
        qosBdVxlanClassifierStatMap.put("broadcastSuppressPassPktsRate", String.valueOf(qosBdVxlanClassifierStat.getBroadcastSuppressPassPktsRate()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressDropBytes", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressDropBytes()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressDropBytesRate", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressDropBytesRate()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressDropPkts", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressDropPkts()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressDropPktsRate", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressDropPktsRate()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressPassBytes", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressPassBytes()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressPassBytesRate", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressPassBytesRate()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressPassPkts", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressPassPkts()));
        qosBdVxlanClassifierStatMap.put("multicastSuppressPassPktsRate", String.valueOf(qosBdVxlanClassifierStat.getMulticastSuppressPassPktsRate()));
        qosBdVxlanClassifierStatMap.put("slotId", String.valueOf(qosBdVxlanClassifierStat.getSlotId()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressDropBytes", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressDropBytes()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressDropBytesRate", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressDropBytesRate()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressDropPkts", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressDropPkts()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressDropPktsRate", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressDropPktsRate()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressPassBytes", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressPassBytes()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressPassBytesRate", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressPassBytesRate()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressPassPkts", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressPassPkts()));
        qosBdVxlanClassifierStatMap.put("unknowUniSuppressPassPktsRate", String.valueOf(qosBdVxlanClassifierStat.getUnknowUniSuppressPassPktsRate()));
    }

    private static void writeToMap79(Map<String, String> qosBdVxlanTrustMap,
                                     HuaweiQosOuterClass.Qos.QosBDQoss.QosBDQos.QosBdVxlanTrusts.QosBdVxlanTrust qosBdVxlanTrust) {
        qosBdVxlanTrustMap.put("dsbdName", String.valueOf(qosBdVxlanTrust.getDsbdName()));
        qosBdVxlanTrustMap.put("trustbdType", String.valueOf(qosBdVxlanTrust.getTrustbdType()));
    }

    private static void writeToMap80(Map<String, String> qosBaHostMap,
                                     HuaweiQosOuterClass.Qos.QosBaHosts.QosBaHost qosBaHost) {
        qosBaHostMap.put("color", String.valueOf(qosBaHost.getColor()));
        qosBaHostMap.put("cosvalue", String.valueOf(qosBaHost.getCosvalue()));
        qosBaHostMap.put("dscpvalue", String.valueOf(qosBaHost.getDscpvalue()));
    }

    private static void writeToMap81(Map<String, String> qosBufferMap,
                                     HuaweiQosOuterClass.Qos.QosBuffers.QosBuffer qosBuffer) {
        qosBufferMap.put("bufferValue", String.valueOf(qosBuffer.getBufferValue()));
        qosBufferMap.put("ifName", String.valueOf(qosBuffer.getIfName()));
        qosBufferMap.put("ifPhyName", String.valueOf(qosBuffer.getIfPhyName()));
        qosBufferMap.put("queueType", String.valueOf(qosBuffer.getQueueType()));
        qosBufferMap.put("slotId", String.valueOf(qosBuffer.getSlotId()));
        qosBufferMap.put("tmId", String.valueOf(qosBuffer.getTmId()));
    }

    private static void writeToMap82(Map<String, String> qosBehaviorMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior qosBehavior) {
        qosBehaviorMap.put("behaviorName", String.valueOf(qosBehavior.getBehaviorName()));
        qosBehaviorMap.put("description", String.valueOf(qosBehavior.getDescription()));
    }

    private static void writeToMap83(Map<String, String> qosActAclLogMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActAclLogs.QosActAclLog qosActAclLog) {
        qosActAclLogMap.put("actionType", String.valueOf(qosActAclLog.getActionType()));
        qosActAclLogMap.put("isConfigure", String.valueOf(qosActAclLog.getIsConfigure()));
    }

    private static void writeToMap84(Map<String, String> qosActCarPpsMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActCarPpss.QosActCarPps qosActCarPps) {
        qosActCarPpsMap.put("actionType", String.valueOf(qosActCarPps.getActionType()));
        qosActCarPpsMap.put("cbs", String.valueOf(qosActCarPps.getCbs()));
        qosActCarPpsMap.put("cir", String.valueOf(qosActCarPps.getCir()));
        qosActCarPpsMap.put("colorAware", String.valueOf(qosActCarPps.getColorAware()));
        qosActCarPpsMap.put("greenAction", String.valueOf(qosActCarPps.getGreenAction()));
        qosActCarPpsMap.put("greenColor", String.valueOf(qosActCarPps.getGreenColor()));
        qosActCarPpsMap.put("greenRemarkDscp", String.valueOf(qosActCarPps.getGreenRemarkDscp()));
        qosActCarPpsMap.put("greenServiceClass", String.valueOf(qosActCarPps.getGreenServiceClass()));
        qosActCarPpsMap.put("limitType", String.valueOf(qosActCarPps.getLimitType()));
        qosActCarPpsMap.put("pbs", String.valueOf(qosActCarPps.getPbs()));
        qosActCarPpsMap.put("pir", String.valueOf(qosActCarPps.getPir()));
        qosActCarPpsMap.put("redAction", String.valueOf(qosActCarPps.getRedAction()));
        qosActCarPpsMap.put("redColor", String.valueOf(qosActCarPps.getRedColor()));
        qosActCarPpsMap.put("redRemarkDscp", String.valueOf(qosActCarPps.getRedRemarkDscp()));
        qosActCarPpsMap.put("redServiceClass", String.valueOf(qosActCarPps.getRedServiceClass()));
        qosActCarPpsMap.put("yellowAction", String.valueOf(qosActCarPps.getYellowAction()));
        qosActCarPpsMap.put("yellowColor", String.valueOf(qosActCarPps.getYellowColor()));
        qosActCarPpsMap.put("yellowRemarkDscp", String.valueOf(qosActCarPps.getYellowRemarkDscp()));
        qosActCarPpsMap.put("yellowServiceClass", String.valueOf(qosActCarPps.getYellowServiceClass()));
    }

    private static void writeToMap85(Map<String, String> qosActCarMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActCars.QosActCar qosActCar) {
        qosActCarMap.put("actionType", String.valueOf(qosActCar.getActionType()));
        qosActCarMap.put("adjust", String.valueOf(qosActCar.getAdjust()));
        qosActCarMap.put("cbs", String.valueOf(qosActCar.getCbs()));
        qosActCarMap.put("cir", String.valueOf(qosActCar.getCir()));
        qosActCarMap.put("colorAware", String.valueOf(qosActCar.getColorAware()));
        qosActCarMap.put("greenAction", String.valueOf(qosActCar.getGreenAction()));
        qosActCarMap.put("greenColor", String.valueOf(qosActCar.getGreenColor()));
        qosActCarMap.put("greenRemarkDscp", String.valueOf(qosActCar.getGreenRemarkDscp()));
        qosActCarMap.put("greenServiceClass", String.valueOf(qosActCar.getGreenServiceClass()));
        qosActCarMap.put("limitType", String.valueOf(qosActCar.getLimitType()));
        qosActCarMap.put("pbs", String.valueOf(qosActCar.getPbs()));
        qosActCarMap.put("pir", String.valueOf(qosActCar.getPir()));
        qosActCarMap.put("redAction", String.valueOf(qosActCar.getRedAction()));
        qosActCarMap.put("redColor", String.valueOf(qosActCar.getRedColor()));
        qosActCarMap.put("redRemarkDscp", String.valueOf(qosActCar.getRedRemarkDscp()));
        qosActCarMap.put("redServiceClass", String.valueOf(qosActCar.getRedServiceClass()));
        qosActCarMap.put("yellowAction", String.valueOf(qosActCar.getYellowAction()));
        qosActCarMap.put("yellowColor", String.valueOf(qosActCar.getYellowColor()));
        qosActCarMap.put("yellowRemarkDscp", String.valueOf(qosActCar.getYellowRemarkDscp()));
        qosActCarMap.put("yellowServiceClass", String.valueOf(qosActCar.getYellowServiceClass()));
    }

    private static void writeToMap86(Map<String, String> qosBehaviorMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActFilters.QosActFilter qosActFilter) {
        qosBehaviorMap.put("actionType", String.valueOf(qosActFilter.getActionType()));
        qosBehaviorMap.put("filter", String.valueOf(qosActFilter.getFilter()));
    }

    private static void writeToMap87(Map<String, String> qosBehaviorMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActIncPris.QosActIncPri qosActIncPri) {
        qosBehaviorMap.put("priority", String.valueOf(qosActIncPri.getPriority()));
    }

    private static void writeToMap88(Map<String, String> qosActL2SuppreMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActL2Suppres.QosActL2Suppre qosActL2Suppre) {
        qosActL2SuppreMap.put("cbs", String.valueOf(qosActL2Suppre.getCbs()));
        qosActL2SuppreMap.put("cir", String.valueOf(qosActL2Suppre.getCir()));
        qosActL2SuppreMap.put("greenAction", String.valueOf(qosActL2Suppre.getGreenAction()));
        qosActL2SuppreMap.put("greenColor", String.valueOf(qosActL2Suppre.getGreenColor()));
        qosActL2SuppreMap.put("greenServiceClass", String.valueOf(qosActL2Suppre.getGreenServiceClass()));
        qosActL2SuppreMap.put("redAction", String.valueOf(qosActL2Suppre.getRedAction()));
        qosActL2SuppreMap.put("redColor", String.valueOf(qosActL2Suppre.getRedColor()));
        qosActL2SuppreMap.put("redServiceClass", String.valueOf(qosActL2Suppre.getRedServiceClass()));
        qosActL2SuppreMap.put("suppressType", String.valueOf(qosActL2Suppre.getSuppressType()));
    }

}
