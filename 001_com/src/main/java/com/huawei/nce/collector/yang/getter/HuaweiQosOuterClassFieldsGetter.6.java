package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

/**
 * Fills string maps with QoS field values. Each helper takes a target map and
 * a QoS message object, then stores the message's fields under their names.
 */
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {
    private static void writeToMap121(Map<String, String> qosPolicyMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosPolicys.QosPolicy qosPolicy) {
        qosPolicyMap.put("description",
                String.valueOf(qosPolicy.getDescription()));
        qosPolicyMap.put("policyID", String.valueOf(qosPolicy.getPolicyID()));
        qosPolicyMap.put("policyName",
                String.valueOf(qosPolicy.getPolicyName()));
        qosPolicyMap.put("shareMode",
                String.valueOf(qosPolicy.getShareMode()));
        qosPolicyMap.put("statFlag", String.valueOf(qosPolicy.getStatFlag()));
        qosPolicyMap.put("step", String.valueOf(qosPolicy.getStep()));
    }

    private static void writeToMap122(
            Map<String, String> qosPolicyNodeNewModeMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosPolicys.QosPolicy.QosPolicyNodeNewModes.QosPolicyNodeNewMode qosPolicyNodeNewMode) {
        qosPolicyNodeNewModeMap.put("behaviorName",
                String.valueOf(qosPolicyNodeNewMode.getBehaviorName()));
        qosPolicyNodeNewModeMap.put("classifierName",
                String.valueOf(qosPolicyNodeNewMode.getClassifierName()));
        qosPolicyNodeNewModeMap.put("groupName",
                String.valueOf(qosPolicyNodeNewMode.getGroupName()));
        qosPolicyNodeNewModeMap.put("groupType",
                String.valueOf(qosPolicyNodeNewMode.getGroupType()));
        qosPolicyNodeNewModeMap.put("precedence",
                String.valueOf(qosPolicyNodeNewMode.getPrecedence()));
        qosPolicyNodeNewModeMap.put("streamDirection",
                String.valueOf(qosPolicyNodeNewMode.getStreamDirection()));
    }

    private static void writeToMap123(
            Map<String, String> qosPolicyNodeMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosPolicys.QosPolicy.QosPolicyNodes.QosPolicyNode qosPolicyNode) {
        qosPolicyNodeMap.put("behaviorName",
                String.valueOf(qosPolicyNode.getBehaviorName()));
        qosPolicyNodeMap.put("classifierName",
                String.valueOf(qosPolicyNode.getClassifierName()));
        qosPolicyNodeMap.put("priority",
                String.valueOf(qosPolicyNode.getPriority()));
    }

    private static void writeToMap124(
            Map<String, String> v6QosLocalIDEnMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosPolicys.QosPolicy.V6QosLocalIDEns.V6QosLocalIDEn v6QosLocalIDEn) {
        v6QosLocalIDEnMap.put("v6QosLocalIDEn",
                String.valueOf(v6QosLocalIDEn.getV6QosLocalIDEn()));
    }

    private static void writeToMap125(
            Map<String, String> v6QosVniEnMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosPolicys.QosPolicy.V6QosVniEns.V6QosVniEn v6QosVniEn) {
        v6QosVniEnMap.put("v6QosVniEn",
                String.valueOf(v6QosVniEn.getV6QosVniEn()));
    }

    private static void writeToMap126(
            Map<String, String> qosVpnGroupMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosVpnGroups.QosVpnGroup qosVpnGroup) {
        qosVpnGroupMap.put("vpnGroupName",
                String.valueOf(qosVpnGroup.getVpnGroupName()));
    }

    private static void writeToMap127(
            Map<String, String> qosVpnInstanceMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosVpnGroups.QosVpnGroup.QosVpnInstances.QosVpnInstance qosVpnInstance) {
        qosVpnInstanceMap.put("vrfName",
                String.valueOf(qosVpnInstance.getVrfName()));
    }

    private static void writeToMap128(
            Map<String, String> qosChannelProfileTmpMap,
            HuaweiQosOuterClass.Qos.QosChannelProfileTmps.QosChannelProfileTmp qosChannelProfileTmp) {
        qosChannelProfileTmpMap.put("channelName",
                String.valueOf(qosChannelProfileTmp.getChannelName()));
    }

    private static void writeToMap129(
            Map<String, String> qosChannelProfileCfgMap,
            HuaweiQosOuterClass.Qos.QosChannelProfileTmps.QosChannelProfileTmp.QosChannelProfileCfgs.QosChannelProfileCfg qosChannelProfileCfg) {
        qosChannelProfileCfgMap.put("uiBandwidthValue",
                String.valueOf(qosChannelProfileCfg.getUiBandwidthValue()));
        qosChannelProfileCfgMap.put("uiChnnlId",
                String.valueOf(qosChannelProfileCfg.getUiChnnlId()));
        qosChannelProfileCfgMap.put("uiQuantity",
                String.valueOf(qosChannelProfileCfg.getUiQuantity()));
    }

    private static void writeToMap130(
            Map<String, String> qosDsMap,
            HuaweiQosOuterClass.Qos.QosDss.QosDs qosDs) {
        qosDsMap.put("dsId", String.valueOf(qosDs.getDsId()));
        qosDsMap.put("dsName", String.valueOf(qosDs.getDsName()));
    }

    private static void writeToMap131(
            Map<String, String> qosAppIfMap,
            HuaweiQosOuterClass.Qos.QosDss.QosDs.QosAppIfs.QosAppIf qosAppIf) {
        qosAppIfMap.put("direction",
                String.valueOf(qosAppIf.getDirection()));
        qosAppIfMap.put("ifName", String.valueOf(qosAppIf.getIfName()));
    }

    private static void writeToMap132(
            Map<String, String> qosBaMap,
            HuaweiQosOuterClass.Qos.QosDss.QosDs.QosBas.QosBa qosBa) {
        qosBaMap.put("baType", String.valueOf(qosBa.getBaType()));
        qosBaMap.put("baValue",
                String.valueOf(qosBa.getBaValue()));
        qosBaMap.put("color", String.valueOf(qosBa.getColor()));
        qosBaMap.put("serviceClass",
                String.valueOf(qosBa.getServiceClass()));
    }

    private static void writeToMap133(
            Map<String, String> qosPhbMap,
            HuaweiQosOuterClass.Qos.QosDss.QosDs.QosPhbs.QosPhb qosPhb) {
        qosPhbMap.put("color", String.valueOf(qosPhb.getColor()));
        qosPhbMap.put("phbType", String.valueOf(qosPhb.getPhbType()));
        qosPhbMap.put("phbValue",
                String.valueOf(qosPhb.getPhbValue()));
        qosPhbMap.put("serviceClass",
                String.valueOf(qosPhb.getServiceClass()));
    }

    private static void writeToMap134(
            Map<String, String> qosEVPLQosMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos qosEVPLQos) {
        qosEVPLQosMap.put("evplName",
                String.valueOf(qosEVPLQos.getEvplName()));
    }

    private static void writeToMap135(
            Map<String, String> qosEVPLQosMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos.QosEvplVxlanPhbs.QosEvplVxlanPhb qosEvplVxlanPhb) {
        qosEVPLQosMap.put("dsevplName",
                String.valueOf(qosEvplVxlanPhb.getDsevplName()));
    }

    private static void writeToMap136(
            Map<String, String> qosEvplVxlanPolicyApplyMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos.QosEvplVxlanPolicyApplys.QosEvplVxlanPolicyApply qosEvplVxlanPolicyApply) {
        qosEvplVxlanPolicyApplyMap.put("evpldirection",
                String.valueOf(qosEvplVxlanPolicyApply.getEvpldirection()));
        qosEvplVxlanPolicyApplyMap.put("evpllayer",
                String.valueOf(qosEvplVxlanPolicyApply.getEvpllayer()));
        qosEvplVxlanPolicyApplyMap.put("evplpolicyName",
                String.valueOf(qosEvplVxlanPolicyApply.getEvplpolicyName()));
    }

    private static void writeToMap137(
            Map<String, String> qosEvplVxlanPolicyStatMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos.QosEvplVxlanPolicyApplys.QosEvplVxlanPolicyApply.QosEvplVxlanPolicyStats.QosEvplVxlanPolicyStat qosEvplVxlanPolicyStat) {
        qosEvplVxlanPolicyStatMap.put("evplapplyTime",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplapplyTime()));
        qosEvplVxlanPolicyStatMap.put("evplmatchByteRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchByteRate()));
        qosEvplVxlanPolicyStatMap.put("evplmatchBytes",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchBytes()));
        qosEvplVxlanPolicyStatMap.put("evplmatchDropBytes",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchDropBytes()));
        qosEvplVxlanPolicyStatMap.put("evplmatchDropBytesRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchDropBytesRate()));
        qosEvplVxlanPolicyStatMap.put("evplmatchDropPkts",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchDropPkts()));
        qosEvplVxlanPolicyStatMap.put("evplmatchDropPktsRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchDropPktsRate()));
        qosEvplVxlanPolicyStatMap.put("evplmatchPackets",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchPackets()));
        qosEvplVxlanPolicyStatMap.put("evplmatchPassBytes",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchPassBytes()));
        qosEvplVxlanPolicyStatMap.put("evplmatchPassBytesRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchPassBytesRate()));
        qosEvplVxlanPolicyStatMap.put("evplmatchPassPkts",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchPassPkts()));
        qosEvplVxlanPolicyStatMap.put("evplmatchPassPktsRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchPassPktsRate()));
        qosEvplVxlanPolicyStatMap.put("evplmatchPktRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmatchPktRate()));
        qosEvplVxlanPolicyStatMap.put("evplmissBytes",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmissBytes()));
        qosEvplVxlanPolicyStatMap.put("evplmissBytesRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmissBytesRate()));
        qosEvplVxlanPolicyStatMap.put("evplmissPackets",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmissPackets()));
        qosEvplVxlanPolicyStatMap.put("evplmissPktsRate",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplmissPktsRate()));
        qosEvplVxlanPolicyStatMap.put("evplstatClearFlag",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplstatClearFlag()));
        qosEvplVxlanPolicyStatMap.put("evplstatClearTime",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplstatClearTime()));
        qosEvplVxlanPolicyStatMap.put("evplstatEnableTime",
                String.valueOf(qosEvplVxlanPolicyStat.getEvplstatEnableTime()));
        qosEvplVxlanPolicyStatMap.put("slotId",
                String.valueOf(qosEvplVxlanPolicyStat.getSlotId()));
    }

    private static void writeToMap138(
            Map<String, String> qosEvplVxlanClassifierStatMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos.QosEvplVxlanPolicyApplys.QosEvplVxlanPolicyApply.QosEvplVxlanPolicyStats.QosEvplVxlanPolicyStat.QosEvplVxlanClassifierStats.QosEvplVxlanClassifierStat qosEvplVxlanClassifierStat) {
        qosEvplVxlanClassifierStatMap.put("evplclassifierName",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplclassifierName()));
        qosEvplVxlanClassifierStatMap.put("evplmatchByteRt",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchByteRt()));
        qosEvplVxlanClassifierStatMap.put("evplmatchBytes",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchBytes()));
        qosEvplVxlanClassifierStatMap.put("evplmatchDropBytes",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchDropBytes()));
        qosEvplVxlanClassifierStatMap.put("evplmatchDropBytesRate",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchDropBytesRate()));
        qosEvplVxlanClassifierStatMap.put("evplmatchDropPackets",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchDropPackets()));
        qosEvplVxlanClassifierStatMap.put("evplmatchDropPktsRate",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchDropPktsRate()));
        qosEvplVxlanClassifierStatMap.put("evplmatchPackets",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchPackets()));
        qosEvplVxlanClassifierStatMap.put("evplmatchPassBytes",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchPassBytes()));
        qosEvplVxlanClassifierStatMap.put("evplmatchPassBytesRate",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchPassBytesRate()));
        qosEvplVxlanClassifierStatMap.put("evplmatchPassPackets",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchPassPackets()));
        qosEvplVxlanClassifierStatMap.put("evplmatchPassPktsRate",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchPassPktsRate()));
        qosEvplVxlanClassifierStatMap.put("evplmatchPktRt",
                String.valueOf(qosEvplVxlanClassifierStat.getEvplmatchPktRt()));
        qosEvplVxlanClassifierStatMap.put("slotId",
                String.valueOf(qosEvplVxlanClassifierStat.getSlotId()));
    }

    private static void writeToMap139(
            Map<String, String> qosEvplVxlanTrustMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos.QosEvplVxlanTrusts.QosEvplVxlanTrust qosEvplVxlanTrust) {
        qosEvplVxlanTrustMap.put("dsevplName",
                String.valueOf(qosEvplVxlanTrust.getDsevplName()));
        qosEvplVxlanTrustMap.put("trustevplType",
                String.valueOf(qosEvplVxlanTrust.getTrustevplType()));
    }

    private static void writeToMap140(
            Map<String, String> qosGlobalPolicyMap,
            HuaweiQosOuterClass.Qos.QosGlobalPolicys.QosGlobalPolicy qosGlobalPolicy) {
        qosGlobalPolicyMap.put("direction",
                String.valueOf(qosGlobalPolicy.getDirection()));
        qosGlobalPolicyMap.put("policyName",
                String.valueOf(qosGlobalPolicy.getPolicyName()));
        qosGlobalPolicyMap.put("uclType",
                String.valueOf(qosGlobalPolicy.getUclType()));
    }

    private static void writeToMap141(
            Map<String, String> qosGPolicyStatMap,
            HuaweiQosOuterClass.Qos.QosGlobalPolicys.QosGlobalPolicy.QosGPolicyStats.QosGPolicyStat qosGPolicyStat) {
        qosGPolicyStatMap.put("applyTime",
                String.valueOf(qosGPolicyStat.getApplyTime()));
        qosGPolicyStatMap.put("carBytes",
                String.valueOf(qosGPolicyStat.getCarBytes()));
        qosGPolicyStatMap.put("carBytesRate",
                String.valueOf(qosGPolicyStat.getCarBytesRate()));
        qosGPolicyStatMap.put("carPackets",
                String.valueOf(qosGPolicyStat.getCarPackets()));
        qosGPolicyStatMap.put("carPktsRate",
                String.valueOf(qosGPolicyStat.getCarPktsRate()));
        qosGPolicyStatMap.put("filterBytes",
                String.valueOf(qosGPolicyStat.getFilterBytes()));
        qosGPolicyStatMap.put("filterBytesRate",
                String.valueOf(qosGPolicyStat.getFilterBytesRate()));
        qosGPolicyStatMap.put("filterPackets",
                String.valueOf(qosGPolicyStat.getFilterPackets()));
        qosGPolicyStatMap.put("filterPktsRate",
                String.valueOf(qosGPolicyStat.getFilterPktsRate()));
        qosGPolicyStatMap.put("matchByteRate",
                String.valueOf(qosGPolicyStat.getMatchByteRate()));
        qosGPolicyStatMap.put("matchBytes",
                String.valueOf(qosGPolicyStat.getMatchBytes()));
        qosGPolicyStatMap.put("matchDropBytes",
                String.valueOf(qosGPolicyStat.getMatchDropBytes()));
        qosGPolicyStatMap.put("matchDropBytesRate",
                String.valueOf(qosGPolicyStat.getMatchDropBytesRate()));
        qosGPolicyStatMap.put("matchDropPkts",
                String.valueOf(qosGPolicyStat.getMatchDropPkts()));
        qosGPolicyStatMap.put("matchDropPktsRate",
                String.valueOf(qosGPolicyStat.getMatchDropPktsRate()));
        qosGPolicyStatMap.put("matchPackets",
                String.valueOf(qosGPolicyStat.getMatchPackets()));
        qosGPolicyStatMap.put("matchPassBytes",
                String.valueOf(qosGPolicyStat.getMatchPassBytes()));
        qosGPolicyStatMap.put("matchPassBytesRate",
                String.valueOf(qosGPolicyStat.getMatchPassBytesRate()));
        qosGPolicyStatMap.put("matchPassPkts",
                String.valueOf(qosGPolicyStat.getMatchPassPkts()));
        qosGPolicyStatMap.put("matchPassPktsRate",
                String.valueOf(qosGPolicyStat.getMatchPassPktsRate()));
        qosGPolicyStatMap.put("matchPktRate",
                String.valueOf(qosGPolicyStat.getMatchPktRate()));
        qosGPolicyStatMap.put("missBytes",
                String.valueOf(qosGPolicyStat.getMissBytes()));
        qosGPolicyStatMap.put("missBytesRate",
                String.valueOf(qosGPolicyStat.getMissBytesRate()));
        qosGPolicyStatMap.put("missPackets",
                String.valueOf(qosGPolicyStat.getMissPackets()));
        qosGPolicyStatMap.put("missPktsRate",
                String.valueOf(qosGPolicyStat.getMissPktsRate()));
        qosGPolicyStatMap.put("slotId",
                String.valueOf(qosGPolicyStat.getSlotId()));
        qosGPolicyStatMap.put("statClearFlag",
                String.valueOf(qosGPolicyStat.getStatClearFlag()));
        qosGPolicyStatMap.put("statClearTime",
                String.valueOf(qosGPolicyStat.getStatClearTime()));
        qosGPolicyStatMap.put("statEnableTime",
                String.valueOf(qosGPolicyStat.getStatEnableTime()));
        qosGPolicyStatMap.put("urpfBytes",
                String.valueOf(qosGPolicyStat.getUrpfBytes()));
        qosGPolicyStatMap.put("urpfBytesRate",
                String.valueOf(qosGPolicyStat.getUrpfBytesRate()));
        qosGPolicyStatMap.put("urpfPackets",
                String.valueOf(qosGPolicyStat.getUrpfPackets()));
        qosGPolicyStatMap.put("urpfPktsRate",
                String.valueOf(qosGPolicyStat.getUrpfPktsRate()));
    }

}
