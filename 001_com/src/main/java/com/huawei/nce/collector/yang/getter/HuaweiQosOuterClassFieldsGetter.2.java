package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

// Static helpers that copy the fields of the interface, queue, profile and group-queue
// records of the QoS model into string maps.
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {
    private static void writeToMap36(Map<String, String> hqosIFUserQueueMap, HuaweiQosOuterClass.Qos.Hqos.HqosIFUserQueues.HqosIFUserQueue hqosIFUserQueue) {
        hqosIFUserQueueMap.put("cir", String.valueOf(hqosIFUserQueue.getCir()));
        hqosIFUserQueueMap.put("direction", String.valueOf(hqosIFUserQueue.getDirection()));
        hqosIFUserQueueMap.put("flowMappingName", String.valueOf(hqosIFUserQueue.getFlowMappingName()));
        hqosIFUserQueueMap.put("flowQueueName", String.valueOf(hqosIFUserQueue.getFlowQueueName()));
        hqosIFUserQueueMap.put("gqName", String.valueOf(hqosIFUserQueue.getGqName()));
        hqosIFUserQueueMap.put("ifName", String.valueOf(hqosIFUserQueue.getIfName()));
        hqosIFUserQueueMap.put("pir", String.valueOf(hqosIFUserQueue.getPir()));
        hqosIFUserQueueMap.put("templateName", String.valueOf(hqosIFUserQueue.getTemplateName()));
    }

    private static void writeToMap37(Map<String, String> hqosIFUserQueueStatMap, HuaweiQosOuterClass.Qos.Hqos.HqosIFUserQueues.HqosIFUserQueue.HqosIFUserQueueStats.HqosIFUserQueueStat hqosIFUserQueueStat) {
        hqosIFUserQueueStatMap.put("dropByteRate", String.valueOf(hqosIFUserQueueStat.getDropByteRate()));
        hqosIFUserQueueStatMap.put("dropBytes", String.valueOf(hqosIFUserQueueStat.getDropBytes()));
        hqosIFUserQueueStatMap.put("dropPackets", String.valueOf(hqosIFUserQueueStat.getDropPackets()));
        hqosIFUserQueueStatMap.put("dropPktRate", String.valueOf(hqosIFUserQueueStat.getDropPktRate()));
        hqosIFUserQueueStatMap.put("passByteRate", String.valueOf(hqosIFUserQueueStat.getPassByteRate()));
        hqosIFUserQueueStatMap.put("passBytes", String.valueOf(hqosIFUserQueueStat.getPassBytes()));
        hqosIFUserQueueStatMap.put("passPackets", String.valueOf(hqosIFUserQueueStat.getPassPackets()));
        hqosIFUserQueueStatMap.put("passPktRate", String.valueOf(hqosIFUserQueueStat.getPassPktRate()));
        hqosIFUserQueueStatMap.put("serviceClass", String.valueOf(hqosIFUserQueueStat.getServiceClass()));
    }

    private static void writeToMap38(Map<String, String> hqosPortQTempApplyMap, HuaweiQosOuterClass.Qos.Hqos.HqosPortQTempApplys.HqosPortQTempApply hqosPortQTempApply) {
        hqosPortQTempApplyMap.put("ifName", String.valueOf(hqosPortQTempApply.getIfName()));
        hqosPortQTempApplyMap.put("portQTempName", String.valueOf(hqosPortQTempApply.getPortQTempName()));
    }

    private static void writeToMap39(Map<String, String> hqosPortQTempMap, HuaweiQosOuterClass.Qos.Hqos.HqosPortQTemps.HqosPortQTemp hqosPortQTemp) {
        hqosPortQTempMap.put("portQTempName", String.valueOf(hqosPortQTemp.getPortQTempName()));
    }

    private static void writeToMap40(Map<String, String> hqosPortQParaMap, HuaweiQosOuterClass.Qos.Hqos.HqosPortQTemps.HqosPortQTemp.HqosPortQParas.HqosPortQPara hqosPortQPara) {
        hqosPortQParaMap.put("lowlatency", String.valueOf(hqosPortQPara.getLowlatency()));
        hqosPortQParaMap.put("pbs", String.valueOf(hqosPortQPara.getPbs()));
        hqosPortQParaMap.put("queueScheduleMode", String.valueOf(hqosPortQPara.getQueueScheduleMode()));
        hqosPortQParaMap.put("serviceClass", String.valueOf(hqosPortQPara.getServiceClass()));
        hqosPortQParaMap.put("shaping", String.valueOf(hqosPortQPara.getShaping()));
        hqosPortQParaMap.put("shapingPercentage", String.valueOf(hqosPortQPara.getShapingPercentage()));
        hqosPortQParaMap.put("weight", String.valueOf(hqosPortQPara.getWeight()));
        hqosPortQParaMap.put("wredName", String.valueOf(hqosPortQPara.getWredName()));
    }

    private static void writeToMap41(Map<String, String> hqosProfileApplyMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfileApplys.HqosProfileApply hqosProfileApply) {
        hqosProfileApplyMap.put("appPeVlan", String.valueOf(hqosProfileApply.getAppPeVlan()));
        hqosProfileApplyMap.put("ceBeginVlanID", String.valueOf(hqosProfileApply.getCeBeginVlanID()));
        hqosProfileApplyMap.put("ceEndVlanID", String.valueOf(hqosProfileApply.getCeEndVlanID()));
        hqosProfileApplyMap.put("direction", String.valueOf(hqosProfileApply.getDirection()));
        hqosProfileApplyMap.put("groupName", String.valueOf(hqosProfileApply.getGroupName()));
        hqosProfileApplyMap.put("identifyType", String.valueOf(hqosProfileApply.getIdentifyType()));
        hqosProfileApplyMap.put("ifName", String.valueOf(hqosProfileApply.getIfName()));
        hqosProfileApplyMap.put("proAppType", String.valueOf(hqosProfileApply.getProAppType()));
        hqosProfileApplyMap.put("profileName", String.valueOf(hqosProfileApply.getProfileName()));
    }

    private static void writeToMap42(Map<String, String> hqosGqStatMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfileApplys.HqosProfileApply.HqosGqStats.HqosGqStat hqosGqStat) {
        hqosGqStatMap.put("dropByteRate", String.valueOf(hqosGqStat.getDropByteRate()));
        hqosGqStatMap.put("dropBytes", String.valueOf(hqosGqStat.getDropBytes()));
        hqosGqStatMap.put("dropPackets", String.valueOf(hqosGqStat.getDropPackets()));
        hqosGqStatMap.put("dropPktRate", String.valueOf(hqosGqStat.getDropPktRate()));
        hqosGqStatMap.put("passByteRate", String.valueOf(hqosGqStat.getPassByteRate()));
        hqosGqStatMap.put("passBytes", String.valueOf(hqosGqStat.getPassBytes()));
        hqosGqStatMap.put("passPackets", String.valueOf(hqosGqStat.getPassPackets()));
        hqosGqStatMap.put("passPktRate", String.valueOf(hqosGqStat.getPassPktRate()));
        hqosGqStatMap.put("pevId", String.valueOf(hqosGqStat.getPevId()));
        hqosGqStatMap.put("serviceClass", String.valueOf(hqosGqStat.getServiceClass()));
        hqosGqStatMap.put("vlanId", String.valueOf(hqosGqStat.getVlanId()));
    }

    private static void writeToMap43(Map<String, String> hqosProfileCarStatMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfileApplys.HqosProfileApply.HqosProfileCarStats.HqosProfileCarStat hqosProfileCarStat) {
        hqosProfileCarStatMap.put("carType", String.valueOf(hqosProfileCarStat.getCarType()));
        hqosProfileCarStatMap.put("dropByteRate", String.valueOf(hqosProfileCarStat.getDropByteRate()));
        hqosProfileCarStatMap.put("dropBytes", String.valueOf(hqosProfileCarStat.getDropBytes()));
        hqosProfileCarStatMap.put("dropPackets", String.valueOf(hqosProfileCarStat.getDropPackets()));
        hqosProfileCarStatMap.put("dropPktRate", String.valueOf(hqosProfileCarStat.getDropPktRate()));
        hqosProfileCarStatMap.put("passByteRate", String.valueOf(hqosProfileCarStat.getPassByteRate()));
        hqosProfileCarStatMap.put("passBytes", String.valueOf(hqosProfileCarStat.getPassBytes()));
        hqosProfileCarStatMap.put("passPackets", String.valueOf(hqosProfileCarStat.getPassPackets()));
        hqosProfileCarStatMap.put("passPktRate", String.valueOf(hqosProfileCarStat.getPassPktRate()));
        hqosProfileCarStatMap.put("peVlanId", String.valueOf(hqosProfileCarStat.getPeVlanId()));
        hqosProfileCarStatMap.put("vlanId", String.valueOf(hqosProfileCarStat.getVlanId()));
    }

    private static void writeToMap44(Map<String, String> hqosProfileStatMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfileApplys.HqosProfileApply.HqosProfileStats.HqosProfileStat hqosProfileStat) {
        hqosProfileStatMap.put("bufTotal", String.valueOf(hqosProfileStat.getBufTotal()));
        hqosProfileStatMap.put("bufUsed", String.valueOf(hqosProfileStat.getBufUsed()));
        hqosProfileStatMap.put("dropByteRate", String.valueOf(hqosProfileStat.getDropByteRate()));
        hqosProfileStatMap.put("dropBytes", String.valueOf(hqosProfileStat.getDropBytes()));
        hqosProfileStatMap.put("dropPackets", String.valueOf(hqosProfileStat.getDropPackets()));
        hqosProfileStatMap.put("dropPktRate", String.valueOf(hqosProfileStat.getDropPktRate()));
        hqosProfileStatMap.put("passByteRate", String.valueOf(hqosProfileStat.getPassByteRate()));
        hqosProfileStatMap.put("passBytes", String.valueOf(hqosProfileStat.getPassBytes()));
        hqosProfileStatMap.put("passPackets", String.valueOf(hqosProfileStat.getPassPackets()));
        hqosProfileStatMap.put("passPktRate", String.valueOf(hqosProfileStat.getPassPktRate()));
        hqosProfileStatMap.put("pevId", String.valueOf(hqosProfileStat.getPevId()));
        hqosProfileStatMap.put("rdmDcrdByteRate", String.valueOf(hqosProfileStat.getRdmDcrdByteRate()));
        hqosProfileStatMap.put("rdmDcrdBytes", String.valueOf(hqosProfileStat.getRdmDcrdBytes()));
        hqosProfileStatMap.put("rdmDcrdPackets", String.valueOf(hqosProfileStat.getRdmDcrdPackets()));
        hqosProfileStatMap.put("rdmDcrdPktRate", String.valueOf(hqosProfileStat.getRdmDcrdPktRate()));
        hqosProfileStatMap.put("serviceClass", String.valueOf(hqosProfileStat.getServiceClass()));
        hqosProfileStatMap.put("timeStampIn", String.valueOf(hqosProfileStat.getTimeStampIn()));
        hqosProfileStatMap.put("vlanId", String.valueOf(hqosProfileStat.getVlanId()));
    }

    private static void writeToMap45(Map<String, String> hqosShareShapeStatMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfileApplys.HqosProfileApply.HqosShareShapeStats.HqosShareShapeStat hqosShareShapeStat) {
        hqosShareShapeStatMap.put("dropByteRate", String.valueOf(hqosShareShapeStat.getDropByteRate()));
        hqosShareShapeStatMap.put("dropBytes", String.valueOf(hqosShareShapeStat.getDropBytes()));
        hqosShareShapeStatMap.put("dropPackets", String.valueOf(hqosShareShapeStat.getDropPackets()));
        hqosShareShapeStatMap.put("dropPktRate", String.valueOf(hqosShareShapeStat.getDropPktRate()));
        hqosShareShapeStatMap.put("passByteRate", String.valueOf(hqosShareShapeStat.getPassByteRate()));
        hqosShareShapeStatMap.put("passBytes", String.valueOf(hqosShareShapeStat.getPassBytes()));
        hqosShareShapeStatMap.put("passPackets", String.valueOf(hqosShareShapeStat.getPassPackets()));
        hqosShareShapeStatMap.put("passPktRate", String.valueOf(hqosShareShapeStat.getPassPktRate()));
        hqosShareShapeStatMap.put("peVlanId", String.valueOf(hqosShareShapeStat.getPeVlanId()));
        hqosShareShapeStatMap.put("vlanId", String.valueOf(hqosShareShapeStat.getVlanId()));
    }

    private static void writeToMap46(Map<String, String> hqosProfileMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile hqosProfile) {
        hqosProfileMap.put("profileName", String.valueOf(hqosProfile.getProfileName()));
        hqosProfileMap.put("timeRange", String.valueOf(hqosProfile.getTimeRange()));
    }

    private static void writeToMap47(Map<String, String> hqosProfileMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosMplsHqoss.HqosMplsHqos hqosMplsHqos) {
        hqosProfileMap.put("flowMappingName", String.valueOf(hqosMplsHqos.getFlowMappingName()));
        hqosProfileMap.put("flowQueueName", String.valueOf(hqosMplsHqos.getFlowQueueName()));
        hqosProfileMap.put("gqName", String.valueOf(hqosMplsHqos.getGqName()));
        hqosProfileMap.put("templateName", String.valueOf(hqosMplsHqos.getTemplateName()));
    }

    private static void writeToMap48(Map<String, String> hqosProCarMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosProCars.HqosProCar hqosProCar) {
        hqosProCarMap.put("carType", String.valueOf(hqosProCar.getCarType()));
        hqosProCarMap.put("cbs", String.valueOf(hqosProCar.getCbs()));
        hqosProCarMap.put("cir", String.valueOf(hqosProCar.getCir()));
        hqosProCarMap.put("colorAware", String.valueOf(hqosProCar.getColorAware()));
        hqosProCarMap.put("direction", String.valueOf(hqosProCar.getDirection()));
        hqosProCarMap.put("greenAction", String.valueOf(hqosProCar.getGreenAction()));
        hqosProCarMap.put("greenColor", String.valueOf(hqosProCar.getGreenColor()));
        hqosProCarMap.put("greenServiceClass", String.valueOf(hqosProCar.getGreenServiceClass()));
        hqosProCarMap.put("pbs", String.valueOf(hqosProCar.getPbs()));
        hqosProCarMap.put("pir", String.valueOf(hqosProCar.getPir()));
        hqosProCarMap.put("redAction", String.valueOf(hqosProCar.getRedAction()));
        hqosProCarMap.put("redColor", String.valueOf(hqosProCar.getRedColor()));
        hqosProCarMap.put("redServiceClass", String.valueOf(hqosProCar.getRedServiceClass()));
        hqosProCarMap.put("yellowAction", String.valueOf(hqosProCar.getYellowAction()));
        hqosProCarMap.put("yellowColor", String.valueOf(hqosProCar.getYellowColor()));
        hqosProCarMap.put("yellowServiceClass", String.valueOf(hqosProCar.getYellowServiceClass()));
    }

    private static void writeToMap49(Map<String, String> hqosProfileMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosProTmpDescs.HqosProTmpDesc hqosProTmpDesc) {
        hqosProfileMap.put("descriptioninfo", String.valueOf(hqosProTmpDesc.getDescriptioninfo()));
    }

    private static void writeToMap50(Map<String, String> hqosSQWeightMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosSQWeights.HqosSQWeight hqosSQWeight) {
        hqosSQWeightMap.put("direction", String.valueOf(hqosSQWeight.getDirection()));
        hqosSQWeightMap.put("weight", String.valueOf(hqosSQWeight.getWeight()));
    }

    private static void writeToMap51(Map<String, String> hqosUserQueueTimeRangeMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosUserQueueTimeRanges.HqosUserQueueTimeRange hqosUserQueueTimeRange) {
        hqosUserQueueTimeRangeMap.put("adjustOnCard", String.valueOf(hqosUserQueueTimeRange.getAdjustOnCard()));
        hqosUserQueueTimeRangeMap.put("cbs", String.valueOf(hqosUserQueueTimeRange.getCbs()));
        hqosUserQueueTimeRangeMap.put("cir", String.valueOf(hqosUserQueueTimeRange.getCir()));
        hqosUserQueueTimeRangeMap.put("direction", String.valueOf(hqosUserQueueTimeRange.getDirection()));
        hqosUserQueueTimeRangeMap.put("flowMappingName", String.valueOf(hqosUserQueueTimeRange.getFlowMappingName()));
        hqosUserQueueTimeRangeMap.put("flowQueueName", String.valueOf(hqosUserQueueTimeRange.getFlowQueueName()));
        hqosUserQueueTimeRangeMap.put("gqName", String.valueOf(hqosUserQueueTimeRange.getGqName()));
        hqosUserQueueTimeRangeMap.put("pbs", String.valueOf(hqosUserQueueTimeRange.getPbs()));
        hqosUserQueueTimeRangeMap.put("pir", String.valueOf(hqosUserQueueTimeRange.getPir()));
        hqosUserQueueTimeRangeMap.put("priorityLevelID", String.valueOf(hqosUserQueueTimeRange.getPriorityLevelID()));
        hqosUserQueueTimeRangeMap.put("templateName", String.valueOf(hqosUserQueueTimeRange.getTemplateName()));
        hqosUserQueueTimeRangeMap.put("timeRangeName", String.valueOf(hqosUserQueueTimeRange.getTimeRangeName()));
    }

    private static void writeToMap52(Map<String, String> hqosUserQueueMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosUserQueues.HqosUserQueue hqosUserQueue) {
        hqosUserQueueMap.put("adjustOnCard", String.valueOf(hqosUserQueue.getAdjustOnCard()));
        hqosUserQueueMap.put("cbs", String.valueOf(hqosUserQueue.getCbs()));
        hqosUserQueueMap.put("cir", String.valueOf(hqosUserQueue.getCir()));
        hqosUserQueueMap.put("cirPercent", String.valueOf(hqosUserQueue.getCirPercent()));
        hqosUserQueueMap.put("direction", String.valueOf(hqosUserQueue.getDirection()));
        hqosUserQueueMap.put("flowMappingName", String.valueOf(hqosUserQueue.getFlowMappingName()));
        hqosUserQueueMap.put("flowQueueName", String.valueOf(hqosUserQueue.getFlowQueueName()));
        hqosUserQueueMap.put("gqName", String.valueOf(hqosUserQueue.getGqName()));
        hqosUserQueueMap.put("pbs", String.valueOf(hqosUserQueue.getPbs()));
        hqosUserQueueMap.put("pir", String.valueOf(hqosUserQueue.getPir()));
        hqosUserQueueMap.put("pirPercent", String.valueOf(hqosUserQueue.getPirPercent()));
        hqosUserQueueMap.put("priorityLevelID", String.valueOf(hqosUserQueue.getPriorityLevelID()));
        hqosUserQueueMap.put("templateName", String.valueOf(hqosUserQueue.getTemplateName()));
    }

    private static void writeToMap53(Map<String, String> hqosServiceTemplateMap, HuaweiQosOuterClass.Qos.Hqos.HqosServiceTemplates.HqosServiceTemplate hqosServiceTemplate) {
        hqosServiceTemplateMap.put("slotID", String.valueOf(hqosServiceTemplate.getSlotID()));
        hqosServiceTemplateMap.put("templateName", String.valueOf(hqosServiceTemplate.getTemplateName()));
    }

    private static void writeToMap54(Map<String, String> hqosSrvLengthMap, HuaweiQosOuterClass.Qos.Hqos.HqosServiceTemplates.HqosServiceTemplate.HqosSrvLengths.HqosSrvLength hqosSrvLength) {
        hqosSrvLengthMap.put("direction", String.valueOf(hqosSrvLength.getDirection()));
        hqosSrvLengthMap.put("value", String.valueOf(hqosSrvLength.getValue()));
    }

    private static void writeToMap55(Map<String, String> hqosUserGroupQueueMap, HuaweiQosOuterClass.Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue hqosUserGroupQueue) {
        hqosUserGroupQueueMap.put("gqName", String.valueOf(hqosUserGroupQueue.getGqName()));
        hqosUserGroupQueueMap.put("prioritymodegq", String.valueOf(hqosUserGroupQueue.getPrioritymodegq()));
    }

}
