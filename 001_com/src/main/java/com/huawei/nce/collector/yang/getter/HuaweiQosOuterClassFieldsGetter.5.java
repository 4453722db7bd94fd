package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass.Qos;
import java.util.Map;

/**
 * Holds helpers that copy the fields of QoS behavior, classifier and statistics
 * objects into string maps, with each value converted by String.valueOf.
 */
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {

    private static void writeToMap89(Map<String, String> qosActLoadMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActLoads.QosActLoad qosActLoad_) {
        qosActLoadMap.put("actionType", String.valueOf(qosActLoad_.getActionType()));
        qosActLoadMap.put("balanceType", String.valueOf(qosActLoad_.getBalanceType()));
    }

    private static void writeToMap90(
        Map<String, String> qosBehaviorMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActMirCars.QosActMirCar qosActMirCar_) {
        qosBehaviorMap.put("cbs", String.valueOf(qosActMirCar_.getCbs()));
        qosBehaviorMap.put("cir", String.valueOf(qosActMirCar_.getCir()));
        qosBehaviorMap.put("pbs", String.valueOf(qosActMirCar_.getPbs()));
        qosBehaviorMap.put("pir", String.valueOf(qosActMirCar_.getPir()));
    }

    private static void writeToMap91(
        Map<String, String> qosActNsSamplerMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActNsSamplers.QosActNsSampler qosActNsSampler_) {
        qosActNsSamplerMap.put("flowType", String.valueOf(qosActNsSampler_.getFlowType()));
        qosActNsSamplerMap.put("sampleType", String.valueOf(qosActNsSampler_.getSampleType()));
        qosActNsSamplerMap.put("sampleValue", String.valueOf(qosActNsSampler_.getSampleValue()));
    }

    private static void writeToMap92(
        Map<String, String> qosActPortMirrorMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActPortMirrors.QosActPortMirror qosActPortMirror_) {
        qosActPortMirrorMap.put("actionType", String.valueOf(qosActPortMirror_.getActionType()));
        qosActPortMirrorMap.put("enable", String.valueOf(qosActPortMirror_.getEnable()));
    }

    private static void writeToMap93(
        Map<String, String> qosActRdrLspMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrLsps.QosActRdrLsp qosActRdrLsp_) {
        qosActRdrLspMap.put("actionType", String.valueOf(qosActRdrLsp_.getActionType()));
        qosActRdrLspMap.put("configType", String.valueOf(qosActRdrLsp_.getConfigType()));
        qosActRdrLspMap.put("destAddr", String.valueOf(qosActRdrLsp_.getDestAddr()));
        qosActRdrLspMap.put("ifName", String.valueOf(qosActRdrLsp_.getIfName()));
        qosActRdrLspMap.put("nextHop", String.valueOf(qosActRdrLsp_.getNextHop()));
        qosActRdrLspMap.put("secondary", String.valueOf(qosActRdrLsp_.getSecondary()));
    }

    private static void writeToMap94(
        Map<String, String> qosActRdrMhp6Map,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMhp6S.QosActRdrMhp6 qosActRdrMhp6_) {
        qosActRdrMhp6Map.put("filterBlackhole", String.valueOf(qosActRdrMhp6_.getFilterBlackhole()));
        qosActRdrMhp6Map.put("filterDefault", String.valueOf(qosActRdrMhp6_.getFilterDefault()));
        qosActRdrMhp6Map.put("hroute", String.valueOf(qosActRdrMhp6_.getHroute()));
        qosActRdrMhp6Map.put("loadBalance", String.valueOf(qosActRdrMhp6_.getLoadBalance()));
        qosActRdrMhp6Map.put("rdrType", String.valueOf(qosActRdrMhp6_.getRdrType()));
        qosActRdrMhp6Map.put("routeforward", String.valueOf(qosActRdrMhp6_.getRouteforward()));
    }

    private static void writeToMap95(
        Map<String, String> qosRdrNhp6Map,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMhp6S.QosActRdrMhp6.QosRdrNhp6S.QosRdrNhp6 qosRdrNhp6_) {
        qosRdrNhp6Map.put("ifName", String.valueOf(qosRdrNhp6_.getIfName()));
        qosRdrNhp6Map.put("nextHop", String.valueOf(qosRdrNhp6_.getNextHop()));
        qosRdrNhp6Map.put("nqaAdminName", String.valueOf(qosRdrNhp6_.getNqaAdminName()));
        qosRdrNhp6Map.put("nqaInstance", String.valueOf(qosRdrNhp6_.getNqaInstance()));
        qosRdrNhp6Map.put("vpnName", String.valueOf(qosRdrNhp6_.getVpnName()));
    }

    private static void writeToMap96(
        Map<String, String> qosActRdrMhpMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMhps.QosActRdrMhp qosActRdrMhp_) {
        qosActRdrMhpMap.put("drop", String.valueOf(qosActRdrMhp_.getDrop()));
        qosActRdrMhpMap.put("filterBlackhole", String.valueOf(qosActRdrMhp_.getFilterBlackhole()));
        qosActRdrMhpMap.put("filterDefault", String.valueOf(qosActRdrMhp_.getFilterDefault()));
        qosActRdrMhpMap.put("hroute", String.valueOf(qosActRdrMhp_.getHroute()));
        qosActRdrMhpMap.put("loadBalance", String.valueOf(qosActRdrMhp_.getLoadBalance()));
        qosActRdrMhpMap.put("rdrType", String.valueOf(qosActRdrMhp_.getRdrType()));
        qosActRdrMhpMap.put("routeforward", String.valueOf(qosActRdrMhp_.getRouteforward()));
        qosActRdrMhpMap.put("sipHash", String.valueOf(qosActRdrMhp_.getSipHash()));
    }

    private static void writeToMap97(
        Map<String, String> qosRdrNhpMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMhps.QosActRdrMhp.QosRdrNhps.QosRdrNhp qosRdrNhp_) {
        qosRdrNhpMap.put("ifName", String.valueOf(qosRdrNhp_.getIfName()));
        qosRdrNhpMap.put("nextHop", String.valueOf(qosRdrNhp_.getNextHop()));
        qosRdrNhpMap.put("nqaAdminName", String.valueOf(qosRdrNhp_.getNqaAdminName()));
        qosRdrNhpMap.put("nqaInstance", String.valueOf(qosRdrNhp_.getNqaInstance()));
        qosRdrNhpMap.put("vpnName", String.valueOf(qosRdrNhp_.getVpnName()));
    }

    private static void writeToMap98(
        Map<String, String> qosActRdrMldpTnlMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMldpTnls.QosActRdrMldpTnl qosActRdrMldpTnl_) {
        qosActRdrMldpTnlMap.put("actionType", String.valueOf(qosActRdrMldpTnl_.getActionType()));
        qosActRdrMldpTnlMap.put("mldpTunnelName", String.valueOf(qosActRdrMldpTnl_.getMldpTunnelName()));
    }

    private static void writeToMap99(
        Map<String, String> qosActRdrNhp6Map,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrNhp6S.QosActRdrNhp6 qosActRdrNhp6_) {
        qosActRdrNhp6Map.put("filterBlackhole", String.valueOf(qosActRdrNhp6_.getFilterBlackhole()));
        qosActRdrNhp6Map.put("filterDefault", String.valueOf(qosActRdrNhp6_.getFilterDefault()));
        qosActRdrNhp6Map.put("hroute", String.valueOf(qosActRdrNhp6_.getHroute()));
        qosActRdrNhp6Map.put("ifName", String.valueOf(qosActRdrNhp6_.getIfName()));
        qosActRdrNhp6Map.put("nextHop", String.valueOf(qosActRdrNhp6_.getNextHop()));
        qosActRdrNhp6Map.put("nqaAdminName", String.valueOf(qosActRdrNhp6_.getNqaAdminName()));
        qosActRdrNhp6Map.put("nqaInstance", String.valueOf(qosActRdrNhp6_.getNqaInstance()));
        qosActRdrNhp6Map.put("rdrType", String.valueOf(qosActRdrNhp6_.getRdrType()));
        qosActRdrNhp6Map.put("routeforward", String.valueOf(qosActRdrNhp6_.getRouteforward()));
        qosActRdrNhp6Map.put("vpnName", String.valueOf(qosActRdrNhp6_.getVpnName()));
    }

    private static void writeToMap100(
        Map<String, String> qosActRdrNhpMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrNhps.QosActRdrNhp qosActRdrNhp_) {
        qosActRdrNhpMap.put("drop", String.valueOf(qosActRdrNhp_.getDrop()));
        qosActRdrNhpMap.put("filterBlackhole", String.valueOf(qosActRdrNhp_.getFilterBlackhole()));
        qosActRdrNhpMap.put("filterDefault", String.valueOf(qosActRdrNhp_.getFilterDefault()));
        qosActRdrNhpMap.put("hroute", String.valueOf(qosActRdrNhp_.getHroute()));
        qosActRdrNhpMap.put("ifName", String.valueOf(qosActRdrNhp_.getIfName()));
        qosActRdrNhpMap.put("nextHop", String.valueOf(qosActRdrNhp_.getNextHop()));
        qosActRdrNhpMap.put("nqaAdminName", String.valueOf(qosActRdrNhp_.getNqaAdminName()));
        qosActRdrNhpMap.put("nqaInstance", String.valueOf(qosActRdrNhp_.getNqaInstance()));
        qosActRdrNhpMap.put("public", String.valueOf(qosActRdrNhp_.getPublic()));
        qosActRdrNhpMap.put("rdrType", String.valueOf(qosActRdrNhp_.getRdrType()));
        qosActRdrNhpMap.put("routeforward", String.valueOf(qosActRdrNhp_.getRouteforward()));
        qosActRdrNhpMap.put("vpnName", String.valueOf(qosActRdrNhp_.getVpnName()));
    }

    private static void writeToMap101(
        Map<String, String> qosActRdrPolicyMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrPolicys.QosActRdrPolicy qosActRdrPolicy_) {
        qosActRdrPolicyMap.put("policyName", String.valueOf(qosActRdrPolicy_.getPolicyName()));
        qosActRdrPolicyMap.put("qosHierarchicalCar", String.valueOf(qosActRdrPolicy_.getQosHierarchicalCar()));
    }

    private static void writeToMap102(
        Map<String, String> qosActRdrTnlMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrTnls.QosActRdrTnl qosActRdrTnl_) {
        qosActRdrTnlMap.put("actionType", String.valueOf(qosActRdrTnl_.getActionType()));
        qosActRdrTnlMap.put("ifName", String.valueOf(qosActRdrTnl_.getIfName()));
    }

    private static void writeToMap103(
        Map<String, String> qosActRdrVpnMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrVpns.QosActRdrVpn qosActRdrVpn_) {
        qosActRdrVpnMap.put("actionType", String.valueOf(qosActRdrVpn_.getActionType()));
        qosActRdrVpnMap.put("vpnGroupName", String.valueOf(qosActRdrVpn_.getVpnGroupName()));
    }

    private static void writeToMap104(
        Map<String, String> qosActRemarkMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRemarks.QosActRemark qosActRemark_) {
        qosActRemarkMap.put("actionType", String.valueOf(qosActRemark_.getActionType()));
        qosActRemarkMap.put("remarkValue", String.valueOf(qosActRemark_.getRemarkValue()));
    }

    private static void writeToMap105(
        Map<String, String> qosActSrvClsMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActSrvClss.QosActSrvCls qosActSrvCls_) {
        qosActSrvClsMap.put("actionType", String.valueOf(qosActSrvCls_.getActionType()));
        qosActSrvClsMap.put("color", String.valueOf(qosActSrvCls_.getColor()));
        qosActSrvClsMap.put("remarkFlag", String.valueOf(qosActSrvCls_.getRemarkFlag()));
        qosActSrvClsMap.put("serviceClass", String.valueOf(qosActSrvCls_.getServiceClass()));
    }

    private static void writeToMap106(
        Map<String, String> qosBehaviorMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActSysLogs.QosActSysLog qosActSysLog_) {
        qosBehaviorMap.put("statisticsType", String.valueOf(qosActSysLog_.getStatisticsType()));
        qosBehaviorMap.put("threshold", String.valueOf(qosActSysLog_.getThreshold()));
    }

    private static void writeToMap107(
        Map<String, String> qosActUrpfMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActUrpfs.QosActUrpf qosActUrpf_) {
        qosActUrpfMap.put("actionType", String.valueOf(qosActUrpf_.getActionType()));
        qosActUrpfMap.put("allowDefault", String.valueOf(qosActUrpf_.getAllowDefault()));
        qosActUrpfMap.put("checkType", String.valueOf(qosActUrpf_.getCheckType()));
    }

    private static void writeToMap108(
        Map<String, String> qosBehaviorMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActUserQueues.QosActUserQueue qosActUserQueue_) {
        qosBehaviorMap.put("cir", String.valueOf(qosActUserQueue_.getCir()));
        qosBehaviorMap.put("flowMappingName", String.valueOf(qosActUserQueue_.getFlowMappingName()));
        qosBehaviorMap.put("flowQueueName", String.valueOf(qosActUserQueue_.getFlowQueueName()));
        qosBehaviorMap.put("gqName", String.valueOf(qosActUserQueue_.getGqName()));
        qosBehaviorMap.put("pir", String.valueOf(qosActUserQueue_.getPir()));
        qosBehaviorMap.put("templateName", String.valueOf(qosActUserQueue_.getTemplateName()));
    }

    private static void writeToMap109(
        Map<String, String> qosClassifierMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier qosClassifier_) {
        qosClassifierMap.put("classifierID", String.valueOf(qosClassifier_.getClassifierID()));
        qosClassifierMap.put("classifierName", String.valueOf(qosClassifier_.getClassifierName()));
        qosClassifierMap.put("description", String.valueOf(qosClassifier_.getDescription()));
        qosClassifierMap.put("operator", String.valueOf(qosClassifier_.getOperator()));
    }

    private static void writeToMap110(
        Map<String, String> qosLocalID6Map,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosLocalID6S.QosLocalID6 qosLocalID6_) {
        qosLocalID6Map.put("qosLocalId6", String.valueOf(qosLocalID6_.getQosLocalId6()));
    }

    private static void writeToMap111(
        Map<String, String> qosLocalIDMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosLocalIDs.QosLocalID qosLocalID_) {
        qosLocalIDMap.put("qosLocalId", String.valueOf(qosLocalID_.getQosLocalId()));
    }

    private static void writeToMap112(
        Map<String, String> qosRuleAcl6Map,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleAcl6S.QosRuleAcl6 qosRuleAcl6_) {
        qosRuleAcl6Map.put("aclName", String.valueOf(qosRuleAcl6_.getAclName()));
    }

    private static void writeToMap113(
        Map<String, String> qosRuleAclMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleAcls.QosRuleAcl qosRuleAcl_) {
        qosRuleAclMap.put("aclName", String.valueOf(qosRuleAcl_.getAclName()));
    }

    private static void writeToMap114(
        Map<String, String> qosRuleAnyMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleAnys.QosRuleAny qosRuleAny_) {
        qosRuleAnyMap.put("protoFamily", String.valueOf(qosRuleAny_.getProtoFamily()));
    }

    private static void writeToMap115(
        Map<String, String> qosRuleIPv6AddrMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleIPv6Addrs.QosRuleIPv6Addr qosRuleIPv6Addr_) {
        qosRuleIPv6AddrMap.put("addressType", String.valueOf(qosRuleIPv6Addr_.getAddressType()));
        qosRuleIPv6AddrMap.put("ipAddress6", String.valueOf(qosRuleIPv6Addr_.getIpAddress6()));
        qosRuleIPv6AddrMap.put("prefixLen", String.valueOf(qosRuleIPv6Addr_.getPrefixLen()));
    }

    private static void writeToMap116(
        Map<String, String> qosRuleMacMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleMacs.QosRuleMac qosRuleMac_) {
        qosRuleMacMap.put("macAddr", String.valueOf(qosRuleMac_.getMacAddr()));
        qosRuleMacMap.put("macType", String.valueOf(qosRuleMac_.getMacType()));
    }

    private static void writeToMap117(
        Map<String, String> qosRulePriorityMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRulePrioritys.QosRulePriority qosRulePriority_) {
        qosRulePriorityMap.put("priorityType", String.valueOf(qosRulePriority_.getPriorityType()));
        qosRulePriorityMap.put("priorityValue", String.valueOf(qosRulePriority_.getPriorityValue()));
        qosRulePriorityMap.put("serviceClass", String.valueOf(qosRulePriority_.getServiceClass()));
    }

    private static void writeToMap118(
        Map<String, String> qosRuleProto6Map,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleProto6S.QosRuleProto6 qosRuleProto6_) {
        qosRuleProto6Map.put("protoFamily", String.valueOf(qosRuleProto6_.getProtoFamily()));
        qosRuleProto6Map.put("protocol", String.valueOf(qosRuleProto6_.getProtocol()));
    }

    private static void writeToMap119(
        Map<String, String> qosRuleTcpFlagMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleTcpFlags.QosRuleTcpFlag qosRuleTcpFlag_) {
        qosRuleTcpFlagMap.put("bitMatchType", String.valueOf(qosRuleTcpFlag_.getBitMatchType()));
        qosRuleTcpFlagMap.put("tcpFlag", String.valueOf(qosRuleTcpFlag_.getTcpFlag()));
        qosRuleTcpFlagMap.put("tcpFlagMask", String.valueOf(qosRuleTcpFlag_.getTcpFlagMask()));
    }

    private static void writeToMap120(
        Map<String, String> qosMqcStatisticMap,
        Qos.QosCbQos.QosMqcStatistics.QosMqcStatistic qosMqcStatistic_) {
        qosMqcStatisticMap.put("qosCreatedTb", String.valueOf(qosMqcStatistic_.getQosCreatedTb()));
        qosMqcStatisticMap.put("qosCreatedTc", String.valueOf(qosMqcStatistic_.getQosCreatedTc()));
        qosMqcStatisticMap.put("qosCreatedTp", String.valueOf(qosMqcStatistic_.getQosCreatedTp()));
        qosMqcStatisticMap.put("qosFreeTb", String.valueOf(qosMqcStatistic_.getQosFreeTb()));
        qosMqcStatisticMap.put("qosFreeTc", String.valueOf(qosMqcStatistic_.getQosFreeTc()));
        qosMqcStatisticMap.put("qosFreeTp", String.valueOf(qosMqcStatistic_.getQosFreeTp()));
        qosMqcStatisticMap.put("qosTotalTb", String.valueOf(qosMqcStatistic_.getQosTotalTb()));
        qosMqcStatisticMap.put("qosTotalTc", String.valueOf(qosMqcStatistic_.getQosTotalTc()));
        qosMqcStatisticMap.put("qosTotalTp", String.valueOf(qosMqcStatistic_.getQosTotalTp()));
    }

}
