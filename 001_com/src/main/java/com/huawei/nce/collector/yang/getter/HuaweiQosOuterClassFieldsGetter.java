/*
 * Turns protobuf messages from the generated QoS model into flat rows of string pairs for a
 * telemetry collector. Both entry points, the static staticParse and the instance parse, end in
 * one call to YangCommonUtil.parseByPath, which receives the message, a fixed module string, the
 * sensor path, the timestamp key and value, and the WRITERS table. No walking of the message tree
 * happens in this class. The private writeToMap methods are never called directly here, so they
 * are reachable only through the Method objects that YangCommonUtil.writers collects from this
 * class. Each writer copies one message's listed getters into the map it is handed and returns
 * nothing.
 */
package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import com.huawei.nce.collector.yang.util.YangCommonUtil;
import java.lang.reflect.Method;
import java.util.Map;
import melmera.HuaweiQosOuterClass.Qos;
import com.google.protobuf.Message;
import java.util.List;

// Helper methods that copy the fields of QoS reset request and HQoS messages into a string map.
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {
    /**
     * Built once, when the class is initialized, by handing this class to YangCommonUtil.writers;
     * the result maps a Class to a Method and is the only link between parseByPath and the private
     * writers below. If writers throws, class initialization fails with
     * ExceptionInInitializerError and every later use of the class fails with
     * NoClassDefFoundError, so such a failure shows up on first touch of the class, not on one
     * particular message. The writers are private and uncalled in this file, so deleting or
     * re-signing one is invisible to the compiler.
     */
    private static final Map<Class<?>, Method> WRITERS = YangCommonUtil.writers(HuaweiQosOuterClassFieldsGetter.class);

    /**
     * Flattens a huawei-qos message: the sensor path leads through the containers and lists down
     * to the writeToMap… method of its container, one row per entry reached.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey,
        String timestampValue) {
        // Passes WRITERS and a fixed module string along with the caller's arguments unchanged.
        // sensorPath, timestampKey and timestampValue are not inspected here, so a null or empty
        // value reaches parseByPath as given, and what it does with that value decides the result.
        // The returned list is whatever parseByPath builds, returned with no copying or filtering.
        return YangCommonUtil.parseByPath(message, "huaweiqos", sensorPath, timestampKey, timestampValue, WRITERS);
    }

    /**
     * Writes four entries for a QosResetATMPvcQueueRequest: ifName, serviceClass, vci and vpi,
     * each through String.valueOf. Protobuf getters return the field's default instead of null for
     * an unset field, so all four keys are always present. A request carrying only ifName still
     * yields the other three keys, each holding its default, such as 0 for a numeric vpi.
     */
    private static void writeToMap0(Map<String, String> atmPvcQueueRequestMap,
                                    HuaweiQosOuterClass.QosResetATMPvcQueueRequest atmPvcQueueInfo) {
        atmPvcQueueRequestMap.put("ifName", String.valueOf(atmPvcQueueInfo.getIfName()));
        atmPvcQueueRequestMap.put("serviceClass", String.valueOf(atmPvcQueueInfo.getServiceClass()));
        atmPvcQueueRequestMap.put("vci", String.valueOf(atmPvcQueueInfo.getVci()));
        atmPvcQueueRequestMap.put("vpi", String.valueOf(atmPvcQueueInfo.getVpi()));
    }

    /**
     * Copies bdName and bddirection from a QosResetBdPolicyApplyRequest. The key is spelled
     * bddirection, all lower case, matching getBddirection, so a consumer looking for a key named
     * direction finds nothing from this writer.
     */
    private static void writeToMap1(Map<String, String> bdPolicyApplyRequestMap,
                                    HuaweiQosOuterClass.QosResetBdPolicyApplyRequest bdPolicyApplyInfo) {
        bdPolicyApplyRequestMap.put("bdName", String.valueOf(bdPolicyApplyInfo.getBdName()));
        bdPolicyApplyRequestMap.put("bddirection", String.valueOf(bdPolicyApplyInfo.getBddirection()));
    }

    /**
     * Writes the same two keys as writeToMap1, bdName and bddirection, but reads them from a
     * QosResetBdVxlanPolicyApplyRequest. A row built from either message type therefore cannot be
     * told apart by its keys alone.
     */
    private static void writeToMap2(Map<String, String> bdVxlanPolicyApplyRequestMap,
                                    HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest vxlanPolicyApplyRequest) {
        bdVxlanPolicyApplyRequestMap.put("bdName", String.valueOf(vxlanPolicyApplyRequest.getBdName()));
        bdVxlanPolicyApplyRequestMap.put("bddirection", String.valueOf(vxlanPolicyApplyRequest.getBddirection()));
    }

    /**
     * Copies evplName and evpldirection from a QosResetEvplVxlanPolicyApplyRequest. As in the bd
     * variants, the direction key carries its prefix, evpldirection, instead of the plain
     * direction used by the other reset requests.
     */
    private static void writeToMap3(Map<String, String> evplVxlanPolicyApplyRequestMap,
                                    HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest evplVxlanPolicyApplyRequest) {
        evplVxlanPolicyApplyRequestMap.put("evplName", String.valueOf(evplVxlanPolicyApplyRequest.getEvplName()));
        evplVxlanPolicyApplyRequestMap.put("evpldirection", String.valueOf(evplVxlanPolicyApplyRequest.getEvpldirection()));
    }

    /**
     * Puts a single direction entry for a QosResetGlobalPolicyRequest. Map.put replaces an earlier
     * value, so a map that already held direction from another writer keeps only this one.
     */
    private static void writeToMap4(Map<String, String> globalPolicyRequestMap,
                                    HuaweiQosOuterClass.QosResetGlobalPolicyRequest globalPolicyRequest) {
        globalPolicyRequestMap.put("direction", String.valueOf(globalPolicyRequest.getDirection()));
    }

    /**
     * Writes only ifName for a QosResetHardPipeRequest. An unset interface name becomes the
     * getter's default value as text, not an absent key, because protobuf getters never hand back
     * null for an unset field.
     */
    private static void writeToMap5(Map<String, String> hardPipeRequestMap,
                                    HuaweiQosOuterClass.QosResetHardPipeRequest hardPipeRequest) {
        hardPipeRequestMap.put("ifName", String.valueOf(hardPipeRequest.getIfName()));
    }

    /**
     * Copies direction and ifName from a QosResetIFGQStRequest. writeToMap7, writeToMap9 and
     * writeToMap10 produce the same two keys, so rows from those four request types share an
     * identical key set and differ only in the message they came from.
     */
    private static void writeToMap6(Map<String, String> ifgqstRequestMap,
                                    HuaweiQosOuterClass.QosResetIFGQStRequest ifgqstRequest) {
        ifgqstRequestMap.put("direction", String.valueOf(ifgqstRequest.getDirection()));
        ifgqstRequestMap.put("ifName", String.valueOf(ifgqstRequest.getIfName()));
    }

    /**
     * Copies direction and ifName from a QosResetIfCarRequest under the same keys as writeToMap6;
     * nothing put into the map records which request type produced it.
     */
    private static void writeToMap7(Map<String, String> ifCarRequestMap,
                                    HuaweiQosOuterClass.QosResetIfCarRequest ifCarRequest) {
        ifCarRequestMap.put("direction", String.valueOf(ifCarRequest.getDirection()));
        ifCarRequestMap.put("ifName", String.valueOf(ifCarRequest.getIfName()));
    }

    /**
     * Writes four keys for a QosResetIfGQRequest: appCeVlan, appPeVlan, direction and ifName. The
     * VLAN keys keep the getter capitalization, appCeVlan and appPeVlan, so a lookup by appcevlan
     * or AppCeVlan finds no entry.
     */
    private static void writeToMap8(Map<String, String> ifGQRequestMap,
                                    HuaweiQosOuterClass.QosResetIfGQRequest ifGQRequest) {
        ifGQRequestMap.put("appCeVlan", String.valueOf(ifGQRequest.getAppCeVlan()));
        ifGQRequestMap.put("appPeVlan", String.valueOf(ifGQRequest.getAppPeVlan()));
        ifGQRequestMap.put("direction", String.valueOf(ifGQRequest.getDirection()));
        ifGQRequestMap.put("ifName", String.valueOf(ifGQRequest.getIfName()));
    }

    /**
     * Copies direction and ifName from a QosResetIfQppbRequest. With a numeric direction of 1 and
     * an ifName of if1, the map gains direction=1 and ifName=if1, and any earlier values under
     * those keys are replaced.
     */
    private static void writeToMap9(Map<String, String> ifQppbRequestMap,
                                    HuaweiQosOuterClass.QosResetIfQppbRequest ifQppbRequest) {
        ifQppbRequestMap.put("direction", String.valueOf(ifQppbRequest.getDirection()));
        ifQppbRequestMap.put("ifName", String.valueOf(ifQppbRequest.getIfName()));
    }

    /**
     * Copies direction and ifName from a QosResetIfSQRequest; it is the fourth reset request
     * written with exactly this key pair, so the pair alone does not identify the request type.
     */
    private static void writeToMap10(Map<String, String> ifSQRequestMap,
                                     HuaweiQosOuterClass.QosResetIfSQRequest ifSQRequest) {
        ifSQRequestMap.put("direction", String.valueOf(ifSQRequest.getDirection()));
        ifSQRequestMap.put("ifName", String.valueOf(ifSQRequest.getIfName()));
    }

    /**
     * Writes ifName and serviceClass for a QosResetLsPortQueueRequest. writeToMap16 emits the same
     * pair from a QosResetProfileRequest, so the two row kinds share every key.
     */
    private static void writeToMap11(Map<String, String> lsPortQueueRequestMap,
                                     HuaweiQosOuterClass.QosResetLsPortQueueRequest lsPortQueueRequest) {
        lsPortQueueRequestMap.put("ifName", String.valueOf(lsPortQueueRequest.getIfName()));
        lsPortQueueRequestMap.put("serviceClass", String.valueOf(lsPortQueueRequest.getServiceClass()));
    }

    /**
     * Writes only ifName for a QosResetLvHardPipeRequest, the same single key as writeToMap5 and
     * writeToMap19; any other key in the map comes from whoever filled it before this call.
     */
    private static void writeToMap12(Map<String, String> lvHardPipeRequestMap,
                                     HuaweiQosOuterClass.QosResetLvHardPipeRequest lvHardPipeRequest) {
        lvHardPipeRequestMap.put("ifName", String.valueOf(lvHardPipeRequest.getIfName()));
    }

    /**
     * Copies direction, groupId and ifName from a QosResetPolicyApplyRequest. groupId keeps its
     * lower-case d, unlike keys such as userID or vniID elsewhere in this class, so key lookups
     * must follow each getter's exact spelling.
     */
    private static void writeToMap13(Map<String, String> policyApplyRequestMap,
                                     HuaweiQosOuterClass.QosResetPolicyApplyRequest policyApplyRequest) {
        policyApplyRequestMap.put("direction", String.valueOf(policyApplyRequest.getDirection()));
        policyApplyRequestMap.put("groupId", String.valueOf(policyApplyRequest.getGroupId()));
        policyApplyRequestMap.put("ifName", String.valueOf(policyApplyRequest.getIfName()));
    }

    /**
     * Writes ifName, isonboard and serviceClass for a QosResetPortQueueRequest. If isonboard is a
     * boolean field, String.valueOf renders it as true or false, and an unset one as false.
     */
    private static void writeToMap14(Map<String, String> portQueueRequestMap,
                                     HuaweiQosOuterClass.QosResetPortQueueRequest portQueueRequest) {
        portQueueRequestMap.put("ifName", String.valueOf(portQueueRequest.getIfName()));
        portQueueRequestMap.put("isonboard", String.valueOf(portQueueRequest.getIsonboard()));
        portQueueRequestMap.put("serviceClass", String.valueOf(portQueueRequest.getServiceClass()));
    }

    /**
     * Copies direction and userID from a QosResetProUStRequest. The key is userID with a capital
     * ID, taken straight from getUserID, so a lookup by userId finds no entry.
     */
    private static void writeToMap15(Map<String, String> proUStRequestMap,
                                     HuaweiQosOuterClass.QosResetProUStRequest proUStRequest) {
        proUStRequestMap.put("direction", String.valueOf(proUStRequest.getDirection()));
        proUStRequestMap.put("userID", String.valueOf(proUStRequest.getUserID()));
    }

    /**
     * Writes ifName and serviceClass for a QosResetProfileRequest, the same key pair as
     * writeToMap11; rows from the two request types are indistinguishable by key.
     */
    private static void writeToMap16(Map<String, String> profileRequestMap,
                                     HuaweiQosOuterClass.QosResetProfileRequest profileRequest) {
        profileRequestMap.put("ifName", String.valueOf(profileRequest.getIfName()));
        profileRequestMap.put("serviceClass", String.valueOf(profileRequest.getServiceClass()));
    }

    /**
     * Copies serviceClass and slotid for a QosResetSlotPortQueueRequest. The slot key is all lower
     * case here, slotid, while other writers use slotId, slotID or slotIDStr, so code reading rows
     * by slot must know which writer produced them.
     */
    private static void writeToMap17(Map<String, String> slotPortQueueRequestMap,
                                     HuaweiQosOuterClass.QosResetSlotPortQueueRequest slotPortQueueRequest) {
        slotPortQueueRequestMap.put("serviceClass", String.valueOf(slotPortQueueRequest.getServiceClass()));
        slotPortQueueRequestMap.put("slotid", String.valueOf(slotPortQueueRequest.getSlotid()));
    }

    /**
     * Writes desSlotID, slotid and voqFlag for a QosResetSlotVOQStRequest. The two slot keys
     * differ in case, desSlotID against slotid, because each mirrors its own getter.
     */
    private static void writeToMap18(Map<String, String> slotVOQStRequestMap,
                                     HuaweiQosOuterClass.QosResetSlotVOQStRequest slotVOQStRequest) {
        slotVOQStRequestMap.put("desSlotID", String.valueOf(slotVOQStRequest.getDesSlotID()));
        slotVOQStRequestMap.put("slotid", String.valueOf(slotVOQStRequest.getSlotid()));
        slotVOQStRequestMap.put("voqFlag", String.valueOf(slotVOQStRequest.getVoqFlag()));
    }

    /**
     * Writes only ifName for a QosResetSubPortQStRequest; an unset name still produces the key,
     * holding the getter's default as text.
     */
    private static void writeToMap19(Map<String, String> subPortQStRequestMap,
                                     HuaweiQosOuterClass.QosResetSubPortQStRequest subPortQStRequest) {
        subPortQStRequestMap.put("ifName", String.valueOf(subPortQStRequest.getIfName()));
    }

    /**
     * Copies direction and vniID from a QosResetVniGQRequest. writeToMap62 uses vniId with a
     * lower-case d, so the two kinds of row do not share a key even though the names differ only
     * in case.
     */
    private static void writeToMap20(Map<String, String> vniGQRequestMap,
                                     HuaweiQosOuterClass.QosResetVniGQRequest vniGQRequest) {
        vniGQRequestMap.put("direction", String.valueOf(vniGQRequest.getDirection()));
        vniGQRequestMap.put("vniID", String.valueOf(vniGQRequest.getVniID()));
    }

    /**
     * Copies vpnName and vpndirection from a QosResetVpnVxlanPolicyApplyRequest, completing the
     * bd, evpl and vpn trio whose direction keys each carry their own prefix.
     */
    private static void writeToMap21(Map<String, String> vpnVxlanPolicyApplyRequestMap,
                                     HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest vpnVxlanPolicyApplyRequest) {
        vpnVxlanPolicyApplyRequestMap.put("vpnName", String.valueOf(vpnVxlanPolicyApplyRequest.getVpnName()));
        vpnVxlanPolicyApplyRequestMap.put("vpndirection", String.valueOf(vpnVxlanPolicyApplyRequest.getVpndirection()));
    }

    /**
     * Writes flowMappingName for one HqosFlowMapping. The nested HqosFMParam entries under it are
     * not read here; writeToMap23 handles each of them separately, so this writer never produces
     * anything for the parameters.
     */
    private static void writeToMap22(Map<String, String> hqosFlowMappingMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowMappings.HqosFlowMapping hqosFlowMapping) {
        hqosFlowMappingMap.put("flowMappingName", String.valueOf(hqosFlowMapping.getFlowMappingName()));
    }

    /**
     * Copies cqServiceClass and fqServiceClass from one HqosFMParam. It writes no key naming the
     * enclosing flow mapping, so a parameter row can be tied back to its HqosFlowMapping only
     * through entries that other code places in the same map.
     */
    private static void writeToMap23(Map<String, String> hqosFMParamMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowMappings.HqosFlowMapping.HqosFMParams.HqosFMParam hqosFMParam) {
        hqosFMParamMap.put("cqServiceClass", String.valueOf(hqosFMParam.getCqServiceClass()));
        hqosFMParamMap.put("fqServiceClass", String.valueOf(hqosFMParam.getFqServiceClass()));
    }

    /**
     * Writes flowQueueName and prioritymodefq for one HqosFlowQueue. None of the entries nested
     * under a flow queue, such as its queues or share shapes, is touched here; writers 25 to 33
     * take those one at a time, and none of them repeats flowQueueName.
     */
    private static void writeToMap24(Map<String, String> hqosFlowQueueMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue hqosFlowQueue) {
        hqosFlowQueueMap.put("flowQueueName", String.valueOf(hqosFlowQueue.getFlowQueueName()));
        hqosFlowQueueMap.put("prioritymodefq", String.valueOf(hqosFlowQueue.getPrioritymodefq()));
    }

    /**
     * Copies priority and queueScheduleMode from one HqosPriorityScheduleMode entry of a flow
     * queue, without the flow queue's name, so rows for different flow queues carry the same two
     * keys.
     */
    private static void writeToMap25(Map<String, String> hqosPriorityScheduleModeMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosPriorityScheduleModes.HqosPriorityScheduleMode hqosPriorityScheduleMode) {
        hqosPriorityScheduleModeMap.put("priority", String.valueOf(hqosPriorityScheduleMode.getPriority()));
        hqosPriorityScheduleModeMap.put("queueScheduleMode", String.valueOf(hqosPriorityScheduleMode.getQueueScheduleMode()));
    }

    /**
     * Writes thirteen keys for an HqosPriorityShareShaping: the eight class keys af1 to af4, be,
     * cs6, cs7 and ef, followed by pbs, queueScheduleMode, shapId, shareShapingPir and weight.
     * Compared with writeToMap31 and writeToMap33 it adds shapId; otherwise the key sets are
     * identical.
     */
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

    /**
     * Copies seven fields of an HqosQueue4Cos: cosValue, pbs, queueScheduleMode, shaping,
     * shapingPercentage, weight and wredName. shaping and shapingPercentage are written as two
     * separate keys even when only one was set, so the other then carries its default.
     */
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

    /**
     * Writes six keys for an HqosQueuePriority. It shares serviceClass, shaping,
     * shapingPercentage, weight and wredName with writeToMap29 but adds priority, where
     * writeToMap29 has car, carPercentage, lowjitter, lowlatency, pbs and queueScheduleMode
     * instead.
     */
    private static void writeToMap28(Map<String, String> hqosQueuePriorityMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosQueuePrioritys.HqosQueuePriority hqosQueuePriority) {
        hqosQueuePriorityMap.put("priority", String.valueOf(hqosQueuePriority.getPriority()));
        hqosQueuePriorityMap.put("serviceClass", String.valueOf(hqosQueuePriority.getServiceClass()));
        hqosQueuePriorityMap.put("shaping", String.valueOf(hqosQueuePriority.getShaping()));
        hqosQueuePriorityMap.put("shapingPercentage", String.valueOf(hqosQueuePriority.getShapingPercentage()));
        hqosQueuePriorityMap.put("weight", String.valueOf(hqosQueuePriority.getWeight()));
        hqosQueuePriorityMap.put("wredName", String.valueOf(hqosQueuePriority.getWredName()));
    }

    /**
     * Copies eleven fields of one HqosQueue in alphabetical key order, from car to wredName. The
     * order of the puts has no effect on the result, because every key is distinct.
     */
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

    /**
     * Copies rdmDscrd and serviceClass from one HqosRdmDscrd. writeToMap32 also writes an rdmDscrd
     * key, so if both ever filled the same map, the later call's value would be the one left.
     */
    private static void writeToMap30(Map<String, String> hqosRdmDscrdMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFlowQueues.HqosFlowQueue.HqosRdmDscrds.HqosRdmDscrd hqosRdmDscrd) {
        hqosRdmDscrdMap.put("rdmDscrd", String.valueOf(hqosRdmDscrd.getRdmDscrd()));
        hqosRdmDscrdMap.put("serviceClass", String.valueOf(hqosRdmDscrd.getServiceClass()));
    }

    /**
     * Writes twelve keys for an HqosShareShapeID: the eight class keys plus pbs,
     * queueScheduleMode, shareShapingPir and weight. Its map parameter is named hqosFlowQueueMap,
     * like the flow queue writer's, but the code puts only share-shape fields and adds nothing
     * from the enclosing flow queue.
     */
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

    /**
     * Copies nine fields of an HqosShareShapeRdm: the eight class keys af1 to af4, be, cs6, cs7
     * and ef, plus rdmDscrd. Unlike writeToMap31 and writeToMap33 it writes no pbs,
     * queueScheduleMode, shareShapingPir or weight.
     */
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

    /**
     * Writes the same twelve keys as writeToMap31 but reads them from an HqosShareShape; the
     * resulting row does not record which of the two message types it came from.
     */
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

    /**
     * Writes fourflowMappingName for one HqosFourFlowMapping. The key keeps the lower-case f in
     * flow, exactly as getFourflowMappingName spells it, and so differs from the flowMappingName
     * key of writeToMap22.
     */
    private static void writeToMap34(Map<String, String> hqosFourFlowMappingMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFourFlowMappings.HqosFourFlowMapping hqosFourFlowMapping) {
        hqosFourFlowMappingMap.put("fourflowMappingName", String.valueOf(hqosFourFlowMapping.getFourflowMappingName()));
    }

    /**
     * Copies ffqosServiceClass and fqosServiceClass from one HqosFourFMParam, without the
     * enclosing four-flow mapping's name; compare writeToMap23, whose keys are cqServiceClass and
     * fqServiceClass.
     */
    private static void writeToMap35(Map<String, String> hqosFourFMParamMap,
                                     HuaweiQosOuterClass.Qos.Hqos.HqosFourFlowMappings.HqosFourFlowMapping.HqosFourFMParams.HqosFourFMParam hqosFourFMParam) {
        hqosFourFMParamMap.put("ffqosServiceClass", String.valueOf(hqosFourFMParam.getFfqosServiceClass()));
        hqosFourFMParamMap.put("fqosServiceClass", String.valueOf(hqosFourFMParam.getFqosServiceClass()));
    }

    /**
     * Writes eight keys for an HqosIFUserQueue: cir, direction, flowMappingName, flowQueueName,
     * gqName, ifName, pir and templateName. The statistic entries nested in it are flattened only
     * by writeToMap37, which adds none of these identifying keys.
     */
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

    /**
     * Copies eight drop and pass counters and rates of an HqosIFUserQueueStat, plus serviceClass.
     * Rates and totals are written separately, so a dropBytes of 1500 beside a dropByteRate of 0
     * both appear as given, with nothing derived from one another.
     */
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

    /**
     * Writes ifName and portQTempName for an HqosPortQTempApply; writeToMap39 writes the same
     * portQTempName key for the template itself, so the two row kinds share that key.
     */
    private static void writeToMap38(Map<String, String> hqosPortQTempApplyMap, HuaweiQosOuterClass.Qos.Hqos.HqosPortQTempApplys.HqosPortQTempApply hqosPortQTempApply) {
        hqosPortQTempApplyMap.put("ifName", String.valueOf(hqosPortQTempApply.getIfName()));
        hqosPortQTempApplyMap.put("portQTempName", String.valueOf(hqosPortQTempApply.getPortQTempName()));
    }

    /**
     * Writes only portQTempName for an HqosPortQTemp. Its HqosPortQPara entries are flattened by
     * writeToMap40, which does not repeat this name.
     */
    private static void writeToMap39(Map<String, String> hqosPortQTempMap, HuaweiQosOuterClass.Qos.Hqos.HqosPortQTemps.HqosPortQTemp hqosPortQTemp) {
        hqosPortQTempMap.put("portQTempName", String.valueOf(hqosPortQTemp.getPortQTempName()));
    }

    /**
     * Copies eight fields of an HqosPortQPara, from lowlatency to wredName. lowlatency is all
     * lower case, mirroring getLowlatency, so a lookup by lowLatency finds no entry.
     */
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

    /**
     * Writes nine keys for an HqosProfileApply, including the VLAN range bounds ceBeginVlanID and
     * ceEndVlanID. Both bounds are written even for an apply that has none, each then holding its
     * default, so a consumer cannot tell an absent range from one whose bounds equal the default.
     */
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

    /**
     * Copies eleven fields of an HqosGqStat: eight drop and pass counters and rates, plus pevId,
     * serviceClass and vlanId. No key from the enclosing profile apply, such as profileName or
     * ifName, is added here.
     */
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

    /**
     * Writes carType, the eight drop and pass counters and rates, peVlanId and vlanId for an
     * HqosProfileCarStat. The key is peVlanId here against pevId in writeToMap42 and writeToMap44;
     * keys follow each getter and are not normalized.
     */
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

    /**
     * Copies eighteen fields of an HqosProfileStat. Besides the drop and pass groups it writes a
     * separate rdmDcrd group and the buffer pair bufTotal and bufUsed. No percentage is derived
     * from the pair, so a consumer wanting usage must divide bufUsed by bufTotal itself and handle
     * a bufTotal of 0.
     */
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
        // timeStampIn is the message's own field, copied as sent; it is separate from the
        // timestampKey and timestampValue pair that staticParse hands to parseByPath.
        hqosProfileStatMap.put("timeStampIn", String.valueOf(hqosProfileStat.getTimeStampIn()));
        hqosProfileStatMap.put("vlanId", String.valueOf(hqosProfileStat.getVlanId()));
    }

    /**
     * Writes ten keys for an HqosShareShapeStat: eight drop and pass counters and rates, then
     * peVlanId and vlanId, with no key from the enclosing profile apply.
     */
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

    /**
     * Copies profileName and timeRange from one HqosProfile. The entries under the profile handled
     * by writeToMap47 to writeToMap52 do not write profileName, so a nested row carries the
     * profile's name only if other code adds it.
     */
    private static void writeToMap46(Map<String, String> hqosProfileMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile hqosProfile) {
        hqosProfileMap.put("profileName", String.valueOf(hqosProfile.getProfileName()));
        hqosProfileMap.put("timeRange", String.valueOf(hqosProfile.getTimeRange()));
    }

    /**
     * Writes flowMappingName, flowQueueName, gqName and templateName for an HqosMplsHqos entry.
     * The map parameter is named hqosProfileMap, yet only these four entry fields are put, nothing
     * from the HqosProfile itself.
     */
    private static void writeToMap47(Map<String, String> hqosProfileMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosMplsHqoss.HqosMplsHqos hqosMplsHqos) {
        hqosProfileMap.put("flowMappingName", String.valueOf(hqosMplsHqos.getFlowMappingName()));
        hqosProfileMap.put("flowQueueName", String.valueOf(hqosMplsHqos.getFlowQueueName()));
        hqosProfileMap.put("gqName", String.valueOf(hqosMplsHqos.getGqName()));
        hqosProfileMap.put("templateName", String.valueOf(hqosMplsHqos.getTemplateName()));
    }

    /**
     * Copies sixteen fields of an HqosProCar. The three color groups, green, yellow and red, each
     * contribute Action, Color and ServiceClass keys, so a full row has nine color keys alongside
     * carType, cbs, cir, colorAware, direction, pbs and pir.
     */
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

    /**
     * Writes descriptioninfo, all lower case, for an HqosProTmpDesc. The key goes into whatever
     * map the caller passes, named hqosProfileMap here, and replaces any earlier descriptioninfo
     * in it.
     */
    private static void writeToMap49(Map<String, String> hqosProfileMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosProTmpDescs.HqosProTmpDesc hqosProTmpDesc) {
        hqosProfileMap.put("descriptioninfo", String.valueOf(hqosProTmpDesc.getDescriptioninfo()));
    }

    /**
     * Copies direction and weight from an HqosSQWeight; writeToMap61 writes the same two keys for
     * an HqosWeight, so the pair alone does not say which entry it came from.
     */
    private static void writeToMap50(Map<String, String> hqosSQWeightMap, HuaweiQosOuterClass.Qos.Hqos.HqosProfiles.HqosProfile.HqosSQWeights.HqosSQWeight hqosSQWeight) {
        hqosSQWeightMap.put("direction", String.valueOf(hqosSQWeight.getDirection()));
        hqosSQWeightMap.put("weight", String.valueOf(hqosSQWeight.getWeight()));
    }

    /**
     * Writes twelve keys for an HqosUserQueueTimeRange: the user queue fields of writeToMap52
     * without cirPercent and pirPercent, plus timeRangeName.
     */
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

    /**
     * Copies thirteen fields of an HqosUserQueue. cir and cirPercent, like pir and pirPercent, are
     * separate keys; both of each pair are always written, so the one not configured appears with
     * its default value rather than being left out.
     */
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

    /**
     * Writes slotID and templateName for an HqosServiceTemplate. Its HqosSrvLength entries go
     * through writeToMap54, which writes neither key.
     */
    private static void writeToMap53(Map<String, String> hqosServiceTemplateMap, HuaweiQosOuterClass.Qos.Hqos.HqosServiceTemplates.HqosServiceTemplate hqosServiceTemplate) {
        hqosServiceTemplateMap.put("slotID", String.valueOf(hqosServiceTemplate.getSlotID()));
        hqosServiceTemplateMap.put("templateName", String.valueOf(hqosServiceTemplate.getTemplateName()));
    }

    /**
     * Copies direction and value from one HqosSrvLength. The generic key value is also written by
     * writeToMap143 and writeToMap162, so such rows are distinguishable only by their other keys
     * or by where they came from.
     */
    private static void writeToMap54(Map<String, String> hqosSrvLengthMap, HuaweiQosOuterClass.Qos.Hqos.HqosServiceTemplates.HqosServiceTemplate.HqosSrvLengths.HqosSrvLength hqosSrvLength) {
        hqosSrvLengthMap.put("direction", String.valueOf(hqosSrvLength.getDirection()));
        hqosSrvLengthMap.put("value", String.valueOf(hqosSrvLength.getValue()));
    }

    /**
     * Writes gqName and prioritymodegq for an HqosUserGroupQueue. The nested entries handled by
     * writeToMap56 to writeToMap61 do not repeat gqName.
     */
    private static void writeToMap55(Map<String, String> hqosUserGroupQueueMap, HuaweiQosOuterClass.Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue hqosUserGroupQueue) {
        hqosUserGroupQueueMap.put("gqName", String.valueOf(hqosUserGroupQueue.getGqName()));
        hqosUserGroupQueueMap.put("prioritymodegq", String.valueOf(hqosUserGroupQueue.getPrioritymodegq()));
    }

    /**
     * Copies cbs, cir, direction, pbs and pir from one HqosGQCirPir; its key set differs from
     * writeToMap59's only by cbs and cir.
     */
    private static void writeToMap56(Map<String, String> hqosGQCirPirMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQCirPirs.HqosGQCirPir hqosGQCirPir_) {
        hqosGQCirPirMap.put("cbs", String.valueOf(hqosGQCirPir_.getCbs()));
        hqosGQCirPirMap.put("cir", String.valueOf(hqosGQCirPir_.getCir()));
        hqosGQCirPirMap.put("direction", String.valueOf(hqosGQCirPir_.getDirection()));
        hqosGQCirPirMap.put("pbs", String.valueOf(hqosGQCirPir_.getPbs()));
        hqosGQCirPirMap.put("pir", String.valueOf(hqosGQCirPir_.getPir()));
    }

    /**
     * Writes a single mode key for an HqosGQMode; writeToMap162 also uses the key mode, for a
     * different message, so mode alone does not identify the entry type.
     */
    private static void writeToMap57(Map<String, String> hqosUserGroupQueueMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQModes.HqosGQMode hqosGQMode_) {
        hqosUserGroupQueueMap.put("mode", String.valueOf(hqosGQMode_.getMode()));
    }

    /**
     * Copies direction, pbs, pir and priority from an HqosGQShapingpriorty; the key set is
     * writeToMap59's plus priority, and the key priority follows the getter, not the type name's
     * spelling.
     */
    private static void writeToMap58(Map<String, String> hqosGQShapingpriortyMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQShapingpriortys.HqosGQShapingpriorty hqosGQShapingpriorty_) {
        hqosGQShapingpriortyMap.put("direction", String.valueOf(hqosGQShapingpriorty_.getDirection()));
        hqosGQShapingpriortyMap.put("pbs", String.valueOf(hqosGQShapingpriorty_.getPbs()));
        hqosGQShapingpriortyMap.put("pir", String.valueOf(hqosGQShapingpriorty_.getPir()));
        hqosGQShapingpriortyMap.put("priority", String.valueOf(hqosGQShapingpriorty_.getPriority()));
    }

    /**
     * Writes direction, pbs and pir for an HqosGQShaping. writeToMap56 and writeToMap58 add
     * further keys to this same trio, so a row holding exactly these three keys points to this
     * writer among them.
     */
    private static void writeToMap59(Map<String, String> hqosGQShapingMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosGQShapings.HqosGQShaping hqosGQShaping_) {
        hqosGQShapingMap.put("direction", String.valueOf(hqosGQShaping_.getDirection()));
        hqosGQShapingMap.put("pbs", String.valueOf(hqosGQShaping_.getPbs()));
        hqosGQShapingMap.put("pir", String.valueOf(hqosGQShaping_.getPir()));
    }

    /**
     * Copies twelve fields of an HqosGQStat, including groupName and slotIdPath next to the eight
     * drop and pass counters and rates. groupName is read from the stat entry itself, not from the
     * enclosing HqosUserGroupQueue, whose name writeToMap55 writes as gqName.
     */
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

    /**
     * Writes direction and weight for an HqosWeight, the same pair as writeToMap50; a later put of
     * either key into the same map replaces these.
     */
    private static void writeToMap61(Map<String, String> hqosWeightMap,
        Qos.Hqos.HqosUserGroupQueues.HqosUserGroupQueue.HqosWeights.HqosWeight hqosWeight_) {
        hqosWeightMap.put("direction", String.valueOf(hqosWeight_.getDirection()));
        hqosWeightMap.put("weight", String.valueOf(hqosWeight_.getWeight()));
    }

    /**
     * Copies direction, profileName and vniId from an HqosVNIQOSProAppNode. Its
     * HqosProfileVniCarStat and HqosProfileVniStat entries go through writeToMap63 and
     * writeToMap64, neither of which writes vniId.
     */
    private static void writeToMap62(Map<String, String> hqosVNIQOSProAppNodeMap,
        Qos.Hqos.HqosVNIQOSProAppNodes.HqosVNIQOSProAppNode hqosVNIQOSProAppNode_) {
        hqosVNIQOSProAppNodeMap.put("direction", String.valueOf(hqosVNIQOSProAppNode_.getDirection()));
        hqosVNIQOSProAppNodeMap.put("profileName", String.valueOf(hqosVNIQOSProAppNode_.getProfileName()));
        hqosVNIQOSProAppNodeMap.put("vniId", String.valueOf(hqosVNIQOSProAppNode_.getVniId()));
    }

    /**
     * Writes the same eleven keys as writeToMap43, carType, eight drop and pass values, peVlanId
     * and vlanId, but reads them from an HqosProfileVniCarStat.
     */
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

    /**
     * Copies the same eighteen keys as writeToMap44 from an HqosProfileVniStat, including bufTotal
     * and bufUsed and the timeStampIn value carried in the message.
     */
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

    /**
     * Writes acllogType, aggingTime and entryNum for a QosAclLogParaCf. The keys keep the getter
     * spellings exactly, so a consumer has to look up aggingTime and acllogType letter for letter.
     */
    private static void writeToMap65(Map<String, String> qosAclLogParaCfMap,
        Qos.QosAclLogParaCfs.QosAclLogParaCf qosAclLogParaCf_) {
        qosAclLogParaCfMap.put("acllogType", String.valueOf(qosAclLogParaCf_.getAcllogType()));
        qosAclLogParaCfMap.put("aggingTime", String.valueOf(qosAclLogParaCf_.getAggingTime()));
        qosAclLogParaCfMap.put("entryNum", String.valueOf(qosAclLogParaCf_.getEntryNum()));
    }

    /**
     * Writes only bdName for a QosBDQos. The entries below it, handled by writeToMap67 to
     * writeToMap79, never repeat bdName, though several use bd-prefixed keys of their own.
     */
    private static void writeToMap66(Map<String, String> qosBDQosMap,
        Qos.QosBDQoss.QosBDQos qosBDQos_) {
        qosBDQosMap.put("bdName", String.valueOf(qosBDQos_.getBdName()));
    }

    /**
     * Puts servicebdClass for a QosBdDefaultServiceClass. The key has bd in the middle, whereas
     * writeToMap149 writes serviceClass for a QosDefaultServiceClass.
     */
    private static void writeToMap67(Map<String, String> qosBDQosMap,
        Qos.QosBDQoss.QosBDQos.QosBdDefaultServiceClasss.QosBdDefaultServiceClass qosBdDefaultServiceClass_) {
        qosBDQosMap.put("servicebdClass", String.valueOf(qosBdDefaultServiceClass_.getServicebdClass()));
    }

    /**
     * Copies dsbdName, mapbdType and operatebdType from a QosBdPhb. Each key embeds bd mid-word,
     * unlike writeToMap161's dsName, mapType and operateType for a QosIfPhb.
     */
    private static void writeToMap68(Map<String, String> qosBdPhbMap,
        Qos.QosBDQoss.QosBDQos.QosBdPhbs.QosBdPhb qosBdPhb_) {
        qosBdPhbMap.put("dsbdName", String.valueOf(qosBdPhb_.getDsbdName()));
        qosBdPhbMap.put("mapbdType", String.valueOf(qosBdPhb_.getMapbdType()));
        qosBdPhbMap.put("operatebdType", String.valueOf(qosBdPhb_.getOperatebdType()));
    }

    /**
     * Writes bddirection, bdlayer and bdpolicyName for a QosBdPolicyApply. Its stat entries,
     * handled by writeToMap70 and writeToMap71, carry none of these three keys.
     */
    private static void writeToMap69(Map<String, String> qosBdPolicyApplyMap,
        Qos.QosBDQoss.QosBDQos.QosBdPolicyApplys.QosBdPolicyApply qosBdPolicyApply_) {
        qosBdPolicyApplyMap.put("bddirection", String.valueOf(qosBdPolicyApply_.getBddirection()));
        qosBdPolicyApplyMap.put("bdlayer", String.valueOf(qosBdPolicyApply_.getBdlayer()));
        qosBdPolicyApplyMap.put("bdpolicyName", String.valueOf(qosBdPolicyApply_.getBdpolicyName()));
    }

    /**
     * Copies fourteen fields of a QosBdActSqStat: bdifName, the buffer pair bufTotal and bufUsed,
     * classifierName, eight drop and pass values, serviceClass and slotIdPath. bdifName is its
     * only interface key; plain ifName is not written.
     */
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

    /**
     * Writes twenty-one fields of a QosBdPolicyStat, all prefixed bd. The match values split into
     * totals, pass and drop parts, each with a rate, and none is computed from another: a
     * bdmatchBytes of 1000 beside a bdmatchPassBytes of 800 is copied as is, and dropped bytes
     * appear only as bdmatchDropBytes reports them.
     */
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

    /**
     * Copies seventy fields of a QosBdVxlanClassifierStat, a type nested under QosBDQos through a
     * policy apply and a policy stat. The keys fall into bdcar, bdfilter, bdmatch and bdurpf
     * groups, the broadcast, multicast and unknowUni suppression groups, bdclassifierName and
     * slotId. None of them names the bd or the policy, so among its own keys a classifier row is
     * identified only by bdclassifierName and slotId.
     */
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
        // bdmatchByteRt and bdmatchPktRt end in Rt, while the drop and pass rates end in Rate; the
        // keys copy each getter, so both spellings appear side by side in one row.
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

    /**
     * Writes dsbdName and trustbdType for a QosBdVxlanTrust. dsbdName is also written by
     * writeToMap68, so the two collide if one map receives both entries.
     */
    private static void writeToMap79(Map<String, String> qosBdVxlanTrustMap,
                                     HuaweiQosOuterClass.Qos.QosBDQoss.QosBDQos.QosBdVxlanTrusts.QosBdVxlanTrust qosBdVxlanTrust) {
        qosBdVxlanTrustMap.put("dsbdName", String.valueOf(qosBdVxlanTrust.getDsbdName()));
        qosBdVxlanTrustMap.put("trustbdType", String.valueOf(qosBdVxlanTrust.getTrustbdType()));
    }

    /**
     * Copies color, cosvalue and dscpvalue from a QosBaHost. cosvalue and dscpvalue are lower case
     * throughout, unlike cosValue in writeToMap27, so the two rows do not share that key.
     */
    private static void writeToMap80(Map<String, String> qosBaHostMap,
                                     HuaweiQosOuterClass.Qos.QosBaHosts.QosBaHost qosBaHost) {
        qosBaHostMap.put("color", String.valueOf(qosBaHost.getColor()));
        qosBaHostMap.put("cosvalue", String.valueOf(qosBaHost.getCosvalue()));
        qosBaHostMap.put("dscpvalue", String.valueOf(qosBaHost.getDscpvalue()));
    }

    /**
     * Writes six fields of a QosBuffer: the two interface keys ifName and ifPhyName, the slotId
     * and tmId pair, bufferValue and queueType.
     */
    private static void writeToMap81(Map<String, String> qosBufferMap,
                                     HuaweiQosOuterClass.Qos.QosBuffers.QosBuffer qosBuffer) {
        qosBufferMap.put("bufferValue", String.valueOf(qosBuffer.getBufferValue()));
        qosBufferMap.put("ifName", String.valueOf(qosBuffer.getIfName()));
        qosBufferMap.put("ifPhyName", String.valueOf(qosBuffer.getIfPhyName()));
        qosBufferMap.put("queueType", String.valueOf(qosBuffer.getQueueType()));
        qosBufferMap.put("slotId", String.valueOf(qosBuffer.getSlotId()));
        qosBufferMap.put("tmId", String.valueOf(qosBuffer.getTmId()));
    }

    /**
     * Copies behaviorName and description from a QosBehavior. The action entries of a behavior are
     * each flattened by their own writer, writeToMap83 to writeToMap108, and none of those writes
     * behaviorName.
     */
    private static void writeToMap82(Map<String, String> qosBehaviorMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior qosBehavior) {
        qosBehaviorMap.put("behaviorName", String.valueOf(qosBehavior.getBehaviorName()));
        qosBehaviorMap.put("description", String.valueOf(qosBehavior.getDescription()));
    }

    /**
     * Writes actionType and isConfigure for a QosActAclLog. actionType is a key shared with many
     * other action writers, so it says nothing on its own about which action list a row came from.
     */
    private static void writeToMap83(Map<String, String> qosActAclLogMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActAclLogs.QosActAclLog qosActAclLog) {
        qosActAclLogMap.put("actionType", String.valueOf(qosActAclLog.getActionType()));
        qosActAclLogMap.put("isConfigure", String.valueOf(qosActAclLog.getIsConfigure()));
    }

    /**
     * Copies nineteen fields of a QosActCarPps: actionType, cbs, cir, colorAware, limitType, pbs,
     * pir and, for each of green, yellow and red, Action, Color, RemarkDscp and ServiceClass. It
     * matches writeToMap85 except that writeToMap85 also writes adjust.
     */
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

    /**
     * Writes twenty keys for a QosActCar: the QosActCarPps set plus adjust. Remark fields such as
     * greenRemarkDscp are written even when no remark is configured, then holding their default.
     */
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

    /**
     * Copies actionType and filter from a QosActFilter into the map named qosBehaviorMap; both
     * puts replace any earlier actionType or filter in that map.
     */
    private static void writeToMap86(Map<String, String> qosBehaviorMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActFilters.QosActFilter qosActFilter) {
        qosBehaviorMap.put("actionType", String.valueOf(qosActFilter.getActionType()));
        qosBehaviorMap.put("filter", String.valueOf(qosActFilter.getFilter()));
    }

    /**
     * Puts a single priority key for a QosActIncPri. priority is also written by writeToMap25,
     * writeToMap58, writeToMap123 and others, so the key alone does not tell the entry type.
     */
    private static void writeToMap87(Map<String, String> qosBehaviorMap,
                                     HuaweiQosOuterClass.Qos.QosCbQos.QosBehaviors.QosBehavior.QosActIncPris.QosActIncPri qosActIncPri) {
        qosBehaviorMap.put("priority", String.valueOf(qosActIncPri.getPriority()));
    }

    /**
     * Writes nine keys for a QosActL2Suppre: cbs, cir, suppressType, and Action, Color and
     * ServiceClass for green and red only. There are no yellow keys, unlike the car writers.
     */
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

    /**
     * Copies actionType and balanceType from a QosActLoad; balanceType is the key that no other
     * writer in this class produces.
     */
    private static void writeToMap89(Map<String, String> qosActLoadMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActLoads.QosActLoad qosActLoad_) {
        qosActLoadMap.put("actionType", String.valueOf(qosActLoad_.getActionType()));
        qosActLoadMap.put("balanceType", String.valueOf(qosActLoad_.getBalanceType()));
    }

    /**
     * Writes cbs, cir, pbs and pir for a QosActMirCar, four of the rate keys the car writers also
     * use. With no actionType or color keys these rows are the narrowest of the behavior car
     * entries.
     */
    private static void writeToMap90(
        Map<String, String> qosBehaviorMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActMirCars.QosActMirCar qosActMirCar_) {
        qosBehaviorMap.put("cbs", String.valueOf(qosActMirCar_.getCbs()));
        qosBehaviorMap.put("cir", String.valueOf(qosActMirCar_.getCir()));
        qosBehaviorMap.put("pbs", String.valueOf(qosActMirCar_.getPbs()));
        qosBehaviorMap.put("pir", String.valueOf(qosActMirCar_.getPir()));
    }

    /**
     * Copies flowType, sampleType and sampleValue from a QosActNsSampler; a numeric sampleValue of
     * 100 lands as the text 100.
     */
    private static void writeToMap91(
        Map<String, String> qosActNsSamplerMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActNsSamplers.QosActNsSampler qosActNsSampler_) {
        qosActNsSamplerMap.put("flowType", String.valueOf(qosActNsSampler_.getFlowType()));
        qosActNsSamplerMap.put("sampleType", String.valueOf(qosActNsSampler_.getSampleType()));
        qosActNsSamplerMap.put("sampleValue", String.valueOf(qosActNsSampler_.getSampleValue()));
    }

    /**
     * Writes actionType and enable for a QosActPortMirror; the key enable is also put by
     * writeToMap229, for a different message.
     */
    private static void writeToMap92(
        Map<String, String> qosActPortMirrorMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActPortMirrors.QosActPortMirror qosActPortMirror_) {
        qosActPortMirrorMap.put("actionType", String.valueOf(qosActPortMirror_.getActionType()));
        qosActPortMirrorMap.put("enable", String.valueOf(qosActPortMirror_.getEnable()));
    }

    /**
     * Copies six fields of a QosActRdrLsp, including destAddr and nextHop. String.valueOf adds no
     * address formatting beyond the getter value's own text.
     */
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

    /**
     * Writes six fields of a QosActRdrMhp6: filterBlackhole, filterDefault, hroute, loadBalance,
     * rdrType and routeforward. Its next-hop entries come through writeToMap95 separately, so this
     * writer puts no nextHop.
     */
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

    /**
     * Copies ifName, nextHop, nqaAdminName, nqaInstance and vpnName from one QosRdrNhp6, the same
     * five keys as writeToMap97 for a QosRdrNhp; nothing from the enclosing QosActRdrMhp6 is
     * added.
     */
    private static void writeToMap95(
        Map<String, String> qosRdrNhp6Map,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMhp6S.QosActRdrMhp6.QosRdrNhp6S.QosRdrNhp6 qosRdrNhp6_) {
        qosRdrNhp6Map.put("ifName", String.valueOf(qosRdrNhp6_.getIfName()));
        qosRdrNhp6Map.put("nextHop", String.valueOf(qosRdrNhp6_.getNextHop()));
        qosRdrNhp6Map.put("nqaAdminName", String.valueOf(qosRdrNhp6_.getNqaAdminName()));
        qosRdrNhp6Map.put("nqaInstance", String.valueOf(qosRdrNhp6_.getNqaInstance()));
        qosRdrNhp6Map.put("vpnName", String.valueOf(qosRdrNhp6_.getVpnName()));
    }

    /**
     * Writes eight keys for a QosActRdrMhp: the writeToMap94 set plus drop and sipHash.
     */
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

    /**
     * Copies the five next-hop keys from one QosRdrNhp nested in a QosActRdrMhp; nothing from the
     * enclosing QosActRdrMhp is added, so its flags stay out of this row.
     */
    private static void writeToMap97(
        Map<String, String> qosRdrNhpMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMhps.QosActRdrMhp.QosRdrNhps.QosRdrNhp qosRdrNhp_) {
        qosRdrNhpMap.put("ifName", String.valueOf(qosRdrNhp_.getIfName()));
        qosRdrNhpMap.put("nextHop", String.valueOf(qosRdrNhp_.getNextHop()));
        qosRdrNhpMap.put("nqaAdminName", String.valueOf(qosRdrNhp_.getNqaAdminName()));
        qosRdrNhpMap.put("nqaInstance", String.valueOf(qosRdrNhp_.getNqaInstance()));
        qosRdrNhpMap.put("vpnName", String.valueOf(qosRdrNhp_.getVpnName()));
    }

    /**
     * Writes actionType and mldpTunnelName for a QosActRdrMldpTnl; mldpTunnelName is the only key
     * no other writer here produces.
     */
    private static void writeToMap98(
        Map<String, String> qosActRdrMldpTnlMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrMldpTnls.QosActRdrMldpTnl qosActRdrMldpTnl_) {
        qosActRdrMldpTnlMap.put("actionType", String.valueOf(qosActRdrMldpTnl_.getActionType()));
        qosActRdrMldpTnlMap.put("mldpTunnelName", String.valueOf(qosActRdrMldpTnl_.getMldpTunnelName()));
    }

    /**
     * Copies ten fields of a QosActRdrNhp6: the writeToMap94 flags without loadBalance, plus the
     * five next-hop keys. They mirror writeToMap100 except that writeToMap100 also writes drop and
     * public.
     */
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

    /**
     * Writes twelve keys for a QosActRdrNhp, the ten of writeToMap99 plus drop and public.
     */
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
        // public is only a string key here, taken from getPublic; being a Java keyword does not
        // matter inside a string literal.
        qosActRdrNhpMap.put("public", String.valueOf(qosActRdrNhp_.getPublic()));
        qosActRdrNhpMap.put("rdrType", String.valueOf(qosActRdrNhp_.getRdrType()));
        qosActRdrNhpMap.put("routeforward", String.valueOf(qosActRdrNhp_.getRouteforward()));
        qosActRdrNhpMap.put("vpnName", String.valueOf(qosActRdrNhp_.getVpnName()));
    }

    /**
     * Copies policyName and qosHierarchicalCar from a QosActRdrPolicy. policyName also appears in
     * rows from writeToMap140, writeToMap162 and writeToMap211.
     */
    private static void writeToMap101(
        Map<String, String> qosActRdrPolicyMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrPolicys.QosActRdrPolicy qosActRdrPolicy_) {
        qosActRdrPolicyMap.put("policyName", String.valueOf(qosActRdrPolicy_.getPolicyName()));
        qosActRdrPolicyMap.put("qosHierarchicalCar", String.valueOf(qosActRdrPolicy_.getQosHierarchicalCar()));
    }

    /**
     * Writes actionType and ifName for a QosActRdrTnl. ifName appears in many writers, so these
     * rows rely on actionType to differ from plain interface rows.
     */
    private static void writeToMap102(
        Map<String, String> qosActRdrTnlMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrTnls.QosActRdrTnl qosActRdrTnl_) {
        qosActRdrTnlMap.put("actionType", String.valueOf(qosActRdrTnl_.getActionType()));
        qosActRdrTnlMap.put("ifName", String.valueOf(qosActRdrTnl_.getIfName()));
    }

    /**
     * Copies actionType and vpnGroupName from a QosActRdrVpn; writeToMap126 writes the same
     * vpnGroupName key for a QosVpnGroup.
     */
    private static void writeToMap103(
        Map<String, String> qosActRdrVpnMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRdrVpns.QosActRdrVpn qosActRdrVpn_) {
        qosActRdrVpnMap.put("actionType", String.valueOf(qosActRdrVpn_.getActionType()));
        qosActRdrVpnMap.put("vpnGroupName", String.valueOf(qosActRdrVpn_.getVpnGroupName()));
    }

    /**
     * Writes actionType and remarkValue for a QosActRemark. remarkValue is copied as sent; nothing
     * here checks it against actionType.
     */
    private static void writeToMap104(
        Map<String, String> qosActRemarkMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActRemarks.QosActRemark qosActRemark_) {
        qosActRemarkMap.put("actionType", String.valueOf(qosActRemark_.getActionType()));
        qosActRemarkMap.put("remarkValue", String.valueOf(qosActRemark_.getRemarkValue()));
    }

    /**
     * Copies actionType, color, remarkFlag and serviceClass from a QosActSrvCls; each key is
     * written whether or not the field was set.
     */
    private static void writeToMap105(
        Map<String, String> qosActSrvClsMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActSrvClss.QosActSrvCls qosActSrvCls_) {
        qosActSrvClsMap.put("actionType", String.valueOf(qosActSrvCls_.getActionType()));
        qosActSrvClsMap.put("color", String.valueOf(qosActSrvCls_.getColor()));
        qosActSrvClsMap.put("remarkFlag", String.valueOf(qosActSrvCls_.getRemarkFlag()));
        qosActSrvClsMap.put("serviceClass", String.valueOf(qosActSrvCls_.getServiceClass()));
    }

    /**
     * Writes statisticsType and threshold for a QosActSysLog into the behavior map parameter.
     * threshold is used only here, while writeToMap217 writes thresholdVal.
     */
    private static void writeToMap106(
        Map<String, String> qosBehaviorMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActSysLogs.QosActSysLog qosActSysLog_) {
        qosBehaviorMap.put("statisticsType", String.valueOf(qosActSysLog_.getStatisticsType()));
        qosBehaviorMap.put("threshold", String.valueOf(qosActSysLog_.getThreshold()));
    }

    /**
     * Copies actionType, allowDefault and checkType from a QosActUrpf; if allowDefault is boolean,
     * an unset one appears as false.
     */
    private static void writeToMap107(
        Map<String, String> qosActUrpfMap,
        Qos.QosCbQos.QosBehaviors.QosBehavior.QosActUrpfs.QosActUrpf qosActUrpf_) {
        qosActUrpfMap.put("actionType", String.valueOf(qosActUrpf_.getActionType()));
        qosActUrpfMap.put("allowDefault", String.valueOf(qosActUrpf_.getAllowDefault()));
        qosActUrpfMap.put("checkType", String.valueOf(qosActUrpf_.getCheckType()));
    }

    /**
     * Writes cir, flowMappingName, flowQueueName, gqName, pir and templateName for a
     * QosActUserQueue: the keys of writeToMap36 without direction and ifName.
     */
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

    /**
     * Copies classifierID, classifierName, description and operator from a QosClassifier. Its rule
     * entries, written by writeToMap110 to writeToMap119, never repeat classifierName, so a rule
     * row does not say which classifier it belongs to.
     */
    private static void writeToMap109(
        Map<String, String> qosClassifierMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier qosClassifier_) {
        qosClassifierMap.put("classifierID", String.valueOf(qosClassifier_.getClassifierID()));
        qosClassifierMap.put("classifierName", String.valueOf(qosClassifier_.getClassifierName()));
        qosClassifierMap.put("description", String.valueOf(qosClassifier_.getDescription()));
        qosClassifierMap.put("operator", String.valueOf(qosClassifier_.getOperator()));
    }

    /**
     * Writes qosLocalId6 for one QosLocalID6. The key ends in Id6 with a lower-case d, though the
     * message type is spelled ID6, because keys follow getQosLocalId6.
     */
    private static void writeToMap110(
        Map<String, String> qosLocalID6Map,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosLocalID6S.QosLocalID6 qosLocalID6_) {
        qosLocalID6Map.put("qosLocalId6", String.valueOf(qosLocalID6_.getQosLocalId6()));
    }

    /**
     * Writes qosLocalId for one QosLocalID under QosClassifier; writeToMap212 writes localID
     * instead, for a different QosLocalID type nested under QosQppbPolicy.
     */
    private static void writeToMap111(
        Map<String, String> qosLocalIDMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosLocalIDs.QosLocalID qosLocalID_) {
        qosLocalIDMap.put("qosLocalId", String.valueOf(qosLocalID_.getQosLocalId()));
    }

    /**
     * Puts aclName for a QosRuleAcl6. writeToMap113 writes the same key for a QosRuleAcl, so rows
     * from the two rule types have identical keys.
     */
    private static void writeToMap112(
        Map<String, String> qosRuleAcl6Map,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleAcl6S.QosRuleAcl6 qosRuleAcl6_) {
        qosRuleAcl6Map.put("aclName", String.valueOf(qosRuleAcl6_.getAclName()));
    }

    /**
     * Puts aclName for a QosRuleAcl; only getAclName is read, so no other field of the message
     * reaches the row.
     */
    private static void writeToMap113(
        Map<String, String> qosRuleAclMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleAcls.QosRuleAcl qosRuleAcl_) {
        qosRuleAclMap.put("aclName", String.valueOf(qosRuleAcl_.getAclName()));
    }

    /**
     * Writes protoFamily for a QosRuleAny; writeToMap118 writes the same key alongside protocol.
     */
    private static void writeToMap114(
        Map<String, String> qosRuleAnyMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleAnys.QosRuleAny qosRuleAny_) {
        qosRuleAnyMap.put("protoFamily", String.valueOf(qosRuleAny_.getProtoFamily()));
    }

    /**
     * Copies addressType, ipAddress6 and prefixLen from a QosRuleIPv6Addr. Address and prefix
     * length stay separate keys; no combined address/prefix text is built, so a prefixLen of 64
     * appears only under its own key.
     */
    private static void writeToMap115(
        Map<String, String> qosRuleIPv6AddrMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleIPv6Addrs.QosRuleIPv6Addr qosRuleIPv6Addr_) {
        qosRuleIPv6AddrMap.put("addressType", String.valueOf(qosRuleIPv6Addr_.getAddressType()));
        qosRuleIPv6AddrMap.put("ipAddress6", String.valueOf(qosRuleIPv6Addr_.getIpAddress6()));
        qosRuleIPv6AddrMap.put("prefixLen", String.valueOf(qosRuleIPv6Addr_.getPrefixLen()));
    }

    /**
     * Writes macAddr and macType for a QosRuleMac, each as the getter's value in text form with no
     * reformatting.
     */
    private static void writeToMap116(
        Map<String, String> qosRuleMacMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleMacs.QosRuleMac qosRuleMac_) {
        qosRuleMacMap.put("macAddr", String.valueOf(qosRuleMac_.getMacAddr()));
        qosRuleMacMap.put("macType", String.valueOf(qosRuleMac_.getMacType()));
    }

    /**
     * Copies priorityType, priorityValue and serviceClass from a QosRulePriority; the type and
     * value are not combined.
     */
    private static void writeToMap117(
        Map<String, String> qosRulePriorityMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRulePrioritys.QosRulePriority qosRulePriority_) {
        qosRulePriorityMap.put("priorityType", String.valueOf(qosRulePriority_.getPriorityType()));
        qosRulePriorityMap.put("priorityValue", String.valueOf(qosRulePriority_.getPriorityValue()));
        qosRulePriorityMap.put("serviceClass", String.valueOf(qosRulePriority_.getServiceClass()));
    }

    /**
     * Writes protoFamily and protocol for a QosRuleProto6; protoFamily is shared with
     * writeToMap114.
     */
    private static void writeToMap118(
        Map<String, String> qosRuleProto6Map,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleProto6S.QosRuleProto6 qosRuleProto6_) {
        qosRuleProto6Map.put("protoFamily", String.valueOf(qosRuleProto6_.getProtoFamily()));
        qosRuleProto6Map.put("protocol", String.valueOf(qosRuleProto6_.getProtocol()));
    }

    /**
     * Copies bitMatchType, tcpFlag and tcpFlagMask from a QosRuleTcpFlag. Flag and mask are
     * written as separate texts and no masking is applied, so a numeric tcpFlag of 18 with a mask
     * of 2 appear as 18 and 2, not as the masked result 2.
     */
    private static void writeToMap119(
        Map<String, String> qosRuleTcpFlagMap,
        Qos.QosCbQos.QosClassifiers.QosClassifier.QosRuleTcpFlags.QosRuleTcpFlag qosRuleTcpFlag_) {
        qosRuleTcpFlagMap.put("bitMatchType", String.valueOf(qosRuleTcpFlag_.getBitMatchType()));
        qosRuleTcpFlagMap.put("tcpFlag", String.valueOf(qosRuleTcpFlag_.getTcpFlag()));
        qosRuleTcpFlagMap.put("tcpFlagMask", String.valueOf(qosRuleTcpFlag_.getTcpFlagMask()));
    }

    /**
     * Writes nine counters of a QosMqcStatistic: created, free and total values for each of Tb, Tc
     * and Tp. No relation is enforced between them; a created of 10 and a free of 90 beside a
     * total of 100 are simply copied independently.
     */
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

    /**
     * Copies description, policyID, policyName, shareMode, statFlag and step from a QosPolicy.
     * policyID has an upper-case ID while policyName is plain camel case, each following its
     * getter.
     */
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

    /**
     * Writes six fields of a QosPolicyNodeNewMode: behaviorName, classifierName, groupName,
     * groupType, precedence and streamDirection. It shares behaviorName and classifierName with
     * writeToMap123 but records precedence where writeToMap123 records priority.
     */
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

    /**
     * Copies behaviorName, classifierName and priority from a QosPolicyNode. No policyName is
     * added, so a node row names its classifier and behavior but not the policy holding it.
     */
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

    /**
     * Writes v6QosLocalIDEn for a V6QosLocalIDEn; the key is the getter name without get and with
     * its leading V lowered.
     */
    private static void writeToMap124(
            Map<String, String> v6QosLocalIDEnMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosPolicys.QosPolicy.V6QosLocalIDEns.V6QosLocalIDEn v6QosLocalIDEn) {
        v6QosLocalIDEnMap.put("v6QosLocalIDEn",
                String.valueOf(v6QosLocalIDEn.getV6QosLocalIDEn()));
    }

    /**
     * Writes v6QosVniEn for a V6QosVniEn, lowering the leading V the same way as writeToMap124.
     */
    private static void writeToMap125(
            Map<String, String> v6QosVniEnMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosPolicys.QosPolicy.V6QosVniEns.V6QosVniEn v6QosVniEn) {
        v6QosVniEnMap.put("v6QosVniEn",
                String.valueOf(v6QosVniEn.getV6QosVniEn()));
    }

    /**
     * Writes vpnGroupName for a QosVpnGroup. Its QosVpnInstance entries are flattened by
     * writeToMap127 with vrfName only, not the group name.
     */
    private static void writeToMap126(
            Map<String, String> qosVpnGroupMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosVpnGroups.QosVpnGroup qosVpnGroup) {
        qosVpnGroupMap.put("vpnGroupName",
                String.valueOf(qosVpnGroup.getVpnGroupName()));
    }

    /**
     * Copies vrfName from one QosVpnInstance; the key is vrfName rather than anything with
     * instance in it, because keys follow the getter.
     */
    private static void writeToMap127(
            Map<String, String> qosVpnInstanceMap,
            HuaweiQosOuterClass.Qos.QosCbQos.QosVpnGroups.QosVpnGroup.QosVpnInstances.QosVpnInstance qosVpnInstance) {
        qosVpnInstanceMap.put("vrfName",
                String.valueOf(qosVpnInstance.getVrfName()));
    }

    /**
     * Writes channelName for a QosChannelProfileTmp; writeToMap219 writes the same channelName key
     * for a QosSlotChannelProfileApp.
     */
    private static void writeToMap128(
            Map<String, String> qosChannelProfileTmpMap,
            HuaweiQosOuterClass.Qos.QosChannelProfileTmps.QosChannelProfileTmp qosChannelProfileTmp) {
        qosChannelProfileTmpMap.put("channelName",
                String.valueOf(qosChannelProfileTmp.getChannelName()));
    }

    /**
     * Copies uiBandwidthValue, uiChnnlId and uiQuantity from a QosChannelProfileCfg; the keys keep
     * the ui prefix and the uiChnnlId spelling exactly.
     */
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

    /**
     * Writes dsId and dsName for a QosDs. Its QosAppIf, QosBa and QosPhb entries use writeToMap131
     * to writeToMap133, none of which repeats dsName.
     */
    private static void writeToMap130(
            Map<String, String> qosDsMap,
            HuaweiQosOuterClass.Qos.QosDss.QosDs qosDs) {
        qosDsMap.put("dsId", String.valueOf(qosDs.getDsId()));
        qosDsMap.put("dsName", String.valueOf(qosDs.getDsName()));
    }

    /**
     * Copies direction and ifName from a QosAppIf, the same pair written by several reset request
     * writers.
     */
    private static void writeToMap131(
            Map<String, String> qosAppIfMap,
            HuaweiQosOuterClass.Qos.QosDss.QosDs.QosAppIfs.QosAppIf qosAppIf) {
        qosAppIfMap.put("direction",
                String.valueOf(qosAppIf.getDirection()));
        qosAppIfMap.put("ifName", String.valueOf(qosAppIf.getIfName()));
    }

    /**
     * Writes baType, baValue, color and serviceClass for a QosBa; writeToMap133 writes the
     * parallel phbType and phbValue with the same color and serviceClass keys.
     */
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

    /**
     * Copies color, phbType, phbValue and serviceClass from a QosPhb; together with writeToMap132
     * these are rows under a QosDs whose keys differ only by the ba or phb prefix.
     */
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

    /**
     * Writes evplName for a QosEVPLQos; the same key is written by writeToMap3 from a reset
     * request.
     */
    private static void writeToMap134(
            Map<String, String> qosEVPLQosMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos qosEVPLQos) {
        qosEVPLQosMap.put("evplName",
                String.valueOf(qosEVPLQos.getEvplName()));
    }

    /**
     * Puts dsevplName for a QosEvplVxlanPhb into the map named qosEVPLQosMap; writeToMap139 writes
     * the same dsevplName key from a QosEvplVxlanTrust.
     */
    private static void writeToMap135(
            Map<String, String> qosEVPLQosMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos.QosEvplVxlanPhbs.QosEvplVxlanPhb qosEvplVxlanPhb) {
        qosEVPLQosMap.put("dsevplName",
                String.valueOf(qosEvplVxlanPhb.getDsevplName()));
    }

    /**
     * Copies evpldirection, evpllayer and evplpolicyName from a QosEvplVxlanPolicyApply; the same
     * three-key shape appears for bd in writeToMap69 and for vpn in writeToMap267.
     */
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

    /**
     * Writes twenty-one fields of a QosEvplVxlanPolicyStat: evplapplyTime, the evplmatch and
     * evplmiss totals and rates, the evplstat flag and two times, and slotId. It has slotId where
     * the bd version, writeToMap71, has bdifName.
     */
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

    /**
     * Copies fourteen fields of a QosEvplVxlanClassifierStat: evplclassifierName, twelve evplmatch
     * values and slotId. Unlike the bd classifier writer, writeToMap78, it writes no car, filter,
     * urpf or suppression keys.
     */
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

    /**
     * Writes dsevplName and trustevplType for a QosEvplVxlanTrust, matching writeToMap79 and
     * writeToMap270 for bd and vpn.
     */
    private static void writeToMap139(
            Map<String, String> qosEvplVxlanTrustMap,
            HuaweiQosOuterClass.Qos.QosEVPLQoss.QosEVPLQos.QosEvplVxlanTrusts.QosEvplVxlanTrust qosEvplVxlanTrust) {
        qosEvplVxlanTrustMap.put("dsevplName",
                String.valueOf(qosEvplVxlanTrust.getDsevplName()));
        qosEvplVxlanTrustMap.put("trustevplType",
                String.valueOf(qosEvplVxlanTrust.getTrustevplType()));
    }

    /**
     * Copies direction, policyName and uclType from a QosGlobalPolicy. Its statistics go through
     * writeToMap141 and writeToMap142, which write no policyName.
     */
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

    /**
     * Writes thirty-three fields of a QosGPolicyStat: applyTime, car, filter, match, miss and urpf
     * groups, the statClearFlag, statClearTime and statEnableTime trio, and slotId. Each count and
     * its rate are separate keys, so a carPktsRate of 0 beside a non-zero carPackets is passed on
     * unchanged.
     */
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

    
    /**
     * Copies seventy-three fields of a QosGClassifierStat: broadcast, multicast and unknowUni
     * suppression groups, twenty-four car values, filter, match and urpf groups, classifierName,
     * groupName, groupType, slotId and streamDirection. None of these names the global policy
     * above it.
     */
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
        // The urpf keys here are urpfDropBytes and so on, while writeToMap141 writes urpfBytes,
        // urpfPackets and their rates; the policy and classifier rows share no urpf key.
        qosGClassifierStatMap.put("urpfDropBytes", String.valueOf(qosGClassifierStat.getUrpfDropBytes()));
        qosGClassifierStatMap.put("urpfDropBytesRate", String.valueOf(qosGClassifierStat.getUrpfDropBytesRate()));
        qosGClassifierStatMap.put("urpfDropPackets", String.valueOf(qosGClassifierStat.getUrpfDropPackets()));
        qosGClassifierStatMap.put("urpfDropPktsRate", String.valueOf(qosGClassifierStat.getUrpfDropPktsRate()));
    }
    
    /**
     * Writes value for a QosGlobalQppb; the key is the bare word value, shared with writeToMap54
     * and writeToMap162.
     */
    private static void writeToMap143(Map<String, String> qosGlobalQppbMap,
            HuaweiQosOuterClass.Qos.QosGlobalQppbs.QosGlobalQppb qosGlobalQppb) {
        qosGlobalQppbMap.put("value", String.valueOf(qosGlobalQppb.getValue()));
    }
    
    /**
     * Copies ability and ifName from a QosHardPipeAbility; ability is the key no other writer here
     * produces.
     */
    private static void writeToMap144(Map<String, String> qosHardPipeAbilityMap,
            HuaweiQosOuterClass.Qos.QosHardPipeAbilitys.QosHardPipeAbility qosHardPipeAbility) {
        qosHardPipeAbilityMap.put("ability", String.valueOf(qosHardPipeAbility.getAbility()));
        qosHardPipeAbilityMap.put("ifName", String.valueOf(qosHardPipeAbility.getIfName()));
    }
    
    /**
     * Writes only ifName for a QosIfQos. None of the writers for entries under it, writeToMap146
     * to writeToMap163, writes ifName, so rows from them are not tied to an interface by their own
     * keys.
     */
    private static void writeToMap145(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos qosIfQos) {
        qosIfQosMap.put("ifName", String.valueOf(qosIfQos.getIfName()));
    }
    
    /**
     * Copies nine fields of a QOSProBasInsCfgNode. Its key set is writeToMap41's without ifName
     * and proAppType, plus anyOtherType and sessionLmtNum.
     */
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
    
    /**
     * Puts priority for a QosCvgPcd into the map named qosIfQosMap, replacing any earlier priority
     * there.
     */
    private static void writeToMap147(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosCvgPcds.QosCvgPcd qosCvgPcd) {
        qosIfQosMap.put("priority", String.valueOf(qosCvgPcd.getPriority()));
    }
    
    /**
     * Writes cbs, cir, direction, pbs, pir and weight for a QosDefSQCir; all six are written
     * whether or not set, defaults included.
     */
    private static void writeToMap148(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDefSQCirs.QosDefSQCir qosDefSQCir) {
        qosIfQosMap.put("cbs", String.valueOf(qosDefSQCir.getCbs()));
        qosIfQosMap.put("cir", String.valueOf(qosDefSQCir.getCir()));
        qosIfQosMap.put("direction", String.valueOf(qosDefSQCir.getDirection()));
        qosIfQosMap.put("pbs", String.valueOf(qosDefSQCir.getPbs()));
        qosIfQosMap.put("pir", String.valueOf(qosDefSQCir.getPir()));
        qosIfQosMap.put("weight", String.valueOf(qosDefSQCir.getWeight()));
    }
    
    /**
     * Puts serviceClass for a QosDefaultServiceClass; compare writeToMap67's servicebdClass and
     * writeToMap215's serviceClass for a QosRemoteDefClass.
     */
    private static void writeToMap149(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDefaultServiceClasss.QosDefaultServiceClass qosDefaultServiceClass) {
        qosIfQosMap.put("serviceClass", String.valueOf(qosDefaultServiceClass.getServiceClass()));
    }
    
    /**
     * Copies deiEnable, groupId and vlanId from a QosDeiEnable; if deiEnable is boolean it appears
     * as true or false.
     */
    private static void writeToMap150(Map<String, String> qosDeiEnableMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDeiEnables.QosDeiEnable qosDeiEnable) {
        qosDeiEnableMap.put("deiEnable", String.valueOf(qosDeiEnable.getDeiEnable()));
        qosDeiEnableMap.put("groupId", String.valueOf(qosDeiEnable.getGroupId()));
        qosDeiEnableMap.put("vlanId", String.valueOf(qosDeiEnable.getVlanId()));
    }
    
    /**
     * Writes adjustValue for a QosDomLnkAdj; writeToMap152 writes modeType for QosDomLnkAd, a
     * sibling type whose name differs by one letter.
     */
    private static void writeToMap151(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDomLnkAdjs.QosDomLnkAdj qosDomLnkAdj) {
        qosIfQosMap.put("adjustValue", String.valueOf(qosDomLnkAdj.getAdjustValue()));
    }
    
    /**
     * Writes modeType for a QosDomLnkAd; the same key is written by writeToMap262 for a
     * QosScheMode.
     */
    private static void writeToMap152(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDomLnkAds.QosDomLnkAd qosDomLnkAd) {
        qosIfQosMap.put("modeType", String.valueOf(qosDomLnkAd.getModeType()));
    }
    
    /**
     * Copies direction and poolID from a QosDomRespool; poolID keeps its upper-case ID.
     */
    private static void writeToMap153(Map<String, String> qosDomRespoolMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosDomRespools.QosDomRespool qosDomRespool) {
        qosDomRespoolMap.put("direction", String.valueOf(qosDomRespool.getDirection()));
        qosDomRespoolMap.put("poolID", String.valueOf(qosDomRespool.getPoolID()));
    }
    
    /**
     * Writes gqDirection, gqGroupName, gqIdentifier and gqName for a QosGQApp. gqName matches the
     * key from writeToMap55, while the other three carry the gq prefix only here.
     */
    private static void writeToMap154(Map<String, String> qosGQAppMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosGQApps.QosGQApp qosGQApp) {
        qosGQAppMap.put("gqDirection", String.valueOf(qosGQApp.getGqDirection()));
        qosGQAppMap.put("gqGroupName", String.valueOf(qosGQApp.getGqGroupName()));
        qosGQAppMap.put("gqIdentifier", String.valueOf(qosGQApp.getGqIdentifier()));
        qosGQAppMap.put("gqName", String.valueOf(qosGQApp.getGqName()));
    }
    
    /**
     * Copies bandwidth and qosHardPipeMode from a QosHardPipe. Its QosHardPipeStat entries come
     * through writeToMap156, which repeats neither key.
     */
    private static void writeToMap155(Map<String, String> qosIfQosMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosHardPipes.QosHardPipe qosHardPipe) {
        qosIfQosMap.put("bandwidth", String.valueOf(qosHardPipe.getBandwidth()));
        qosIfQosMap.put("qosHardPipeMode", String.valueOf(qosHardPipe.getQosHardPipeMode()));
    }
    
    /**
     * Writes nine fields of a QosHardPipeStat: direction and the discard and pass bytes, packets
     * and rates. Drops are named discard here, so the keys are discardBytes and so on rather than
     * the dropBytes of writeToMap37 and others.
     */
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
    
    /**
     * Copies thirteen fields of a QosIFGQStDisp: ceVlanId, direction, peVlanId, servicebdClass,
     * vlanId and eight drop and pass values whose keys all end in sch, such as dropBytessch. The
     * suffix is part of the key, so a consumer expecting dropBytes finds nothing here.
     */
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

    /**
     * Writes nineteen fields of a QosIfCar: green, yellow and red Action, Color and ServiceClass
     * keys plus cbs, cir, colorAware, direction, groupId, identifier, pbs, pir, vlanId and
     * vlanMode. There is no carType key, unlike writeToMap48.
     */
    private static void writeToMap158(Map<String, String> qosIfCarMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar qosIfCar) {
        qosIfCarMap.put("cbs", String.valueOf(qosIfCar.getCbs()));
        qosIfCarMap.put("cir", String.valueOf(qosIfCar.getCir()));
        qosIfCarMap.put("colorAware", String.valueOf(qosIfCar.getColorAware()));
        qosIfCarMap.put("direction", String.valueOf(qosIfCar.getDirection()));
        qosIfCarMap.put("greenAction", String.valueOf(qosIfCar.getGreenAction()));
        qosIfCarMap.put("greenColor", String.valueOf(qosIfCar.getGreenColor()));
        qosIfCarMap.put("greenServiceClass", String.valueOf(qosIfCar.getGreenServiceClass()));
        qosIfCarMap.put("groupId", String.valueOf(qosIfCar.getGroupId()));
        qosIfCarMap.put("identifier", String.valueOf(qosIfCar.getIdentifier()));
        qosIfCarMap.put("pbs", String.valueOf(qosIfCar.getPbs()));
        qosIfCarMap.put("pir", String.valueOf(qosIfCar.getPir()));
        qosIfCarMap.put("redAction", String.valueOf(qosIfCar.getRedAction()));
        qosIfCarMap.put("redColor", String.valueOf(qosIfCar.getRedColor()));
        qosIfCarMap.put("redServiceClass", String.valueOf(qosIfCar.getRedServiceClass()));
        qosIfCarMap.put("vlanId", String.valueOf(qosIfCar.getVlanId()));
        qosIfCarMap.put("vlanMode", String.valueOf(qosIfCar.getVlanMode()));
        qosIfCarMap.put("yellowAction", String.valueOf(qosIfCar.getYellowAction()));
        qosIfCarMap.put("yellowColor", String.valueOf(qosIfCar.getYellowColor()));
        qosIfCarMap.put("yellowServiceClass", String.valueOf(qosIfCar.getYellowServiceClass()));
    }

    /**
     * Copies nineteen counters of a QosIfCarExtStat: five drop counters and two sets of seven
     * segmentPktLen buckets, Rx and Tx. The puts follow string order, so segmentPktLenRx1024To1518
     * comes before segmentPktLenRx64; anyone rebuilding a size histogram must order by the numbers
     * inside the key.
     */
    private static void writeToMap159(Map<String, String> qosIfCarExtStatMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.QosIfCarExtStats.QosIfCarExtStat qosIfCarExtStat) {
        qosIfCarExtStatMap.put("arpVlanCarInDropPkts", String.valueOf(qosIfCarExtStat.getArpVlanCarInDropPkts()));
        qosIfCarExtStatMap.put("arpVlanCarOutDropPkts", String.valueOf(qosIfCarExtStat.getArpVlanCarOutDropPkts()));
        qosIfCarExtStatMap.put("portQueueOutDropPkts", String.valueOf(qosIfCarExtStat.getPortQueueOutDropPkts()));
        qosIfCarExtStatMap.put("qosCarInDropPkts", String.valueOf(qosIfCarExtStat.getQosCarInDropPkts()));
        qosIfCarExtStatMap.put("qosCarOutDropPkts", String.valueOf(qosIfCarExtStat.getQosCarOutDropPkts()));
        qosIfCarExtStatMap.put("segmentPktLenRx1024To1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx1024To1518()));
        qosIfCarExtStatMap.put("segmentPktLenRx128To255", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx128To255()));
        qosIfCarExtStatMap.put("segmentPktLenRx256To511", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx256To511()));
        qosIfCarExtStatMap.put("segmentPktLenRx512To1023", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx512To1023()));
        qosIfCarExtStatMap.put("segmentPktLenRx64", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx64()));
        qosIfCarExtStatMap.put("segmentPktLenRx65To127", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx65To127()));
        qosIfCarExtStatMap.put("segmentPktLenRxLarger1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenRxLarger1518()));
        qosIfCarExtStatMap.put("segmentPktLenTx1024To1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx1024To1518()));
        qosIfCarExtStatMap.put("segmentPktLenTx128To255", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx128To255()));
        qosIfCarExtStatMap.put("segmentPktLenTx256To511", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx256To511()));
        qosIfCarExtStatMap.put("segmentPktLenTx512To1023", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx512To1023()));
        qosIfCarExtStatMap.put("segmentPktLenTx64", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx64()));
        qosIfCarExtStatMap.put("segmentPktLenTx65To127", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx65To127()));
        qosIfCarExtStatMap.put("segmentPktLenTxLarger1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenTxLarger1518()));
    }

    /**
     * Writes eleven fields of a QosIfCarStat: eight drop and pass values plus slotIdPath, vid and
     * vlanId. Its rate keys are dropBytesRate and dropPktsRate, not the dropByteRate and
     * dropPktRate of writeToMap37, and vid and vlanId are copied without checking that they agree.
     */
    private static void writeToMap160(Map<String, String> qosIfCarStatMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.QosIfCarStats.QosIfCarStat qosIfCarStat) {
        qosIfCarStatMap.put("dropBytes", String.valueOf(qosIfCarStat.getDropBytes()));
        qosIfCarStatMap.put("dropBytesRate", String.valueOf(qosIfCarStat.getDropBytesRate()));
        qosIfCarStatMap.put("dropPackets", String.valueOf(qosIfCarStat.getDropPackets()));
        qosIfCarStatMap.put("dropPktsRate", String.valueOf(qosIfCarStat.getDropPktsRate()));
        qosIfCarStatMap.put("passBytes", String.valueOf(qosIfCarStat.getPassBytes()));
        qosIfCarStatMap.put("passBytesRate", String.valueOf(qosIfCarStat.getPassBytesRate()));
        qosIfCarStatMap.put("passPackets", String.valueOf(qosIfCarStat.getPassPackets()));
        qosIfCarStatMap.put("passPktsRate", String.valueOf(qosIfCarStat.getPassPktsRate()));
        qosIfCarStatMap.put("slotIdPath", String.valueOf(qosIfCarStat.getSlotIdPath()));
        qosIfCarStatMap.put("vid", String.valueOf(qosIfCarStat.getVid()));
        qosIfCarStatMap.put("vlanId", String.valueOf(qosIfCarStat.getVlanId()));
    }

    /**
     * Copies dsName, groupId, mapType, operateType, vlanId and vlanMode from a QosIfPhb; compare
     * writeToMap68, whose keys embed bd.
     */
    private static void writeToMap161(Map<String, String> qosIfPhbMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfPhbs.QosIfPhb qosIfPhb) {
        qosIfPhbMap.put("dsName", String.valueOf(qosIfPhb.getDsName()));
        qosIfPhbMap.put("groupId", String.valueOf(qosIfPhb.getGroupId()));
        qosIfPhbMap.put("mapType", String.valueOf(qosIfPhb.getMapType()));
        qosIfPhbMap.put("operateType", String.valueOf(qosIfPhb.getOperateType()));
        qosIfPhbMap.put("vlanId", String.valueOf(qosIfPhb.getVlanId()));
        qosIfPhbMap.put("vlanMode", String.valueOf(qosIfPhb.getVlanMode()));
    }

    /**
     * Writes localID, mode, policyName, shareMode and value for a QosIfQppb. Its statistics go
     * through writeToMap163, which repeats localID but not policyName.
     */
    private static void writeToMap162(Map<String, String> qosIfQppbMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfQppbs.QosIfQppb qosIfQppb) {
        qosIfQppbMap.put("localID", String.valueOf(qosIfQppb.getLocalID()));
        qosIfQppbMap.put("mode", String.valueOf(qosIfQppb.getMode()));
        qosIfQppbMap.put("policyName", String.valueOf(qosIfQppb.getPolicyName()));
        qosIfQppbMap.put("shareMode", String.valueOf(qosIfQppb.getShareMode()));
        qosIfQppbMap.put("value", String.valueOf(qosIfQppb.getValue()));
    }

    /**
     * Copies ninety fields of a QosIfQppbStat: twenty car values, four match values, localID,
     * slotIdPath, and for each of AF1 to AF4, BE, CS6, CS7 and EF a group of eight sq drop and
     * pass values, giving sixty-four sq keys.
     */
    private static void writeToMap163(Map<String, String> qosIfQppbStatMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfQppbs.QosIfQppb.QosIfQppbStats.QosIfQppbStat qosIfQppbStat) {
        qosIfQppbStatMap.put("carDropByteRate", String.valueOf(qosIfQppbStat.getCarDropByteRate()));
        qosIfQppbStatMap.put("carDropBytes", String.valueOf(qosIfQppbStat.getCarDropBytes()));
        qosIfQppbStatMap.put("carDropPktRate", String.valueOf(qosIfQppbStat.getCarDropPktRate()));
        qosIfQppbStatMap.put("carDropPkts", String.valueOf(qosIfQppbStat.getCarDropPkts()));
        qosIfQppbStatMap.put("carGBytes", String.valueOf(qosIfQppbStat.getCarGBytes()));
        qosIfQppbStatMap.put("carGBytesRate", String.valueOf(qosIfQppbStat.getCarGBytesRate()));
        qosIfQppbStatMap.put("carGPkts", String.valueOf(qosIfQppbStat.getCarGPkts()));
        qosIfQppbStatMap.put("carGPktsRate", String.valueOf(qosIfQppbStat.getCarGPktsRate()));
        qosIfQppbStatMap.put("carPassByteRate", String.valueOf(qosIfQppbStat.getCarPassByteRate()));
        qosIfQppbStatMap.put("carPassBytes", String.valueOf(qosIfQppbStat.getCarPassBytes()));
        qosIfQppbStatMap.put("carPassPktRate", String.valueOf(qosIfQppbStat.getCarPassPktRate()));
        qosIfQppbStatMap.put("carPassPkts", String.valueOf(qosIfQppbStat.getCarPassPkts()));
        qosIfQppbStatMap.put("carRBytes", String.valueOf(qosIfQppbStat.getCarRBytes()));
        qosIfQppbStatMap.put("carRBytesRate", String.valueOf(qosIfQppbStat.getCarRBytesRate()));
        qosIfQppbStatMap.put("carRPkts", String.valueOf(qosIfQppbStat.getCarRPkts()));
        qosIfQppbStatMap.put("carRPktsRate", String.valueOf(qosIfQppbStat.getCarRPktsRate()));
        qosIfQppbStatMap.put("carYBytes", String.valueOf(qosIfQppbStat.getCarYBytes()));
        qosIfQppbStatMap.put("carYBytesRate", String.valueOf(qosIfQppbStat.getCarYBytesRate()));
        qosIfQppbStatMap.put("carYPkts", String.valueOf(qosIfQppbStat.getCarYPkts()));
        qosIfQppbStatMap.put("carYPktsRate", String.valueOf(qosIfQppbStat.getCarYPktsRate()));
        qosIfQppbStatMap.put("localID", String.valueOf(qosIfQppbStat.getLocalID()));
        qosIfQppbStatMap.put("matchBytes", String.valueOf(qosIfQppbStat.getMatchBytes()));
        qosIfQppbStatMap.put("matchBytesRate", String.valueOf(qosIfQppbStat.getMatchBytesRate()));
        qosIfQppbStatMap.put("matchPackets", String.valueOf(qosIfQppbStat.getMatchPackets()));
        qosIfQppbStatMap.put("matchPktsRate", String.valueOf(qosIfQppbStat.getMatchPktsRate()));
        qosIfQppbStatMap.put("slotIdPath", String.valueOf(qosIfQppbStat.getSlotIdPath()));
        // The sq keys use BRates and PRates, for example sqAF1DropBRates, rather than the
        // BytesRate and PktsRate endings of other writers, so no key pattern carries over from
        // them.
        qosIfQppbStatMap.put("sqAF1DropBRates", String.valueOf(qosIfQppbStat.getSqAF1DropBRates()));
        qosIfQppbStatMap.put("sqAF1DropBytes", String.valueOf(qosIfQppbStat.getSqAF1DropBytes()));
        qosIfQppbStatMap.put("sqAF1DropPRates", String.valueOf(qosIfQppbStat.getSqAF1DropPRates()));
        qosIfQppbStatMap.put("sqAF1DropPkts", String.valueOf(qosIfQppbStat.getSqAF1DropPkts()));
        qosIfQppbStatMap.put("sqAF1PassBRates", String.valueOf(qosIfQppbStat.getSqAF1PassBRates()));
        qosIfQppbStatMap.put("sqAF1PassBytes", String.valueOf(qosIfQppbStat.getSqAF1PassBytes()));
        qosIfQppbStatMap.put("sqAF1PassPRates", String.valueOf(qosIfQppbStat.getSqAF1PassPRates()));
        qosIfQppbStatMap.put("sqAF1PassPkts", String.valueOf(qosIfQppbStat.getSqAF1PassPkts()));
        qosIfQppbStatMap.put("sqAF2DropBRates", String.valueOf(qosIfQppbStat.getSqAF2DropBRates()));
        qosIfQppbStatMap.put("sqAF2DropBytes", String.valueOf(qosIfQppbStat.getSqAF2DropBytes()));
        qosIfQppbStatMap.put("sqAF2DropPRates", String.valueOf(qosIfQppbStat.getSqAF2DropPRates()));
        qosIfQppbStatMap.put("sqAF2DropPkts", String.valueOf(qosIfQppbStat.getSqAF2DropPkts()));
        qosIfQppbStatMap.put("sqAF2PassBRates", String.valueOf(qosIfQppbStat.getSqAF2PassBRates()));
        qosIfQppbStatMap.put("sqAF2PassBytes", String.valueOf(qosIfQppbStat.getSqAF2PassBytes()));
        qosIfQppbStatMap.put("sqAF2PassPRates", String.valueOf(qosIfQppbStat.getSqAF2PassPRates()));
        qosIfQppbStatMap.put("sqAF2PassPkts", String.valueOf(qosIfQppbStat.getSqAF2PassPkts()));
        qosIfQppbStatMap.put("sqAF3DropBRates", String.valueOf(qosIfQppbStat.getSqAF3DropBRates()));
        qosIfQppbStatMap.put("sqAF3DropBytes", String.valueOf(qosIfQppbStat.getSqAF3DropBytes()));
        qosIfQppbStatMap.put("sqAF3DropPRates", String.valueOf(qosIfQppbStat.getSqAF3DropPRates()));
        qosIfQppbStatMap.put("sqAF3DropPkts", String.valueOf(qosIfQppbStat.getSqAF3DropPkts()));
        qosIfQppbStatMap.put("sqAF3PassBRates", String.valueOf(qosIfQppbStat.getSqAF3PassBRates()));
        qosIfQppbStatMap.put("sqAF3PassBytes", String.valueOf(qosIfQppbStat.getSqAF3PassBytes()));
        qosIfQppbStatMap.put("sqAF3PassPRates", String.valueOf(qosIfQppbStat.getSqAF3PassPRates()));
        qosIfQppbStatMap.put("sqAF3PassPkts", String.valueOf(qosIfQppbStat.getSqAF3PassPkts()));
        qosIfQppbStatMap.put("sqAF4DropBRates", String.valueOf(qosIfQppbStat.getSqAF4DropBRates()));
        qosIfQppbStatMap.put("sqAF4DropBytes", String.valueOf(qosIfQppbStat.getSqAF4DropBytes()));
        qosIfQppbStatMap.put("sqAF4DropPRates", String.valueOf(qosIfQppbStat.getSqAF4DropPRates()));
        qosIfQppbStatMap.put("sqAF4DropPkts", String.valueOf(qosIfQppbStat.getSqAF4DropPkts()));
        qosIfQppbStatMap.put("sqAF4PassBRates", String.valueOf(qosIfQppbStat.getSqAF4PassBRates()));
        qosIfQppbStatMap.put("sqAF4PassBytes", String.valueOf(qosIfQppbStat.getSqAF4PassBytes()));
        qosIfQppbStatMap.put("sqAF4PassPRates", String.valueOf(qosIfQppbStat.getSqAF4PassPRates()));
        qosIfQppbStatMap.put("sqAF4PassPkts", String.valueOf(qosIfQppbStat.getSqAF4PassPkts()));
        qosIfQppbStatMap.put("sqBEDropBRates", String.valueOf(qosIfQppbStat.getSqBEDropBRates()));
        qosIfQppbStatMap.put("sqBEDropBytes", String.valueOf(qosIfQppbStat.getSqBEDropBytes()));
        qosIfQppbStatMap.put("sqBEDropPRates", String.valueOf(qosIfQppbStat.getSqBEDropPRates()));
        qosIfQppbStatMap.put("sqBEDropPkts", String.valueOf(qosIfQppbStat.getSqBEDropPkts()));
        qosIfQppbStatMap.put("sqBEPassBRates", String.valueOf(qosIfQppbStat.getSqBEPassBRates()));
        qosIfQppbStatMap.put("sqBEPassBytes", String.valueOf(qosIfQppbStat.getSqBEPassBytes()));
        qosIfQppbStatMap.put("sqBEPassPRates", String.valueOf(qosIfQppbStat.getSqBEPassPRates()));
        qosIfQppbStatMap.put("sqBEPassPkts", String.valueOf(qosIfQppbStat.getSqBEPassPkts()));
        qosIfQppbStatMap.put("sqCS6DropBRates", String.valueOf(qosIfQppbStat.getSqCS6DropBRates()));
        qosIfQppbStatMap.put("sqCS6DropBytes", String.valueOf(qosIfQppbStat.getSqCS6DropBytes()));
        qosIfQppbStatMap.put("sqCS6DropPRates", String.valueOf(qosIfQppbStat.getSqCS6DropPRates()));
        qosIfQppbStatMap.put("sqCS6DropPkts", String.valueOf(qosIfQppbStat.getSqCS6DropPkts()));
        qosIfQppbStatMap.put("sqCS6PassBRates", String.valueOf(qosIfQppbStat.getSqCS6PassBRates()));
        qosIfQppbStatMap.put("sqCS6PassBytes", String.valueOf(qosIfQppbStat.getSqCS6PassBytes()));
        qosIfQppbStatMap.put("sqCS6PassPRates", String.valueOf(qosIfQppbStat.getSqCS6PassPRates()));
        qosIfQppbStatMap.put("sqCS6PassPkts", String.valueOf(qosIfQppbStat.getSqCS6PassPkts()));
        qosIfQppbStatMap.put("sqCS7DropBRates", String.valueOf(qosIfQppbStat.getSqCS7DropBRates()));
        qosIfQppbStatMap.put("sqCS7DropBytes", String.valueOf(qosIfQppbStat.getSqCS7DropBytes()));
        qosIfQppbStatMap.put("sqCS7DropPRates", String.valueOf(qosIfQppbStat.getSqCS7DropPRates()));
        qosIfQppbStatMap.put("sqCS7DropPkts", String.valueOf(qosIfQppbStat.getSqCS7DropPkts()));
        qosIfQppbStatMap.put("sqCS7PassBRates", String.valueOf(qosIfQppbStat.getSqCS7PassBRates()));
        qosIfQppbStatMap.put("sqCS7PassBytes", String.valueOf(qosIfQppbStat.getSqCS7PassBytes()));
        qosIfQppbStatMap.put("sqCS7PassPRates", String.valueOf(qosIfQppbStat.getSqCS7PassPRates()));
        qosIfQppbStatMap.put("sqCS7PassPkts", String.valueOf(qosIfQppbStat.getSqCS7PassPkts()));
        qosIfQppbStatMap.put("sqEFDropBRates", String.valueOf(qosIfQppbStat.getSqEFDropBRates()));
        qosIfQppbStatMap.put("sqEFDropBytes", String.valueOf(qosIfQppbStat.getSqEFDropBytes()));
        qosIfQppbStatMap.put("sqEFDropPRates", String.valueOf(qosIfQppbStat.getSqEFDropPRates()));
        qosIfQppbStatMap.put("sqEFDropPkts", String.valueOf(qosIfQppbStat.getSqEFDropPkts()));
        qosIfQppbStatMap.put("sqEFPassBRates", String.valueOf(qosIfQppbStat.getSqEFPassBRates()));
        qosIfQppbStatMap.put("sqEFPassBytes", String.valueOf(qosIfQppbStat.getSqEFPassBytes()));
        qosIfQppbStatMap.put("sqEFPassPRates", String.valueOf(qosIfQppbStat.getSqEFPassPRates()));
        qosIfQppbStatMap.put("sqEFPassPkts", String.valueOf(qosIfQppbStat.getSqEFPassPkts()));
    }

	/**
	 * Writes fourteen fields of a QosPortQueueStatInfo, among them bufferPercent,
	 * maxBufferPercent, currentBuffer and totalBuffer. The percentages are not recomputed from the
	 * buffer pair: with currentBuffer 25 and totalBuffer 100 the row shows whatever bufferPercent
	 * was sent, not a derived 25.
	 */
	private static void writeToMap210(Map<String,String> qosPortQueueStatInfoMap,HuaweiQosOuterClass.Qos.QosPortQueueStatInfos.QosPortQueueStatInfo qosPortQueueStatInfo){
		qosPortQueueStatInfoMap.put("bufferPercent",String.valueOf(qosPortQueueStatInfo.getBufferPercent()));
		qosPortQueueStatInfoMap.put("bufferTime",String.valueOf(qosPortQueueStatInfo.getBufferTime()));
		qosPortQueueStatInfoMap.put("cleanTime",String.valueOf(qosPortQueueStatInfo.getCleanTime()));
		qosPortQueueStatInfoMap.put("currentBuffer",String.valueOf(qosPortQueueStatInfo.getCurrentBuffer()));
		qosPortQueueStatInfoMap.put("droppedBytes",String.valueOf(qosPortQueueStatInfo.getDroppedBytes()));
		qosPortQueueStatInfoMap.put("droppedPackets",String.valueOf(qosPortQueueStatInfo.getDroppedPackets()));
		qosPortQueueStatInfoMap.put("ifName",String.valueOf(qosPortQueueStatInfo.getIfName()));
		qosPortQueueStatInfoMap.put("maxBufferPercent",String.valueOf(qosPortQueueStatInfo.getMaxBufferPercent()));
		// passedbps has a lower-case b while passedPps capitalizes its P; both keys copy their
		// getters exactly.
		qosPortQueueStatInfoMap.put("passedbps",String.valueOf(qosPortQueueStatInfo.getPassedbps()));
		qosPortQueueStatInfoMap.put("passedPps",String.valueOf(qosPortQueueStatInfo.getPassedPps()));
		qosPortQueueStatInfoMap.put("queueType",String.valueOf(qosPortQueueStatInfo.getQueueType()));
		qosPortQueueStatInfoMap.put("totalBuffer",String.valueOf(qosPortQueueStatInfo.getTotalBuffer()));
		qosPortQueueStatInfoMap.put("totalBytes",String.valueOf(qosPortQueueStatInfo.getTotalBytes()));
		qosPortQueueStatInfoMap.put("totalPackets",String.valueOf(qosPortQueueStatInfo.getTotalPackets()));
	}

	/**
	 * Copies outboundSrvcFlag, policyName and statFlag from a QosQppbPolicy. Its QosLocalID
	 * entries are written by writeToMap212 without policyName.
	 */
	private static void writeToMap211(Map<String,String> qosQppbPolicyMap,HuaweiQosOuterClass.Qos.QosQppbPolicys.QosQppbPolicy qosQppbPolicy){
		qosQppbPolicyMap.put("outboundSrvcFlag",String.valueOf(qosQppbPolicy.getOutboundSrvcFlag()));
		qosQppbPolicyMap.put("policyName",String.valueOf(qosQppbPolicy.getPolicyName()));
		qosQppbPolicyMap.put("statFlag",String.valueOf(qosQppbPolicy.getStatFlag()));
	}

	/**
	 * Writes behaviorName and localID for one QosLocalID under a QosQppbPolicy. This QosLocalID is
	 * a different nested type from the one writeToMap111 takes, and its key is localID rather than
	 * qosLocalId.
	 */
	private static void writeToMap212(Map<String,String> qosLocalIDMap,HuaweiQosOuterClass.Qos.QosQppbPolicys.QosQppbPolicy.QosLocalIDs.QosLocalID qosLocalID){
		qosLocalIDMap.put("behaviorName",String.valueOf(qosLocalID.getBehaviorName()));
		qosLocalIDMap.put("localID",String.valueOf(qosLocalID.getLocalID()));
	}

	/**
	 * Copies filterBlackhole, filterDefault, iPFamily and slotIdPath from a QosRdrRouteFlt. The
	 * key iPFamily comes from getIPFamily with only its first letter lowered, so a lookup by
	 * ipFamily finds no entry.
	 */
	private static void writeToMap213(Map<String,String> qosRdrRouteFltMap,HuaweiQosOuterClass.Qos.QosRdrRouteFlts.QosRdrRouteFlt qosRdrRouteFlt){
		qosRdrRouteFltMap.put("filterBlackhole",String.valueOf(qosRdrRouteFlt.getFilterBlackhole()));
		qosRdrRouteFltMap.put("filterDefault",String.valueOf(qosRdrRouteFlt.getFilterDefault()));
		qosRdrRouteFltMap.put("iPFamily",String.valueOf(qosRdrRouteFlt.getIPFamily()));
		qosRdrRouteFltMap.put("slotIdPath",String.valueOf(qosRdrRouteFlt.getSlotIdPath()));
	}

	/**
	 * Writes only ifName for a QosRemoteIfQos; writeToMap215 and writeToMap216 flatten its entries
	 * without ifName.
	 */
	private static void writeToMap214(Map<String,String> qosRemoteIfQosMap,HuaweiQosOuterClass.Qos.QosRemoteIfQoss.QosRemoteIfQos qosRemoteIfQos){
		qosRemoteIfQosMap.put("ifName",String.valueOf(qosRemoteIfQos.getIfName()));
	}

	/**
	 * Puts serviceClass for a QosRemoteDefClass into the map named qosRemoteIfQosMap, replacing
	 * any serviceClass already there.
	 */
	private static void writeToMap215(Map<String,String> qosRemoteIfQosMap,HuaweiQosOuterClass.Qos.QosRemoteIfQoss.QosRemoteIfQos.QosRemoteDefClasss.QosRemoteDefClass qosRemoteDefClass){
		qosRemoteIfQosMap.put("serviceClass",String.valueOf(qosRemoteDefClass.getServiceClass()));
	}

	/**
	 * Copies eight fields of a QosRemoteIfTrust: basDownFlag, the ceBeginVlanID and ceEndVlanID
	 * bounds, directType, dsName, offLoad, trustType and vlanMode. Its direction key is
	 * directType, not direction.
	 */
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

	/**
	 * Writes almType, pool, slotIDStr and thresholdVal for a QosSlotChannelAlarm. slotIDStr is the
	 * spelling several slot writers share, distinct from slotId and slotID.
	 */
	private static void writeToMap217(Map<String,String> qosSlotChannelAlarmMap,HuaweiQosOuterClass.Qos.QosSlotChannelAlarms.QosSlotChannelAlarm qosSlotChannelAlarm){
		qosSlotChannelAlarmMap.put("almType",String.valueOf(qosSlotChannelAlarm.getAlmType()));
		qosSlotChannelAlarmMap.put("pool",String.valueOf(qosSlotChannelAlarm.getPool()));
		qosSlotChannelAlarmMap.put("slotIDStr",String.valueOf(qosSlotChannelAlarm.getSlotIDStr()));
		qosSlotChannelAlarmMap.put("thresholdVal",String.valueOf(qosSlotChannelAlarm.getThresholdVal()));
	}

	/**
	 * Copies slotIDStr and upOrDown from a QosSlotChannelPre; upOrDown is written as a single text
	 * value with nothing here splitting or checking it.
	 */
	private static void writeToMap218(Map<String,String> qosSlotChannelPreMap,HuaweiQosOuterClass.Qos.QosSlotChannelPres.QosSlotChannelPre qosSlotChannelPre){
		qosSlotChannelPreMap.put("slotIDStr",String.valueOf(qosSlotChannelPre.getSlotIDStr()));
		qosSlotChannelPreMap.put("upOrDown",String.valueOf(qosSlotChannelPre.getUpOrDown()));
	}

	/**
	 * Writes channelName and slotIDStr for a QosSlotChannelProfileApp. Its
	 * QosDisplayChannelProfile entries go through writeToMap220, which repeats neither key.
	 */
	private static void writeToMap219(Map<String,String> qosSlotChannelProfileAppMap,HuaweiQosOuterClass.Qos.QosSlotChannelProfileApps.QosSlotChannelProfileApp qosSlotChannelProfileApp){
		qosSlotChannelProfileAppMap.put("channelName",String.valueOf(qosSlotChannelProfileApp.getChannelName()));
		qosSlotChannelProfileAppMap.put("slotIDStr",String.valueOf(qosSlotChannelProfileApp.getSlotIDStr()));
	}

	/**
	 * Copies twenty fields of a QosDisplayChannelProfile: chnnlId, ucTmid and eighteen ui-prefixed
	 * values, most of them in A and B pairs such as uiFreeBankNoteA and uiFreeBankNoteB. The pairs
	 * are written side by side with no sum or difference computed.
	 */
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

	/**
	 * Writes cos, priority and slotIDStr for a QosSlotCvgPcd; writeToMap147 writes only priority
	 * for the QosCvgPcd under QosIfQos.
	 */
	private static void writeToMap221(Map<String,String> qosSlotCvgPcdMap,HuaweiQosOuterClass.Qos.QosSlotCvgPcds.QosSlotCvgPcd qosSlotCvgPcd){
		qosSlotCvgPcdMap.put("cos",String.valueOf(qosSlotCvgPcd.getCos()));
		qosSlotCvgPcdMap.put("priority",String.valueOf(qosSlotCvgPcd.getPriority()));
		qosSlotCvgPcdMap.put("slotIDStr",String.valueOf(qosSlotCvgPcd.getSlotIDStr()));
	}

	/**
	 * Copies bufferPercent, serviceClass and slotIDStr from a QosSlotPQAlarm; bufferPercent is
	 * also a key of writeToMap210.
	 */
	private static void writeToMap222(Map<String,String> qosSlotPQAlarmMap,HuaweiQosOuterClass.Qos.QosSlotPQAlarms.QosSlotPQAlarm qosSlotPQAlarm){
		qosSlotPQAlarmMap.put("bufferPercent",String.valueOf(qosSlotPQAlarm.getBufferPercent()));
		qosSlotPQAlarmMap.put("serviceClass",String.valueOf(qosSlotPQAlarm.getServiceClass()));
		qosSlotPQAlarmMap.put("slotIDStr",String.valueOf(qosSlotPQAlarm.getSlotIDStr()));
	}

	/**
	 * Writes seven fields of a QosSlotPQDiscardAlarm. discardPacketCoefficient and
	 * discardPacketExponent are two keys with nothing computed from them, so a coefficient of 5
	 * and an exponent of 3 stay as 5 and 3 rather than any combined figure.
	 */
	private static void writeToMap223(Map<String,String> qosSlotPQDiscardAlarmMap,HuaweiQosOuterClass.Qos.QosSlotPQDiscardAlarms.QosSlotPQDiscardAlarm qosSlotPQDiscardAlarm){
		qosSlotPQDiscardAlarmMap.put("discardNum",String.valueOf(qosSlotPQDiscardAlarm.getDiscardNum()));
		qosSlotPQDiscardAlarmMap.put("discardPacketCoefficient",String.valueOf(qosSlotPQDiscardAlarm.getDiscardPacketCoefficient()));
		qosSlotPQDiscardAlarmMap.put("discardPacketExponent",String.valueOf(qosSlotPQDiscardAlarm.getDiscardPacketExponent()));
		qosSlotPQDiscardAlarmMap.put("discardType",String.valueOf(qosSlotPQDiscardAlarm.getDiscardType()));
		qosSlotPQDiscardAlarmMap.put("intervalTime",String.valueOf(qosSlotPQDiscardAlarm.getIntervalTime()));
		qosSlotPQDiscardAlarmMap.put("serviceClass",String.valueOf(qosSlotPQDiscardAlarm.getServiceClass()));
		qosSlotPQDiscardAlarmMap.put("slotIDStr",String.valueOf(qosSlotPQDiscardAlarm.getSlotIDStr()));
	}

	/**
	 * Writes slotId for a QosSlotQos. The entries under it, writeToMap225 to writeToMap254, do not
	 * repeat slotId.
	 */
	private static void writeToMap224(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos qosSlotQos){
		qosSlotQosMap.put("slotId",String.valueOf(qosSlotQos.getSlotId()));
	}

	/**
	 * Copies fourteen fields of a QOSObsFilterNode. Getters that begin with an upper-case run keep
	 * it after the first letter, so getIPProtocol, getPPPProtocol and getPPPoeSessionId become
	 * iPProtocol, pPPProtocol and pPPoeSessionId.
	 */
	private static void writeToMap225(Map<String,String> qOSObsFilterNodeMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QOSObsFilterNodes.QOSObsFilterNode qOSObsFilterNode){
		qOSObsFilterNodeMap.put("dstIPAddr",String.valueOf(qOSObsFilterNode.getDstIPAddr()));
		// dstIpAddrMask has a lower-case p while srcIPAddrMask has it upper case; the keys follow
		// the two getters, so source and destination keys are not mirror images.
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

	/**
	 * Puts qosEnable for a QosAccessBoardSchEnOut into the map named qosSlotQosMap, replacing any
	 * earlier qosEnable there.
	 */
	private static void writeToMap226(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosAccessBoardSchEnOuts.QosAccessBoardSchEnOut qosAccessBoardSchEnOut){
		qosSlotQosMap.put("qosEnable",String.valueOf(qosAccessBoardSchEnOut.getQosEnable()));
	}

	/**
	 * Writes disableFlag for a QosDomCarToSQ; it is the only field read from the message.
	 */
	private static void writeToMap227(Map<String,String> qosDomCarToSQMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosDomCarToSQs.QosDomCarToSQ qosDomCarToSQ){
		qosDomCarToSQMap.put("disableFlag",String.valueOf(qosDomCarToSQ.getDisableFlag()));
	}

	/**
	 * Writes disableFwdType for a QosExpPhbDisbl; it is the only field read from the message.
	 */
	private static void writeToMap228(Map<String,String> qosExpPhbDisblMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosExpPhbDisbls.QosExpPhbDisbl qosExpPhbDisbl){
		qosExpPhbDisblMap.put("disableFwdType",String.valueOf(qosExpPhbDisbl.getDisableFwdType()));
	}

	/**
	 * Puts enable for a QosFabQueueEnable. Its QosVOQStatistics entries, written by writeToMap230,
	 * do not repeat it.
	 */
	private static void writeToMap229(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosFabQueueEnables.QosFabQueueEnable qosFabQueueEnable){
		qosSlotQosMap.put("enable",String.valueOf(qosFabQueueEnable.getEnable()));
	}

	/**
	 * Copies nine fields of a QosVOQStatistics: cosType, desSlotID, desTmNum, srcTmNum, voqFlag
	 * and discard and pass bytes and packets. There are totals only, no rate keys; writeToMap18
	 * shares desSlotID and voqFlag.
	 */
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

	/**
	 * Writes serviceClass and templateName for a QosMcShapSrvTemplate; templateName is shared with
	 * several HQoS-model writers.
	 */
	private static void writeToMap231(Map<String,String> qosMcShapSrvTemplateMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosMcShapSrvTemplates.QosMcShapSrvTemplate qosMcShapSrvTemplate){
		qosMcShapSrvTemplateMap.put("serviceClass",String.valueOf(qosMcShapSrvTemplate.getServiceClass()));
		qosMcShapSrvTemplateMap.put("templateName",String.valueOf(qosMcShapSrvTemplate.getTemplateName()));
	}

	/**
	 * Writes shapingValue for a QosMcShaper; writeToMap233 puts priority beside the same key and
	 * writeToMap245 puts shapingType.
	 */
	private static void writeToMap232(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosMcShapers.QosMcShaper qosMcShaper){
		qosSlotQosMap.put("shapingValue",String.valueOf(qosMcShaper.getShapingValue()));
	}

	/**
	 * Copies priority and shapingValue from a QosMulticastShaper; both keys also appear in other
	 * slot writers.
	 */
	private static void writeToMap233(Map<String,String> qosMulticastShaperMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosMulticastShapers.QosMulticastShaper qosMulticastShaper){
		qosMulticastShaperMap.put("priority",String.valueOf(qosMulticastShaper.getPriority()));
		qosMulticastShaperMap.put("shapingValue",String.valueOf(qosMulticastShaper.getShapingValue()));
	}

	/**
	 * Writes matchMode for a QosPolicyMatchIpv6. writeToMap235 writes the same key, and both take
	 * a map named qosSlotQosMap, so a later call would replace the earlier matchMode if one map
	 * received both.
	 */
	private static void writeToMap234(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchIpv6S.QosPolicyMatchIpv6 qosPolicyMatchIpv6){
		qosSlotQosMap.put("matchMode",String.valueOf(qosPolicyMatchIpv6.getMatchMode()));
	}

	/**
	 * Writes matchMode for a QosPolicyMatchMc, the same key as writeToMap234.
	 */
	private static void writeToMap235(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchMcs.QosPolicyMatchMc qosPolicyMatchMc){
		qosSlotQosMap.put("matchMode",String.valueOf(qosPolicyMatchMc.getMatchMode()));
	}

	/**
	 * Writes enableFlg for a QosPolicyMatchMplsL2, the same key as writeToMap238.
	 */
	private static void writeToMap236(Map<String,String> qosSlotQosMap,HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchMplsL2S.QosPolicyMatchMplsL2 qosPolicyMatchMplsL2){
		qosSlotQosMap.put("enableFlg",String.valueOf(qosPolicyMatchMplsL2.getEnableFlg()));
	}

    /**
     * Writes mplsPush for a QosPolicyMatchMpls; writeToMap239 writes mplsPush together with
     * mplsPop.
     */
    private static void writeToMap237(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchMplss.QosPolicyMatchMpls qosPolicyMatchMpls_) {
        qosSlotQosMap_.put("mplsPush", String.valueOf(qosPolicyMatchMpls_.getMplsPush()));
    }

    /**
     * Writes enableFlg for a QosPolicyMatchPkt, shared with writeToMap236.
     */
    private static void writeToMap238(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchPkts.QosPolicyMatchPkt qosPolicyMatchPkt_) {
        qosSlotQosMap_.put("enableFlg", String.valueOf(qosPolicyMatchPkt_.getEnableFlg()));
    }

    /**
     * Copies mplsPop and mplsPush from a QosPolicyMatch; mplsPush collides with writeToMap237's if
     * both fill one map.
     */
    private static void writeToMap239(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosPolicyMatchs.QosPolicyMatch qosPolicyMatch_) {
        qosSlotQosMap_.put("mplsPop", String.valueOf(qosPolicyMatch_.getMplsPop()));
        qosSlotQosMap_.put("mplsPush", String.valueOf(qosPolicyMatch_.getMplsPush()));
    }

    /**
     * Writes bursttime and minbytes for a QosQOSBurst, both all lower case like their getters.
     */
    private static void writeToMap240(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosQOSBursts.QosQOSBurst qosQOSBurst_) {
        qosSlotQosMap_.put("bursttime", String.valueOf(qosQOSBurst_.getBursttime()));
        qosSlotQosMap_.put("minbytes", String.valueOf(qosQOSBurst_.getMinbytes()));
    }

    /**
     * Copies direction, serviceClass and shareValue from a QosQOSGlobalBufCfg.
     */
    private static void writeToMap241(Map<String, String> qosQOSGlobalBufCfgMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosQOSGlobalBufCfgs.QosQOSGlobalBufCfg qosQOSGlobalBufCfg_) {
        qosQOSGlobalBufCfgMap_.put("direction", String.valueOf(qosQOSGlobalBufCfg_.getDirection()));
        qosQOSGlobalBufCfgMap_.put("serviceClass", String.valueOf(qosQOSGlobalBufCfg_.getServiceClass()));
        qosQOSGlobalBufCfgMap_.put("shareValue", String.valueOf(qosQOSGlobalBufCfg_.getShareValue()));
    }

    /**
     * Writes fqPirType for a QosSlotFQPir; it is the only field read.
     */
    private static void writeToMap242(Map<String, String> qosSlotFQPirMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotFQPirs.QosSlotFQPir qosSlotFQPir_) {
        qosSlotFQPirMap_.put("fqPirType", String.valueOf(qosSlotFQPir_.getFqPirType()));
    }

    /**
     * Copies six fields of a QosSlotMcVpnQueue, including portWredName where writeToMap29 and
     * writeToMap40 use wredName. Its statistics come through writeToMap244.
     */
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

    /**
     * Writes sixteen fields of a QosSlotPortQueueStat: eight drop and pass values plus dropTail
     * and dropWred groups. Totals and parts are copied separately; with dropPackets 10,
     * dropTailPackets 4 and dropWredPackets 6 the row holds all three, and nothing checks that 4
     * plus 6 equals 10.
     */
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

    /**
     * Writes shapingType and shapingValue for a QosSlotMcVpnShaper into the map named
     * qosSlotQosMap_.
     */
    private static void writeToMap245(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotMcVpnShapers.QosSlotMcVpnShaper qosSlotMcVpnShaper_) {
        qosSlotQosMap_.put("shapingType", String.valueOf(qosSlotMcVpnShaper_.getShapingType()));
        qosSlotQosMap_.put("shapingValue", String.valueOf(qosSlotMcVpnShaper_.getShapingValue()));
    }

    /**
     * Writes adjNum for a QosSlotORideAdjNum. The ORide writers 246 to 252 each put one or two
     * keys into a map named qosSlotQosMap_, and their keys are all distinct from one another.
     */
    private static void writeToMap246(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideAdjNums.QosSlotORideAdjNum qosSlotORideAdjNum_) {
        qosSlotQosMap_.put("adjNum", String.valueOf(qosSlotORideAdjNum_.getAdjNum()));
    }

    /**
     * Writes deCycle for a QosSlotORideDeCycle; writeToMap252 writes upCycle for a separate
     * message, so a map holds both only if both writers are given it.
     */
    private static void writeToMap247(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideDeCycles.QosSlotORideDeCycle qosSlotORideDeCycle_) {
        qosSlotQosMap_.put("deCycle", String.valueOf(qosSlotORideDeCycle_.getDeCycle()));
    }

    /**
     * Copies disablePer and enablePer from a QosSlotORideEnable; both are written even if only one
     * was set.
     */
    private static void writeToMap248(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideEnables.QosSlotORideEnable qosSlotORideEnable_) {
        qosSlotQosMap_.put("disablePer", String.valueOf(qosSlotORideEnable_.getDisablePer()));
        qosSlotQosMap_.put("enablePer", String.valueOf(qosSlotORideEnable_.getEnablePer()));
    }

    /**
     * Writes deThrdValueIn and upThrdValueIn for a QosSlotORideGradeThrdIn; writeToMap250 writes
     * the Out pair, so In and Out keys never collide.
     */
    private static void writeToMap249(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideGradeThrdIns.QosSlotORideGradeThrdIn qosSlotORideGradeThrdIn_) {
        qosSlotQosMap_.put("deThrdValueIn", String.valueOf(qosSlotORideGradeThrdIn_.getDeThrdValueIn()));
        qosSlotQosMap_.put("upThrdValueIn", String.valueOf(qosSlotORideGradeThrdIn_.getUpThrdValueIn()));
    }

    /**
     * Writes deThrdValueOut and upThrdValueOut for a QosSlotORideGradeThrdOut.
     */
    private static void writeToMap250(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideGradeThrdOuts.QosSlotORideGradeThrdOut qosSlotORideGradeThrdOut_) {
        qosSlotQosMap_.put("deThrdValueOut", String.valueOf(qosSlotORideGradeThrdOut_.getDeThrdValueOut()));
        qosSlotQosMap_.put("upThrdValueOut", String.valueOf(qosSlotORideGradeThrdOut_.getUpThrdValueOut()));
    }

    /**
     * Writes monitorNum for a QosSlotORideMonitorNum; it is the only field read.
     */
    private static void writeToMap251(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideMonitorNums.QosSlotORideMonitorNum qosSlotORideMonitorNum_) {
        qosSlotQosMap_.put("monitorNum", String.valueOf(qosSlotORideMonitorNum_.getMonitorNum()));
    }

    /**
     * Writes upCycle for a QosSlotORideUpCycle, the counterpart key to writeToMap247's deCycle.
     */
    private static void writeToMap252(Map<String, String> qosSlotQosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotORideUpCycles.QosSlotORideUpCycle qosSlotORideUpCycle_) {
        qosSlotQosMap_.put("upCycle", String.valueOf(qosSlotORideUpCycle_.getUpCycle()));
    }

    /**
     * Writes matchType for a QosSlotUclMatch; the key differs from the matchMode used by
     * writeToMap234 and writeToMap235.
     */
    private static void writeToMap253(Map<String, String> qosSlotUclMatchMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosSlotUclMatchs.QosSlotUclMatch qosSlotUclMatch_) {
        qosSlotUclMatchMap_.put("matchType", String.valueOf(qosSlotUclMatch_.getMatchType()));
    }

    /**
     * Writes cosSizevalue for a QosUserQueueResource4Cos, with the lower-case v that
     * getCosSizevalue uses.
     */
    private static void writeToMap254(Map<String, String> qosUserQueueResource4CosMap_,
            HuaweiQosOuterClass.Qos.QosSlotQoss.QosSlotQos.QosUserQueueResource4Coss.QosUserQueueResource4Cos qosUserQueueResource4Cos_) {
        qosUserQueueResource4CosMap_.put("cosSizevalue",
                String.valueOf(qosUserQueueResource4Cos_.getCosSizevalue()));
    }

    /**
     * Writes subPortQueueName for a QosSubPortQueue. writeToMap256 writes the same key from each
     * QosSubPortQueueConfig, so if both filled one map the config's name would be the one left.
     */
    private static void writeToMap255(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue qosSubPortQueue_) {
        qosSubPortQueueMap_.put("subPortQueueName", String.valueOf(qosSubPortQueue_.getSubPortQueueName()));
    }

    /**
     * Copies direction, subPortQAppIf and subPortQueueName from a QosSubPortQueueConfig.
     */
    private static void writeToMap256(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue.QosSubPortQueueConfigs.QosSubPortQueueConfig qosSubPortQueueConfig_) {
        qosSubPortQueueMap_.put("direction", String.valueOf(qosSubPortQueueConfig_.getDirection()));
        qosSubPortQueueMap_.put("subPortQAppIf", String.valueOf(qosSubPortQueueConfig_.getSubPortQAppIf()));
        qosSubPortQueueMap_.put("subPortQueueName",
                String.valueOf(qosSubPortQueueConfig_.getSubPortQueueName()));
    }

    /**
     * Writes pbsValue and shapingValue for a QosSubPortQueueShaping; the key is pbsValue, not the
     * bare pbs used by other shaping writers.
     */
    private static void writeToMap257(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue.QosSubPortQueueShapings.QosSubPortQueueShaping qosSubPortQueueShaping_) {
        qosSubPortQueueMap_.put("pbsValue", String.valueOf(qosSubPortQueueShaping_.getPbsValue()));
        qosSubPortQueueMap_.put("shapingValue", String.valueOf(qosSubPortQueueShaping_.getShapingValue()));
    }

    /**
     * Copies direction and weightValue from a QosSubPortQueueWeight; the key is weightValue, while
     * writeToMap50 and writeToMap61 use weight.
     */
    private static void writeToMap258(Map<String, String> qosSubPortQueueMap_,
            HuaweiQosOuterClass.Qos.QosSubPortQueues.QosSubPortQueue.QosSubPortQueueWeights.QosSubPortQueueWeight qosSubPortQueueWeight_) {
        qosSubPortQueueMap_.put("direction", String.valueOf(qosSubPortQueueWeight_.getDirection()));
        qosSubPortQueueMap_.put("weightValue", String.valueOf(qosSubPortQueueWeight_.getWeightValue()));
    }

    /**
     * Writes resType for a QosSystemView. The entries under it are flattened by writeToMap260 to
     * writeToMap263, none of which repeats resType.
     */
    private static void writeToMap259(Map<String, String> qosSystemViewMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView qosSystemView_) {
        qosSystemViewMap_.put("resType", String.valueOf(qosSystemView_.getResType()));
    }

    /**
     * Copies accessType, excLayeType and slotIDStr from a QosLinkLayerExclude; excLayeType is
     * written exactly as its getter spells it.
     */
    private static void writeToMap260(Map<String, String> qosLinkLayerExcludeMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosLinkLayerExcludes.QosLinkLayerExclude qosLinkLayerExclude_) {
        qosLinkLayerExcludeMap_.put("accessType", String.valueOf(qosLinkLayerExclude_.getAccessType()));
        qosLinkLayerExcludeMap_.put("excLayeType", String.valueOf(qosLinkLayerExclude_.getExcLayeType()));
        qosLinkLayerExcludeMap_.put("slotIDStr", String.valueOf(qosLinkLayerExclude_.getSlotIDStr()));
    }

    /**
     * Writes redbackType and slotIDStr for a QosLinkLayerRedback.
     */
    private static void writeToMap261(Map<String, String> qosLinkLayerRedbackMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosLinkLayerRedbacks.QosLinkLayerRedback qosLinkLayerRedback_) {
        qosLinkLayerRedbackMap_.put("redbackType", String.valueOf(qosLinkLayerRedback_.getRedbackType()));
        qosLinkLayerRedbackMap_.put("slotIDStr", String.valueOf(qosLinkLayerRedback_.getSlotIDStr()));
    }

    /**
     * Copies modeType and slotID from a QosScheMode; slotID here is an upper-case ID, unlike
     * slotIDStr in the neighboring system view writers.
     */
    private static void writeToMap262(Map<String, String> qosScheModeMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosScheModes.QosScheMode qosScheMode_) {
        qosScheModeMap_.put("modeType", String.valueOf(qosScheMode_.getModeType()));
        qosScheModeMap_.put("slotID", String.valueOf(qosScheMode_.getSlotID()));
    }

    /**
     * Writes cardIDStr and slotIDStr for a QosTMSchTraff; both are copied as whatever text or
     * number the getters return.
     */
    private static void writeToMap263(Map<String, String> qosTMSchTraffMap_,
            HuaweiQosOuterClass.Qos.QosSystemViews.QosSystemView.QosTMSchTraffs.QosTMSchTraff qosTMSchTraff_) {
        qosTMSchTraffMap_.put("cardIDStr", String.valueOf(qosTMSchTraff_.getCardIDStr()));
        qosTMSchTraffMap_.put("slotIDStr", String.valueOf(qosTMSchTraff_.getSlotIDStr()));
    }

    /**
     * Writes vpnName for a QosVPNQos. Its entries go through writeToMap265 to writeToMap270, none
     * of which writes vpnName.
     */
    private static void writeToMap264(Map<String, String> qosVPNQosMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos qosVPNQos_) {
        qosVPNQosMap_.put("vpnName", String.valueOf(qosVPNQos_.getVpnName()));
    }

    /**
     * Copies disableSlot and excludeMode from a QosVpnVxlanCarDisable.
     */
    private static void writeToMap265(Map<String, String> qosVpnVxlanCarDisableMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanCarDisables.QosVpnVxlanCarDisable qosVpnVxlanCarDisable_) {
        qosVpnVxlanCarDisableMap_.put("disableSlot", String.valueOf(qosVpnVxlanCarDisable_.getDisableSlot()));
        qosVpnVxlanCarDisableMap_.put("excludeMode", String.valueOf(qosVpnVxlanCarDisable_.getExcludeMode()));
    }

    /**
     * Puts dsvpnName for a QosVpnVxlanPhb; writeToMap270 writes the same dsvpnName key beside
     * trustvpnType.
     */
    private static void writeToMap266(Map<String, String> qosVPNQosMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanPhbs.QosVpnVxlanPhb qosVpnVxlanPhb_) {
        qosVPNQosMap_.put("dsvpnName", String.valueOf(qosVpnVxlanPhb_.getDsvpnName()));
    }

    /**
     * Writes vpndirection, vpnlayer and vpnpolicyName for a QosVpnVxlanPolicyApply, the same shape
     * as the bd and evpl apply writers.
     */
    private static void writeToMap267(Map<String, String> qosVpnVxlanPolicyApplyMap_,
            HuaweiQosOuterClass.Qos.QosVPNQoss.QosVPNQos.QosVpnVxlanPolicyApplys.QosVpnVxlanPolicyApply qosVpnVxlanPolicyApply_) {
        qosVpnVxlanPolicyApplyMap_.put("vpndirection", String.valueOf(qosVpnVxlanPolicyApply_.getVpndirection()));
        qosVpnVxlanPolicyApplyMap_.put("vpnlayer", String.valueOf(qosVpnVxlanPolicyApply_.getVpnlayer()));
        qosVpnVxlanPolicyApplyMap_.put("vpnpolicyName",
                String.valueOf(qosVpnVxlanPolicyApply_.getVpnpolicyName()));
    }

    /**
     * Copies twenty-one fields of a QosVpnVxlanPolicyStat, the vpn-prefixed counterpart of
     * writeToMap137 with slotId put first. The put order differs, but with all keys distinct the
     * resulting map is the same.
     */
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

  /**
   * Writes seventy fields of a QosVpnVxlanClassifierStat, the same groups as writeToMap78 with vpn
   * in place of bd: vpncar, vpnfilter, vpnmatch and vpnurpf values, the three suppression groups,
   * vpnclassifierName and slotId. The suppression and slotId keys carry no prefix, so they are
   * identical to the bd and global classifier rows.
   */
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

  /**
   * Writes dsvpnName and trustvpnType for a QosVpnVxlanTrust, completing the bd, evpl and vpn
   * trust trio.
   */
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
    // Reads a top-level HwXQoSPortQueueAlarm rather than an entry nested in Qos. Its keys,
    // InterfaceIndex, Queue and TrunkIndex, start with an upper-case letter, unlike every other
    // writer in this class, so consumers must use that exact case.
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
    // Writes the same three upper-case keys as writeToMap271, reading them from an
    // HwXQoSPortQueueAlarmClear, so an alarm row and its clear row have identical key sets and
    // differ only in the message type they came from.
    map.put("InterfaceIndex",
        String.valueOf(hwXQoSPortQueueAlarmClear.getInterfaceIndex()));
    map.put("Queue",
        String.valueOf(hwXQoSPortQueueAlarmClear.getQueue()));
    map.put("TrunkIndex",
        String.valueOf(hwXQoSPortQueueAlarmClear.getTrunkIndex()));
  }

  /**
   * Implements IHuaweiFieldsGetter by forwarding to staticParse with the same four arguments, so
   * callers holding an instance and callers using the static method get identical rows. No
   * instance state is used, so every instance behaves the same.
   */
  @Override
  public List<Map<String, String>> parse(Message message,
      String sensorPath,
      String timestampKey,
      String timestampValue) {
    return HuaweiQosOuterClassFieldsGetter
        .staticParse(message, sensorPath, timestampKey, timestampValue);
  }
}
