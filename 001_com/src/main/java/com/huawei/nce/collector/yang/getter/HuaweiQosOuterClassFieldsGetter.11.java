package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import melmera.HuaweiQosOuterClass;
import java.util.List;
import java.util.Map;

/*
 * Maps Huawei QoS protobuf messages to flat string maps.
 */
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {

  private static void writeToMap269(Map<String,String> qosVpnVxlanClassifierStatMap
      , HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanPolicyApplys.QosVpnVxlanPolicyApply
          .QosVpnVxlanPolicyStats.QosVpnVxlanPolicyStat.QosVpnVxlanClassifierStats
          .QosVpnVxlanClassifierStat qosVpnVxlanClassifierStat) {
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressDropBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressDropBytes()));
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressDropBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressDropBytesRate()));
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressDropPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressDropPkts()));
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressDropPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressDropPktsRate()));
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressPassBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressPassBytes()));
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressPassBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressPassBytesRate()));
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressPassPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressPassPkts()));
     qosVpnVxlanClassifierStatMap.put("broadcastSuppressPassPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getBroadcastSuppressPassPktsRate()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressDropBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressDropBytes()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressDropBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressDropBytesRate()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressDropPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressDropPkts()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressDropPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressDropPktsRate()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressPassBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressPassBytes()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressPassBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressPassBytesRate()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressPassPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressPassPkts()));
     qosVpnVxlanClassifierStatMap.put("multicastSuppressPassPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getMulticastSuppressPassPktsRate()));
     qosVpnVxlanClassifierStatMap.put("slotId"
        , String.valueOf(qosVpnVxlanClassifierStat.getSlotId()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressDropBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressDropBytes()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressDropBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressDropBytesRate()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressDropPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressDropPkts()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressDropPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressDropPktsRate()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressPassBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressPassBytes()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressPassBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressPassBytesRate()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressPassPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressPassPkts()));
     qosVpnVxlanClassifierStatMap.put("unknowUniSuppressPassPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getUnknowUniSuppressPassPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarBytes()));
     qosVpnVxlanClassifierStatMap.put("vpncarBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarDropBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarDropBytes()));
     qosVpnVxlanClassifierStatMap.put("vpncarDropBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarDropBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarDropPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarDropPkts()));
     qosVpnVxlanClassifierStatMap.put("vpncarDropPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarDropPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarGBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarGBytes()));
     qosVpnVxlanClassifierStatMap.put("vpncarGBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarGBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarGPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarGPkts()));
     qosVpnVxlanClassifierStatMap.put("vpncarGPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarGPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarPackets"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarPackets()));
     qosVpnVxlanClassifierStatMap.put("vpncarPassBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarPassBytes()));
     qosVpnVxlanClassifierStatMap.put("vpncarPassBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarPassBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarPassPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarPassPkts()));
     qosVpnVxlanClassifierStatMap.put("vpncarPassPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarPassPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarRBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarRBytes()));
     qosVpnVxlanClassifierStatMap.put("vpncarRBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarRBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarRPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarRPkts()));
     qosVpnVxlanClassifierStatMap.put("vpncarRPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarRPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarYBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarYBytes()));
     qosVpnVxlanClassifierStatMap.put("vpncarYBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarYBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpncarYPkts"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarYPkts()));
     qosVpnVxlanClassifierStatMap.put("vpncarYPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpncarYPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpnclassifierName"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnclassifierName()));
     qosVpnVxlanClassifierStatMap.put("vpnfilterBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnfilterBytes()));
     qosVpnVxlanClassifierStatMap.put("vpnfilterBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnfilterBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpnfilterPackets"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnfilterPackets()));
     qosVpnVxlanClassifierStatMap.put("vpnfilterPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnfilterPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchByteRt"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchByteRt()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchBytes()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchDropBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchDropBytes()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchDropBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchDropBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchDropPackets"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchDropPackets()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchDropPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchDropPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchPackets"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchPackets()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchPassBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchPassBytes()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchPassBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchPassBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchPassPackets"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchPassPackets()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchPassPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchPassPktsRate()));
     qosVpnVxlanClassifierStatMap.put("vpnmatchPktRt"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnmatchPktRt()));
     qosVpnVxlanClassifierStatMap.put("vpnurpfDropBytes"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnurpfDropBytes()));
     qosVpnVxlanClassifierStatMap.put("vpnurpfDropBytesRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnurpfDropBytesRate()));
     qosVpnVxlanClassifierStatMap.put("vpnurpfDropPackets"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnurpfDropPackets()));
     qosVpnVxlanClassifierStatMap.put("vpnurpfDropPktsRate"
        , String.valueOf(qosVpnVxlanClassifierStat.getVpnurpfDropPktsRate()));
  }

  private static void writeToMap270(Map<String,String> qosVpnVxlanTrustMap
      , HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanTrusts.QosVpnVxlanTrust qosVpnVxlanTrust) {
     qosVpnVxlanTrustMap.put("dsvpnName"
        , String.valueOf(qosVpnVxlanTrust.getDsvpnName()));
     qosVpnVxlanTrustMap.put("trustvpnType"
        , String.valueOf(qosVpnVxlanTrust.getTrustvpnType()));
  }

  //port queue alarm
  private static void writeToMap271(Map<String, String> map
      , HuaweiQosOuterClass.HwXQoSPortQueueAlarm hwXQoSPortQueueAlarm) {
    map.put("InterfaceIndex",
        String.valueOf(hwXQoSPortQueueAlarm.getInterfaceIndex()));
    map.put("Queue",
        String.valueOf(hwXQoSPortQueueAlarm.getQueue()));
    map.put("TrunkIndex",
        String.valueOf(hwXQoSPortQueueAlarm.getTrunkIndex()));
  }

  //port queue alarm clear
  private static void writeToMap272(Map<String, String> map
      , HuaweiQosOuterClass.HwXQoSPortQueueAlarmClear hwXQoSPortQueueAlarmClear) {
    map.put("InterfaceIndex",
        String.valueOf(hwXQoSPortQueueAlarmClear.getInterfaceIndex()));
    map.put("Queue",
        String.valueOf(hwXQoSPortQueueAlarmClear.getQueue()));
    map.put("TrunkIndex",
        String.valueOf(hwXQoSPortQueueAlarmClear.getTrunkIndex()));
  }

  @Override
  public List<Map<String, String>> parse(Message message,
      String sensorPath,
      String timestampKey,
      String timestampValue) {
    return HuaweiQosOuterClassFieldsGetter
        .staticParse(message, sensorPath, timestampKey, timestampValue);
  }
}
