package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter{
	private static void writeToMap210(Map<String,String> qosPortQueueStatInfoMap,HuaweiQosOuterClass.Qos.QosPortQueueStatInfos.QosPortQueueStatInfo qosPortQueueStatInfo){
		qosPortQueueStatInfoMap.put("bufferPercent",String.valueOf(qosPortQueueStatInfo.getBufferPercent()));
		qosPortQueueStatInfoMap.put("bufferTime",String.valueOf(qosPortQueueStatInfo.getBufferTime()));
		qosPortQueueStatInfoMap.put("cleanTime",String.valueOf(qosPortQueueStatInfo.getCleanTime()));
		qosPortQueueStatInfoMap.put("currentBuffer",String.valueOf(qosPortQueueStatInfo.getCurrentBuffer()));
		qosPortQueueStatInfoMap.put("droppedBytes",String.valueOf(qosPortQueueStatInfo.getDroppedBytes()));
		qosPortQueueStatInfoMap.put("droppedPackets",String.valueOf(qosPortQueueStatInfo.getDroppedPackets()));
		qosPortQueueStatInfoMap.put("ifName",String.valueOf(qosPortQueueStatInfo.getIfName()));
		qosPortQueueStatInfoMap.put("maxBufferPercent",String.valueOf(qosPortQueueStatInfo.getMaxBufferPercent()));
		qosPortQueueStatInfoMap.put("passedbps",String.valueOf(qosPortQueueStatInfo.getPassedbps()));
		qosPortQueueStatInfoMap.put("passedPps",String.valueOf(qosPortQueueStatInfo.getPassedPps()));
		qosPortQueueStatInfoMap.put("queueType",String.valueOf(qosPortQueueStatInfo.getQueueType()));
		qosPortQueueStatInfoMap.put("totalBuffer",String.valueOf(qosPortQueueStatInfo.getTotalBuffer()));
		qosPortQueueStatInfoMap.put("totalBytes",String.valueOf(qosPortQueueStatInfo.getTotalBytes()));
		qosPortQueueStatInfoMap.put("totalPackets",String.valueOf(qosPortQueueStatInfo.getTotalPackets()));
	}

	private static void writeToMap211(Map<String,String> qosQppbPolicyMap,HuaweiQosOuterClass.Qos.QosQppbPolicys.QosQppbPolicy qosQppbPolicy){
		qosQppbPolicyMap.put("outboundSrvcFlag",String.valueOf(qosQppbPolicy.getOutboundSrvcFlag()));
		qosQppbPolicyMap.put("policyName",String.valueOf(qosQppbPolicy.getPolicyName()));
		qosQppbPolicyMap.put("statFlag",String.valueOf(qosQppbPolicy.getStatFlag()));
	}

	private static void writeToMap212(Map<String,String> qosLocalIDMap,HuaweiQosOuterClass.Qos.QosQppbPolicys.QosQppbPolicy.QosLocalIDs.QosLocalID qosLocalID){
		qosLocalIDMap.put("behaviorName",String.valueOf(qosLocalID.getBehaviorName()));
		qosLocalIDMap.put("localID",String.valueOf(qosLocalID.getLocalID()));
	}

	private static void writeToMap213(Map<String,String> qosRdrRouteFltMap,HuaweiQosOuterClass.Qos.QosRdrRouteFlts.QosRdrRouteFlt qosRdrRouteFlt){
		qosRdrRouteFltMap.put("filterBlackhole",String.valueOf(qosRdrRouteFlt.getFilterBlackhole()));
		qosRdrRouteFltMap.put("filterDefault",String.valueOf(qosRdrRouteFlt.getFilterDefault()));
		qosRdrRouteFltMap.put("iPFamily",String.valueOf(qosRdrRouteFlt.getIPFamily()));
		qosRdrRouteFltMap.put("slotIdPath",String.valueOf(qosRdrRouteFlt.getSlotIdPath()));
	}

	private static void writeToMap214(Map<String,String> qosRemoteIfQosMap,HuaweiQosOuterClass.Qos.QosRemoteIfQoss.QosRemoteIfQos qosRemoteIfQos){
		qosRemoteIfQosMap.put("ifName",String.valueOf(qosRemoteIfQos.getIfName()));
	}

	private static void writeToMap215(Map<String,String> qosRemoteIfQosMap,HuaweiQosOuterClass.Qos.QosRemoteIfQoss.QosRemoteIfQos.QosRemoteDefClasss.QosRemoteDefClass qosRemoteDefClass){
		qosRemoteIfQosMap.put("serviceClass",String.valueOf(qosRemoteDefClass.getServiceClass()));
	}

	private static void writeToMap216(Map<String,String> qosRemoteIfTrustMap,HuaweiQosOuterClass.Qos.QosRemoteIfQoss.QosRemoteIfQos.QosRemoteIfTrusts.QosRemoteIfTrust qosRemoteIfTrust){
		qosRemoteIfTrustMap.put("basDownFlag",String.valueOf(qosRemoteIfTrust.getBasDownFlag()));
		qosRemoteIfTrustMap.put("ceBeginVlanID",String.valueOf(qosRemoteIfTrust.getCeBeginVlanID()));
		qosRemoteIfTrustMap.put("ceEndVlanID",String.valueOf(qosRemoteIfTrust.getCeEndVlanID()));
		qosRemoteIfTrustMap.put("directType",String.valueOf(qosRemoteIfTrust.getDirectType()));
		qosRemoteIfTrustMap.put("dsName",String.valueOf(qosRemoteIfTrust.getDsName()));
		qosRemoteIfTrustMap.put("offLoad",String.valueOf(qosRemoteIfTrust.getOffLoad()));
		qosRemoteIfTrustMap.put("trustType",String.valueOf(qosRemoteIfTrust.getTrustType()));
		qosRemoteIfTrustMap.put("vlanMode",String.valueOf(qosRemoteIfTrust.getVlanMode()));
	}

	private static void writeToMap217(Map<String,String> qosSlotChannelAlarmMap,HuaweiQosOuterClass.Qos.QosSlotChannelAlarms.QosSlotChannelAlarm qosSlotChannelAlarm){
		qosSlotChannelAlarmMap.put("almType",String.valueOf(qosSlotChannelAlarm.getAlmType()));
		qosSlotChannelAlarmMap.put("pool",String.valueOf(qosSlotChannelAlarm.getPool()));
		qosSlotChannelAlarmMap.put("slotIDStr",String.valueOf(qosSlotChannelAlarm.getSlotIDStr()));
		qosSlotChannelAlarmMap.put("thresholdVal",String.valueOf(qosSlotChannelAlarm.getThresholdVal()));
	}

	private static void writeToMap218(Map<String,String> qosSlotChannelPreMap,HuaweiQosOuterClass.Qos.QosSlotChannelPres.QosSlotChannelPre qosSlotChannelPre){
		qosSlotChannelPreMap.put("slotIDStr",String.valueOf(qosSlotChannelPre.getSlotIDStr()));
		qosSlotChannelPreMap.put("upOrDown",String.valueOf(qosSlotChannelPre.getUpOrDown()));
	}

	private static void writeToMap219(Map<String,String> qosSlotChannelProfileAppMap,HuaweiQosOuterClass.Qos.QosSlotChannelProfileApps.QosSlotChannelProfileApp qosSlotChannelProfileApp){
		qosSlotChannelProfileAppMap.put("channelName",String.valueOf(qosSlotChannelProfileApp.getChannelName()));
		qosSlotChannelProfileAppMap.put("slotIDStr",String.valueOf(qosSlotChannelProfileApp.getSlotIDStr()));
	}

	private static void writeToMap220(Map<String,String> qosDisplayChannelProfileMap,HuaweiQosOuterClass.Qos.QosSlotChannelProfileApps.QosSlotChannelProfileApp.QosDisplayChannelProfiles.QosDisplayChannelProfile qosDisplayChannelProfile){
		qosDisplayChannelProfileMap.put("chnnlId",String.valueOf(qosDisplayChannelProfile.getChnnlId()));
		qosDisplayChannelProfileMap.put("ucTmid",String.valueOf(qosDisplayChannelProfile.getUcTmid()));
		qosDisplayChannelProfileMap.put("uiCfgBandWidth",String.valueOf(qosDisplayChannelProfile.getUiCfgBandWidth()));
		qosDisplayChannelProfileMap.put("uiFreeBQntyNumA",String.valueOf(qosDisplayChannelProfile.getUiFreeBQntyNumA()));
		qosDisplayChannelProfileMap.put("uiFreeBQntyNumB",String.valueOf(qosDisplayChannelProfile.getUiFreeBQntyNumB()));
		qosDisplayChannelProfileMap.put("uiFreeBankNoteA",String.valueOf(qosDisplayChannelProfile.getUiFreeBankNoteA()));
		qosDisplayChannelProfileMap.put("uiFreeBankNoteB",String.valueOf(qosDisplayChannelProfile.getUiFreeBankNoteB()));
		qosDisplayChannelProfileMap.put("uiFreePirSumA",String.valueOf(qosDisplayChannelProfile.getUiFreePirSumA()));
		qosDisplayChannelProfileMap.put("uiFreePirSumB",String.valueOf(qosDisplayChannelProfile.getUiFreePirSumB()));
		qosDisplayChannelProfileMap.put("uiRelBandWidthA",String.valueOf(qosDisplayChannelProfile.getUiRelBandWidthA()));
		qosDisplayChannelProfileMap.put("uiRelBandWidthB",String.valueOf(qosDisplayChannelProfile.getUiRelBandWidthB()));
		qosDisplayChannelProfileMap.put("uiSlotMaxQuantity",String.valueOf(qosDisplayChannelProfile.getUiSlotMaxQuantity()));
		qosDisplayChannelProfileMap.put("uiSlotQuantity",String.valueOf(qosDisplayChannelProfile.getUiSlotQuantity()));
		qosDisplayChannelProfileMap.put("uiSlotRelBandWidth",String.valueOf(qosDisplayChannelProfile.getUiSlotRelBandWidth()));
		qosDisplayChannelProfileMap.put("uiUseBQntyNumA",String.valueOf(qosDisplayChannelProfile.getUiUseBQntyNumA()));
		qosDisplayChannelProfileMap.put("uiUseBQntyNumB",String.valueOf(qosDisplayChannelProfile.getUiUseBQntyNumB()));
		qosDisplayChannelProfileMap.put("uiUseBankNoteA",String.valueOf(qosDisplayChannelProfile.getUiUseBankNoteA()));
		qosDisplayChannelProfileMap.put("uiUseBankNoteB",String.valueOf(qosDisplayChannelProfile.getUiUseBankNoteB()));
		qosDisplayChannelProfileMap.put("uiUsePirSumA",String.valueOf(qosDisplayChannelProfile.getUiUsePirSumA()));
		qosDisplayChannelProfileMap.put("uiUsePirSumB",String.valueOf(qosDisplayChannelProfile.getUiUsePirSumB()));
	}

	private static void writeToMap221(Map<String,String> qosSlotCvgPcdMap,HuaweiQosOuterClass.Qos.QosSlotCvgPcds.QosSlotCvgPcd qosSlotCvgPcd){
		qosSlotCvgPcdMap.put("cos",String.valueOf(qosSlotCvgPcd.getCos()));
		qosSlotCvgPcdMap.put("priority",String.valueOf(qosSlotCvgPcd.getPriority()));
		qosSlotCvgPcdMap.put("slotIDStr",String.valueOf(qosSlotCvgPcd.getSlotIDStr()));
	}

	private static void writeToMap222(Map<String,String> qosSlotPQAlarmMap,HuaweiQosOuterClass.Qos.QosSlotPQAlarms.QosSlotPQAlarm qosSlotPQAlarm){
		qosSlotPQAlarmMap.put("bufferPercent",String.valueOf(qosSlotPQAlarm.getBufferPercent()));
		qosSlotPQAlarmMap.put("serviceClass",String.valueOf(qosSlotPQAlarm.getServiceClass()));
		qosSlotPQAlarmMap.put("slotIDStr",String.valueOf(qosSlotPQAlarm.getSlotIDStr()));
	}

	private static void writeToMap223(Map<String,String> qosSlotPQDiscardAlarmMap,HuaweiQosOuterClass.Qos.QosSlotPQDiscardAlarms.QosSlotPQDiscardAlarm qosSlotPQDiscardAlarm){
		qosSlotPQDiscardAlarmMap.put("discardNum",String.valueOf(qosSlotPQDiscardAlarm.getDiscardNum()));
		qosSlotPQDiscardAlarmMap.put("discardPacketCoefficient",String.valueOf(qosSlotPQDiscardAlarm.getDiscardPacketCoefficient()));
		qosSlotPQDiscardAlarmMap.put("discardPacketExponent",String.valueOf(qosSlotPQDiscardAlarm.getDiscardPacketExponent()));
		qosSlotPQDiscardAlarmMap.put("discardType",String.valueOf(qosSlotPQDiscardAlarm.getDiscardType()));
		qosSlotPQDiscardAlarmMap.put("intervalTime",String.valueOf(qosSlotPQDiscardAlarm.getIntervalTime()));
		qosSlotPQDiscardAlarmMap.put("serviceClass",String.valueOf(qosSlotPQDiscardAlarm.getServiceClass()));
		qosSlotPQDiscardAlarmMap.put("slotIDStr",String.valueOf(qosSlotPQDiscardAlarm.getSlotIDStr()));
	}

	private static void writeToMap224(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos qosSlotQos){
		qosSlotQosMap.put("slotId",String.valueOf(qosSlotQos.getSlotId()));
	}

	private static void writeToMap225(Map<String,String> qOSObsFilterNodeMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QOSObsFilterNodes.QOSObsFilterNode qOSObsFilterNode){
		qOSObsFilterNodeMap.put("dstIPAddr",String.valueOf(qOSObsFilterNode.getDstIPAddr()));
		qOSObsFilterNodeMap.put("dstIpAddrMask",String.valueOf(qOSObsFilterNode.getDstIpAddrMask()));
		qOSObsFilterNodeMap.put("dstMacAddr",String.valueOf(qOSObsFilterNode.getDstMacAddr()));
		qOSObsFilterNodeMap.put("dstPort",String.valueOf(qOSObsFilterNode.getDstPort()));
		qOSObsFilterNodeMap.put("ethType",String.valueOf(qOSObsFilterNode.getEthType()));
		qOSObsFilterNodeMap.put("filterId",String.valueOf(qOSObsFilterNode.getFilterId()));
		qOSObsFilterNodeMap.put("iPProtocol",String.valueOf(qOSObsFilterNode.getIPProtocol()));
		qOSObsFilterNodeMap.put("pPPProtocol",String.valueOf(qOSObsFilterNode.getPPPProtocol()));
		qOSObsFilterNodeMap.put("pPPoeSessionId",String.valueOf(qOSObsFilterNode.getPPPoeSessionId()));
		qOSObsFilterNodeMap.put("srcIPAddr",String.valueOf(qOSObsFilterNode.getSrcIPAddr()));
		qOSObsFilterNodeMap.put("srcIPAddrMask",String.valueOf(qOSObsFilterNode.getSrcIPAddrMask()));
		qOSObsFilterNodeMap.put("srcMacAddr",String.valueOf(qOSObsFilterNode.getSrcMacAddr()));
		qOSObsFilterNodeMap.put("srcPort",String.valueOf(qOSObsFilterNode.getSrcPort()));
		qOSObsFilterNodeMap.put("vlan",String.valueOf(qOSObsFilterNode.getVlan()));
	}

	private static void writeToMap226(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosAccessBoardSchEnOuts.QosAccessBoardSchEnOut qosAccessBoardSchEnOut){
		qosSlotQosMap.put("qosEnable",String.valueOf(qosAccessBoardSchEnOut.getQosEnable()));
	}

	private static void writeToMap227(Map<String,String> qosDomCarToSQMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosDomCarToSQs.QosDomCarToSQ qosDomCarToSQ){
		qosDomCarToSQMap.put("disableFlag",String.valueOf(qosDomCarToSQ.getDisableFlag()));
	}

	private static void writeToMap228(Map<String,String> qosExpPhbDisblMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosExpPhbDisbls.QosExpPhbDisbl qosExpPhbDisbl){
		qosExpPhbDisblMap.put("disableFwdType",String.valueOf(qosExpPhbDisbl.getDisableFwdType()));
	}

	private static void writeToMap229(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosFabQueueEnables.QosFabQueueEnable qosFabQueueEnable){
		qosSlotQosMap.put("enable",String.valueOf(qosFabQueueEnable.getEnable()));
	}

	private static void writeToMap230(Map<String,String> qosVOQStatisticsMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosFabQueueEnables.QosFabQueueEnable.QosVOQStatisticss.QosVOQStatistics qosVOQStatistics){
		qosVOQStatisticsMap.put("cosType",String.valueOf(qosVOQStatistics.getCosType()));
		qosVOQStatisticsMap.put("desSlotID",String.valueOf(qosVOQStatistics.getDesSlotID()));
		qosVOQStatisticsMap.put("desTmNum",String.valueOf(qosVOQStatistics.getDesTmNum()));
		qosVOQStatisticsMap.put("discardBytes",String.valueOf(qosVOQStatistics.getDiscardBytes()));
		qosVOQStatisticsMap.put("discardPackets",String.valueOf(qosVOQStatistics.getDiscardPackets()));
		qosVOQStatisticsMap.put("passBytes",String.valueOf(qosVOQStatistics.getPassBytes()));
		qosVOQStatisticsMap.put("passPackets",String.valueOf(qosVOQStatistics.getPassPackets()));
		qosVOQStatisticsMap.put("srcTmNum",String.valueOf(qosVOQStatistics.getSrcTmNum()));
		qosVOQStatisticsMap.put("voqFlag",String.valueOf(qosVOQStatistics.getVoqFlag()));
	}

	private static void writeToMap231(Map<String,String> qosMcShapSrvTemplateMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosMcShapSrvTemplates.QosMcShapSrvTemplate qosMcShapSrvTemplate){
		qosMcShapSrvTemplateMap.put("serviceClass",String.valueOf(qosMcShapSrvTemplate.getServiceClass()));
		qosMcShapSrvTemplateMap.put("templateName",String.valueOf(qosMcShapSrvTemplate.getTemplateName()));
	}

	private static void writeToMap232(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosMcShapers.QosMcShaper qosMcShaper){
		qosSlotQosMap.put("shapingValue",String.valueOf(qosMcShaper.getShapingValue()));
	}

	private static void writeToMap233(Map<String,String> qosMulticastShaperMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosMulticastShapers.QosMulticastShaper qosMulticastShaper){
		qosMulticastShaperMap.put("priority",String.valueOf(qosMulticastShaper.getPriority()));
		qosMulticastShaperMap.put("shapingValue",String.valueOf(qosMulticastShaper.getShapingValue()));
	}

	private static void writeToMap234(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchIpv6S.QosPolicyMatchIpv6 qosPolicyMatchIpv6){
		qosSlotQosMap.put("matchMode",String.valueOf(qosPolicyMatchIpv6.getMatchMode()));
	}

	private static void writeToMap235(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchMcs.QosPolicyMatchMc qosPolicyMatchMc){
		qosSlotQosMap.put("matchMode",String.valueOf(qosPolicyMatchMc.getMatchMode()));
	}

	private static void writeToMap236(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchMplsL2S.QosPolicyMatchMplsL2 qosPolicyMatchMplsL2){
		qosSlotQosMap.put("enableFlg",String.valueOf(qosPolicyMatchMplsL2.getEnableFlg()));
	}

}
