package com.huawei.nce.collector.yang.getter.melmera;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_qos.HuaweiQos;
import java.util.Map;

public class HuaweiQosFieldsGetter implements IHuaweiFieldsGetter {

  // The following methods each are responsible for conversion from data
  // for one of the YANG containers or lists within this module.

  private static void writeToMap187(Map<String, String> traffic_buffer_usageMap,
                                    HuaweiQos.Qos.GlobalQuery.TrafficBufferUsages.TrafficBufferUsage traffic_buffer_usage_) {
    traffic_buffer_usageMap.put("slot_id", String.valueOf(traffic_buffer_usage_.getSlotId()));
    traffic_buffer_usageMap.put("direction", String.valueOf(traffic_buffer_usage_.getDirection()));
    traffic_buffer_usageMap.put("chip_name", String.valueOf(traffic_buffer_usage_.getChipName()));
    traffic_buffer_usageMap.put("chip_type", String.valueOf(traffic_buffer_usage_.getChipType()));
    traffic_buffer_usageMap.put("total_size",
                String.valueOf(traffic_buffer_usage_.getTotalSize()));
    traffic_buffer_usageMap.put("used_size",
                String.valueOf(traffic_buffer_usage_.getUsedSize()));
  }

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

  private static void writeToMap193(Map<String, String> hard_pipe_abilityMap,
                                    HuaweiQos.Qos.GlobalQuery.HardPipeAbilitys.HardPipeAbility hard_pipe_ability_) {
    hard_pipe_abilityMap.put("interface_name", String.valueOf(hard_pipe_ability_.getInterfaceName()));
    hard_pipe_abilityMap.put("ability", String.valueOf(hard_pipe_ability_.getAbility()));
  }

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

}
