package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

/**
 * Helper methods that copy values from QoS protobuf messages into string maps,
 * keyed by field name.
 */
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {
    private static void writeToMap237(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchMplss.QosPolicyMatchMpls qosPolicyMatchMpls_) {
        qosSlotQosMap_.put("mplsPush", String.valueOf(qosPolicyMatchMpls_.getMplsPush()));
    }

    private static void writeToMap238(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchPkts.QosPolicyMatchPkt qosPolicyMatchPkt_) {
        qosSlotQosMap_.put("enableFlg", String.valueOf(qosPolicyMatchPkt_.getEnableFlg()));
    }

    private static void writeToMap239(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchs.QosPolicyMatch qosPolicyMatch_) {
        qosSlotQosMap_.put("mplsPop", String.valueOf(qosPolicyMatch_.getMplsPop()));
        qosSlotQosMap_.put("mplsPush", String.valueOf(qosPolicyMatch_.getMplsPush()));
    }

    private static void writeToMap240(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosQOSBursts.QosQOSBurst qosQOSBurst_) {
        qosSlotQosMap_.put("bursttime", String.valueOf(qosQOSBurst_.getBursttime()));
        qosSlotQosMap_.put("minbytes", String.valueOf(qosQOSBurst_.getMinbytes()));
    }

    private static void writeToMap241(Map<String, String> qosQOSGlobalBufCfgMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosQOSGlobalBufCfgs.QosQOSGlobalBufCfg qosQOSGlobalBufCfg_) {
        qosQOSGlobalBufCfgMap_.put("direction", String.valueOf(qosQOSGlobalBufCfg_.getDirection()));
        qosQOSGlobalBufCfgMap_.put("serviceClass", String.valueOf(qosQOSGlobalBufCfg_.getServiceClass()));
        qosQOSGlobalBufCfgMap_.put("shareValue", String.valueOf(qosQOSGlobalBufCfg_.getShareValue()));
    }

    private static void writeToMap242(Map<String, String> qosSlotFQPirMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotFQPirs.QosSlotFQPir qosSlotFQPir_) {
        qosSlotFQPirMap_.put("fqPirType", String.valueOf(qosSlotFQPir_.getFqPirType()));
    }

    private static void writeToMap243(Map<String, String> qosSlotMcVpnQueueMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotMcVpnQueues.QosSlotMcVpnQueue qosSlotMcVpnQueue_) {
        qosSlotMcVpnQueueMap_.put("portWredName", String.valueOf(qosSlotMcVpnQueue_.getPortWredName()));
        qosSlotMcVpnQueueMap_.put("queueScheduleMode",
                String.valueOf(qosSlotMcVpnQueue_.getQueueScheduleMode()));
        qosSlotMcVpnQueueMap_.put("serviceClass", String.valueOf(qosSlotMcVpnQueue_.getServiceClass()));
        qosSlotMcVpnQueueMap_.put("shaping", String.valueOf(qosSlotMcVpnQueue_.getShaping()));
        qosSlotMcVpnQueueMap_.put("shapingPercentage",
                String.valueOf(qosSlotMcVpnQueue_.getShapingPercentage()));
        qosSlotMcVpnQueueMap_.put("weight", String.valueOf(qosSlotMcVpnQueue_.getWeight()));
    }

    private static void writeToMap244(Map<String, String> qosSlotPortQueueStatMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotMcVpnQueues.QosSlotMcVpnQueue.QosSlotPortQueueStats.QosSlotPortQueueStat qosSlotPortQueueStat_) {
        qosSlotPortQueueStatMap_.put("dropByteRate",
                String.valueOf(qosSlotPortQueueStat_.getDropByteRate()));
        qosSlotPortQueueStatMap_.put("dropBytes", String.valueOf(qosSlotPortQueueStat_.getDropBytes()));
        qosSlotPortQueueStatMap_.put("dropPackets",
                String.valueOf(qosSlotPortQueueStat_.getDropPackets()));
        qosSlotPortQueueStatMap_.put("dropPktRate", String.valueOf(qosSlotPortQueueStat_.getDropPktRate()));
        qosSlotPortQueueStatMap_.put("dropTailByteRate",
                String.valueOf(qosSlotPortQueueStat_.getDropTailByteRate()));
        qosSlotPortQueueStatMap_.put("dropTailBytes", String.valueOf(qosSlotPortQueueStat_.getDropTailBytes()));
        qosSlotPortQueueStatMap_.put("dropTailPackets",
                String.valueOf(qosSlotPortQueueStat_.getDropTailPackets()));
        qosSlotPortQueueStatMap_.put("dropTailPktRate",
                String.valueOf(qosSlotPortQueueStat_.getDropTailPktRate()));
        qosSlotPortQueueStatMap_.put("dropWredByteRate",
                String.valueOf(qosSlotPortQueueStat_.getDropWredByteRate()));
        qosSlotPortQueueStatMap_.put("dropWredBytes", String.valueOf(qosSlotPortQueueStat_.getDropWredBytes()));
        qosSlotPortQueueStatMap_.put("dropWredPackets",
                String.valueOf(qosSlotPortQueueStat_.getDropWredPackets()));
        qosSlotPortQueueStatMap_.put("dropWredPktRate",
                String.valueOf(qosSlotPortQueueStat_.getDropWredPktRate()));
        qosSlotPortQueueStatMap_.put("passByteRate", String.valueOf(qosSlotPortQueueStat_.getPassByteRate()));
        qosSlotPortQueueStatMap_.put("passBytes", String.valueOf(qosSlotPortQueueStat_.getPassBytes()));
        qosSlotPortQueueStatMap_.put("passPackets", String.valueOf(qosSlotPortQueueStat_.getPassPackets()));
        qosSlotPortQueueStatMap_.put("passPktRate", String.valueOf(qosSlotPortQueueStat_.getPassPktRate()));
    }

    private static void writeToMap245(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotMcVpnShapers.QosSlotMcVpnShaper qosSlotMcVpnShaper_) {
        qosSlotQosMap_.put("shapingType", String.valueOf(qosSlotMcVpnShaper_.getShapingType()));
        qosSlotQosMap_.put("shapingValue", String.valueOf(qosSlotMcVpnShaper_.getShapingValue()));
    }

    private static void writeToMap246(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideAdjNums.QosSlotORideAdjNum qosSlotORideAdjNum_) {
        qosSlotQosMap_.put("adjNum", String.valueOf(qosSlotORideAdjNum_.getAdjNum()));
    }

    private static void writeToMap247(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideDeCycles.QosSlotORideDeCycle qosSlotORideDeCycle_) {
        qosSlotQosMap_.put("deCycle", String.valueOf(qosSlotORideDeCycle_.getDeCycle()));
    }

    private static void writeToMap248(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideEnables.QosSlotORideEnable qosSlotORideEnable_) {
        qosSlotQosMap_.put("disablePer", String.valueOf(qosSlotORideEnable_.getDisablePer()));
        qosSlotQosMap_.put("enablePer", String.valueOf(qosSlotORideEnable_.getEnablePer()));
    }

    private static void writeToMap249(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideGradeThrdIns.QosSlotORideGradeThrdIn qosSlotORideGradeThrdIn_) {
        qosSlotQosMap_.put("deThrdValueIn", String.valueOf(qosSlotORideGradeThrdIn_.getDeThrdValueIn()));
        qosSlotQosMap_.put("upThrdValueIn", String.valueOf(qosSlotORideGradeThrdIn_.getUpThrdValueIn()));
    }

    private static void writeToMap250(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideGradeThrdOuts.QosSlotORideGradeThrdOut qosSlotORideGradeThrdOut_) {
        qosSlotQosMap_.put("deThrdValueOut", String.valueOf(qosSlotORideGradeThrdOut_.getDeThrdValueOut()));
        qosSlotQosMap_.put("upThrdValueOut", String.valueOf(qosSlotORideGradeThrdOut_.getUpThrdValueOut()));
    }

    private static void writeToMap251(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideMonitorNums.QosSlotORideMonitorNum qosSlotORideMonitorNum_) {
        qosSlotQosMap_.put("monitorNum", String.valueOf(qosSlotORideMonitorNum_.getMonitorNum()));
    }

    private static void writeToMap252(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideUpCycles.QosSlotORideUpCycle qosSlotORideUpCycle_) {
        qosSlotQosMap_.put("upCycle", String.valueOf(qosSlotORideUpCycle_.getUpCycle()));
    }

    private static void writeToMap253(Map<String, String> qosSlotUclMatchMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotUclMatchs.QosSlotUclMatch qosSlotUclMatch_) {
        qosSlotUclMatchMap_.put("matchType", String.valueOf(qosSlotUclMatch_.getMatchType()));
    }

    private static void writeToMap254(Map<String, String> qosUserQueueResource4CosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosUserQueueResource4Coss.QosUserQueueResource4Cos qosUserQueueResource4Cos_) {
        qosUserQueueResource4CosMap_.put("cosSizevalue",
                String.valueOf(qosUserQueueResource4Cos_.getCosSizevalue()));
    }

    private static void writeToMap255(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue qosSubPortQueue_) {
        qosSubPortQueueMap_.put("subPortQueueName", String.valueOf(qosSubPortQueue_.getSubPortQueueName()));
    }

    private static void writeToMap256(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue.QosSubPortQueueConfigs.QosSubPortQueueConfig qosSubPortQueueConfig_) {
        qosSubPortQueueMap_.put("direction", String.valueOf(qosSubPortQueueConfig_.getDirection()));
        qosSubPortQueueMap_.put("subPortQAppIf", String.valueOf(qosSubPortQueueConfig_.getSubPortQAppIf()));
        qosSubPortQueueMap_.put("subPortQueueName",
                String.valueOf(qosSubPortQueueConfig_.getSubPortQueueName()));
    }

    private static void writeToMap257(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue.QosSubPortQueueShapings.QosSubPortQueueShaping qosSubPortQueueShaping_) {
        qosSubPortQueueMap_.put("pbsValue", String.valueOf(qosSubPortQueueShaping_.getPbsValue()));
        qosSubPortQueueMap_.put("shapingValue", String.valueOf(qosSubPortQueueShaping_.getShapingValue()));
    }

    private static void writeToMap258(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue.QosSubPortQueueWeights.QosSubPortQueueWeight qosSubPortQueueWeight_) {
        qosSubPortQueueMap_.put("direction", String.valueOf(qosSubPortQueueWeight_.getDirection()));
        qosSubPortQueueMap_.put("weightValue", String.valueOf(qosSubPortQueueWeight_.getWeightValue()));
    }

    private static void writeToMap259(Map<String, String> qosSystemViewMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView qosSystemView_) {
        qosSystemViewMap_.put("resType", String.valueOf(qosSystemView_.getResType()));
    }

    private static void writeToMap260(Map<String, String> qosLinkLayerExcludeMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosLinkLayerExcludes.QosLinkLayerExclude qosLinkLayerExclude_) {
        qosLinkLayerExcludeMap_.put("accessType", String.valueOf(qosLinkLayerExclude_.getAccessType()));
        qosLinkLayerExcludeMap_.put("excLayeType", String.valueOf(qosLinkLayerExclude_.getExcLayeType()));
        qosLinkLayerExcludeMap_.put("slotIDStr", String.valueOf(qosLinkLayerExclude_.getSlotIDStr()));
    }

    private static void writeToMap261(Map<String, String> qosLinkLayerRedbackMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosLinkLayerRedbacks.QosLinkLayerRedback qosLinkLayerRedback_) {
        qosLinkLayerRedbackMap_.put("redbackType", String.valueOf(qosLinkLayerRedback_.getRedbackType()));
        qosLinkLayerRedbackMap_.put("slotIDStr", String.valueOf(qosLinkLayerRedback_.getSlotIDStr()));
    }

    private static void writeToMap262(Map<String, String> qosScheModeMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosScheModes.QosScheMode qosScheMode_) {
        qosScheModeMap_.put("modeType", String.valueOf(qosScheMode_.getModeType()));
        qosScheModeMap_.put("slotID", String.valueOf(qosScheMode_.getSlotID()));
    }

    private static void writeToMap263(Map<String, String> qosTMSchTraffMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosTMSchTraffs.QosTMSchTraff qosTMSchTraff_) {
        qosTMSchTraffMap_.put("cardIDStr", String.valueOf(qosTMSchTraff_.getCardIDStr()));
        qosTMSchTraffMap_.put("slotIDStr", String.valueOf(qosTMSchTraff_.getSlotIDStr()));
    }

    private static void writeToMap264(Map<String, String> qosVPNQosMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos qosVPNQos_) {
        qosVPNQosMap_.put("vpnName", String.valueOf(qosVPNQos_.getVpnName()));
    }

    private static void writeToMap265(Map<String, String> qosVpnVxlanCarDisableMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanCarDisables.QosVpnVxlanCarDisable qosVpnVxlanCarDisable_) {
        qosVpnVxlanCarDisableMap_.put("disableSlot", String.valueOf(qosVpnVxlanCarDisable_.getDisableSlot()));
        qosVpnVxlanCarDisableMap_.put("excludeMode", String.valueOf(qosVpnVxlanCarDisable_.getExcludeMode()));
    }

    private static void writeToMap266(Map<String, String> qosVPNQosMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanPhbs.QosVpnVxlanPhb qosVpnVxlanPhb_) {
        qosVPNQosMap_.put("dsvpnName", String.valueOf(qosVpnVxlanPhb_.getDsvpnName()));
    }

    private static void writeToMap267(Map<String, String> qosVpnVxlanPolicyApplyMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanPolicyApplys.QosVpnVxlanPolicyApply qosVpnVxlanPolicyApply_) {
        qosVpnVxlanPolicyApplyMap_.put("vpndirection", String.valueOf(qosVpnVxlanPolicyApply_.getVpndirection()));
        qosVpnVxlanPolicyApplyMap_.put("vpnlayer", String.valueOf(qosVpnVxlanPolicyApply_.getVpnlayer()));
        qosVpnVxlanPolicyApplyMap_.put("vpnpolicyName",
                String.valueOf(qosVpnVxlanPolicyApply_.getVpnpolicyName()));
    }

    private static void writeToMap268(Map<String, String> qosVpnVxlanPolicyStatMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanPolicyApplys.QosVpnVxlanPolicyApply.QosVpnVxlanPolicyStats.QosVpnVxlanPolicyStat qosVpnVxlanPolicyStat_) {
        qosVpnVxlanPolicyStatMap_.put("slotId", String.valueOf(qosVpnVxlanPolicyStat_.getSlotId()));
        qosVpnVxlanPolicyStatMap_.put("vpnapplyTime",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnapplyTime()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchByteRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchByteRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchBytes",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchBytes()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchDropBytes",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchDropBytes()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchDropBytesRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchDropBytesRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchDropPkts",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchDropPkts()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchDropPktsRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchDropPktsRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchPackets",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchPackets()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchPassBytes",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchPassBytes()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchPassBytesRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchPassBytesRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchPassPkts",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchPassPkts()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchPassPktsRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchPassPktsRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnmatchPktRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmatchPktRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnmissBytes",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmissBytes()));
        qosVpnVxlanPolicyStatMap_.put("vpnmissBytesRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmissBytesRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnmissPackets",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmissPackets()));
        qosVpnVxlanPolicyStatMap_.put("vpnmissPktsRate",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnmissPktsRate()));
        qosVpnVxlanPolicyStatMap_.put("vpnstatClearFlag",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnstatClearFlag()));
        qosVpnVxlanPolicyStatMap_.put("vpnstatClearTime",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnstatClearTime()));
        qosVpnVxlanPolicyStatMap_.put("vpnstatEnableTime",
                String.valueOf(qosVpnVxlanPolicyStat_.getVpnstatEnableTime()));
    }
}
