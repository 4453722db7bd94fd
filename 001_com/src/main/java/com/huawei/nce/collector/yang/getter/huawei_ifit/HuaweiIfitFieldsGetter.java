/*
 * Flattens a HuaweiIfit.Ifit protobuf message into a list of flat string maps, one map per output
 * row, choosing which part of the message to read from a YANG-style key path. staticParse first
 * normalizes the path to the form "huaweiifit:ifit/a/b/". It then walks an else-if chain of
 * substring checks that mirrors the message tree. Each check either writes a leaf container's
 * fields or loops over a repeated list, copying a parent map into a child map per element so that
 * rows never share entries. Private write* helpers copy a node's getter values into a map as text.
 * Every emitted row also gets the caller's timestampKey/timestampValue pair, and parse simply
 * delegates to staticParse.
 */
package com.huawei.nce.collector.yang.getter.huawei_ifit;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_ifit.HuaweiIfit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * YANG模块 huawei_ifit 字段抽取
 */
public class HuaweiIfitFieldsGetter implements IHuaweiFieldsGetter {
    /**
     * Returns an empty list when the normalized path does not contain "huaweiifit:ifit/", and in
     * that case msgObj is never touched. Otherwise msgObj must be a HuaweiIfit.Ifit: the cast
     * throws ClassCastException for other message types, and a null msgObj passes the cast but
     * fails on the first getter. The path decides the rows. A container path yields one row, a
     * list path yields one row per list element, and the nested static-instance path can yield one
     * row per bind interface.
     */
    public static List<Map<String, String>> staticParse(Message msgObj, String v_key_path,
                                                        String timestampKey, String timestampValue) {
        // 统一路径格式：去掉'-'和'_'并转小写，只保留首个模块前缀
        v_key_path = v_key_path.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH);
        // The trailing slash lets every check below test whole segments with a "name/" pattern.
        // For example, a path ending in "ifit/global" becomes "ifit/global/" and so matches the
        // "huaweiifit:ifit/global/" check.
        v_key_path += "/";

        // The first colon is turned into a slash for now so that the next line's prefix-stripping
        // regex cannot match it. The module prefix before it therefore survives.
        v_key_path = v_key_path.replaceFirst(":", "/");
        // Strips every remaining "prefix:" run of lowercase letters and digits. Trace:
        // "huawei-ifit:ifit/huawei-ifit:global" becomes "huaweiifit:ifit/huaweiifit:global/" after
        // the earlier steps, then "huaweiifit/ifit/huaweiifit:global/" at the line above. This
        // line turns it into "huaweiifit/ifit/global/", and the next line makes it
        // "huaweiifit:ifit/global/".
        v_key_path = v_key_path.replaceAll("[a-z0-9]+:", "");
        // Puts the module separator back by turning the first slash into a colon. If the input had
        // no colon, this instead turns the first segment into a fake prefix. For example,
        // "ifit/global" ends as "ifit:global/", which matches no check and so yields an empty
        // list.
        v_key_path = v_key_path.replaceFirst("/", ":");

        // The 100 is only an initial capacity. The list grows past it when a repeated field has
        // more elements.
        List<Map<String, String>> v_ret = new ArrayList<>(100);
        // Base map for the current level. In the leaf-container branches fields are written
        // straight into it and it becomes the single row. In the list branches it is still empty
        // when copied, so each per-element map starts with no inherited keys.
        Map<String, String> v_mother;
        v_mother = new HashMap<>();

        // Every check uses contains rather than startsWith, so the first matching branch in this
        // else-if order wins.
        if (v_key_path.contains("huaweiifit:ifit/")) {
            // The cast happens only after the path check, so a non-Ifit message with an unrelated
            // path simply gets an empty result and no exception.
            HuaweiIfit.Ifit msg = (HuaweiIfit.Ifit) msgObj;

            if (v_key_path.contains("huaweiifit:ifit/global/")) {
                // Protobuf message getters return the default instance when the field is unset.
                // The row then carries default values rather than the call failing.
                HuaweiIfit.Ifit.Global field_ifit_global = msg.getGlobal();
                writeIfitGlobal(v_mother, field_ifit_global);
                // The timestamp is written after the helper, so if timestampKey equals one of the
                // helper's keys (such as "timestamp_second"), the caller's value wins.
                v_mother.put(timestampKey, timestampValue);
                v_ret.add(v_mother);
            } else if (v_key_path.contains("huaweiifit:ifit/flowstatistics/")) {
                // Fetched here even though only the nested list branch reads from it.
                HuaweiIfit.Ifit.FlowStatistics field_ifit_flow_statistics = msg.getFlowStatistics();
                if (v_key_path.contains("huaweiifit:ifit/flowstatistics/flowstatistic/")) {
                    // An empty repeated list gives zero rows for this path. This differs from a
                    // path that stops at "flowstatistics/", which yields one timestamp-only row.
                    List<HuaweiIfit.Ifit.FlowStatistics.FlowStatistic> field_ifit_flow_statistics_flow_statistic = field_ifit_flow_statistics.getFlowStatisticList();
                    for (HuaweiIfit.Ifit.FlowStatistics.FlowStatistic var_field_ifit_flow_statistics_flow_statistic : field_ifit_flow_statistics_flow_statistic) {
                        // A fresh copy per element keeps each row independent. Writing into
                        // v_mother instead would make every element overwrite the previous one's
                        // keys, and every list entry would be the same map object.
                        Map<String, String> son = new HashMap<>(v_mother);
                        writeFlowStatistic(son, var_field_ifit_flow_statistics_flow_statistic);
                        son.put(timestampKey, timestampValue);
                        v_ret.add(son);
                    }
                } else {
                    // The path names only the container, not its list. The single row holds just
                    // the timestamp pair, because the container itself has no fields written here.
                    v_mother.put(timestampKey, timestampValue);
                    v_ret.add(v_mother);
                }
            } else if (v_key_path.contains("huaweiifit:ifit/flowhopstatistics/")) {
                // Same shape as the flow-statistics branch: one row per hop element when the path
                // reaches "flowhopstatistic/", otherwise a timestamp-only row.
                HuaweiIfit.Ifit.FlowHopStatistics field_ifit_flow_hop_statistics = msg.getFlowHopStatistics();
                if (v_key_path.contains("huaweiifit:ifit/flowhopstatistics/flowhopstatistic/")) {
                    List<HuaweiIfit.Ifit.FlowHopStatistics.FlowHopStatistic> field_ifit_flow_hop_statistics_flow_hop_statistic = field_ifit_flow_hop_statistics.getFlowHopStatisticList();
                    for (HuaweiIfit.Ifit.FlowHopStatistics.FlowHopStatistic var_field_ifit_flow_hop_statistics_flow_hop_statistic : field_ifit_flow_hop_statistics_flow_hop_statistic) {
                        // Each hop row is a separate copy, so delay and loss counters from one hop
                        // never leak into the next row.
                        Map<String, String> son = new HashMap<>(v_mother);
                        writeFlowHopStatistic(son, var_field_ifit_flow_hop_statistics_flow_hop_statistic);
                        son.put(timestampKey, timestampValue);
                        v_ret.add(son);
                    }
                } else {
                    // Container-only path for hop statistics yields a single timestamp-only row.
                    v_mother.put(timestampKey, timestampValue);
                    v_ret.add(v_mother);
                }
            } else if (v_key_path.contains("huaweiifit:ifit/flowpeeripstatistics/")) {
                // Peer-IP statistics follow the same one-row-per-element pattern as the other
                // statistics lists.
                HuaweiIfit.Ifit.FlowPeerIpStatistics field_ifit_flow_peer_ip_statistics = msg.getFlowPeerIpStatistics();
                if (v_key_path.contains("huaweiifit:ifit/flowpeeripstatistics/flowpeeripstatistic/")) {
                    List<HuaweiIfit.Ifit.FlowPeerIpStatistics.FlowPeerIpStatistic> field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic = field_ifit_flow_peer_ip_statistics.getFlowPeerIpStatisticList();
                    for (HuaweiIfit.Ifit.FlowPeerIpStatistics.FlowPeerIpStatistic var_field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic : field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic) {
                        // Fresh map per peer-IP element, filled by writeFlowPeerIpStatistic and
                        // then stamped.
                        Map<String, String> son = new HashMap<>(v_mother);
                        writeFlowPeerIpStatistic(son, var_field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic);
                        son.put(timestampKey, timestampValue);
                        v_ret.add(son);
                    }
                } else {
                    // Container-only path for peer-IP statistics yields a single timestamp-only
                    // row.
                    v_mother.put(timestampKey, timestampValue);
                    v_ret.add(v_mother);
                }
            } else if (v_key_path.contains("huaweiifit:ifit/flowlocatorstatistics/")) {
                // Locator statistics follow the same one-row-per-element pattern.
                HuaweiIfit.Ifit.FlowLocatorStatistics field_ifit_flow_locator_statistics = msg.getFlowLocatorStatistics();
                if (v_key_path.contains("huaweiifit:ifit/flowlocatorstatistics/flowlocatorstatistic/")) {
                    List<HuaweiIfit.Ifit.FlowLocatorStatistics.FlowLocatorStatistic> field_ifit_flow_locator_statistics_flow_locator_statistic = field_ifit_flow_locator_statistics.getFlowLocatorStatisticList();
                    for (HuaweiIfit.Ifit.FlowLocatorStatistics.FlowLocatorStatistic var_field_ifit_flow_locator_statistics_flow_locator_statistic : field_ifit_flow_locator_statistics_flow_locator_statistic) {
                        // Fresh map per locator element so each prefix's counters stay in their
                        // own row.
                        Map<String, String> son = new HashMap<>(v_mother);
                        writeFlowLocatorStatistic(son, var_field_ifit_flow_locator_statistics_flow_locator_statistic);
                        son.put(timestampKey, timestampValue);
                        v_ret.add(son);
                    }
                } else {
                    // Container-only path for locator statistics yields a single timestamp-only
                    // row.
                    v_mother.put(timestampKey, timestampValue);
                    v_ret.add(v_mother);
                }
            } else if (v_key_path.contains("huaweiifit:ifit/ifitcommon/")) {
                // The ifitcommon subtree holds several sibling containers. Only the first
                // sub-check that matches the path is taken.
                HuaweiIfit.Ifit.IfitCommon field_ifit_ifit_common = msg.getIfitCommon();
                // This check cannot match a path under "ifit/global/", because there "ifit/" is
                // followed directly by "global/" rather than "ifitcommon/". The two Global types
                // are therefore never confused.
                if (v_key_path.contains("huaweiifit:ifit/ifitcommon/global/")) {
                    HuaweiIfit.Ifit.IfitCommon.Global field_ifit_ifit_common_global = field_ifit_ifit_common.getGlobal();
                    // Writes into v_mother directly because a single container maps to exactly one
                    // row.
                    writeIfitCommonGlobal(v_mother, field_ifit_ifit_common_global);
                    v_mother.put(timestampKey, timestampValue);
                    v_ret.add(v_mother);
                } else if (v_key_path.contains("huaweiifit:ifit/ifitcommon/nexthops/")) {
                    HuaweiIfit.Ifit.IfitCommon.NextHops field_ifit_ifit_common_next_hops = field_ifit_ifit_common.getNextHops();
                    if (v_key_path.contains("huaweiifit:ifit/ifitcommon/nexthops/nexthop/")) {
                        // One row per next-hop address. An empty list yields no rows at all.
                        List<HuaweiIfit.Ifit.IfitCommon.NextHops.NextHop> field_ifit_ifit_common_next_hops_next_hop = field_ifit_ifit_common_next_hops.getNextHopList();
                        for (HuaweiIfit.Ifit.IfitCommon.NextHops.NextHop var_field_ifit_ifit_common_next_hops_next_hop : field_ifit_ifit_common_next_hops_next_hop) {
                            // Each next-hop row is a separate copy of the still-empty base map.
                            Map<String, String> son = new HashMap<>(v_mother);
                            writeNextHop(son, var_field_ifit_ifit_common_next_hops_next_hop);
                            son.put(timestampKey, timestampValue);
                            v_ret.add(son);
                        }
                    } else {
                        // Container-only path for next hops yields a single timestamp-only row.
                        v_mother.put(timestampKey, timestampValue);
                        v_ret.add(v_mother);
                    }
                } else if (v_key_path.contains("huaweiifit:ifit/ifitcommon/peerlocators/")) {
                    HuaweiIfit.Ifit.IfitCommon.PeerLocators field_ifit_ifit_common_peer_locators = field_ifit_ifit_common.getPeerLocators();
                    if (v_key_path.contains("huaweiifit:ifit/ifitcommon/peerlocators/peerlocator/")) {
                        // One row per peer locator, each carrying its prefix and mask length.
                        List<HuaweiIfit.Ifit.IfitCommon.PeerLocators.PeerLocator> field_ifit_ifit_common_peer_locators_peer_locator = field_ifit_ifit_common_peer_locators.getPeerLocatorList();
                        for (HuaweiIfit.Ifit.IfitCommon.PeerLocators.PeerLocator var_field_ifit_ifit_common_peer_locators_peer_locator : field_ifit_ifit_common_peer_locators_peer_locator) {
                            // Each peer-locator row is a separate copy of the still-empty base
                            // map.
                            Map<String, String> son = new HashMap<>(v_mother);
                            writePeerLocator(son, var_field_ifit_ifit_common_peer_locators_peer_locator);
                            son.put(timestampKey, timestampValue);
                            v_ret.add(son);
                        }
                    } else {
                        // Container-only path for peer locators yields a single timestamp-only
                        // row.
                        v_mother.put(timestampKey, timestampValue);
                        v_ret.add(v_mother);
                    }
                } else if (v_key_path.contains("huaweiifit:ifit/ifitcommon/staticinstances/")) {
                    HuaweiIfit.Ifit.IfitCommon.StaticInstances field_ifit_ifit_common_static_instances = field_ifit_ifit_common.getStaticInstances();
                    if (v_key_path.contains("huaweiifit:ifit/ifitcommon/staticinstances/staticinstance/")) {
                        // Deepest branch: static instances can expand down to one row per bound
                        // interface. Example: two instances, the first with three bind interfaces
                        // and the second with none, under a "bindif/" path give three rows. The
                        // second instance produces no row.
                        List<HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance> field_ifit_ifit_common_static_instances_static_instance = field_ifit_ifit_common_static_instances.getStaticInstanceList();
                        for (HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance var_field_ifit_ifit_common_static_instances_static_instance : field_ifit_ifit_common_static_instances_static_instance) {
                            // The per-instance map is filled first. Its fields are then inherited
                            // by every bind-interface row built from it below.
                            Map<String, String> grandson = new HashMap<>(v_mother);
                            writeStaticInstance(grandson, var_field_ifit_ifit_common_static_instances_static_instance);
                            // Only when the path goes into "flow/" is flow_type added. A shorter
                            // path gives one row per instance with only the instance fields and
                            // the timestamp.
                            if (v_key_path.contains("huaweiifit:ifit/ifitcommon/staticinstances/staticinstance/flow/")) {
                                HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance.Flow field_ifit_ifit_common_static_instances_static_instance_static_instance_flow = var_field_ifit_ifit_common_static_instances_static_instance.getFlow();
                                // Writes into the same per-instance map, so flow_type sits next to
                                // the instance fields before any bind-interface copy is made.
                                writeStaticInstanceFlow(grandson, field_ifit_ifit_common_static_instances_static_instance_static_instance_flow);
                                if (v_key_path.contains("huaweiifit:ifit/ifitcommon/staticinstances/staticinstance/flow/bindifs/")) {
                                    HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance.Flow.BindIfs field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs = field_ifit_ifit_common_static_instances_static_instance_static_instance_flow.getBindIfs();
                                    if (v_key_path.contains("huaweiifit:ifit/ifitcommon/staticinstances/staticinstance/flow/bindifs/bindif/")) {
                                        List<HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance.Flow.BindIfs.BindIf> field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs_bind_if = field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs.getBindIfList();
                                        for (HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance.Flow.BindIfs.BindIf var_field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs_bind_if : field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs_bind_if) {
                                            // Copying the instance map per bind interface means
                                            // each row holds instance fields, flow_type and its
                                            // own if_name/flow_id. writeBindIf's keys do not
                                            // overlap the instance or flow keys, so nothing
                                            // inherited is overwritten.
                                            Map<String, String> greatGrandson = new HashMap<>(grandson);
                                            writeBindIf(greatGrandson, var_field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs_bind_if);
                                            greatGrandson.put(timestampKey, timestampValue);
                                            v_ret.add(greatGrandson);
                                        }
                                    } else {
                                        // Path stops at "bindifs/": one row per instance with
                                        // instance fields and flow_type, but no interface fields.
                                        grandson.put(timestampKey, timestampValue);
                                        v_ret.add(grandson);
                                    }
                                } else {
                                    // Path stops at "flow/": one row per instance with instance
                                    // fields and flow_type.
                                    grandson.put(timestampKey, timestampValue);
                                    v_ret.add(grandson);
                                }
                            } else {
                                // Path stops at "staticinstance/": one row per instance with only
                                // the instance fields.
                                grandson.put(timestampKey, timestampValue);
                                v_ret.add(grandson);
                            }
                        }
                    } else {
                        // Container-only path for static instances yields a single timestamp-only
                        // row.
                        v_mother.put(timestampKey, timestampValue);
                        v_ret.add(v_mother);
                    }
                } else if (v_key_path.contains("huaweiifit:ifit/ifitcommon/dynamicflowhops/")) {
                    HuaweiIfit.Ifit.IfitCommon.DynamicFlowHops field_ifit_ifit_common_dynamic_flow_hops = field_ifit_ifit_common.getDynamicFlowHops();
                    if (v_key_path.contains("huaweiifit:ifit/ifitcommon/dynamicflowhops/dynamicflowhop/")) {
                        // One row per dynamic flow hop. An empty list yields no rows.
                        List<HuaweiIfit.Ifit.IfitCommon.DynamicFlowHops.DynamicFlowHop> field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop = field_ifit_ifit_common_dynamic_flow_hops.getDynamicFlowHopList();
                        for (HuaweiIfit.Ifit.IfitCommon.DynamicFlowHops.DynamicFlowHop var_field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop : field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop) {
                            // Each dynamic-hop row is a separate copy of the still-empty base map.
                            Map<String, String> son = new HashMap<>(v_mother);
                            writeDynamicFlowHop(son, var_field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop);
                            son.put(timestampKey, timestampValue);
                            v_ret.add(son);
                        }
                    } else {
                        // Container-only path for dynamic flow hops yields a single timestamp-only
                        // row.
                        v_mother.put(timestampKey, timestampValue);
                        v_ret.add(v_mother);
                    }
                } else if (v_key_path.contains("huaweiifit:ifit/ifitcommon/dynamicflows/")) {
                    HuaweiIfit.Ifit.IfitCommon.DynamicFlows field_ifit_ifit_common_dynamic_flows = field_ifit_ifit_common.getDynamicFlows();
                    if (v_key_path.contains("huaweiifit:ifit/ifitcommon/dynamicflows/dynamicflow/")) {
                        // One row per dynamic flow, carrying its match fields and measurement
                        // switches.
                        List<HuaweiIfit.Ifit.IfitCommon.DynamicFlows.DynamicFlow> field_ifit_ifit_common_dynamic_flows_dynamic_flow = field_ifit_ifit_common_dynamic_flows.getDynamicFlowList();
                        for (HuaweiIfit.Ifit.IfitCommon.DynamicFlows.DynamicFlow var_field_ifit_ifit_common_dynamic_flows_dynamic_flow : field_ifit_ifit_common_dynamic_flows_dynamic_flow) {
                            // Each dynamic-flow row is a separate copy of the still-empty base
                            // map.
                            Map<String, String> son = new HashMap<>(v_mother);
                            writeDynamicFlow(son, var_field_ifit_ifit_common_dynamic_flows_dynamic_flow);
                            son.put(timestampKey, timestampValue);
                            v_ret.add(son);
                        }
                    } else {
                        // Container-only path for dynamic flows yields a single timestamp-only
                        // row.
                        v_mother.put(timestampKey, timestampValue);
                        v_ret.add(v_mother);
                    }
                } else {
                    // An ifitcommon path whose child matches none of the checks above still yields
                    // one timestamp-only row rather than an empty list.
                    v_mother.put(timestampKey, timestampValue);
                    v_ret.add(v_mother);
                }
            } else if (v_key_path.contains("huaweiifit:ifit/flowvpwsstatistics/")) {
                // VPWS statistics follow the same one-row-per-element pattern as the other
                // statistics lists.
                HuaweiIfit.Ifit.FlowVpwsStatistics field_ifit_flow_vpws_statistics = msg.getFlowVpwsStatistics();
                if (v_key_path.contains("huaweiifit:ifit/flowvpwsstatistics/flowvpwsstatistic/")) {
                    List<HuaweiIfit.Ifit.FlowVpwsStatistics.FlowVpwsStatistic> field_ifit_flow_vpws_statistics_flow_vpws_statistic = field_ifit_flow_vpws_statistics.getFlowVpwsStatisticList();
                    for (HuaweiIfit.Ifit.FlowVpwsStatistics.FlowVpwsStatistic var_field_ifit_flow_vpws_statistics_flow_vpws_statistic : field_ifit_flow_vpws_statistics_flow_vpws_statistic) {
                        // Fresh map per VPWS element, filled by writeFlowVpwsStatistic and then
                        // stamped.
                        Map<String, String> son = new HashMap<>(v_mother);
                        writeFlowVpwsStatistic(son, var_field_ifit_flow_vpws_statistics_flow_vpws_statistic);
                        son.put(timestampKey, timestampValue);
                        v_ret.add(son);
                    }
                } else {
                    // Container-only path for VPWS statistics yields a single timestamp-only row.
                    v_mother.put(timestampKey, timestampValue);
                    v_ret.add(v_mother);
                }
            } else {
                // An ifit path whose child matches no branch still yields one timestamp-only row.
                v_mother.put(timestampKey, timestampValue);
                v_ret.add(v_mother);
            }
        }

        // The list holds at least one row whenever the path has the ifit root. The only exception
        // is a path that reaches a repeated list with no elements, which leaves it empty.
        return v_ret;
    }

    /**
     * Each helper converts getter results with String.valueOf, so numbers become their decimal
     * text and string fields pass through unchanged. Keys are snake_case names chosen here, not
     * the protobuf field names.
     */
    private static void writeIfitGlobal(Map<String, String> v_holder, HuaweiIfit.Ifit.Global field_ifit_global) {
        // Unset scalar fields come back from protobuf as their defaults, so these keys are always
        // present in the row.
        v_holder.put("enable", String.valueOf(field_ifit_global.getEnable()));
        v_holder.put("node_id", String.valueOf(field_ifit_global.getNodeId()));
    }

    /**
     * Copies one flow's match fields (addresses, masks, ports, protocol, VPN, interface), its
     * counters and its device-side timestamp into the row. Every key is written unconditionally,
     * whether or not the field was set.
     */
    private static void writeFlowStatistic(Map<String, String> v_holder, HuaweiIfit.Ifit.FlowStatistics.FlowStatistic field_ifit_flow_statistics_flow_statistic) {
        v_holder.put("flow_id", String.valueOf(field_ifit_flow_statistics_flow_statistic.getFlowId()));
        v_holder.put("direction", String.valueOf(field_ifit_flow_statistics_flow_statistic.getDirection()));
        v_holder.put("address_family", String.valueOf(field_ifit_flow_statistics_flow_statistic.getAddressFamily()));
        v_holder.put("source_ip", String.valueOf(field_ifit_flow_statistics_flow_statistic.getSourceIp()));
        v_holder.put("destination_ip", String.valueOf(field_ifit_flow_statistics_flow_statistic.getDestinationIp()));
        v_holder.put("source_mask", String.valueOf(field_ifit_flow_statistics_flow_statistic.getSourceMask()));
        v_holder.put("destination_mask", String.valueOf(field_ifit_flow_statistics_flow_statistic.getDestinationMask()));
        v_holder.put("source_port", String.valueOf(field_ifit_flow_statistics_flow_statistic.getSourcePort()));
        v_holder.put("destination_port", String.valueOf(field_ifit_flow_statistics_flow_statistic.getDestinationPort()));
        v_holder.put("protocol", String.valueOf(field_ifit_flow_statistics_flow_statistic.getProtocol()));
        v_holder.put("vpn_name", String.valueOf(field_ifit_flow_statistics_flow_statistic.getVpnName()));
        v_holder.put("if_index", String.valueOf(field_ifit_flow_statistics_flow_statistic.getIfIndex()));
        v_holder.put("error_info", String.valueOf(field_ifit_flow_statistics_flow_statistic.getErrorInfo()));
        v_holder.put("interval", String.valueOf(field_ifit_flow_statistics_flow_statistic.getInterval()));
        v_holder.put("period_id", String.valueOf(field_ifit_flow_statistics_flow_statistic.getPeriodId()));
        v_holder.put("packet_count", String.valueOf(field_ifit_flow_statistics_flow_statistic.getPacketCount()));
        v_holder.put("byte_count", String.valueOf(field_ifit_flow_statistics_flow_statistic.getByteCount()));
        // This device timestamp is kept in its own keys, apart from the caller's timestampKey
        // value. The two only clash if the caller picks one of these key names, and then the later
        // timestamp put wins.
        v_holder.put("timestamp_second", String.valueOf(field_ifit_flow_statistics_flow_statistic.getTimestampSecond()));
        v_holder.put("timestamp_nanosecond", String.valueOf(field_ifit_flow_statistics_flow_statistic.getTimestampNanosecond()));
        v_holder.put("tunnel_if_index", String.valueOf(field_ifit_flow_statistics_flow_statistic.getTunnelIfIndex()));
        v_holder.put("ttl", String.valueOf(field_ifit_flow_statistics_flow_statistic.getTtl()));
        v_holder.put("dscp", String.valueOf(field_ifit_flow_statistics_flow_statistic.getDscp()));
        v_holder.put("vlan", String.valueOf(field_ifit_flow_statistics_flow_statistic.getVlan()));
        v_holder.put("cfg_id", String.valueOf(field_ifit_flow_statistics_flow_statistic.getCfgId()));
        v_holder.put("measure_mode", String.valueOf(field_ifit_flow_statistics_flow_statistic.getMeasureMode()));
        v_holder.put("gtp_mode", String.valueOf(field_ifit_flow_statistics_flow_statistic.getGtpMode()));
        v_holder.put("gtp_te_id", String.valueOf(field_ifit_flow_statistics_flow_statistic.getGtpTeId()));
        // Disorder and sequence-number loss counters sit at the end, after the GTP fields.
        v_holder.put("disorder_count", String.valueOf(field_ifit_flow_statistics_flow_statistic.getDisorderCount()));
        v_holder.put("sn_packet_loss_count", String.valueOf(field_ifit_flow_statistics_flow_statistic.getSnPacketLossCount()));
    }

    /**
     * Per-hop variant: besides counters it stores raw maximum, minimum and total delay plus
     * total_count. No average or other derived value is computed here.
     */
    private static void writeFlowHopStatistic(Map<String, String> v_holder, HuaweiIfit.Ifit.FlowHopStatistics.FlowHopStatistic field_ifit_flow_hop_statistics_flow_hop_statistic) {
        v_holder.put("flow_id", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getFlowId()));
        v_holder.put("direction", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getDirection()));
        v_holder.put("if_index", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getIfIndex()));
        v_holder.put("error_info", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getErrorInfo()));
        v_holder.put("period_id", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getPeriodId()));
        v_holder.put("packet_count", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getPacketCount()));
        v_holder.put("byte_count", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getByteCount()));
        v_holder.put("timestamp_second", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getTimestampSecond()));
        v_holder.put("timestamp_nanosecond", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getTimestampNanosecond()));
        v_holder.put("tunnel_if_index", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getTunnelIfIndex()));
        v_holder.put("ttl", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getTtl()));
        v_holder.put("cfg_id", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getCfgId()));
        v_holder.put("measure_mode", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getMeasureMode()));
        // The delay values are passed through as the message holds them, with no unit conversion.
        v_holder.put("maximum_delay", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getMaximumDelay()));
        v_holder.put("minimum_delay", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getMinimumDelay()));
        v_holder.put("total_delay", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getTotalDelay()));
        v_holder.put("total_count", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getTotalCount()));
        v_holder.put("disorder_count", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getDisorderCount()));
        v_holder.put("sn_packet_loss_count", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getSnPacketLossCount()));
        // sub_if_index and map_flag are the only keys here that the other statistics helpers do
        // not write.
        v_holder.put("sub_if_index", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getSubIfIndex()));
        v_holder.put("map_flag", String.valueOf(field_ifit_flow_hop_statistics_flow_hop_statistic.getMapFlag()));
    }

    /**
     * Peer-IP variant: keys are the flow and peer address plus VPN/EVPN identification and the
     * usual packet and byte counters.
     */
    private static void writeFlowPeerIpStatistic(Map<String, String> v_holder, HuaweiIfit.Ifit.FlowPeerIpStatistics.FlowPeerIpStatistic field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic) {
        v_holder.put("flow_id", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getFlowId()));
        v_holder.put("direction", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getDirection()));
        v_holder.put("peer_ip", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getPeerIp()));
        v_holder.put("vpn_name", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getVpnName()));
        v_holder.put("error_info", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getErrorInfo()));
        v_holder.put("interval", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getInterval()));
        v_holder.put("if_index", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getIfIndex()));
        v_holder.put("period_id", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getPeriodId()));
        v_holder.put("packet_count", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getPacketCount()));
        v_holder.put("byte_count", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getByteCount()));
        v_holder.put("timestamp_second", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getTimestampSecond()));
        v_holder.put("timestamp_nanosecond", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getTimestampNanosecond()));
        // vpn_type, evpn_name and evpl_id are written even for flows that carry no EVPN data,
        // using the protobuf defaults.
        v_holder.put("vpn_type", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getVpnType()));
        v_holder.put("evpn_name", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getEvpnName()));
        v_holder.put("ttl", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getTtl()));
        v_holder.put("evpl_id", String.valueOf(field_ifit_flow_peer_ip_statistics_flow_peer_ip_statistic.getEvplId()));
    }

    /**
     * Locator variant: same counter and VPN keys as the peer-IP helper, but keyed by locator
     * prefix and prefix length instead of a peer address.
     */
    private static void writeFlowLocatorStatistic(Map<String, String> v_holder, HuaweiIfit.Ifit.FlowLocatorStatistics.FlowLocatorStatistic field_ifit_flow_locator_statistics_flow_locator_statistic) {
        v_holder.put("flow_id", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getFlowId()));
        v_holder.put("direction", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getDirection()));
        v_holder.put("locator_prefix", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getLocatorPrefix()));
        v_holder.put("prefix_length", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getPrefixLength()));
        v_holder.put("vpn_name", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getVpnName()));
        v_holder.put("error_info", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getErrorInfo()));
        v_holder.put("interval", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getInterval()));
        v_holder.put("period_id", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getPeriodId()));
        v_holder.put("if_index", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getIfIndex()));
        v_holder.put("packet_count", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getPacketCount()));
        v_holder.put("byte_count", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getByteCount()));
        v_holder.put("timestamp_second", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getTimestampSecond()));
        v_holder.put("timestamp_nanosecond", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getTimestampNanosecond()));
        v_holder.put("vpn_type", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getVpnType()));
        v_holder.put("evpn_name", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getEvpnName()));
        v_holder.put("ttl", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getTtl()));
        v_holder.put("evpl_id", String.valueOf(field_ifit_flow_locator_statistics_flow_locator_statistic.getEvplId()));
    }

    /**
     * Writes the common global settings. node_id here comes from the ifitcommon Global message,
     * not the top-level Global that writeIfitGlobal reads.
     */
    private static void writeIfitCommonGlobal(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.Global field_ifit_ifit_common_global) {
        v_holder.put("node_id", String.valueOf(field_ifit_ifit_common_global.getNodeId()));
        v_holder.put("dynamic_flow_aging_multiplier", String.valueOf(field_ifit_ifit_common_global.getDynamicFlowAgingMultiplier()));
    }

    /**
     * A next-hop row carries only its address beside the timestamp.
     */
    private static void writeNextHop(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.NextHops.NextHop field_ifit_ifit_common_next_hops_next_hop) {
        v_holder.put("address", String.valueOf(field_ifit_ifit_common_next_hops_next_hop.getAddress()));
    }

    /**
     * Peer-locator rows carry the prefix and its mask length as separate keys.
     */
    private static void writePeerLocator(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.PeerLocators.PeerLocator field_ifit_ifit_common_peer_locators_peer_locator) {
        v_holder.put("prefix", String.valueOf(field_ifit_ifit_common_peer_locators_peer_locator.getPrefix()));
        v_holder.put("prefix_mask_length", String.valueOf(field_ifit_ifit_common_peer_locators_peer_locator.getPrefixMaskLength()));
    }

    /**
     * Writes the per-instance settings that every flow and bind-interface row under this instance
     * inherits through map copies in staticParse.
     */
    private static void writeStaticInstance(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance field_ifit_ifit_common_static_instances_static_instance) {
        v_holder.put("name", String.valueOf(field_ifit_ifit_common_static_instances_static_instance.getName()));
        v_holder.put("interval", String.valueOf(field_ifit_ifit_common_static_instances_static_instance.getInterval()));
        v_holder.put("measure_mode", String.valueOf(field_ifit_ifit_common_static_instances_static_instance.getMeasureMode()));
        v_holder.put("loss_measure_enable", String.valueOf(field_ifit_ifit_common_static_instances_static_instance.getLossMeasureEnable()));
        v_holder.put("delay_measure_enable", String.valueOf(field_ifit_ifit_common_static_instances_static_instance.getDelayMeasureEnable()));
        v_holder.put("disorder_measure_enable", String.valueOf(field_ifit_ifit_common_static_instances_static_instance.getDisorderMeasureEnable()));
        v_holder.put("gtpu_sn_measure_enable", String.valueOf(field_ifit_ifit_common_static_instances_static_instance.getGtpuSnMeasureEnable()));
    }

    /**
     * Adds the flow type to the instance's map. In staticParse it is called only when the path
     * reaches "flow/".
     */
    private static void writeStaticInstanceFlow(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance.Flow field_ifit_ifit_common_static_instances_static_instance_static_instance_flow) {
        v_holder.put("flow_type", String.valueOf(field_ifit_ifit_common_static_instances_static_instance_static_instance_flow.getFlowType()));
    }

    /**
     * flow_id here is the bind interface's own value. The instance and flow maps it is copied from
     * carry no flow_id key.
     */
    private static void writeBindIf(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.StaticInstances.StaticInstance.Flow.BindIfs.BindIf field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs_bind_if) {
        v_holder.put("if_name", String.valueOf(field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs_bind_if.getIfName()));
        v_holder.put("flow_id", String.valueOf(field_ifit_ifit_common_static_instances_static_instance_static_instance_flow_bind_ifs_bind_if.getFlowId()));
    }

    /**
     * Dynamic-hop rows combine identification (flow id, type, interface, direction) with the
     * interval and the per-measurement enable switches.
     */
    private static void writeDynamicFlowHop(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.DynamicFlowHops.DynamicFlowHop field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop) {
        v_holder.put("flow_id", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getFlowId()));
        v_holder.put("flow_type", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getFlowType()));
        v_holder.put("if_name", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getIfName()));
        v_holder.put("interval", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getInterval()));
        v_holder.put("direction", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getDirection()));
        v_holder.put("loss_measure_enable", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getLossMeasureEnable()));
        v_holder.put("delay_measure_enable", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getDelayMeasureEnable()));
        v_holder.put("disorder_measure_enable", String.valueOf(field_ifit_ifit_common_dynamic_flow_hops_dynamic_flow_hop.getDisorderMeasureEnable()));
    }

    /**
     * Dynamic-flow rows hold the full match tuple (address type, IPs, masks, protocol, ports,
     * dscp) plus the network instance and interface names and the measurement switches.
     */
    private static void writeDynamicFlow(Map<String, String> v_holder, HuaweiIfit.Ifit.IfitCommon.DynamicFlows.DynamicFlow field_ifit_ifit_common_dynamic_flows_dynamic_flow) {
        v_holder.put("flow_id", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getFlowId()));
        v_holder.put("flow_type", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getFlowType()));
        v_holder.put("address_type", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getAddressType()));
        v_holder.put("source_ip", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getSourceIp()));
        v_holder.put("destination_ip", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getDestinationIp()));
        v_holder.put("source_mask", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getSourceMask()));
        v_holder.put("destination_mask", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getDestinationMask()));
        v_holder.put("protocol", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getProtocol()));
        v_holder.put("source_port", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getSourcePort()));
        v_holder.put("destination_port", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getDestinationPort()));
        v_holder.put("ni_name", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getNiName()));
        v_holder.put("if_name", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getIfName()));
        v_holder.put("interval", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getInterval()));
        v_holder.put("measure_mode", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getMeasureMode()));
        v_holder.put("delay_measure_enable", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getDelayMeasureEnable()));
        v_holder.put("loss_measure_enable", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getLossMeasureEnable()));
        v_holder.put("disorder_measure_enable", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getDisorderMeasureEnable()));
        v_holder.put("dscp", String.valueOf(field_ifit_ifit_common_dynamic_flows_dynamic_flow.getDscp()));
    }

    /**
     * VPWS variant: counters and timestamps keyed by flow, direction and interface, plus the VPWS
     * instance id, cfg_id and measure_mode.
     */
    private static void writeFlowVpwsStatistic(Map<String, String> v_holder, HuaweiIfit.Ifit.FlowVpwsStatistics.FlowVpwsStatistic field_ifit_flow_vpws_statistics_flow_vpws_statistic) {
        v_holder.put("flow_id", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getFlowId()));
        v_holder.put("direction", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getDirection()));
        v_holder.put("if_index", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getIfIndex()));
        v_holder.put("error_info", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getErrorInfo()));
        v_holder.put("interval", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getInterval()));
        v_holder.put("period_id", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getPeriodId()));
        v_holder.put("packet_count", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getPacketCount()));
        v_holder.put("byte_count", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getByteCount()));
        v_holder.put("timestamp_second", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getTimestampSecond()));
        v_holder.put("timestamp_nanosecond", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getTimestampNanosecond()));
        v_holder.put("tunnel_if_index", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getTunnelIfIndex()));
        v_holder.put("vpws_instance_id", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getVpwsInstanceId()));
        v_holder.put("cfg_id", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getCfgId()));
        v_holder.put("measure_mode", String.valueOf(field_ifit_flow_vpws_statistics_flow_vpws_statistic.getMeasureMode()));
    }

    /**
     * Instance entry point for the IHuaweiFieldsGetter interface. It keeps no state of its own, so
     * each call depends only on its arguments and returns a fresh list.
     */
    public List<Map<String, String>> parse(Message msgObj, String v_key_path, String timestampKey, String timestampValue) {
        return staticParse(msgObj, v_key_path, timestampKey, timestampValue);
    }
}
