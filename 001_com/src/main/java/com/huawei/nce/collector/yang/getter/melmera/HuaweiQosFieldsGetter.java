package com.huawei.nce.collector.yang.getter.melmera;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_qos.HuaweiQos;
import java.util.Map;

public class HuaweiQosFieldsGetter implements IHuaweiFieldsGetter {

    private static void writeToMap35(
            Map<String, String> userQueueTimeRangeMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.UserQueueTimeRanges.UserQueueTimeRange userQueueTimeRange) {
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
        userQueueTimeRangeMap.put("adjust_on_card", String.valueOf(
                userQueueTimeRange.getAdjustOnCard()));
    }

    private static void writeToMap36(Map<String, String> carMap,
                                     HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.Cars.Car car) {

        carMap.put("type", String.valueOf(car.getType()));
        carMap.put("direction", String.valueOf(car.getDirection()));
        carMap.put("cbs", String.valueOf(car.getCbs()));
        carMap.put("pbs", String.valueOf(car.getPbs()));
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

    private static void writeToMap38(
            Map<String, String> suppressionMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.Suppressions.Suppression suppression) {

        suppressionMap.put("type", String.valueOf(suppression.getType()));
        suppressionMap.put("direction", String.valueOf(suppression.getDirection()));
        suppressionMap.put("cir", String.valueOf(suppression.getCir()));
        suppressionMap.put("cbs", String.valueOf(suppression.getCbs()));
        suppressionMap.put("adjust_value", String.valueOf(suppression.getAdjustValue()));
    }

    private static void writeToMap39(
            Map<String, String> profileMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.MplsTunnelFlowQueues.MplsTunnelFlowQueue mplsTunnelFlowQueue) {

        profileMap.put("flow_queue_name", String.valueOf(mplsTunnelFlowQueue.getFlowQueueName()));
        profileMap.put("flow_mapping_name", String.valueOf(mplsTunnelFlowQueue.getFlowMappingName()));
        profileMap.put("user_group_queue_name", String.valueOf(mplsTunnelFlowQueue.getUserGroupQueueName()));
        profileMap.put("service_template_name", String.valueOf(mplsTunnelFlowQueue.getServiceTemplateName()));
    }

    private static void writeToMap40(
            Map<String, String> eightCosModeQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Profiles.Profile.EightCosModeQueues.EightCosModeQueue eightCosModeQueue) {

        eightCosModeQueueMap.put("direction", String.valueOf(eightCosModeQueue.getDirection()));
        eightCosModeQueueMap.put("user_queue_name", String.valueOf(eightCosModeQueue.getUserQueueName()));
        eightCosModeQueueMap.put("flow_queue_name", String.valueOf(eightCosModeQueue.getFlowQueueName()));
        eightCosModeQueueMap.put("user_group_queue_name", String.valueOf(eightCosModeQueue.getUserGroupQueueName()));
    }

    private static void writeToMap41(
            Map<String, String> flowMappingMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.FlowMappings.FlowMapping flowMapping) {

        flowMappingMap.put("name", String.valueOf(flowMapping.getName()));
    }

    private static void writeToMap42(
            Map<String, String> parameterMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.FlowMappings.FlowMapping.Parameters.Parameter parameter) {

        parameterMap.put("flow_queue_service_class", String.valueOf(parameter.getFlowQueueServiceClass()));
        parameterMap.put("port_queue_service_class", String.valueOf(parameter.getPortQueueServiceClass()));
    }

    private static void writeToMap43(
            Map<String, String> userGroupQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue userGroupQueue) {

        userGroupQueueMap.put("name", String.valueOf(userGroupQueue.getName()));
        userGroupQueueMap.put("mode", String.valueOf(userGroupQueue.getMode()));
        userGroupQueueMap.put("mode_template", String.valueOf(userGroupQueue.getModeTemplate()));
    }

    private static void writeToMap44(
            Map<String, String> shapingMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.Shapings.Shaping shaping) {

        shapingMap.put("direction", String.valueOf(shaping.getDirection()));
        shapingMap.put("pir", String.valueOf(shaping.getPir()));
        shapingMap.put("pbs", String.valueOf(shaping.getPbs()));
    }

    private static void writeToMap45(
            Map<String, String> shapingPriortyMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.ShapingPriortys.ShapingPriorty shapingPriorty) {

        shapingPriortyMap.put("priority", String.valueOf(shapingPriorty.getPriority()));
        shapingPriortyMap.put("direction", String.valueOf(shapingPriorty.getDirection()));
        shapingPriortyMap.put("shaping_value", String.valueOf(shapingPriorty.getShapingValue()));
        shapingPriortyMap.put("pbs", String.valueOf(shapingPriorty.getPbs()));
    }

    private static void writeToMap46(
            Map<String, String> cirPirMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.CirPirs.CirPir cirPir) {

        cirPirMap.put("direction", String.valueOf(cirPir.getDirection()));
        cirPirMap.put("cir", String.valueOf(cirPir.getCir()));
        cirPirMap.put("cbs", String.valueOf(cirPir.getCbs()));
        cirPirMap.put("pir", String.valueOf(cirPir.getPir()));
        cirPirMap.put("pbs", String.valueOf(cirPir.getPbs()));
    }

    private static void writeToMap47(
            Map<String, String> weightMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserGroupQueues.UserGroupQueue.Weights.Weight weight) {

        weightMap.put("direction", String.valueOf(weight.getDirection()));
        weightMap.put("weight_value", String.valueOf(weight.getWeightValue()));
    }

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

    private static void writeToMap49(
            Map<String, String> serviceTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ServiceTemplates.ServiceTemplate serviceTemplate) {

        serviceTemplateMap.put("name", String.valueOf(serviceTemplate.getName()));
        serviceTemplateMap.put("slot_id", String.valueOf(serviceTemplate.getSlotId()));
    }

    private static void writeToMap50(
            Map<String, String> serviceLengthMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ServiceTemplates.ServiceTemplate.ServiceLengths.ServiceLength serviceLength) {

        serviceLengthMap.put("direction", String.valueOf(serviceLength.getDirection()));
        serviceLengthMap.put("value", String.valueOf(serviceLength.getValue()));
    }

    private static void writeToMap51(
            Map<String, String> serviceTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ServiceTemplates.ServiceTemplate.ServiceLengthOnEtm serviceLengthOnEtm) {

        serviceTemplateMap.put("value", String.valueOf(serviceLengthOnEtm.getValue()));
    }

    private static void writeToMap52(
            Map<String, String> queue4CosMappingMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Queue4CosMappings.Queue4CosMapping queue4CosMapping) {

        queue4CosMappingMap.put("name", String.valueOf(queue4CosMapping.getName()));
    }

    private static void writeToMap53(
            Map<String, String> parameterMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.Queue4CosMappings.Queue4CosMapping.Parameters.Parameter parameter) {

        parameterMap.put("flow_queue_service_class", String.valueOf(parameter.getFlowQueueServiceClass()));
        parameterMap.put("four_queue_service_class", String.valueOf(parameter.getFourQueueServiceClass()));
    }

    private static void writeToMap54(
            Map<String, String> portQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PortQueueTemplates.PortQueueTemplate portQueueTemplate) {

        portQueueTemplateMap.put("name", String.valueOf(portQueueTemplate.getName()));
    }

    private static void writeToMap55(
            Map<String, String> queueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PortQueueTemplates.PortQueueTemplate.Queues.Queue queue) {

        queueMap.put("service_class", String.valueOf(queue.getServiceClass()));
        queueMap.put("port_wred_name", String.valueOf(queue.getPortWredName()));
    }

    private static void writeToMap56(
            Map<String, String> queueStateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PortQueueTemplates.PortQueueTemplate.QueueStates.QueueState queueState) {

        queueStateMap.put("service_class", String.valueOf(queueState.getServiceClass()));
        queueStateMap.put("port_wred_name", String.valueOf(queueState.getPortWredName()));
    }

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

    private static void writeToMap58(
            Map<String, String> channelProfileMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ChannelProfiles.ChannelProfile channelProfile) {

        channelProfileMap.put("name", String.valueOf(channelProfile.getName()));
    }

    private static void writeToMap59(
            Map<String, String> channelParaMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.ChannelProfiles.ChannelProfile.ChannelParas.ChannelPara channelPara) {

        channelParaMap.put("channel_id", String.valueOf(channelPara.getChannelId()));
        channelParaMap.put("bandwidth", String.valueOf(channelPara.getBandwidth()));
        channelParaMap.put("quantity", String.valueOf(channelPara.getQuantity()));
    }

    private static void writeToMap60(
            Map<String, String> bufferPolicyMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.BufferPolicys.BufferPolicy bufferPolicy) {

        bufferPolicyMap.put("name", String.valueOf(bufferPolicy.getName()));
    }

    private static void writeToMap61(
            Map<String, String> bufferModeSlotMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.BufferPolicys.BufferPolicy.BufferModeSlots.BufferModeSlot
                    bufferModeSlot) {

        bufferModeSlotMap.put("slot_id", String.valueOf(bufferModeSlot.getSlotId()));
        bufferModeSlotMap.put("buffer_mode_ge", String.valueOf(bufferModeSlot.getBufferModeGe()));
        bufferModeSlotMap.put("buffer_mode_10ge", String.valueOf(bufferModeSlot.getBufferMode10Ge()));
    }

    private static void writeToMap62(
            Map<String, String> bufferModeInterfaceMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.BufferPolicys.BufferPolicy.BufferModeInterfaces.BufferModeInterface
                    bufferModeInterface) {

        bufferModeInterfaceMap.put("ifname", String.valueOf(bufferModeInterface.getIfname()));
        bufferModeInterfaceMap.put("buffer_mode", String.valueOf(bufferModeInterface.getBufferMode()));
    }

    private static void writeToMap63(
            Map<String, String> qosQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.QosQueueTemplates.QosQueueTemplate qosQueueTemplate) {

        qosQueueTemplateMap.put("name", String.valueOf(qosQueueTemplate.getName()));
    }

    private static void writeToMap64(
            Map<String, String> queueParametersMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.QosQueueTemplates.QosQueueTemplate.QueueParameterss.QueueParameters
                    queueParameters) {

        queueParametersMap.put("service_class", String.valueOf(queueParameters.getServiceClass()));
        queueParametersMap.put("cir_percent", String.valueOf(queueParameters.getCirPercent()));
        queueParametersMap.put("pir_percent", String.valueOf(queueParameters.getPirPercent()));
        queueParametersMap.put("priority", String.valueOf(queueParameters.getPriority()));
    }

    private static void writeToMap65(
            Map<String, String> subPortQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.SubPortQueues.SubPortQueue subPortQueue) {

        subPortQueueMap.put("name", String.valueOf(subPortQueue.getName()));
    }

    private static void writeToMap66(
            Map<String, String> subPortQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.SubPortQueues.SubPortQueue.Shaping shaping) {

        subPortQueueMap.put("shaping_value", String.valueOf(shaping.getShapingValue()));
        subPortQueueMap.put("pbs", String.valueOf(shaping.getPbs()));
    }

    private static void writeToMap67(
            Map<String, String> subPortQueueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.SubPortQueues.SubPortQueue.Weight weight) {

        subPortQueueMap.put("weight_value", String.valueOf(weight.getWeightValue()));
    }

    private static void writeToMap68(
            Map<String, String> priorityTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PriorityTemplates.PriorityTemplate priorityTemplate) {

        priorityTemplateMap.put("name", String.valueOf(priorityTemplate.getName()));
    }

    private static void writeToMap69(
            Map<String, String> queueMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.PriorityTemplates.PriorityTemplate.Queues.Queue queue) {

        queueMap.put("service_class", String.valueOf(queue.getServiceClass()));
        queueMap.put("color", String.valueOf(queue.getColor()));
        queueMap.put("priority", String.valueOf(queue.getPriority()));
    }

    private static void writeToMap70(
            Map<String, String> userQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserQueueTemplates.UserQueueTemplate userQueueTemplate) {

        userQueueTemplateMap.put("name", String.valueOf(userQueueTemplate.getName()));
        userQueueTemplateMap.put("mode", String.valueOf(userQueueTemplate.getMode()));
    }

    private static void writeToMap71(
            Map<String, String> userQueueTemplateMap,
            HuaweiQos.Qos.QueueSchedulerTemplate.UserQueueTemplates.UserQueueTemplate.Shaping shaping) {

        userQueueTemplateMap.put("pbs", String.valueOf(shaping.getPbs()));
        userQueueTemplateMap.put("cbs", String.valueOf(shaping.getCbs()));
    }



}
