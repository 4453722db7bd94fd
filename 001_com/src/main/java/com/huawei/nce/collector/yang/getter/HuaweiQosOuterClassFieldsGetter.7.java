package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {
    
    private static void writeToMap142(Map<String, String> qosGClassifierStatMap,
            HuaweiQosOuterClass.Qos.QosGlobalPolicys.QosGlobalPolicy.QosGPolicyStats.QosGPolicyStat.QosGClassifierStats.QosGClassifierStat qosGClassifierStat) {
        
        qosGClassifierStatMap.put("broadcastSuppressDropBytes",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressDropBytes()));
        qosGClassifierStatMap.put("broadcastSuppressDropBytesRate",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressDropBytesRate()));
        qosGClassifierStatMap.put("broadcastSuppressDropPkts",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressDropPkts()));
        qosGClassifierStatMap.put("broadcastSuppressDropPktsRate",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressDropPktsRate()));
        qosGClassifierStatMap.put("broadcastSuppressPassBytes",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressPassBytes()));
        qosGClassifierStatMap.put("broadcastSuppressPassBytesRate",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressPassBytesRate()));
        qosGClassifierStatMap.put("broadcastSuppressPassPkts",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressPassPkts()));
        qosGClassifierStatMap.put("broadcastSuppressPassPktsRate",
                String.valueOf(qosGClassifierStat.getBroadcastSuppressPassPktsRate()));
        qosGClassifierStatMap.put("carBytes", String.valueOf(qosGClassifierStat.getCarBytes()));
        qosGClassifierStatMap.put("carBytesRate", String.valueOf(qosGClassifierStat.getCarBytesRate()));
        qosGClassifierStatMap.put("carDropBytes", String.valueOf(qosGClassifierStat.getCarDropBytes()));
        qosGClassifierStatMap.put("carDropBytesRate", String.valueOf(qosGClassifierStat.getCarDropBytesRate()));
        qosGClassifierStatMap.put("carDropPkts", String.valueOf(qosGClassifierStat.getCarDropPkts()));
        qosGClassifierStatMap.put("carDropPktsRate", String.valueOf(qosGClassifierStat.getCarDropPktsRate()));
        qosGClassifierStatMap.put("carGBytes", String.valueOf(qosGClassifierStat.getCarGBytes()));
        qosGClassifierStatMap.put("carGBytesRate", String.valueOf(qosGClassifierStat.getCarGBytesRate()));
        qosGClassifierStatMap.put("carGPkts", String.valueOf(qosGClassifierStat.getCarGPkts()));
        qosGClassifierStatMap.put("carGPktsRate", String.valueOf(qosGClassifierStat.getCarGPktsRate()));
        qosGClassifierStatMap.put("carPackets", String.valueOf(qosGClassifierStat.getCarPackets()));
        qosGClassifierStatMap.put("carPassBytes", String.valueOf(qosGClassifierStat.getCarPassBytes()));
        qosGClassifierStatMap.put("carPassBytesRate", String.valueOf(qosGClassifierStat.getCarPassBytesRate()));
        qosGClassifierStatMap.put("carPassPkts", String.valueOf(qosGClassifierStat.getCarPassPkts()));
        qosGClassifierStatMap.put("carPassPktsRate", String.valueOf(qosGClassifierStat.getCarPassPktsRate()));
        qosGClassifierStatMap.put("carPktsRate", String.valueOf(qosGClassifierStat.getCarPktsRate()));
        qosGClassifierStatMap.put("carRBytes", String.valueOf(qosGClassifierStat.getCarRBytes()));
        qosGClassifierStatMap.put("carRBytesRate", String.valueOf(qosGClassifierStat.getCarRBytesRate()));
        qosGClassifierStatMap.put("carRPkts", String.valueOf(qosGClassifierStat.getCarRPkts()));
        qosGClassifierStatMap.put("carRPktsRate", String.valueOf(qosGClassifierStat.getCarRPktsRate()));
        qosGClassifierStatMap.put("carYBytes", String.valueOf(qosGClassifierStat.getCarYBytes()));
        qosGClassifierStatMap.put("carYBytesRate", String.valueOf(qosGClassifierStat.getCarYBytesRate()));
        qosGClassifierStatMap.put("carYPkts", String.valueOf(qosGClassifierStat.getCarYPkts()));
        qosGClassifierStatMap.put("carYPktsRate", String.valueOf(qosGClassifierStat.getCarYPktsRate()));
        qosGClassifierStatMap.put("classifierName", String.valueOf(qosGClassifierStat.getClassifierName()));
        qosGClassifierStatMap.put("filterBytes", String.valueOf(qosGClassifierStat.getFilterBytes()));
        qosGClassifierStatMap.put("filterBytesRate", String.valueOf(qosGClassifierStat.getFilterBytesRate()));
        qosGClassifierStatMap.put("filterPackets", String.valueOf(qosGClassifierStat.getFilterPackets()));
        qosGClassifierStatMap.put("filterPktsRate", String.valueOf(qosGClassifierStat.getFilterPktsRate()));
        qosGClassifierStatMap.put("groupName", String.valueOf(qosGClassifierStat.getGroupName()));
        qosGClassifierStatMap.put("groupType", String.valueOf(qosGClassifierStat.getGroupType()));
        qosGClassifierStatMap.put("matchByteRt", String.valueOf(qosGClassifierStat.getMatchByteRt()));
        qosGClassifierStatMap.put("matchBytes", String.valueOf(qosGClassifierStat.getMatchBytes()));
        qosGClassifierStatMap.put("matchDropBytes", String.valueOf(qosGClassifierStat.getMatchDropBytes()));
        qosGClassifierStatMap.put("matchDropBytesRate", String.valueOf(qosGClassifierStat.getMatchDropBytesRate()));
        qosGClassifierStatMap.put("matchDropPackets", String.valueOf(qosGClassifierStat.getMatchDropPackets()));
        qosGClassifierStatMap.put("matchDropPktsRate", String.valueOf(qosGClassifierStat.getMatchDropPktsRate()));
        qosGClassifierStatMap.put("matchPackets", String.valueOf(qosGClassifierStat.getMatchPackets()));
        qosGClassifierStatMap.put("matchPassBytes", String.valueOf(qosGClassifierStat.getMatchPassBytes()));
        qosGClassifierStatMap.put("matchPassBytesRate", String.valueOf(qosGClassifierStat.getMatchPassBytesRate()));
        qosGClassifierStatMap.put("matchPassPackets", String.valueOf(qosGClassifierStat.getMatchPassPackets()));
        qosGClassifierStatMap.put("matchPassPktsRate", String.valueOf(qosGClassifierStat.getMatchPassPktsRate()));
        qosGClassifierStatMap.put("matchPktRt", String.valueOf(qosGClassifierStat.getMatchPktRt()));
        qosGClassifierStatMap.put("multicastSuppressDropBytes",
                String.valueOf(qosGClassifierStat.getMulticastSuppressDropBytes()));
        qosGClassifierStatMap.put("multicastSuppressDropBytesRate",
                String.valueOf(qosGClassifierStat.getMulticastSuppressDropBytesRate()));
        qosGClassifierStatMap.put("multicastSuppressDropPkts",
                String.valueOf(qosGClassifierStat.getMulticastSuppressDropPkts()));
        qosGClassifierStatMap.put("multicastSuppressDropPktsRate",
                String.valueOf(qosGClassifierStat.getMulticastSuppressDropPktsRate()));
        qosGClassifierStatMap.put("multicastSuppressPassBytes",
                String.valueOf(qosGClassifierStat.getMulticastSuppressPassBytes()));
        qosGClassifierStatMap.put("multicastSuppressPassBytesRate",
                String.valueOf(qosGClassifierStat.getMulticastSuppressPassBytesRate()));
        qosGClassifierStatMap.put("multicastSuppressPassPkts",
                String.valueOf(qosGClassifierStat.getMulticastSuppressPassPkts()));
        qosGClassifierStatMap.put("multicastSuppressPassPktsRate",
                String.valueOf(qosGClassifierStat.getMulticastSuppressPassPktsRate()));
        qosGClassifierStatMap.put("slotId", String.valueOf(qosGClassifierStat.getSlotId()));
        qosGClassifierStatMap.put("streamDirection", String.valueOf(qosGClassifierStat.getStreamDirection()));
        qosGClassifierStatMap.put("unknowUniSuppressDropBytes",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressDropBytes()));
        qosGClassifierStatMap.put("unknowUniSuppressDropBytesRate",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressDropBytesRate()));
        qosGClassifierStatMap.put("unknowUniSuppressDropPkts",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressDropPkts()));
        qosGClassifierStatMap.put("unknowUniSuppressDropPktsRate",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressDropPktsRate()));
        qosGClassifierStatMap.put("unknowUniSuppressPassBytes",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressPassBytes()));
        qosGClassifierStatMap.put("unknowUniSuppressPassBytesRate",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressPassBytesRate()));
        qosGClassifierStatMap.put("unknowUniSuppressPassPkts",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressPassPkts()));
        qosGClassifierStatMap.put("unknowUniSuppressPassPktsRate",
                String.valueOf(qosGClassifierStat.getUnknowUniSuppressPassPktsRate()));
        qosGClassifierStatMap.put("urpfDropBytes", String.valueOf(qosGClassifierStat.getUrpfDropBytes()));
        qosGClassifierStatMap.put("urpfDropBytesRate", String.valueOf(qosGClassifierStat.getUrpfDropBytesRate()));
        qosGClassifierStatMap.put("urpfDropPackets", String.valueOf(qosGClassifierStat.getUrpfDropPackets()));
        qosGClassifierStatMap.put("urpfDropPktsRate", String.valueOf(qosGClassifierStat.getUrpfDropPktsRate()));
    }
    
    private static void writeToMap143(Map<String, String> qosGlobalQppbMap,
            HuaweiQosOuterClass.Qos.QosGlobalQppbs.QosGlobalQppb qosGlobalQppb) {
        qosGlobalQppbMap.put("value", String.valueOf(qosGlobalQppb.getValue()));
    }
    
    private static void writeToMap144(Map<String, String> qosHardPipeAbilityMap,
            HuaweiQosOuterClass.Qos.QosHardPipeAbilitys.QosHardPipeAbility qosHardPipeAbility) {
        qosHardPipeAbilityMap.put("ability", String.valueOf(qosHardPipeAbility.getAbility()));
        qosHardPipeAbilityMap.put("ifName", String.valueOf(qosHardPipeAbility.getIfName()));
    }
    
    private static void writeToMap145(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos qosIfQos) {
        qosIfQosMap.put("ifName", String.valueOf(qosIfQos.getIfName()));
    }
    
    private static void writeToMap146(Map<String, String> qOSProBasInsCfgNodeMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QOSProBasInsCfgNodes.QOSProBasInsCfgNode qOSProBasInsCfgNode) {
        qOSProBasInsCfgNodeMap.put("anyOtherType", String.valueOf(qOSProBasInsCfgNode.getAnyOtherType()));
        qOSProBasInsCfgNodeMap.put("appPeVlan", String.valueOf(qOSProBasInsCfgNode.getAppPeVlan()));
        qOSProBasInsCfgNodeMap.put("ceBeginVlanID", String.valueOf(qOSProBasInsCfgNode.getCeBeginVlanID()));
        qOSProBasInsCfgNodeMap.put("ceEndVlanID", String.valueOf(qOSProBasInsCfgNode.getCeEndVlanID()));
        qOSProBasInsCfgNodeMap.put("direction", String.valueOf(qOSProBasInsCfgNode.getDirection()));
        qOSProBasInsCfgNodeMap.put("groupName", String.valueOf(qOSProBasInsCfgNode.getGroupName()));
        qOSProBasInsCfgNodeMap.put("identifyType", String.valueOf(qOSProBasInsCfgNode.getIdentifyType()));
        qOSProBasInsCfgNodeMap.put("profileName", String.valueOf(qOSProBasInsCfgNode.getProfileName()));
        qOSProBasInsCfgNodeMap.put("sessionLmtNum", String.valueOf(qOSProBasInsCfgNode.getSessionLmtNum()));
    }
    
    private static void writeToMap147(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosCvgPcds.QosCvgPcd qosCvgPcd) {
        qosIfQosMap.put("priority", String.valueOf(qosCvgPcd.getPriority()));
    }
    
    private static void writeToMap148(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDefSQCirs.QosDefSQCir qosDefSQCir) {
        qosIfQosMap.put("cbs", String.valueOf(qosDefSQCir.getCbs()));
        qosIfQosMap.put("cir", String.valueOf(qosDefSQCir.getCir()));
        qosIfQosMap.put("direction", String.valueOf(qosDefSQCir.getDirection()));
        qosIfQosMap.put("pbs", String.valueOf(qosDefSQCir.getPbs()));
        qosIfQosMap.put("pir", String.valueOf(qosDefSQCir.getPir()));
        qosIfQosMap.put("weight", String.valueOf(qosDefSQCir.getWeight()));
    }
    
    private static void writeToMap149(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDefaultServiceClasss.QosDefaultServiceClass qosDefaultServiceClass) {
        qosIfQosMap.put("serviceClass", String.valueOf(qosDefaultServiceClass.getServiceClass()));
    }
    
    private static void writeToMap150(Map<String, String> qosDeiEnableMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDeiEnables.QosDeiEnable qosDeiEnable) {
        qosDeiEnableMap.put("deiEnable", String.valueOf(qosDeiEnable.getDeiEnable()));
        qosDeiEnableMap.put("groupId", String.valueOf(qosDeiEnable.getGroupId()));
        qosDeiEnableMap.put("vlanId", String.valueOf(qosDeiEnable.getVlanId()));
    }
    
    private static void writeToMap151(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDomLnkAdjs.QosDomLnkAdj qosDomLnkAdj) {
        qosIfQosMap.put("adjustValue", String.valueOf(qosDomLnkAdj.getAdjustValue()));
    }
    
    private static void writeToMap152(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDomLnkAds.QosDomLnkAd qosDomLnkAd) {
        qosIfQosMap.put("modeType", String.valueOf(qosDomLnkAd.getModeType()));
    }
    
    private static void writeToMap153(Map<String, String> qosDomRespoolMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDomRespools.QosDomRespool qosDomRespool) {
        qosDomRespoolMap.put("direction", String.valueOf(qosDomRespool.getDirection()));
        qosDomRespoolMap.put("poolID", String.valueOf(qosDomRespool.getPoolID()));
    }
    
    private static void writeToMap154(Map<String, String> qosGQAppMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosGQApps.QosGQApp qosGQApp) {
        qosGQAppMap.put("gqDirection", String.valueOf(qosGQApp.getGqDirection()));
        qosGQAppMap.put("gqGroupName", String.valueOf(qosGQApp.getGqGroupName()));
        qosGQAppMap.put("gqIdentifier", String.valueOf(qosGQApp.getGqIdentifier()));
        qosGQAppMap.put("gqName", String.valueOf(qosGQApp.getGqName()));
    }
    
    private static void writeToMap155(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosHardPipes.QosHardPipe qosHardPipe) {
        qosIfQosMap.put("bandwidth", String.valueOf(qosHardPipe.getBandwidth()));
        qosIfQosMap.put("qosHardPipeMode", String.valueOf(qosHardPipe.getQosHardPipeMode()));
    }
    
    private static void writeToMap156(Map<String, String> qosHardPipeStatMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosHardPipes.QosHardPipe.QosHardPipeStats.QosHardPipeStat qosHardPipeStat) {
        qosHardPipeStatMap.put("direction", String.valueOf(qosHardPipeStat.getDirection()));
        qosHardPipeStatMap.put("discardBytes", String.valueOf(qosHardPipeStat.getDiscardBytes()));
        qosHardPipeStatMap.put("discardBytesRate", String.valueOf(qosHardPipeStat.getDiscardBytesRate()));
        qosHardPipeStatMap.put("discardPackets", String.valueOf(qosHardPipeStat.getDiscardPackets()));
        qosHardPipeStatMap.put("discardPktsRate", String.valueOf(qosHardPipeStat.getDiscardPktsRate()));
        qosHardPipeStatMap.put("passBytes", String.valueOf(qosHardPipeStat.getPassBytes()));
        qosHardPipeStatMap.put("passBytesRate", String.valueOf(qosHardPipeStat.getPassBytesRate()));
        qosHardPipeStatMap.put("passPackets", String.valueOf(qosHardPipeStat.getPassPackets()));
        qosHardPipeStatMap.put("passPktsRate", String.valueOf(qosHardPipeStat.getPassPktsRate()));
    }
    
    private static void writeToMap157(Map<String, String> qosIFGQStDispMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIFGQStDisps.QosIFGQStDisp qosIFGQStDisp) {
        qosIFGQStDispMap.put("ceVlanId", String.valueOf(qosIFGQStDisp.getCeVlanId()));
        qosIFGQStDispMap.put("direction", String.valueOf(qosIFGQStDisp.getDirection()));
        qosIFGQStDispMap.put("dropByteRatesch", String.valueOf(qosIFGQStDisp.getDropByteRatesch()));
        qosIFGQStDispMap.put("dropBytessch", String.valueOf(qosIFGQStDisp.getDropBytessch()));
        qosIFGQStDispMap.put("dropPacketssch", String.valueOf(qosIFGQStDisp.getDropPacketssch()));
        qosIFGQStDispMap.put("dropPktRatesch", String.valueOf(qosIFGQStDisp.getDropPktRatesch()));
        qosIFGQStDispMap.put("passByteRatesch", String.valueOf(qosIFGQStDisp.getPassByteRatesch()));
        qosIFGQStDispMap.put("passBytessch", String.valueOf(qosIFGQStDisp.getPassBytessch()));
        qosIFGQStDispMap.put("passPacketssch", String.valueOf(qosIFGQStDisp.getPassPacketssch()));
        qosIFGQStDispMap.put("passPktRatesch", String.valueOf(qosIFGQStDisp.getPassPktRatesch()));
        qosIFGQStDispMap.put("peVlanId", String.valueOf(qosIFGQStDisp.getPeVlanId()));
        qosIFGQStDispMap.put("servicebdClass", String.valueOf(qosIFGQStDisp.getServicebdClass()));
        qosIFGQStDispMap.put("vlanId", String.valueOf(qosIFGQStDisp.getVlanId()));
    }
}
