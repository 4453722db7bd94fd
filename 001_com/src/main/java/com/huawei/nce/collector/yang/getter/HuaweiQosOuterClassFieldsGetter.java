package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

// Helper methods that copy the fields of QoS reset request and HQoS messages into a string map.
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {
    private static void writeToMap0(Map<String, String> atmPvcQueueRequestMap,
                                    HuaweiQosOuterClass.QosResetATMPvcQueueRequest atmPvcQueueInfo) {
        atmPvcQueueRequestMap.put("ifName", String.valueOf(atmPvcQueueInfo.getIfName()));
        atmPvcQueueRequestMap.put("serviceClass", String.valueOf(atmPvcQueueInfo.getServiceClass()));
        atmPvcQueueRequestMap.put("vci", String.valueOf(atmPvcQueueInfo.getVci()));
        atmPvcQueueRequestMap.put("vpi", String.valueOf(atmPvcQueueInfo.getVpi()));
    }

    private static void writeToMap1(Map<String, String> bdPolicyApplyRequestMap,
                                    HuaweiQosOuterClass.QosResetBdPolicyApplyRequest bdPolicyApplyInfo) {
        bdPolicyApplyRequestMap.put("bdName", String.valueOf(bdPolicyApplyInfo.getBdName()));
        bdPolicyApplyRequestMap.put("bddirection", String.valueOf(bdPolicyApplyInfo.getBddirection()));
    }

    private static void writeToMap2(Map<String, String> bdVxlanPolicyApplyRequestMap,
                                    HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest vxlanPolicyApplyRequest) {
        bdVxlanPolicyApplyRequestMap.put("bdName", String.valueOf(vxlanPolicyApplyRequest.getBdName()));
        bdVxlanPolicyApplyRequestMap.put("bddirection", String.valueOf(vxlanPolicyApplyRequest.getBddirection()));
    }

    private static void writeToMap3(Map<String, String> evplVxlanPolicyApplyRequestMap,
                                    HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest evplVxlanPolicyApplyRequest) {
        evplVxlanPolicyApplyRequestMap.put("evplName", String.valueOf(evplVxlanPolicyApplyRequest.getEvplName()));
        evplVxlanPolicyApplyRequestMap.put("evpldirection", String.valueOf(evplVxlanPolicyApplyRequest.getEvpldirection()));
    }

    private static void writeToMap4(Map<String, String> globalPolicyRequestMap,
                                    HuaweiQosOuterClass.QosResetGlobalPolicyRequest globalPolicyRequest) {
        globalPolicyRequestMap.put("direction", String.valueOf(globalPolicyRequest.getDirection()));
    }

    private static void writeToMap5(Map<String, String> hardPipeRequestMap,
                                    HuaweiQosOuterClass.QosResetHardPipeRequest hardPipeRequest) {
        hardPipeRequestMap.put("ifName", String.valueOf(hardPipeRequest.getIfName()));
    }

    private static void writeToMap6(Map<String, String> ifgqstRequestMap,
                                    HuaweiQosOuterClass.QosResetIFGQStRequest ifgqstRequest) {
        ifgqstRequestMap.put("direction", String.valueOf(ifgqstRequest.getDirection()));
        ifgqstRequestMap.put("ifName", String.valueOf(ifgqstRequest.getIfName()));
    }

    private static void writeToMap7(Map<String, String> ifCarRequestMap,
                                    HuaweiQosOuterClass.QosResetIfCarRequest ifCarRequest) {
        ifCarRequestMap.put("direction", String.valueOf(ifCarRequest.getDirection()));
        ifCarRequestMap.put("ifName", String.valueOf(ifCarRequest.getIfName()));
    }

    private static void writeToMap8(Map<String, String> ifGQRequestMap,
                                    HuaweiQosOuterClass.QosResetIfGQRequest ifGQRequest) {
        ifGQRequestMap.put("appCeVlan", String.valueOf(ifGQRequest.getAppCeVlan()));
        ifGQRequestMap.put("appPeVlan", String.valueOf(ifGQRequest.getAppPeVlan()));
        ifGQRequestMap.put("direction", String.valueOf(ifGQRequest.getDirection()));
        ifGQRequestMap.put("ifName", String.valueOf(ifGQRequest.getIfName()));
    }

    private static void writeToMap9(Map<String, String> ifQppbRequestMap,
                                    HuaweiQosOuterClass.QosResetIfQppbRequest ifQppbRequest) {
        ifQppbRequestMap.put("direction", String.valueOf(ifQppbRequest.getDirection()));
        ifQppbRequestMap.put("ifName", String.valueOf(ifQppbRequest.getIfName()));
    }

    private static void writeToMap10(Map<String, String> ifSQRequestMap,
                                     HuaweiQosOuterClass.QosResetIfSQRequest ifSQRequest) {
        ifSQRequestMap.put("direction", String.valueOf(ifSQRequest.getDirection()));
        ifSQRequestMap.put("ifName", String.valueOf(ifSQRequest.getIfName()));
    }

    private static void writeToMap11(Map<String, String> lsPortQueueRequestMap,
                                     HuaweiQosOuterClass.QosResetLsPortQueueRequest lsPortQueueRequest) {
        lsPortQueueRequestMap.put("ifName", String.valueOf(lsPortQueueRequest.getIfName()));
        lsPortQueueRequestMap.put("serviceClass", String.valueOf(lsPortQueueRequest.getServiceClass()));
    }

    private static void writeToMap12(Map<String, String> lvHardPipeRequestMap,
                                     HuaweiQosOuterClass.QosResetLvHardPipeRequest lvHardPipeRequest) {
        lvHardPipeRequestMap.put("ifName", String.valueOf(lvHardPipeRequest.getIfName()));
    }

    private static void writeToMap13(Map<String, String> policyApplyRequestMap,
                                     HuaweiQosOuterClass.QosResetPolicyApplyRequest policyApplyRequest) {
        policyApplyRequestMap.put("direction", String.valueOf(policyApplyRequest.getDirection()));
        policyApplyRequestMap.put("groupId", String.valueOf(policyApplyRequest.getGroupId()));
        policyApplyRequestMap.put("ifName", String.valueOf(policyApplyRequest.getIfName()));
    }

    private static void writeToMap14(Map<String, String> portQueueRequestMap,
                                     HuaweiQosOuterClass.QosResetPortQueueRequest portQueueRequest) {
        portQueueRequestMap.put("ifName", String.valueOf(portQueueRequest.getIfName()));
        portQueueRequestMap.put("isonboard", String.valueOf(portQueueRequest.getIsonboard()));
        portQueueRequestMap.put("serviceClass", String.valueOf(portQueueRequest.getServiceClass()));
    }

    private static void writeToMap15(Map<String, String> proUStRequestMap,
                                     HuaweiQosOuterClass.QosResetProUStRequest proUStRequest) {
        proUStRequestMap.put("direction", String.valueOf(proUStRequest.getDirection()));
        proUStRequestMap.put("userID", String.valueOf(proUStRequest.getUserID()));
    }

    private static void writeToMap16(Map<String, String> profileRequestMap,
                                     HuaweiQosOuterClass.QosResetProfileRequest profileRequest) {
        profileRequestMap.put("ifName", String.valueOf(profileRequest.getIfName()));
        profileRequestMap.put("serviceClass", String.valueOf(profileRequest.getServiceClass()));
    }

    private static void writeToMap17(Map<String, String> slotPortQueueRequestMap,
                                     HuaweiQosOuterClass.QosResetSlotPortQueueRequest slotPortQueueRequest) {
        slotPortQueueRequestMap.put("serviceClass", String.valueOf(slotPortQueueRequest.getServiceClass()));
        slotPortQueueRequestMap.put("slotid", String.valueOf(slotPortQueueRequest.getSlotid()));
    }

    private static void writeToMap18(Map<String, String> slotVOQStRequestMap,
                                     HuaweiQosOuterClass.QosResetSlotVOQStRequest slotVOQStRequest) {
        slotVOQStRequestMap.put("desSlotID", String.valueOf(slotVOQStRequest.getDesSlotID()));
        slotVOQStRequestMap.put("slotid", String.valueOf(slotVOQStRequest.getSlotid()));
        slotVOQStRequestMap.put("voqFlag", String.valueOf(slotVOQStRequest.getVoqFlag()));
    }

    private static void writeToMap19(Map<String, String> subPortQStRequestMap,
                                     HuaweiQosOuterClass.QosResetSubPortQStRequest subPortQStRequest) {
        subPortQStRequestMap.put("ifName", String.valueOf(subPortQStRequest.getIfName()));
    }

    private static void writeToMap20(Map<String, String> vniGQRequestMap,
                                     HuaweiQosOuterClass.QosResetVniGQRequest vniGQRequest) {
        vniGQRequestMap.put("direction", String.valueOf(vniGQRequest.getDirection()));
        vniGQRequestMap.put("vniID", String.valueOf(vniGQRequest.getVniID()));
    }

    private static void writeToMap21(Map<String, String> vpnVxlanPolicyApplyRequestMap,
                                     HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest vpnVxlanPolicyApplyRequest) {
        vpnVxlanPolicyApplyRequestMap.put("vpnName", String.valueOf(vpnVxlanPolicyApplyRequest.getVpnName()));
        vpnVxlanPolicyApplyRequestMap.put("vpndirection", String.valueOf(vpnVxlanPolicyApplyRequest.getVpndirection()));
    }

    private static void writeToMap22(Map<String, String> hqosFlowMappingMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowMappings.HqosFlowMapping hqosFlowMapping) {
        hqosFlowMappingMap.put("flowMappingName", String.valueOf(hqosFlowMapping.getFlowMappingName()));
    }

    private static void writeToMap23(Map<String, String> hqosFMParamMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowMappings.HqosFlowMapping.HqosFMParams.HqosFMParam hqosFMParam) {
        hqosFMParamMap.put("cqServiceClass", String.valueOf(hqosFMParam.getCqServiceClass()));
        hqosFMParamMap.put("fqServiceClass", String.valueOf(hqosFMParam.getFqServiceClass()));
    }

    private static void writeToMap24(Map<String, String> hqosFlowQueueMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue hqosFlowQueue) {
        hqosFlowQueueMap.put("flowQueueName", String.valueOf(hqosFlowQueue.getFlowQueueName()));
        hqosFlowQueueMap.put("prioritymodefq", String.valueOf(hqosFlowQueue.getPrioritymodefq()));
    }

    private static void writeToMap25(Map<String, String> hqosPriorityScheduleModeMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosPriorityScheduleModes.HqosPriorityScheduleMode hqosPriorityScheduleMode) {
        hqosPriorityScheduleModeMap.put("priority", String.valueOf(hqosPriorityScheduleMode.getPriority()));
        hqosPriorityScheduleModeMap.put("queueScheduleMode", String.valueOf(hqosPriorityScheduleMode.getQueueScheduleMode()));
    }

    private static void writeToMap26(Map<String, String> hqosPriorityShareShapingMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosPriorityShareShapings.HqosPriorityShareShaping hqosPriorityShareShaping) {
        hqosPriorityShareShapingMap.put("af1", String.valueOf(hqosPriorityShareShaping.getAf1()));
        hqosPriorityShareShapingMap.put("af2", String.valueOf(hqosPriorityShareShaping.getAf2()));
        hqosPriorityShareShapingMap.put("af3", String.valueOf(hqosPriorityShareShaping.getAf3()));
        hqosPriorityShareShapingMap.put("af4", String.valueOf(hqosPriorityShareShaping.getAf4()));
        hqosPriorityShareShapingMap.put("be", String.valueOf(hqosPriorityShareShaping.getBe()));
        hqosPriorityShareShapingMap.put("cs6", String.valueOf(hqosPriorityShareShaping.getCs6()));
        hqosPriorityShareShapingMap.put("cs7", String.valueOf(hqosPriorityShareShaping.getCs7()));
        hqosPriorityShareShapingMap.put("ef", String.valueOf(hqosPriorityShareShaping.getEf()));
        hqosPriorityShareShapingMap.put("pbs", String.valueOf(hqosPriorityShareShaping.getPbs()));
        hqosPriorityShareShapingMap.put("queueScheduleMode", String.valueOf(hqosPriorityShareShaping.getQueueScheduleMode()));
        hqosPriorityShareShapingMap.put("shapId", String.valueOf(hqosPriorityShareShaping.getShapId()));
        hqosPriorityShareShapingMap.put("shareShapingPir", String.valueOf(hqosPriorityShareShaping.getShareShapingPir()));
        hqosPriorityShareShapingMap.put("weight", String.valueOf(hqosPriorityShareShaping.getWeight()));
    }

    private static void writeToMap27(Map<String, String> hqosQueue4cosMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosQueue4Coss.HqosQueue4Cos hqosQueue4cos) {
        hqosQueue4cosMap.put("cosValue", String.valueOf(hqosQueue4cos.getCosValue()));
        hqosQueue4cosMap.put("pbs", String.valueOf(hqosQueue4cos.getPbs()));
        hqosQueue4cosMap.put("queueScheduleMode", String.valueOf(hqosQueue4cos.getQueueScheduleMode()));
        hqosQueue4cosMap.put("shaping", String.valueOf(hqosQueue4cos.getShaping()));
        hqosQueue4cosMap.put("shapingPercentage", String.valueOf(hqosQueue4cos.getShapingPercentage()));
        hqosQueue4cosMap.put("weight", String.valueOf(hqosQueue4cos.getWeight()));
        hqosQueue4cosMap.put("wredName", String.valueOf(hqosQueue4cos.getWredName()));
    }

    private static void writeToMap28(Map<String, String> hqosQueuePriorityMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosQueuePrioritys.HqosQueuePriority hqosQueuePriority) {
        hqosQueuePriorityMap.put("priority", String.valueOf(hqosQueuePriority.getPriority()));
        hqosQueuePriorityMap.put("serviceClass", String.valueOf(hqosQueuePriority.getServiceClass()));
        hqosQueuePriorityMap.put("shaping", String.valueOf(hqosQueuePriority.getShaping()));
        hqosQueuePriorityMap.put("shapingPercentage", String.valueOf(hqosQueuePriority.getShapingPercentage()));
        hqosQueuePriorityMap.put("weight", String.valueOf(hqosQueuePriority.getWeight()));
        hqosQueuePriorityMap.put("wredName", String.valueOf(hqosQueuePriority.getWredName()));
    }

    private static void writeToMap29(Map<String, String> hqosQueueMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosQueues.HqosQueue hqosQueue) {
        hqosQueueMap.put("car", String.valueOf(hqosQueue.getCar()));
        hqosQueueMap.put("carPercentage", String.valueOf(hqosQueue.getCarPercentage()));
        hqosQueueMap.put("lowjitter", String.valueOf(hqosQueue.getLowjitter()));
        hqosQueueMap.put("lowlatency", String.valueOf(hqosQueue.getLowlatency()));
        hqosQueueMap.put("pbs", String.valueOf(hqosQueue.getPbs()));
        hqosQueueMap.put("queueScheduleMode", String.valueOf(hqosQueue.getQueueScheduleMode()));
        hqosQueueMap.put("serviceClass", String.valueOf(hqosQueue.getServiceClass()));
        hqosQueueMap.put("shaping", String.valueOf(hqosQueue.getShaping()));
        hqosQueueMap.put("shapingPercentage", String.valueOf(hqosQueue.getShapingPercentage()));
        hqosQueueMap.put("weight", String.valueOf(hqosQueue.getWeight()));
        hqosQueueMap.put("wredName", String.valueOf(hqosQueue.getWredName()));
    }

    private static void writeToMap30(Map<String, String> hqosRdmDscrdMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosRdmDscrds.HqosRdmDscrd hqosRdmDscrd) {
        hqosRdmDscrdMap.put("rdmDscrd", String.valueOf(hqosRdmDscrd.getRdmDscrd()));
        hqosRdmDscrdMap.put("serviceClass", String.valueOf(hqosRdmDscrd.getServiceClass()));
    }

    private static void writeToMap31(Map<String, String> hqosFlowQueueMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosShareShapeIDs.HqosShareShapeID hqosShareShapeID) {
        hqosFlowQueueMap.put("af1", String.valueOf(hqosShareShapeID.getAf1()));
        hqosFlowQueueMap.put("af2", String.valueOf(hqosShareShapeID.getAf2()));
        hqosFlowQueueMap.put("af3", String.valueOf(hqosShareShapeID.getAf3()));
        hqosFlowQueueMap.put("af4", String.valueOf(hqosShareShapeID.getAf4()));
        hqosFlowQueueMap.put("be", String.valueOf(hqosShareShapeID.getBe()));
        hqosFlowQueueMap.put("cs6", String.valueOf(hqosShareShapeID.getCs6()));
        hqosFlowQueueMap.put("cs7", String.valueOf(hqosShareShapeID.getCs7()));
        hqosFlowQueueMap.put("ef", String.valueOf(hqosShareShapeID.getEf()));
        hqosFlowQueueMap.put("pbs", String.valueOf(hqosShareShapeID.getPbs()));
        hqosFlowQueueMap.put("queueScheduleMode", String.valueOf(hqosShareShapeID.getQueueScheduleMode()));
        hqosFlowQueueMap.put("shareShapingPir", String.valueOf(hqosShareShapeID.getShareShapingPir()));
        hqosFlowQueueMap.put("weight", String.valueOf(hqosShareShapeID.getWeight()));
    }

    private static void writeToMap32(Map<String, String> hqosFlowQueueMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosShareShapeRdms.HqosShareShapeRdm hqosShareShapeRdm) {
        hqosFlowQueueMap.put("af1", String.valueOf(hqosShareShapeRdm.getAf1()));
        hqosFlowQueueMap.put("af2", String.valueOf(hqosShareShapeRdm.getAf2()));
        hqosFlowQueueMap.put("af3", String.valueOf(hqosShareShapeRdm.getAf3()));
        hqosFlowQueueMap.put("af4", String.valueOf(hqosShareShapeRdm.getAf4()));
        hqosFlowQueueMap.put("be", String.valueOf(hqosShareShapeRdm.getBe()));
        hqosFlowQueueMap.put("cs6", String.valueOf(hqosShareShapeRdm.getCs6()));
        hqosFlowQueueMap.put("cs7", String.valueOf(hqosShareShapeRdm.getCs7()));
        hqosFlowQueueMap.put("ef", String.valueOf(hqosShareShapeRdm.getEf()));
        hqosFlowQueueMap.put("rdmDscrd", String.valueOf(hqosShareShapeRdm.getRdmDscrd()));
    }

    private static void writeToMap33(Map<String, String> hqosFlowQueueMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosShareShapes.HqosShareShape hqosShareShape) {
        hqosFlowQueueMap.put("af1", String.valueOf(hqosShareShape.getAf1()));
        hqosFlowQueueMap.put("af2", String.valueOf(hqosShareShape.getAf2()));
        hqosFlowQueueMap.put("af3", String.valueOf(hqosShareShape.getAf3()));
        hqosFlowQueueMap.put("af4", String.valueOf(hqosShareShape.getAf4()));
        hqosFlowQueueMap.put("be", String.valueOf(hqosShareShape.getBe()));
        hqosFlowQueueMap.put("cs6", String.valueOf(hqosShareShape.getCs6()));
        hqosFlowQueueMap.put("cs7", String.valueOf(hqosShareShape.getCs7()));
        hqosFlowQueueMap.put("ef", String.valueOf(hqosShareShape.getEf()));
        hqosFlowQueueMap.put("pbs", String.valueOf(hqosShareShape.getPbs()));
        hqosFlowQueueMap.put("queueScheduleMode", String.valueOf(hqosShareShape.getQueueScheduleMode()));
        hqosFlowQueueMap.put("shareShapingPir", String.valueOf(hqosShareShape.getShareShapingPir()));
        hqosFlowQueueMap.put("weight", String.valueOf(hqosShareShape.getWeight()));
    }

    private static void writeToMap34(Map<String, String> hqosFourFlowMappingMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFourFlowMappings.HqosFourFlowMapping hqosFourFlowMapping) {
        hqosFourFlowMappingMap.put("fourflowMappingName", String.valueOf(hqosFourFlowMapping.getFourflowMappingName()));
    }

    private static void writeToMap35(Map<String, String> hqosFourFMParamMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFourFlowMappings.HqosFourFlowMapping.HqosFourFMParams.HqosFourFMParam hqosFourFMParam) {
        hqosFourFMParamMap.put("ffqosServiceClass", String.valueOf(hqosFourFMParam.getFfqosServiceClass()));
        hqosFourFMParamMap.put("fqosServiceClass", String.valueOf(hqosFourFMParam.getFqosServiceClass()));
    }
}
