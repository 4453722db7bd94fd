/*
 * Turns protobuf messages of the huawei-qos model into flat string maps, one map per entry. Each
 * private static writeToMap method takes one message type from the QueueSchedulerTemplate or
 * GlobalQuery branches. It puts that message's fields into the given map under snake_case keys,
 * with every value passed through String.valueOf. Nothing in this class calls those methods
 * directly. WRITERS is built once from this class by reflection, and parse passes that table, the
 * fixed module name "huaweiqos", and the caller's path and timestamp to
 * YangCommonUtil.parseByPath. That static table is the only shared state, and the writers change
 * nothing except the map they are handed.
 */
package com.huawei.nce.collector.yang.getter.melmera;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_qos.HuaweiQos;
import com.huawei.nce.collector.yang.util.YangCommonUtil;
import java.lang.reflect.Method;
import com.google.protobuf.Message;
import java.util.List;
import java.util.Map;

public class HuaweiQosFieldsGetter implements IHuaweiFieldsGetter {
    /**
     * Filled once during class initialisation from this class's own reflection data and held in a
     * static final field, so every instance and thread sees the same table; no shown code modifies
     * it after that. If YangCommonUtil.writers throws here, the first use of the class fails with
     * ExceptionInInitializerError and later uses fail with NoClassDefFoundError. The writeToMap
     * methods are private and have no direct callers, so this table is the only shown route by
     * which they could be reached, and the compiler will not flag a renamed, removed or retyped
     * writer.
     */
    private static final Map<Class<?>, Method> WRITERS = YangCommonUtil.writers(HuaweiQosFieldsGetter.class);

    /**
     * Copies twelve fields of one user-queue time-range entry. Every put is unconditional, and
     * protobuf getters return a field's default value instead of null when the field is unset, so
     * all twelve keys are present after each call. An unset numeric field, for example, shows up
     * as "0", not as a missing key or "null". The rate-like keys here are plain cir, pir, cbs and
     * pbs, unlike the cir_value and pir_value keys written by writeToMap37.
     */
    private static void writeToMap35(
            Map<String, String> userQueueTimeRangeMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.UserQueueTimeRanges.UserQueueTimeRange userQueueTimeRange) {
        // Map.put replaces any earlier value under the same key. If a caller passed the same map
        // for several entries, each call would overwrite the previous entry's values instead of
        // adding to them.
        userQueueTimeRangeMap.put("direction", String.valueOf(
                userQueueTimeRange.getDirection()));
        userQueueTimeRangeMap.put("time_range_name", String.valueOf(
                userQueueTimeRange.getTimeRangeName()));
        userQueueTimeRangeMap.put("cir", String.valueOf(
                userQueueTimeRange.getCir()));
        userQueueTimeRangeMap.put("pir", String.valueOf(
                userQueueTimeRange.getPir()));
        userQueueTimeRangeMap.put("cbs", String.valueOf(
                userQueueTimeRange.getCbs()));
        userQueueTimeRangeMap.put("pbs", String.valueOf(
                userQueueTimeRange.getPbs()));
        userQueueTimeRangeMap.put("priority_level_id", String.valueOf(
                userQueueTimeRange.getPriorityLevelId()));
        userQueueTimeRangeMap.put("flow_queue_name", String.valueOf(
                userQueueTimeRange.getFlowQueueName()));
        userQueueTimeRangeMap.put("flow_mapping_name", String.valueOf(
                userQueueTimeRange.getFlowMappingName()));
        userQueueTimeRangeMap.put("user_group_queue_name", String.valueOf(
                userQueueTimeRange.getUserGroupQueueName()));
        userQueueTimeRangeMap.put("service_template_name", String.valueOf(
                userQueueTimeRange.getServiceTemplateName()));
        // adjust_on_card is the only key in this file with that name; the other eleven keys also
        // appear in other writers, so a consumer needs the row's source type to interpret them.
        userQueueTimeRangeMap.put("adjust_on_card", String.valueOf(
                userQueueTimeRange.getAdjustOnCard()));
    }

    /**
     * Writes fourteen keys for one car entry of a profile. After type, direction, cbs and pbs come
     * three key triples, one per colour (green, yellow, red), each with an action, a service class
     * and a colour, and finally color_aware. Unlike writeToMap37 for profile cars, this writer has
     * no cir_value, pir_value, priority or adjust keys. A consumer comparing the two row shapes
     * sees cbs and pbs in both but rate values only in the profile-car rows.
     */
    private static void writeToMap36(Map<String, String> carMap,
                                     HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.Cars.Car car) {

        carMap.put("type", String.valueOf(car.getType()));
        carMap.put("direction", String.valueOf(car.getDirection()));
        carMap.put("cbs", String.valueOf(car.getCbs()));
        carMap.put("pbs", String.valueOf(car.getPbs()));
        // Each colour triple uses the same three suffixes, so green_action, yellow_action and
        // red_action line up for consumers that loop over the colour prefixes.
        carMap.put("green_action", String.valueOf(car.getGreenAction()));
        carMap.put("green_service_class", String.valueOf(car.getGreenServiceClass()));
        carMap.put("green_color", String.valueOf(car.getGreenColor()));
        carMap.put("yellow_action", String.valueOf(car.getYellowAction()));
        carMap.put("yellow_service_class", String.valueOf(car.getYellowServiceClass()));
        carMap.put("yellow_color", String.valueOf(car.getYellowColor()));
        carMap.put("red_action", String.valueOf(car.getRedAction()));
        carMap.put("red_service_class", String.valueOf(car.getRedServiceClass()));
        carMap.put("red_color", String.valueOf(car.getRedColor()));
        carMap.put("color_aware", String.valueOf(car.getColorAware()));
    }

    /**
     * Writes nineteen keys for one profile-car entry: type, direction, cir_value, pir_value, cbs,
     * pbs, priority_aware, priority_template_name and adjust_value, then the same nine colour keys
     * as writeToMap36, then color_aware. The key for getCirValue is "cir_value", because each
     * camel-case word of the getter becomes its own lower-case segment. Here that keeps the
     * suffix, unlike the bare "cir" written by writeToMap35 and writeToMap38.
     */
    private static void writeToMap37(
            Map<String, String> profileCarMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.ProfileCars.ProfileCar profileCar) {

        profileCarMap.put("type", String.valueOf(profileCar.getType()));
        profileCarMap.put("direction", String.valueOf(profileCar.getDirection()));
        profileCarMap.put("cir_value", String.valueOf(profileCar.getCirValue()));
        profileCarMap.put("pir_value", String.valueOf(profileCar.getPirValue()));
        profileCarMap.put("cbs", String.valueOf(profileCar.getCbs()));
        profileCarMap.put("pbs", String.valueOf(profileCar.getPbs()));
        profileCarMap.put("priority_aware", String.valueOf(profileCar.getPriorityAware()));
        profileCarMap.put("priority_template_name", String.valueOf(profileCar.getPriorityTemplateName()));
        profileCarMap.put("adjust_value", String.valueOf(profileCar.getAdjustValue()));
        profileCarMap.put("green_action", String.valueOf(profileCar.getGreenAction()));
        profileCarMap.put("green_service_class", String.valueOf(profileCar.getGreenServiceClass()));
        profileCarMap.put("green_color", String.valueOf(profileCar.getGreenColor()));
        profileCarMap.put("yellow_action", String.valueOf(profileCar.getYellowAction()));
        profileCarMap.put("yellow_service_class", String.valueOf(profileCar.getYellowServiceClass()));
        profileCarMap.put("yellow_color", String.valueOf(profileCar.getYellowColor()));
        profileCarMap.put("red_action", String.valueOf(profileCar.getRedAction()));
        profileCarMap.put("red_service_class", String.valueOf(profileCar.getRedServiceClass()));
        profileCarMap.put("red_color", String.valueOf(profileCar.getRedColor()));
        profileCarMap.put("color_aware", String.valueOf(profileCar.getColorAware()));
    }

    /**
     * Writes five keys for one suppression entry: type, direction, cir, cbs and adjust_value. It
     * has a committed rate and burst but no pir or pbs keys, so rows from this writer never carry
     * peak values. adjust_value shares its name with the key written by writeToMap37, so the same
     * column can come from two different message types.
     */
    private static void writeToMap38(
            Map<String, String> suppressionMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.Suppressions.Suppression suppression) {

        suppressionMap.put("type", String.valueOf(suppression.getType()));
        suppressionMap.put("direction", String.valueOf(suppression.getDirection()));
        suppressionMap.put("cir", String.valueOf(suppression.getCir()));
        suppressionMap.put("cbs", String.valueOf(suppression.getCbs()));
        suppressionMap.put("adjust_value", String.valueOf(suppression.getAdjustValue()));
    }

    /**
     * Writes four keys for one MPLS tunnel flow-queue entry, into a parameter that is named
     * profileMap. The four key names are identical to four of writeToMap35's keys
     * (flow_queue_name, flow_mapping_name, user_group_queue_name, service_template_name). If the
     * same map ever received both, whichever writer ran last would decide those four values.
     */
    private static void writeToMap39(
            Map<String, String> profileMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.MplsTunnelFlowQueues.MplsTunnelFlowQueue mplsTunnelFlowQueue) {

        profileMap.put("flow_queue_name", String.valueOf(mplsTunnelFlowQueue.getFlowQueueName()));
        profileMap.put("flow_mapping_name", String.valueOf(mplsTunnelFlowQueue.getFlowMappingName()));
        profileMap.put("user_group_queue_name", String.valueOf(mplsTunnelFlowQueue.getUserGroupQueueName()));
        profileMap.put("service_template_name", String.valueOf(mplsTunnelFlowQueue.getServiceTemplateName()));
    }

    /**
     * Writes four keys for one eight-CoS-mode queue entry. user_queue_name appears only here;
     * flow_queue_name and user_group_queue_name match keys of writeToMap35 and writeToMap39.
     * direction is written first, as in most per-direction writers in this file.
     */
    private static void writeToMap40(
            Map<String, String> eightCosModeQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.EightCosModeQueues.EightCosModeQueue eightCosModeQueue) {

        eightCosModeQueueMap.put("direction", String.valueOf(eightCosModeQueue.getDirection()));
        eightCosModeQueueMap.put("user_queue_name", String.valueOf(eightCosModeQueue.getUserQueueName()));
        eightCosModeQueueMap.put("flow_queue_name", String.valueOf(eightCosModeQueue.getFlowQueueName()));
        eightCosModeQueueMap.put("user_group_queue_name", String.valueOf(eightCosModeQueue.getUserGroupQueueName()));
    }

    /**
     * Reads only getName, so the result has the single key "name". The nested Parameters list of a
     * FlowMapping is not touched here; its entries have their own writer, writeToMap42, whose
     * parameter type is nested inside FlowMapping.
     */
    private static void writeToMap41(
            Map<String, String> flowMappingMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.FlowMappings.FlowMapping flowMapping) {

        flowMappingMap.put("name", String.valueOf(flowMapping.getName()));
    }

    /**
     * Writes two keys for one flow-mapping parameter entry. flow_queue_service_class is also
     * written by writeToMap53 for Queue4CosMapping parameters. The second key differs
     * (port_queue_service_class here, four_queue_service_class there), and that second key is the
     * only one that tells the two shapes apart.
     */
    private static void writeToMap42(
            Map<String, String> parameterMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.FlowMappings.FlowMapping.Parameters.Parameter parameter) {

        parameterMap.put("flow_queue_service_class", String.valueOf(parameter.getFlowQueueServiceClass()));
        parameterMap.put("port_queue_service_class", String.valueOf(parameter.getPortQueueServiceClass()));
    }

    /**
     * Writes three keys for one user-group queue: name, mode and mode_template. The nested
     * Shapings, ShapingPriortys, CirPirs, Weights and UserGroupQueueStatisticss lists are not read
     * here. Each has its own writer (writeToMap44 to writeToMap48), whose parameter type is nested
     * inside UserGroupQueue.
     */
    private static void writeToMap43(
            Map<String, String> userGroupQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue userGroupQueue) {

        userGroupQueueMap.put("name", String.valueOf(userGroupQueue.getName()));
        userGroupQueueMap.put("mode", String.valueOf(userGroupQueue.getMode()));
        userGroupQueueMap.put("mode_template", String.valueOf(userGroupQueue.getModeTemplate()));
    }

    /**
     * Writes direction, pir and pbs for one user-group-queue shaping entry; it has no
     * committed-rate keys, which are written by writeToMap46 instead.
     */
    private static void writeToMap44(
            Map<String, String> shapingMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.Shapings.Shaping shaping) {

        shapingMap.put("direction", String.valueOf(shaping.getDirection()));
        shapingMap.put("pir", String.valueOf(shaping.getPir()));
        shapingMap.put("pbs", String.valueOf(shaping.getPbs()));
    }

    /**
     * Type names keep the spelling ShapingPriorty used by the message classes. Writes priority,
     * direction, shaping_value and pbs for one entry. The shaping_value and pbs key names are also
     * written by writeToMap66 for sub-port queues.
     */
    private static void writeToMap45(
            Map<String, String> shapingPriortyMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.ShapingPriortys.ShapingPriorty shapingPriorty) {

        shapingPriortyMap.put("priority", String.valueOf(shapingPriorty.getPriority()));
        shapingPriortyMap.put("direction", String.valueOf(shapingPriorty.getDirection()));
        shapingPriortyMap.put("shaping_value", String.valueOf(shapingPriorty.getShapingValue()));
        shapingPriortyMap.put("pbs", String.valueOf(shapingPriorty.getPbs()));
    }

    /**
     * Writes five keys for one CIR/PIR entry: direction, cir, cbs, pir, pbs. The order of put
     * calls pairs each rate with its burst size, but the resulting key order depends only on the
     * map the caller supplies.
     */
    private static void writeToMap46(
            Map<String, String> cirPirMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.CirPirs.CirPir cirPir) {

        cirPirMap.put("direction", String.valueOf(cirPir.getDirection()));
        cirPirMap.put("cir", String.valueOf(cirPir.getCir()));
        cirPirMap.put("cbs", String.valueOf(cirPir.getCbs()));
        cirPirMap.put("pir", String.valueOf(cirPir.getPir()));
        cirPirMap.put("pbs", String.valueOf(cirPir.getPbs()));
    }

    /**
     * Writes direction and weight_value for one weight entry. weight_value is also written by
     * writeToMap67, which has no direction key.
     */
    private static void writeToMap47(
            Map<String, String> weightMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.Weights.Weight weight) {

        weightMap.put("direction", String.valueOf(weight.getDirection()));
        weightMap.put("weight_value", String.valueOf(weight.getWeightValue()));
    }

    /**
     * Writes twelve keys for one user-group-queue statistics entry. slot_id, direction,
     * service_class and group_name come first, then four pass counters and four drop counters.
     * Each counter group follows the pattern packets, bytes, packet_rate, byte_rate; for example
     * getPassPacketRate becomes "pass_packet_rate". The same four-suffix pattern recurs in most
     * statistics writers below.
     */
    private static void writeToMap48(
            Map<String, String> userGroupQueueStatisticsMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.UserGroupQueueStatisticss.UserGroupQueueStatistics
                    userGroupQueueStatistics) {

        userGroupQueueStatisticsMap.put("slot_id", String.valueOf(userGroupQueueStatistics.getSlotId()));
        userGroupQueueStatisticsMap.put("direction", String.valueOf(userGroupQueueStatistics.getDirection()));
        userGroupQueueStatisticsMap.put("service_class", String.valueOf(userGroupQueueStatistics.getServiceClass()));
        userGroupQueueStatisticsMap.put("group_name", String.valueOf(userGroupQueueStatistics.getGroupName()));
        userGroupQueueStatisticsMap.put("pass_packets", String.valueOf(userGroupQueueStatistics.getPassPackets()));
        userGroupQueueStatisticsMap.put("pass_bytes", String.valueOf(userGroupQueueStatistics.getPassBytes()));
        userGroupQueueStatisticsMap.put("pass_packet_rate",
                String.valueOf(userGroupQueueStatistics.getPassPacketRate()));
        userGroupQueueStatisticsMap.put("pass_byte_rate", String.valueOf(userGroupQueueStatistics.getPassByteRate()));
        userGroupQueueStatisticsMap.put("drop_packets", String.valueOf(userGroupQueueStatistics.getDropPackets()));
        userGroupQueueStatisticsMap.put("drop_bytes", String.valueOf(userGroupQueueStatistics.getDropBytes()));
        userGroupQueueStatisticsMap.put("drop_packet_rate",
                String.valueOf(userGroupQueueStatistics.getDropPacketRate()));
        userGroupQueueStatisticsMap.put("drop_byte_rate", String.valueOf(userGroupQueueStatistics.getDropByteRate()));
    }

    /**
     * Writes name and slot_id for one service template. The template's ServiceLengths list and its
     * ServiceLengthOnEtm member are handled by writeToMap50 and writeToMap51, not here.
     */
    private static void writeToMap49(
            Map<String, String> serviceTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ServiceTemplates.ServiceTemplate serviceTemplate) {

        serviceTemplateMap.put("name", String.valueOf(serviceTemplate.getName()));
        serviceTemplateMap.put("slot_id", String.valueOf(serviceTemplate.getSlotId()));
    }

    /**
     * Writes direction and value for one service-length entry of a service template.
     */
    private static void writeToMap50(
            Map<String, String> serviceLengthMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ServiceTemplates.ServiceTemplate.ServiceLengths.ServiceLength serviceLength) {

        serviceLengthMap.put("direction", String.valueOf(serviceLength.getDirection()));
        serviceLengthMap.put("value", String.valueOf(serviceLength.getValue()));
    }

    /**
     * ServiceLengthOnEtm sits directly under ServiceTemplate in the type path, with no plural list
     * wrapper, so it is a single message rather than one of several entries. It writes one "value"
     * key into a map named serviceTemplateMap. writeToMap49 writes only name and slot_id, so if
     * both filled one map, neither would overwrite the other's keys.
     */
    private static void writeToMap51(
            Map<String, String> serviceTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ServiceTemplates.ServiceTemplate.ServiceLengthOnEtm serviceLengthOnEtm) {

        // writeToMap50 also writes a "value" key. A map that received both a ServiceLength and a
        // ServiceLengthOnEtm would keep only the later one.
        serviceTemplateMap.put("value", String.valueOf(serviceLengthOnEtm.getValue()));
    }

    /**
     * Reads only getName for one Queue4CosMapping, giving the single key "name"; its parameter
     * entries go through writeToMap53.
     */
    private static void writeToMap52(
            Map<String, String> queue4CosMappingMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Queue4CosMappings.Queue4CosMapping queue4CosMapping) {

        queue4CosMappingMap.put("name", String.valueOf(queue4CosMapping.getName()));
    }

    /**
     * Writes flow_queue_service_class and four_queue_service_class for one Queue4CosMapping
     * parameter. getFourQueueServiceClass becomes "four_queue_service_class", with each camel-case
     * word as its own segment.
     */
    private static void writeToMap53(
            Map<String, String> parameterMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Queue4CosMappings.Queue4CosMapping.Parameters.Parameter parameter) {

        parameterMap.put("flow_queue_service_class", String.valueOf(parameter.getFlowQueueServiceClass()));
        parameterMap.put("four_queue_service_class", String.valueOf(parameter.getFourQueueServiceClass()));
    }

    /**
     * Reads only getName for one port-queue template. Its Queues, QueueStates and ShareShapes
     * members are written by writeToMap55, writeToMap56 and writeToMap57.
     */
    private static void writeToMap54(
            Map<String, String> portQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PortQueueTemplates.PortQueueTemplate portQueueTemplate) {

        portQueueTemplateMap.put("name", String.valueOf(portQueueTemplate.getName()));
    }

    /**
     * Writes service_class and port_wred_name for one queue of a port-queue template.
     */
    private static void writeToMap55(
            Map<String, String> queueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PortQueueTemplates.PortQueueTemplate.Queues.Queue queue) {

        queueMap.put("service_class", String.valueOf(queue.getServiceClass()));
        queueMap.put("port_wred_name", String.valueOf(queue.getPortWredName()));
    }

    /**
     * Writes exactly the same two keys as writeToMap55, from the QueueStates list instead of
     * Queues. Maps from the two writers therefore cannot be told apart by their keys alone.
     */
    private static void writeToMap56(
            Map<String, String> queueStateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PortQueueTemplates.PortQueueTemplate.QueueStates.QueueState queueState) {

        queueStateMap.put("service_class", String.valueOf(queueState.getServiceClass()));
        queueStateMap.put("port_wred_name", String.valueOf(queueState.getPortWredName()));
    }

    /**
     * Writes eleven keys for one share-shape entry. There is one key for each of eight service
     * classes (be, af1 to af4, ef, cs6, cs7), then queue_schedule_mode, weight and pbs. The map
     * parameter is named portQueueTemplateMap, but none of these keys is "name", so if it is the
     * same map writeToMap54 fills, no value is overwritten.
     */
    private static void writeToMap57(
            Map<String, String> portQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PortQueueTemplates.PortQueueTemplate.ShareShapes.ShareShape shareShape) {

        portQueueTemplateMap.put("be", String.valueOf(shareShape.getBe()));
        portQueueTemplateMap.put("af1", String.valueOf(shareShape.getAf1()));
        portQueueTemplateMap.put("af2", String.valueOf(shareShape.getAf2()));
        portQueueTemplateMap.put("af3", String.valueOf(shareShape.getAf3()));
        portQueueTemplateMap.put("af4", String.valueOf(shareShape.getAf4()));
        portQueueTemplateMap.put("ef", String.valueOf(shareShape.getEf()));
        portQueueTemplateMap.put("cs6", String.valueOf(shareShape.getCs6()));
        portQueueTemplateMap.put("cs7", String.valueOf(shareShape.getCs7()));
        portQueueTemplateMap.put("queue_schedule_mode", String.valueOf(shareShape.getQueueScheduleMode()));
        portQueueTemplateMap.put("weight", String.valueOf(shareShape.getWeight()));
        portQueueTemplateMap.put("pbs", String.valueOf(shareShape.getPbs()));
    }

    /**
     * Reads only getName for one channel profile; its ChannelParas entries are written by
     * writeToMap59.
     */
    private static void writeToMap58(
            Map<String, String> channelProfileMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ChannelProfiles.ChannelProfile channelProfile) {

        channelProfileMap.put("name", String.valueOf(channelProfile.getName()));
    }

    /**
     * Writes channel_id, bandwidth and quantity for one channel parameter entry. Each value is
     * copied as the getter returns it; nothing here scales bandwidth or multiplies it by quantity.
     */
    private static void writeToMap59(
            Map<String, String> channelParaMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ChannelProfiles.ChannelProfile.ChannelParas.ChannelPara channelPara) {

        channelParaMap.put("channel_id", String.valueOf(channelPara.getChannelId()));
        channelParaMap.put("bandwidth", String.valueOf(channelPara.getBandwidth()));
        channelParaMap.put("quantity", String.valueOf(channelPara.getQuantity()));
    }

    /**
     * Reads only getName for one buffer policy. Its per-slot and per-interface buffer modes are
     * written by writeToMap61 and writeToMap62.
     */
    private static void writeToMap60(
            Map<String, String> bufferPolicyMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.BufferPolicys.BufferPolicy bufferPolicy) {

        bufferPolicyMap.put("name", String.valueOf(bufferPolicy.getName()));
    }

    /**
     * Writes slot_id, buffer_mode_ge and buffer_mode_10ge for one buffer-mode slot entry.
     */
    private static void writeToMap61(
            Map<String, String> bufferModeSlotMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.BufferPolicys.BufferPolicy.BufferModeSlots.BufferModeSlot
                    bufferModeSlot) {

        bufferModeSlotMap.put("slot_id", String.valueOf(bufferModeSlot.getSlotId()));
        bufferModeSlotMap.put("buffer_mode_ge", String.valueOf(bufferModeSlot.getBufferModeGe()));
        // The getter is getBufferMode10Ge, and its key keeps the digits together as one segment:
        // buffer, mode, 10ge, giving "buffer_mode_10ge". A mechanical camel-to-snake rule that
        // split before every capital would instead produce buffer_mode10_ge.
        bufferModeSlotMap.put("buffer_mode_10ge", String.valueOf(bufferModeSlot.getBufferMode10Ge()));
    }

    /**
     * Writes ifname and buffer_mode for one buffer-mode interface entry. The getter is getIfname,
     * so the key is the single segment "ifname", not the "interface_name" used by the GlobalQuery
     * writers.
     */
    private static void writeToMap62(
            Map<String, String> bufferModeInterfaceMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.BufferPolicys.BufferPolicy.BufferModeInterfaces.BufferModeInterface
                    bufferModeInterface) {

        bufferModeInterfaceMap.put("ifname", String.valueOf(bufferModeInterface.getIfname()));
        bufferModeInterfaceMap.put("buffer_mode", String.valueOf(bufferModeInterface.getBufferMode()));
    }

    /**
     * Reads only getName for one QoS queue template; its QueueParameterss entries go through
     * writeToMap64.
     */
    private static void writeToMap63(
            Map<String, String> qosQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.QosQueueTemplates.QosQueueTemplate qosQueueTemplate) {

        qosQueueTemplateMap.put("name", String.valueOf(qosQueueTemplate.getName()));
    }

    /**
     * Type names keep the doubled-s plural QueueParameterss of the message classes. Writes
     * service_class, cir_percent, pir_percent and priority for one entry. The percent values are
     * copied as given, and nothing checks their range or their relation to each other.
     */
    private static void writeToMap64(
            Map<String, String> queueParametersMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.QosQueueTemplates.QosQueueTemplate.QueueParameterss.QueueParameters
                    queueParameters) {

        queueParametersMap.put("service_class", String.valueOf(queueParameters.getServiceClass()));
        queueParametersMap.put("cir_percent", String.valueOf(queueParameters.getCirPercent()));
        queueParametersMap.put("pir_percent", String.valueOf(queueParameters.getPirPercent()));
        queueParametersMap.put("priority", String.valueOf(queueParameters.getPriority()));
    }

    /**
     * Reads only getName for one sub-port queue. Its single Shaping and Weight members go through
     * writeToMap66 and writeToMap67.
     */
    private static void writeToMap65(
            Map<String, String> subPortQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.SubPortQueues.SubPortQueue subPortQueue) {

        subPortQueueMap.put("name", String.valueOf(subPortQueue.getName()));
    }

    /**
     * Shaping here is a direct member of SubPortQueue, not a list entry. It writes shaping_value
     * and pbs into a map named subPortQueueMap. These two keys differ from the "name" key of
     * writeToMap65, so filling one map from both keeps all three values.
     */
    private static void writeToMap66(
            Map<String, String> subPortQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.SubPortQueues.SubPortQueue.Shaping shaping) {

        subPortQueueMap.put("shaping_value", String.valueOf(shaping.getShapingValue()));
        subPortQueueMap.put("pbs", String.valueOf(shaping.getPbs()));
    }

    /**
     * Writes the single key weight_value from the sub-port queue's Weight member. The key name
     * matches writeToMap47, which also writes a direction key.
     */
    private static void writeToMap67(
            Map<String, String> subPortQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.SubPortQueues.SubPortQueue.Weight weight) {

        subPortQueueMap.put("weight_value", String.valueOf(weight.getWeightValue()));
    }

    /**
     * Reads only getName for one priority template; its queue entries go through writeToMap69.
     */
    private static void writeToMap68(
            Map<String, String> priorityTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PriorityTemplates.PriorityTemplate priorityTemplate) {

        priorityTemplateMap.put("name", String.valueOf(priorityTemplate.getName()));
    }

    /**
     * Writes service_class, color and priority for one queue of a priority template. This Queue
     * type is nested under PriorityTemplates, separate from the PortQueueTemplates Queue taken by
     * writeToMap55.
     */
    private static void writeToMap69(
            Map<String, String> queueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PriorityTemplates.PriorityTemplate.Queues.Queue queue) {

        queueMap.put("service_class", String.valueOf(queue.getServiceClass()));
        queueMap.put("color", String.valueOf(queue.getColor()));
        queueMap.put("priority", String.valueOf(queue.getPriority()));
    }

    /**
     * Writes name and mode for one user-queue template; its Shaping member is written separately
     * by writeToMap71.
     */
    private static void writeToMap70(
            Map<String, String> userQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserQueueTemplates.UserQueueTemplate userQueueTemplate) {

        userQueueTemplateMap.put("name", String.valueOf(userQueueTemplate.getName()));
        userQueueTemplateMap.put("mode", String.valueOf(userQueueTemplate.getMode()));
    }

    /**
     * Writes pbs and cbs for a user-queue template's Shaping member. Neither key is name or mode,
     * so it does not overwrite writeToMap70's keys if both fill the same map.
     */
    private static void writeToMap71(
            Map<String, String> userQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserQueueTemplates.UserQueueTemplate.Shaping shaping) {

        userQueueTemplateMap.put("pbs", String.valueOf(shaping.getPbs()));
        userQueueTemplateMap.put("cbs", String.valueOf(shaping.getCbs()));
    }

    /**
     * Writes sixty-nine keys for one classifier-statistics entry of an interface traffic policy:
     * classifier_name plus seventeen counter groups of four. Each group has _packets, _bytes,
     * _packet_rate and _byte_rate suffixes; for example getCarGreenPacketRate gives
     * "car_green_packet_rate". Only this classifier-level message is read, and fields of the
     * enclosing InterfaceTrafficPolicyStatistics entry do not appear in these rows.
     */
    private static void writeToMap177(Map<String, String> classifierStatisticsMap, HuaweiQos.Qos.GlobalQuery.InterfaceTrafficPolicyStatisticss.InterfaceTrafficPolicyStatistics.ClassifierStatisticss.ClassifierStatistics classifierStatistics) {
        classifierStatisticsMap.put("classifier_name", String.valueOf(classifierStatistics.getClassifierName()));
        classifierStatisticsMap.put("match_packets", String.valueOf(classifierStatistics.getMatchPackets()));
        classifierStatisticsMap.put("match_bytes", String.valueOf(classifierStatistics.getMatchBytes()));
        classifierStatisticsMap.put("match_packet_rate", String.valueOf(classifierStatistics.getMatchPacketRate()));
        classifierStatisticsMap.put("match_byte_rate", String.valueOf(classifierStatistics.getMatchByteRate()));
        classifierStatisticsMap.put("match_pass_packets", String.valueOf(classifierStatistics.getMatchPassPackets()));
        classifierStatisticsMap.put("match_pass_bytes", String.valueOf(classifierStatistics.getMatchPassBytes()));
        classifierStatisticsMap.put("match_pass_packet_rate", String.valueOf(classifierStatistics.getMatchPassPacketRate()));
        classifierStatisticsMap.put("match_pass_byte_rate", String.valueOf(classifierStatistics.getMatchPassByteRate()));
        classifierStatisticsMap.put("match_drop_packets", String.valueOf(classifierStatistics.getMatchDropPackets()));
        classifierStatisticsMap.put("match_drop_bytes", String.valueOf(classifierStatistics.getMatchDropBytes()));
        classifierStatisticsMap.put("match_drop_packet_rate", String.valueOf(classifierStatistics.getMatchDropPacketRate()));
        classifierStatisticsMap.put("match_drop_byte_rate", String.valueOf(classifierStatistics.getMatchDropByteRate()));
        // The urpf group has only drop counters, with no matching urpf pass group.
        classifierStatisticsMap.put("urpf_drop_packets", String.valueOf(classifierStatistics.getUrpfDropPackets()));
        classifierStatisticsMap.put("urpf_drop_bytes", String.valueOf(classifierStatistics.getUrpfDropBytes()));
        classifierStatisticsMap.put("urpf_drop_packet_rate", String.valueOf(classifierStatistics.getUrpfDropPacketRate()));
        classifierStatisticsMap.put("urpf_drop_byte_rate", String.valueOf(classifierStatistics.getUrpfDropByteRate()));
        // The car counters come as six groups: overall, pass, drop, and one group per colour
        // (green, yellow, red).
        classifierStatisticsMap.put("car_packets", String.valueOf(classifierStatistics.getCarPackets()));
        classifierStatisticsMap.put("car_bytes", String.valueOf(classifierStatistics.getCarBytes()));
        classifierStatisticsMap.put("car_packet_rate", String.valueOf(classifierStatistics.getCarPacketRate()));
        classifierStatisticsMap.put("car_byte_rate", String.valueOf(classifierStatistics.getCarByteRate()));
        classifierStatisticsMap.put("car_pass_packets", String.valueOf(classifierStatistics.getCarPassPackets()));
        classifierStatisticsMap.put("car_pass_bytes", String.valueOf(classifierStatistics.getCarPassBytes()));
        classifierStatisticsMap.put("car_pass_packet_rate", String.valueOf(classifierStatistics.getCarPassPacketRate()));
        classifierStatisticsMap.put("car_pass_byte_rate", String.valueOf(classifierStatistics.getCarPassByteRate()));
        classifierStatisticsMap.put("car_drop_packets", String.valueOf(classifierStatistics.getCarDropPackets()));
        classifierStatisticsMap.put("car_drop_bytes", String.valueOf(classifierStatistics.getCarDropBytes()));
        classifierStatisticsMap.put("car_drop_packet_rate", String.valueOf(classifierStatistics.getCarDropPacketRate()));
        classifierStatisticsMap.put("car_drop_byte_rate", String.valueOf(classifierStatistics.getCarDropByteRate()));
        classifierStatisticsMap.put("car_green_packets", String.valueOf(classifierStatistics.getCarGreenPackets()));
        classifierStatisticsMap.put("car_green_bytes", String.valueOf(classifierStatistics.getCarGreenBytes()));
        classifierStatisticsMap.put("car_green_packet_rate", String.valueOf(classifierStatistics.getCarGreenPacketRate()));
        classifierStatisticsMap.put("car_green_byte_rate", String.valueOf(classifierStatistics.getCarGreenByteRate()));
        classifierStatisticsMap.put("car_yellow_packets", String.valueOf(classifierStatistics.getCarYellowPackets()));
        classifierStatisticsMap.put("car_yellow_bytes", String.valueOf(classifierStatistics.getCarYellowBytes()));
        classifierStatisticsMap.put("car_yellow_packet_rate", String.valueOf(classifierStatistics.getCarYellowPacketRate()));
        classifierStatisticsMap.put("car_yellow_byte_rate", String.valueOf(classifierStatistics.getCarYellowByteRate()));
        classifierStatisticsMap.put("car_red_packets", String.valueOf(classifierStatistics.getCarRedPackets()));
        classifierStatisticsMap.put("car_red_bytes", String.valueOf(classifierStatistics.getCarRedBytes()));
        classifierStatisticsMap.put("car_red_packet_rate", String.valueOf(classifierStatistics.getCarRedPacketRate()));
        classifierStatisticsMap.put("car_red_byte_rate", String.valueOf(classifierStatistics.getCarRedByteRate()));
        classifierStatisticsMap.put("filter_packets", String.valueOf(classifierStatistics.getFilterPackets()));
        classifierStatisticsMap.put("filter_bytes", String.valueOf(classifierStatistics.getFilterBytes()));
        classifierStatisticsMap.put("filter_packet_rate", String.valueOf(classifierStatistics.getFilterPacketRate()));
        classifierStatisticsMap.put("filter_byte_rate", String.valueOf(classifierStatistics.getFilterByteRate()));
        // The unknownunisup, multicastsup and broadcastsup prefixes each have a pass group and a
        // drop group but no overall group, eight keys per prefix.
        classifierStatisticsMap.put("unknownunisup_pass_packets", String.valueOf(classifierStatistics.getUnknownunisupPassPackets()));
        classifierStatisticsMap.put("unknownunisup_pass_bytes", String.valueOf(classifierStatistics.getUnknownunisupPassBytes()));
        classifierStatisticsMap.put("unknownunisup_pass_packet_rate", String.valueOf(classifierStatistics.getUnknownunisupPassPacketRate()));
        classifierStatisticsMap.put("unknownunisup_pass_byte_rate", String.valueOf(classifierStatistics.getUnknownunisupPassByteRate()));
        classifierStatisticsMap.put("unknownunisup_drop_packets", String.valueOf(classifierStatistics.getUnknownunisupDropPackets()));
        classifierStatisticsMap.put("unknownunisup_drop_bytes", String.valueOf(classifierStatistics.getUnknownunisupDropBytes()));
        classifierStatisticsMap.put("unknownunisup_drop_packet_rate", String.valueOf(classifierStatistics.getUnknownunisupDropPacketRate()));
        classifierStatisticsMap.put("unknownunisup_drop_byte_rate", String.valueOf(classifierStatistics.getUnknownunisupDropByteRate()));
        classifierStatisticsMap.put("multicastsup_pass_packets", String.valueOf(classifierStatistics.getMulticastsupPassPackets()));
        classifierStatisticsMap.put("multicastsup_pass_bytes", String.valueOf(classifierStatistics.getMulticastsupPassBytes()));
        classifierStatisticsMap.put("multicastsup_pass_packet_rate", String.valueOf(classifierStatistics.getMulticastsupPassPacketRate()));
        classifierStatisticsMap.put("multicastsup_pass_byte_rate", String.valueOf(classifierStatistics.getMulticastsupPassByteRate()));
        classifierStatisticsMap.put("multicastsup_drop_packets", String.valueOf(classifierStatistics.getMulticastsupDropPackets()));
        classifierStatisticsMap.put("multicastsup_drop_bytes", String.valueOf(classifierStatistics.getMulticastsupDropBytes()));
        classifierStatisticsMap.put("multicastsup_drop_packet_rate", String.valueOf(classifierStatistics.getMulticastsupDropPacketRate()));
        classifierStatisticsMap.put("multicastsup_drop_byte_rate", String.valueOf(classifierStatistics.getMulticastsupDropByteRate()));
        classifierStatisticsMap.put("broadcastsup_pass_packets", String.valueOf(classifierStatistics.getBroadcastsupPassPackets()));
        classifierStatisticsMap.put("broadcastsup_pass_bytes", String.valueOf(classifierStatistics.getBroadcastsupPassBytes()));
        classifierStatisticsMap.put("broadcastsup_pass_packet_rate", String.valueOf(classifierStatistics.getBroadcastsupPassPacketRate()));
        classifierStatisticsMap.put("broadcastsup_pass_byte_rate", String.valueOf(classifierStatistics.getBroadcastsupPassByteRate()));
        classifierStatisticsMap.put("broadcastsup_drop_packets", String.valueOf(classifierStatistics.getBroadcastsupDropPackets()));
        classifierStatisticsMap.put("broadcastsup_drop_bytes", String.valueOf(classifierStatistics.getBroadcastsupDropBytes()));
        classifierStatisticsMap.put("broadcastsup_drop_packet_rate", String.valueOf(classifierStatistics.getBroadcastsupDropPacketRate()));
        classifierStatisticsMap.put("broadcastsup_drop_byte_rate", String.valueOf(classifierStatistics.getBroadcastsupDropByteRate()));
    }

    /**
     * Writes slot_id, car_type, inbound_resource and outbound_resource for one CAR resource entry,
     * giving one row per slot and CAR type as reported.
     */
    private static void writeToMap178(Map<String, String> carResourceMap, HuaweiQos.Qos.GlobalQuery.CarResources.CarResource carResource) {
        carResourceMap.put("slot_id", String.valueOf(carResource.getSlotId()));
        carResourceMap.put("car_type", String.valueOf(carResource.getCarType()));
        carResourceMap.put("inbound_resource", String.valueOf(carResource.getInboundResource()));
        carResourceMap.put("outbound_resource", String.valueOf(carResource.getOutboundResource()));
    }

    /**
     * Writes six keys for one TrafficBufferUse entry: slot_id, direction, chip_name, chip_type,
     * total_size and used_size. writeToMap187 writes these same six keys in the same order from
     * the separate TrafficBufferUsage type.
     */
    private static void writeToMap179(Map<String, String> trafficBufferUseMap, HuaweiQos.Qos.GlobalQuery.TrafficBufferUses.TrafficBufferUse trafficBufferUse) {
        trafficBufferUseMap.put("slot_id", String.valueOf(trafficBufferUse.getSlotId()));
        trafficBufferUseMap.put("direction", String.valueOf(trafficBufferUse.getDirection()));
        trafficBufferUseMap.put("chip_name", String.valueOf(trafficBufferUse.getChipName()));
        trafficBufferUseMap.put("chip_type", String.valueOf(trafficBufferUse.getChipType()));
        trafficBufferUseMap.put("total_size", String.valueOf(trafficBufferUse.getTotalSize()));
        trafficBufferUseMap.put("used_size", String.valueOf(trafficBufferUse.getUsedSize()));
    }

    /**
     * Writes slot_id, used and free for one traffic-policy application resource entry; no total is
     * derived from used plus free.
     */
    private static void writeToMap180(Map<String, String> trafficPolicyApplicationResourceMap, HuaweiQos.Qos.GlobalQuery.TrafficPolicyApplicationResources.TrafficPolicyApplicationResource trafficPolicyApplicationResource) {
        trafficPolicyApplicationResourceMap.put("slot_id", String.valueOf(trafficPolicyApplicationResource.getSlotId()));
        trafficPolicyApplicationResourceMap.put("used", String.valueOf(trafficPolicyApplicationResource.getUsed()));
        trafficPolicyApplicationResourceMap.put("free", String.valueOf(trafficPolicyApplicationResource.getFree()));
    }

    /**
     * Writes nine keys for one user-group-queue resource entry. After slot_id, direction and
     * tm_type come two separate sets of counts: resource_pool with used_id_resource and
     * free_id_resource, then pool with used_number and free_number. Each is copied from its own
     * getter.
     */
    private static void writeToMap181(Map<String, String> userGroupQueueResourceMap, HuaweiQos.Qos.GlobalQuery.UserGroupQueueResources.UserGroupQueueResource userGroupQueueResource) {
        userGroupQueueResourceMap.put("slot_id", String.valueOf(userGroupQueueResource.getSlotId()));
        userGroupQueueResourceMap.put("direction", String.valueOf(userGroupQueueResource.getDirection()));
        userGroupQueueResourceMap.put("tm_type", String.valueOf(userGroupQueueResource.getTmType()));
        userGroupQueueResourceMap.put("resource_pool", String.valueOf(userGroupQueueResource.getResourcePool()));
        userGroupQueueResourceMap.put("used_id_resource", String.valueOf(userGroupQueueResource.getUsedIdResource()));
        userGroupQueueResourceMap.put("free_id_resource", String.valueOf(userGroupQueueResource.getFreeIdResource()));
        userGroupQueueResourceMap.put("pool", String.valueOf(userGroupQueueResource.getPool()));
        userGroupQueueResourceMap.put("used_number", String.valueOf(userGroupQueueResource.getUsedNumber()));
        userGroupQueueResourceMap.put("free_number", String.valueOf(userGroupQueueResource.getFreeNumber()));
    }

    /**
     * Writes twenty-one keys for one user-queue statistics entry of an interface profile.
     * Identifying keys come first: interface_name, pe_vlan_id, vlan_id, direction, service_class.
     * Then come pass, drop and random_drop groups of four, and finally time_stamp, buffer_total,
     * buffer_used and clear_time.
     */
    private static void writeToMap182(Map<String, String> userQueueMap, HuaweiQos.Qos.GlobalQuery.InterfaceProfileStatistics.UserQueues.UserQueue userQueue) {
        userQueueMap.put("interface_name", String.valueOf(userQueue.getInterfaceName()));
        userQueueMap.put("pe_vlan_id", String.valueOf(userQueue.getPeVlanId()));
        userQueueMap.put("vlan_id", String.valueOf(userQueue.getVlanId()));
        userQueueMap.put("direction", String.valueOf(userQueue.getDirection()));
        userQueueMap.put("service_class", String.valueOf(userQueue.getServiceClass()));
        userQueueMap.put("pass_packets", String.valueOf(userQueue.getPassPackets()));
        userQueueMap.put("pass_bytes", String.valueOf(userQueue.getPassBytes()));
        userQueueMap.put("pass_packet_rate", String.valueOf(userQueue.getPassPacketRate()));
        userQueueMap.put("pass_byte_rate", String.valueOf(userQueue.getPassByteRate()));
        userQueueMap.put("drop_packets", String.valueOf(userQueue.getDropPackets()));
        userQueueMap.put("drop_bytes", String.valueOf(userQueue.getDropBytes()));
        userQueueMap.put("drop_packet_rate", String.valueOf(userQueue.getDropPacketRate()));
        userQueueMap.put("drop_byte_rate", String.valueOf(userQueue.getDropByteRate()));
        userQueueMap.put("random_drop_packets", String.valueOf(userQueue.getRandomDropPackets()));
        userQueueMap.put("random_drop_bytes", String.valueOf(userQueue.getRandomDropBytes()));
        userQueueMap.put("random_drop_packet_rate", String.valueOf(userQueue.getRandomDropPacketRate()));
        userQueueMap.put("random_drop_byte_rate", String.valueOf(userQueue.getRandomDropByteRate()));
        // getTimeStamp becomes "time_stamp", two segments, since Stamp starts its own camel-case
        // word. This key is separate from the timestampKey that parse forwards.
        userQueueMap.put("time_stamp", String.valueOf(userQueue.getTimeStamp()));
        userQueueMap.put("buffer_total", String.valueOf(userQueue.getBufferTotal()));
        userQueueMap.put("buffer_used", String.valueOf(userQueue.getBufferUsed()));
        userQueueMap.put("clear_time", String.valueOf(userQueue.getClearTime()));
    }

    /**
     * Writes thirteen keys for one CAR statistics entry of an interface profile. car_type is
     * written first, then the same interface, VLAN and direction identifiers as writeToMap182,
     * then pass and drop groups of four; there is no service_class key.
     */
    private static void writeToMap183(Map<String, String> carMap, HuaweiQos.Qos.GlobalQuery.InterfaceProfileStatistics.Cars.Car car) {
        carMap.put("car_type", String.valueOf(car.getCarType()));
        carMap.put("interface_name", String.valueOf(car.getInterfaceName()));
        carMap.put("pe_vlan_id", String.valueOf(car.getPeVlanId()));
        carMap.put("vlan_id", String.valueOf(car.getVlanId()));
        carMap.put("direction", String.valueOf(car.getDirection()));
        carMap.put("pass_packets", String.valueOf(car.getPassPackets()));
        carMap.put("pass_bytes", String.valueOf(car.getPassBytes()));
        carMap.put("pass_packet_rate", String.valueOf(car.getPassPacketRate()));
        carMap.put("pass_byte_rate", String.valueOf(car.getPassByteRate()));
        carMap.put("drop_packets", String.valueOf(car.getDropPackets()));
        carMap.put("drop_bytes", String.valueOf(car.getDropBytes()));
        carMap.put("drop_packet_rate", String.valueOf(car.getDropPacketRate()));
        carMap.put("drop_byte_rate", String.valueOf(car.getDropByteRate()));
    }

    /**
     * Writes thirteen keys for one share-shaping statistics entry. It uses the same identifiers
     * and pass/drop groups as writeToMap183, with shaping_id in place of car_type.
     */
    private static void writeToMap184(Map<String, String> shareShapingMap, HuaweiQos.Qos.GlobalQuery.InterfaceProfileStatistics.ShareShapings.ShareShaping shareShaping) {
        shareShapingMap.put("interface_name", String.valueOf(shareShaping.getInterfaceName()));
        shareShapingMap.put("pe_vlan_id", String.valueOf(shareShaping.getPeVlanId()));
        shareShapingMap.put("vlan_id", String.valueOf(shareShaping.getVlanId()));
        shareShapingMap.put("direction", String.valueOf(shareShaping.getDirection()));
        shareShapingMap.put("shaping_id", String.valueOf(shareShaping.getShapingId()));
        shareShapingMap.put("pass_packets", String.valueOf(shareShaping.getPassPackets()));
        shareShapingMap.put("pass_bytes", String.valueOf(shareShaping.getPassBytes()));
        shareShapingMap.put("pass_packet_rate", String.valueOf(shareShaping.getPassPacketRate()));
        shareShapingMap.put("pass_byte_rate", String.valueOf(shareShaping.getPassByteRate()));
        shareShapingMap.put("drop_packets", String.valueOf(shareShaping.getDropPackets()));
        shareShapingMap.put("drop_bytes", String.valueOf(shareShaping.getDropBytes()));
        shareShapingMap.put("drop_packet_rate", String.valueOf(shareShaping.getDropPacketRate()));
        shareShapingMap.put("drop_byte_rate", String.valueOf(shareShaping.getDropByteRate()));
    }

    /**
     * Writes thirteen keys for one priority-CAR statistics entry. It uses the same identifiers and
     * pass/drop groups as writeToMap183, with priority_num as the extra identifier.
     */
    private static void writeToMap185(Map<String, String> priorityCarMap, HuaweiQos.Qos.GlobalQuery.InterfaceProfileStatistics.PriorityCars.PriorityCar priorityCar) {
        priorityCarMap.put("interface_name", String.valueOf(priorityCar.getInterfaceName()));
        priorityCarMap.put("pe_vlan_id", String.valueOf(priorityCar.getPeVlanId()));
        priorityCarMap.put("vlan_id", String.valueOf(priorityCar.getVlanId()));
        priorityCarMap.put("direction", String.valueOf(priorityCar.getDirection()));
        priorityCarMap.put("priority_num", String.valueOf(priorityCar.getPriorityNum()));
        priorityCarMap.put("pass_packets", String.valueOf(priorityCar.getPassPackets()));
        priorityCarMap.put("pass_bytes", String.valueOf(priorityCar.getPassBytes()));
        priorityCarMap.put("pass_packet_rate", String.valueOf(priorityCar.getPassPacketRate()));
        priorityCarMap.put("pass_byte_rate", String.valueOf(priorityCar.getPassByteRate()));
        priorityCarMap.put("drop_packets", String.valueOf(priorityCar.getDropPackets()));
        priorityCarMap.put("drop_bytes", String.valueOf(priorityCar.getDropBytes()));
        priorityCarMap.put("drop_packet_rate", String.valueOf(priorityCar.getDropPacketRate()));
        priorityCarMap.put("drop_byte_rate", String.valueOf(priorityCar.getDropByteRate()));
    }

    /**
     * Writes fourteen keys for one MPLS TE statistics entry. interface_name, direction and
     * service_class come first, then pass and drop groups of four, then total_buffer,
     * current_buffer and clear_time. There are no VLAN keys, unlike the interface-profile writers
     * above.
     */
    private static void writeToMap186(Map<String, String> mplsTeStatisticsMap, HuaweiQos.Qos.GlobalQuery.MplsTeStatisticss.MplsTeStatistics mplsTeStatistics) {
        mplsTeStatisticsMap.put("interface_name", String.valueOf(mplsTeStatistics.getInterfaceName()));
        mplsTeStatisticsMap.put("direction", String.valueOf(mplsTeStatistics.getDirection()));
        mplsTeStatisticsMap.put("service_class", String.valueOf(mplsTeStatistics.getServiceClass()));
        mplsTeStatisticsMap.put("pass_packets", String.valueOf(mplsTeStatistics.getPassPackets()));
        mplsTeStatisticsMap.put("pass_bytes", String.valueOf(mplsTeStatistics.getPassBytes()));
        mplsTeStatisticsMap.put("pass_packet_rate", String.valueOf(mplsTeStatistics.getPassPacketRate()));
        mplsTeStatisticsMap.put("pass_byte_rate", String.valueOf(mplsTeStatistics.getPassByteRate()));
        mplsTeStatisticsMap.put("drop_packets", String.valueOf(mplsTeStatistics.getDropPackets()));
        mplsTeStatisticsMap.put("drop_bytes", String.valueOf(mplsTeStatistics.getDropBytes()));
        mplsTeStatisticsMap.put("drop_packet_rate", String.valueOf(mplsTeStatistics.getDropPacketRate()));
        mplsTeStatisticsMap.put("drop_byte_rate", String.valueOf(mplsTeStatistics.getDropByteRate()));
        mplsTeStatisticsMap.put("total_buffer", String.valueOf(mplsTeStatistics.getTotalBuffer()));
        mplsTeStatisticsMap.put("current_buffer", String.valueOf(mplsTeStatistics.getCurrentBuffer()));
        mplsTeStatisticsMap.put("clear_time", String.valueOf(mplsTeStatistics.getClearTime()));
    }

  // The following methods each are responsible for conversion from data
  // for one of the YANG containers or lists within this module.

  private static void writeToMap187(Map<String, String> traffic_buffer_usageMap,
                                    HuaweiQos.Qos.GlobalQuery.TrafficBufferUsages.TrafficBufferUsage traffic_buffer_usage_) {
    // Writes the same six keys, in the same order, as writeToMap179, but from the
    // TrafficBufferUsage type. Rows from the two writers have identical shape and differ only by
    // which message produced them.
    traffic_buffer_usageMap.put("slot_id", String.valueOf(traffic_buffer_usage_.getSlotId()));
    traffic_buffer_usageMap.put("direction", String.valueOf(traffic_buffer_usage_.getDirection()));
    traffic_buffer_usageMap.put("chip_name", String.valueOf(traffic_buffer_usage_.getChipName()));
    traffic_buffer_usageMap.put("chip_type", String.valueOf(traffic_buffer_usage_.getChipType()));
    traffic_buffer_usageMap.put("total_size",
                String.valueOf(traffic_buffer_usage_.getTotalSize()));
    traffic_buffer_usageMap.put("used_size",
                String.valueOf(traffic_buffer_usage_.getUsedSize()));
  }

  /**
   * Writes ten keys for one queue-statistics entry. Losses use the prefix discard_ rather than
   * drop_, for example getDiscardPackets becomes "discard_packets". A consumer reading
   * drop_packets finds nothing in these rows.
   */
  private static void writeToMap188(Map<String, String> queue_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.QueueStatisticss.QueueStatistics queue_statistics_) {
    queue_statisticsMap.put("interface_name", String.valueOf(queue_statistics_.getInterfaceName()));
    queue_statisticsMap.put("service_class", String.valueOf(queue_statistics_.getServiceClass()));
    queue_statisticsMap.put("pass_packets",
                String.valueOf(queue_statistics_.getPassPackets()));
    queue_statisticsMap.put("pass_bytes",
                String.valueOf(queue_statistics_.getPassBytes()));
    queue_statisticsMap.put("pass_packet_rate",
                String.valueOf(queue_statistics_.getPassPacketRate()));
    queue_statisticsMap.put("pass_byte_rate",
                String.valueOf(queue_statistics_.getPassByteRate()));
    queue_statisticsMap.put("discard_packets",
                String.valueOf(queue_statistics_.getDiscardPackets()));
    queue_statisticsMap.put("discard_bytes",
                String.valueOf(queue_statistics_.getDiscardBytes()));
    queue_statisticsMap.put("discard_packet_rate",
                String.valueOf(queue_statistics_.getDiscardPacketRate()));
    queue_statisticsMap.put("discard_byte_rate",
                String.valueOf(queue_statistics_.getDiscardByteRate()));
  }

  /**
   * Writes twenty-six keys for one port-queue statistics entry. interface_name and service_class
   * come first. Then come packet and byte totals for pass, drop, drop_tail and drop_wred, then
   * statistics_interval, the matching eight rate keys, peak_time, peak_rate, current_queue_usage,
   * total_buffer_size, used_buffer_size, traffic_flow and physical_bandwidth.
   */
  private static void writeToMap189(Map<String, String> port_queue_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.PortQueueStatisticss.PortQueueStatistics port_queue_statistics_) {
    port_queue_statisticsMap.put("interface_name", String.valueOf(port_queue_statistics_.getInterfaceName()));
    port_queue_statisticsMap.put("service_class", String.valueOf(port_queue_statistics_.getServiceClass()));
    port_queue_statisticsMap.put("pass_packets",
                String.valueOf(port_queue_statistics_.getPassPackets()));
    port_queue_statisticsMap.put("pass_bytes",
                String.valueOf(port_queue_statistics_.getPassBytes()));
    port_queue_statisticsMap.put("drop_packets",
                String.valueOf(port_queue_statistics_.getDropPackets()));
    port_queue_statisticsMap.put("drop_bytes",
                String.valueOf(port_queue_statistics_.getDropBytes()));
    // Tail-drop and WRED-drop counters are written as separate keys next to the overall drop
    // counters; nothing here derives or checks one against the others.
    port_queue_statisticsMap.put("drop_tail_packets",
                String.valueOf(port_queue_statistics_.getDropTailPackets()));
    port_queue_statisticsMap.put("drop_tail_bytes",
                String.valueOf(port_queue_statistics_.getDropTailBytes()));
    port_queue_statisticsMap.put("drop_wred_packets",
                String.valueOf(port_queue_statistics_.getDropWredPackets()));
    port_queue_statisticsMap.put("drop_wred_bytes",
                String.valueOf(port_queue_statistics_.getDropWredBytes()));
    port_queue_statisticsMap.put("statistics_interval",
                String.valueOf(port_queue_statistics_.getStatisticsInterval()));
    port_queue_statisticsMap.put("pass_packet_rate",
                String.valueOf(port_queue_statistics_.getPassPacketRate()));
    port_queue_statisticsMap.put("pass_byte_rate",
                String.valueOf(port_queue_statistics_.getPassByteRate()));
    port_queue_statisticsMap.put("drop_packet_rate",
                String.valueOf(port_queue_statistics_.getDropPacketRate()));
    port_queue_statisticsMap.put("drop_byte_rate",
                String.valueOf(port_queue_statistics_.getDropByteRate()));
    port_queue_statisticsMap.put("drop_tail_packet_rate",
                String.valueOf(port_queue_statistics_.getDropTailPacketRate()));
    port_queue_statisticsMap.put("drop_tail_byte_rate",
                String.valueOf(port_queue_statistics_.getDropTailByteRate()));
    port_queue_statisticsMap.put("drop_wred_packet_rate",
                String.valueOf(port_queue_statistics_.getDropWredPacketRate()));
    port_queue_statisticsMap.put("drop_wred_byte_rate",
                String.valueOf(port_queue_statistics_.getDropWredByteRate()));
    port_queue_statisticsMap.put("peak_time",
                String.valueOf(port_queue_statistics_.getPeakTime()));
    port_queue_statisticsMap.put("peak_rate",
                String.valueOf(port_queue_statistics_.getPeakRate()));
    port_queue_statisticsMap.put("current_queue_usage",
                String.valueOf(port_queue_statistics_.getCurrentQueueUsage()));
    port_queue_statisticsMap.put("total_buffer_size",
                String.valueOf(port_queue_statistics_.getTotalBufferSize()));
    port_queue_statisticsMap.put("used_buffer_size",
                String.valueOf(port_queue_statistics_.getUsedBufferSize()));
    port_queue_statisticsMap.put("traffic_flow",
                String.valueOf(port_queue_statistics_.getTrafficFlow()));
    port_queue_statisticsMap.put("physical_bandwidth",
                String.valueOf(port_queue_statistics_.getPhysicalBandwidth()));
  }

  /**
   * Writes sixteen keys for one port-queue default statistics entry. Compared with writeToMap189,
   * it has no drop_tail, drop_wred, peak, current_queue_usage or total_buffer_size keys. It adds
   * configured_queue_depth and reset_time.
   */
  private static void writeToMap190(Map<String, String> port_queue_default_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.PortQueueDefaultStatisticss.PortQueueDefaultStatistics port_queue_default_statistics_) {
    port_queue_default_statisticsMap.put("interface_name",
                String.valueOf(port_queue_default_statistics_.getInterfaceName()));
    port_queue_default_statisticsMap.put("service_class",
                String.valueOf(port_queue_default_statistics_.getServiceClass()));
    port_queue_default_statisticsMap.put("pass_packets",
                String.valueOf(port_queue_default_statistics_.getPassPackets()));
    port_queue_default_statisticsMap.put("pass_bytes",
                String.valueOf(port_queue_default_statistics_.getPassBytes()));
    port_queue_default_statisticsMap.put("drop_packets",
                String.valueOf(port_queue_default_statistics_.getDropPackets()));
    port_queue_default_statisticsMap.put("drop_bytes",
                String.valueOf(port_queue_default_statistics_.getDropBytes()));
    port_queue_default_statisticsMap.put("statistics_interval",
                String.valueOf(port_queue_default_statistics_.getStatisticsInterval()));
    port_queue_default_statisticsMap.put("pass_packet_rate",
                String.valueOf(port_queue_default_statistics_.getPassPacketRate()));
    port_queue_default_statisticsMap.put("pass_byte_rate",
                String.valueOf(port_queue_default_statistics_.getPassByteRate()));
    port_queue_default_statisticsMap.put("drop_packet_rate",
                String.valueOf(port_queue_default_statistics_.getDropPacketRate()));
    port_queue_default_statisticsMap.put("drop_byte_rate",
                String.valueOf(port_queue_default_statistics_.getDropByteRate()));
    port_queue_default_statisticsMap.put("configured_queue_depth",
                String.valueOf(port_queue_default_statistics_.getConfiguredQueueDepth()));
    port_queue_default_statisticsMap.put("used_buffer_size",
                String.valueOf(port_queue_default_statistics_.getUsedBufferSize()));
    port_queue_default_statisticsMap.put("reset_time",
                String.valueOf(port_queue_default_statistics_.getResetTime()));
    port_queue_default_statisticsMap.put("traffic_flow",
                String.valueOf(port_queue_default_statistics_.getTrafficFlow()));
    port_queue_default_statisticsMap.put("physical_bandwidth",
                String.valueOf(port_queue_default_statistics_.getPhysicalBandwidth()));
  }

  /**
   * Writes only six keys for one on-board port-queue statistics entry: the two identifiers plus
   * pass and drop packet and byte totals, with no rate keys.
   */
  private static void writeToMap191(Map<String, String> port_queue_onboard_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.PortQueueOnboardStatisticss.PortQueueOnboardStatistics port_queue_onboard_statistics_) {
    port_queue_onboard_statisticsMap.put("interface_name",
                String.valueOf(port_queue_onboard_statistics_.getInterfaceName()));
    port_queue_onboard_statisticsMap.put("service_class",
                String.valueOf(port_queue_onboard_statistics_.getServiceClass()));
    port_queue_onboard_statisticsMap.put("pass_packets",
                String.valueOf(port_queue_onboard_statistics_.getPassPackets()));
    port_queue_onboard_statisticsMap.put("pass_bytes",
                String.valueOf(port_queue_onboard_statistics_.getPassBytes()));
    port_queue_onboard_statisticsMap.put("drop_packets",
                String.valueOf(port_queue_onboard_statistics_.getDropPackets()));
    port_queue_onboard_statisticsMap.put("drop_bytes",
                String.valueOf(port_queue_onboard_statistics_.getDropBytes()));
  }

  /**
   * Writes twelve keys for one default flow-queue statistics entry. Like writeToMap188, it uses
   * discard_ for losses, and it adds total_buffer_size and used_buffer_size.
   */
  private static void writeToMap192(Map<String, String> default_flow_queue_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.DefaultFlowQueueStatisticss.DefaultFlowQueueStatistics default_flow_queue_statistics_) {
    default_flow_queue_statisticsMap.put("interface_name",
                String.valueOf(default_flow_queue_statistics_.getInterfaceName()));
    default_flow_queue_statisticsMap.put("service_class",
                String.valueOf(default_flow_queue_statistics_.getServiceClass()));
    default_flow_queue_statisticsMap.put("pass_packets",
                String.valueOf(default_flow_queue_statistics_.getPassPackets()));
    default_flow_queue_statisticsMap.put("pass_bytes",
                String.valueOf(default_flow_queue_statistics_.getPassBytes()));
    default_flow_queue_statisticsMap.put("pass_packet_rate",
                String.valueOf(default_flow_queue_statistics_.getPassPacketRate()));
    default_flow_queue_statisticsMap.put("pass_byte_rate",
                String.valueOf(default_flow_queue_statistics_.getPassByteRate()));
    default_flow_queue_statisticsMap.put("discard_packets",
                String.valueOf(default_flow_queue_statistics_.getDiscardPackets()));
    default_flow_queue_statisticsMap.put("discard_bytes",
                String.valueOf(default_flow_queue_statistics_.getDiscardBytes()));
    default_flow_queue_statisticsMap.put("discard_packet_rate",
                String.valueOf(default_flow_queue_statistics_.getDiscardPacketRate()));
    default_flow_queue_statisticsMap.put("discard_byte_rate",
                String.valueOf(default_flow_queue_statistics_.getDiscardByteRate()));
    default_flow_queue_statisticsMap.put("total_buffer_size",
                String.valueOf(default_flow_queue_statistics_.getTotalBufferSize()));
    default_flow_queue_statisticsMap.put("used_buffer_size",
                String.valueOf(default_flow_queue_statistics_.getUsedBufferSize()));
  }

  /**
   * Writes interface_name and ability for one hard-pipe ability entry.
   */
  private static void writeToMap193(Map<String, String> hard_pipe_abilityMap,
                                    HuaweiQos.Qos.GlobalQuery.HardPipeAbilitys.HardPipeAbility hard_pipe_ability_) {
    hard_pipe_abilityMap.put("interface_name", String.valueOf(hard_pipe_ability_.getInterfaceName()));
    hard_pipe_abilityMap.put("ability", String.valueOf(hard_pipe_ability_.getAbility()));
  }

  /**
   * Writes ten keys for one L2VPN hard-pipe statistics entry: interface_name, direction, then pass
   * and drop totals, then their four rates. Unlike most interface statistics writers, it has no
   * service_class key.
   */
  private static void writeToMap194(Map<String, String> l2vpn_hard_pipe_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.L2VpnHardPipeStatisticss.L2VpnHardPipeStatistics l2vpn_hard_pipe_statistics_) {
    l2vpn_hard_pipe_statisticsMap.put("interface_name",
                String.valueOf(l2vpn_hard_pipe_statistics_.getInterfaceName()));
    l2vpn_hard_pipe_statisticsMap.put("direction",
                String.valueOf(l2vpn_hard_pipe_statistics_.getDirection()));
    l2vpn_hard_pipe_statisticsMap.put("pass_packets",
                String.valueOf(l2vpn_hard_pipe_statistics_.getPassPackets()));
    l2vpn_hard_pipe_statisticsMap.put("pass_bytes",
                String.valueOf(l2vpn_hard_pipe_statistics_.getPassBytes()));
    l2vpn_hard_pipe_statisticsMap.put("drop_packets",
                String.valueOf(l2vpn_hard_pipe_statistics_.getDropPackets()));
    l2vpn_hard_pipe_statisticsMap.put("drop_bytes",
                String.valueOf(l2vpn_hard_pipe_statistics_.getDropBytes()));
    l2vpn_hard_pipe_statisticsMap.put("pass_packet_rate",
                String.valueOf(l2vpn_hard_pipe_statistics_.getPassPacketRate()));
    l2vpn_hard_pipe_statisticsMap.put("pass_byte_rate",
                String.valueOf(l2vpn_hard_pipe_statistics_.getPassByteRate()));
    l2vpn_hard_pipe_statisticsMap.put("drop_packet_rate",
                String.valueOf(l2vpn_hard_pipe_statistics_.getDropPacketRate()));
    l2vpn_hard_pipe_statisticsMap.put("drop_byte_rate",
                String.valueOf(l2vpn_hard_pipe_statistics_.getDropByteRate()));
  }

  /**
   * TrafficPolicyTemplateApplication sits directly under GlobalQuery with no list wrapper, so this
   * writer handles a single message rather than a list entry. It writes total, created and free
   * counts for classifiers, behaviors and policies, nine keys in all. Each count is copied as
   * reported, and nothing checks that created plus free equals total.
   */
  private static void writeToMap195(Map<String, String> traffic_policy_template_applicationMap,
                                    HuaweiQos.Qos.GlobalQuery.TrafficPolicyTemplateApplication traffic_policy_template_application_) {
    traffic_policy_template_applicationMap.put("total_classifier",
                String.valueOf(traffic_policy_template_application_.getTotalClassifier()));
    traffic_policy_template_applicationMap.put("created_classifier",
                String.valueOf(traffic_policy_template_application_.getCreatedClassifier()));
    traffic_policy_template_applicationMap.put("free_classifier",
                String.valueOf(traffic_policy_template_application_.getFreeClassifier()));
    traffic_policy_template_applicationMap.put("total_behavior",
                String.valueOf(traffic_policy_template_application_.getTotalBehavior()));
    traffic_policy_template_applicationMap.put("created_behavior",
                String.valueOf(traffic_policy_template_application_.getCreatedBehavior()));
    traffic_policy_template_applicationMap.put("free_behavior",
                String.valueOf(traffic_policy_template_application_.getFreeBehavior()));
    traffic_policy_template_applicationMap.put("total_policy",
                String.valueOf(traffic_policy_template_application_.getTotalPolicy()));
    traffic_policy_template_applicationMap.put("created_policy",
                String.valueOf(traffic_policy_template_application_.getCreatedPolicy()));
    traffic_policy_template_applicationMap.put("free_policy",
                String.valueOf(traffic_policy_template_application_.getFreePolicy()));
  }

  /**
   * Writes twelve keys for one flow-CAR statistics entry. The identifiers are ip_type, slot_id,
   * direction and ip, followed by pass and drop groups of four.
   */
  private static void writeToMap196(Map<String, String> flow_car_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.FlowCarStatisticss.FlowCarStatistics flow_car_statistics_) {
    flow_car_statisticsMap.put("ip_type", String.valueOf(flow_car_statistics_.getIpType()));
    flow_car_statisticsMap.put("slot_id", String.valueOf(flow_car_statistics_.getSlotId()));
    flow_car_statisticsMap.put("direction", String.valueOf(flow_car_statistics_.getDirection()));
    flow_car_statisticsMap.put("ip", String.valueOf(flow_car_statistics_.getIp()));
    flow_car_statisticsMap.put("pass_packets", String.valueOf(flow_car_statistics_.getPassPackets()));
    flow_car_statisticsMap.put("pass_bytes", String.valueOf(flow_car_statistics_.getPassBytes()));
    flow_car_statisticsMap.put("pass_packet_rate", String.valueOf(flow_car_statistics_.getPassPacketRate()));
    flow_car_statisticsMap.put("pass_byte_rate", String.valueOf(flow_car_statistics_.getPassByteRate()));
    flow_car_statisticsMap.put("drop_packets", String.valueOf(flow_car_statistics_.getDropPackets()));
    flow_car_statisticsMap.put("drop_bytes", String.valueOf(flow_car_statistics_.getDropBytes()));
    flow_car_statisticsMap.put("drop_packet_rate", String.valueOf(flow_car_statistics_.getDropPacketRate()));
    flow_car_statisticsMap.put("drop_byte_rate", String.valueOf(flow_car_statistics_.getDropByteRate()));
  }

  /**
   * Writes sixteen keys for one interface action user-queue statistics entry. The identifiers are
   * interface_name, pe_vlan_id, vlan_id, direction, classifier_name and service_class, followed by
   * pass and drop groups of four, then buffer_total and buffer_used.
   */
  private static void writeToMap197(Map<String, String> interface_action_user_queue_statisticsMap,
                                    HuaweiQos.Qos.GlobalQuery.InterfaceActionUserQueueStatisticss.InterfaceActionUserQueueStatistics interface_action_user_queue_statistics_) {
    interface_action_user_queue_statisticsMap.put("interface_name",
                String.valueOf(interface_action_user_queue_statistics_.getInterfaceName()));
    interface_action_user_queue_statisticsMap.put("pe_vlan_id",
                String.valueOf(interface_action_user_queue_statistics_.getPeVlanId()));
    interface_action_user_queue_statisticsMap.put("vlan_id",
                String.valueOf(interface_action_user_queue_statistics_.getVlanId()));
    interface_action_user_queue_statisticsMap.put("direction",
                String.valueOf(interface_action_user_queue_statistics_.getDirection()));
    interface_action_user_queue_statisticsMap.put("classifier_name",
                String.valueOf(interface_action_user_queue_statistics_.getClassifierName()));
    interface_action_user_queue_statisticsMap.put("service_class",
                String.valueOf(interface_action_user_queue_statistics_.getServiceClass()));
    interface_action_user_queue_statisticsMap.put("pass_packets",
                String.valueOf(interface_action_user_queue_statistics_.getPassPackets()));
    interface_action_user_queue_statisticsMap.put("pass_bytes",
                String.valueOf(interface_action_user_queue_statistics_.getPassBytes()));
    interface_action_user_queue_statisticsMap.put("pass_packet_rate",
                String.valueOf(interface_action_user_queue_statistics_.getPassPacketRate()));
    interface_action_user_queue_statisticsMap.put("pass_byte_rate",
                String.valueOf(interface_action_user_queue_statistics_.getPassByteRate()));
    interface_action_user_queue_statisticsMap.put("drop_packets",
                String.valueOf(interface_action_user_queue_statistics_.getDropPackets()));
    interface_action_user_queue_statisticsMap.put("drop_bytes",
                String.valueOf(interface_action_user_queue_statistics_.getDropBytes()));
    interface_action_user_queue_statisticsMap.put("drop_packet_rate",
                String.valueOf(interface_action_user_queue_statistics_.getDropPacketRate()));
    interface_action_user_queue_statisticsMap.put("drop_byte_rate",
                String.valueOf(interface_action_user_queue_statistics_.getDropByteRate()));
    interface_action_user_queue_statisticsMap.put("buffer_total",
                String.valueOf(interface_action_user_queue_statistics_.getBufferTotal()));
    interface_action_user_queue_statisticsMap.put("buffer_used",
                String.valueOf(interface_action_user_queue_statistics_.getBufferUsed()));
  }

  /**
   * Writes thirteen keys for one interface user-group-queue statistic: interface_name, pe_vlan_id,
   * vlan_id, direction, service_class, then pass and drop groups of four. The type name is
   * singular InterfaceUserGroupQueueStatistic under the plural InterfaceUserGroupQueueStatistics
   * wrapper.
   */
  private static void writeToMap198(Map<String,String> interface_user_group_queue_statisticMap,
                                    HuaweiQos.Qos.GlobalQuery.InterfaceUserGroupQueueStatistics.InterfaceUserGroupQueueStatistic interface_user_group_queue_statistic_) {
    interface_user_group_queue_statisticMap.put("interface_name",
                String.valueOf(interface_user_group_queue_statistic_.getInterfaceName()));
    interface_user_group_queue_statisticMap.put("pe_vlan_id",
                String.valueOf(interface_user_group_queue_statistic_.getPeVlanId()));
    interface_user_group_queue_statisticMap.put("vlan_id",
                String.valueOf(interface_user_group_queue_statistic_.getVlanId()));
    interface_user_group_queue_statisticMap.put("direction",
                String.valueOf(interface_user_group_queue_statistic_.getDirection()));
    interface_user_group_queue_statisticMap.put("service_class",
                String.valueOf(interface_user_group_queue_statistic_.getServiceClass()));
    interface_user_group_queue_statisticMap.put("pass_packets",
                String.valueOf(interface_user_group_queue_statistic_.getPassPackets()));
    interface_user_group_queue_statisticMap.put("pass_bytes",
                String.valueOf(interface_user_group_queue_statistic_.getPassBytes()));
    interface_user_group_queue_statisticMap.put("pass_packet_rate",
                String.valueOf(interface_user_group_queue_statistic_.getPassPacketRate()));
    interface_user_group_queue_statisticMap.put("pass_byte_rate",
                String.valueOf(interface_user_group_queue_statistic_.getPassByteRate()));
    interface_user_group_queue_statisticMap.put("drop_packets",
                String.valueOf(interface_user_group_queue_statistic_.getDropPackets()));
    interface_user_group_queue_statisticMap.put("drop_bytes",
                String.valueOf(interface_user_group_queue_statistic_.getDropBytes()));
    interface_user_group_queue_statisticMap.put("drop_packet_rate",
                String.valueOf(interface_user_group_queue_statistic_.getDropPacketRate()));
    interface_user_group_queue_statisticMap.put("drop_byte_rate",
                String.valueOf(interface_user_group_queue_statistic_.getDropByteRate()));
  }

    /**
     * Flattens a huawei-qos message: the sensor path leads through the containers and lists down
     * to the writeToMap… method of its container, one row per entry reached.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey,
        String timestampValue) {
        // The only inputs specific to this class are the literal "huaweiqos" and WRITERS. The
        // message, path and timestamp pair are forwarded unchanged and the result is returned as
        // is. The row list, its contents and any exception all come from
        // YangCommonUtil.parseByPath.
        return YangCommonUtil.parseByPath(message, "huaweiqos", sensorPath, timestampKey, timestampValue, WRITERS);
    }
}
