package com.huawei.nce.collector.yang.getter.melmera;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_qos.HuaweiQos;
import java.util.Map;

public class HuaweiQosFieldsGetter implements IHuaweiFieldsGetter {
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
        classifierStatisticsMap.put("urpf_drop_packets", String.valueOf(classifierStatistics.getUrpfDropPackets()));
        classifierStatisticsMap.put("urpf_drop_bytes", String.valueOf(classifierStatistics.getUrpfDropBytes()));
        classifierStatisticsMap.put("urpf_drop_packet_rate", String.valueOf(classifierStatistics.getUrpfDropPacketRate()));
        classifierStatisticsMap.put("urpf_drop_byte_rate", String.valueOf(classifierStatistics.getUrpfDropByteRate()));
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

    private static void writeToMap178(Map<String, String> carResourceMap, HuaweiQos.Qos.GlobalQuery.CarResources.CarResource carResource) {
        carResourceMap.put("slot_id", String.valueOf(carResource.getSlotId()));
        carResourceMap.put("car_type", String.valueOf(carResource.getCarType()));
        carResourceMap.put("inbound_resource", String.valueOf(carResource.getInboundResource()));
        carResourceMap.put("outbound_resource", String.valueOf(carResource.getOutboundResource()));
    }

    private static void writeToMap179(Map<String, String> trafficBufferUseMap, HuaweiQos.Qos.GlobalQuery.TrafficBufferUses.TrafficBufferUse trafficBufferUse) {
        trafficBufferUseMap.put("slot_id", String.valueOf(trafficBufferUse.getSlotId()));
        trafficBufferUseMap.put("direction", String.valueOf(trafficBufferUse.getDirection()));
        trafficBufferUseMap.put("chip_name", String.valueOf(trafficBufferUse.getChipName()));
        trafficBufferUseMap.put("chip_type", String.valueOf(trafficBufferUse.getChipType()));
        trafficBufferUseMap.put("total_size", String.valueOf(trafficBufferUse.getTotalSize()));
        trafficBufferUseMap.put("used_size", String.valueOf(trafficBufferUse.getUsedSize()));
    }

    private static void writeToMap180(Map<String, String> trafficPolicyApplicationResourceMap, HuaweiQos.Qos.GlobalQuery.TrafficPolicyApplicationResources.TrafficPolicyApplicationResource trafficPolicyApplicationResource) {
        trafficPolicyApplicationResourceMap.put("slot_id", String.valueOf(trafficPolicyApplicationResource.getSlotId()));
        trafficPolicyApplicationResourceMap.put("used", String.valueOf(trafficPolicyApplicationResource.getUsed()));
        trafficPolicyApplicationResourceMap.put("free", String.valueOf(trafficPolicyApplicationResource.getFree()));
    }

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
        userQueueMap.put("time_stamp", String.valueOf(userQueue.getTimeStamp()));
        userQueueMap.put("buffer_total", String.valueOf(userQueue.getBufferTotal()));
        userQueueMap.put("buffer_used", String.valueOf(userQueue.getBufferUsed()));
        userQueueMap.put("clear_time", String.valueOf(userQueue.getClearTime()));
    }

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
}
