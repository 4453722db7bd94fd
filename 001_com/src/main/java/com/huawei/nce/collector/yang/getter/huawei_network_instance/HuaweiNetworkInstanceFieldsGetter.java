/*
 * Flattens a network-instance protobuf message into rows of string key/value maps, one row per
 * element at the deepest level the subscription path names. staticParse first normalises the path,
 * then walks the message one level at a time, guided by substring checks on that path. At each
 * list level it copies the parent map, so every row carries its ancestors' fields as well as its
 * own. Each row gets the timestamp entry last and is then added to the result list. The private
 * write* helpers each copy the scalar fields of one message level into a map, and parse only
 * delegates to staticParse.
 */
package com.huawei.nce.collector.yang.getter.huawei_network_instance;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.nce.collector.yang.util.YangCommonUtil;
import com.huawei.proto.huawei_network_instance.HuaweiNetworkInstance.NetworkInstance;
import com.huawei.proto.huawei_network_instance.HuaweiNetworkInstance.NetworkInstance.Instances;
import com.huawei.proto.huawei_network_instance.HuaweiNetworkInstance.NetworkInstance.Instances.Instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no fields and keeps no state between calls, so the rows depend only on the four arguments
 * passed in.
 */
public class HuaweiNetworkInstanceFieldsGetter implements IHuaweiFieldsGetter {
    /**
     * Returns an empty list when the normalised path does not contain the module root. A null path
     * throws NullPointerException at the first replaceAll. When the path does match the root,
     * message must be a NetworkInstance or the cast below throws ClassCastException.
     */
    public static List<Map<String, String>> staticParse(Message message, String path, String timestampFields,
                                                        String timestamp) {
        // Holds the row being built for the current instance; it is reassigned to a fresh copy on
        // every pass of the instance loop.
        Map<String, String> perfixInfo;
        // Strips every hyphen and underscore and lowercases, so
        // "huawei-network-instance:network-instance/instances" becomes
        // "huaweinetworkinstance:networkinstance/instances". Locale.ENGLISH keeps the lowercasing
        // the same whatever the default locale is.
        String inputPath = path.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH);
        // The trailing slash lets a path that ends at a node still match the checks below, which
        // all end in "/"; for example "…/instance" becomes "…/instance/" and matches "instance/".
        inputPath = inputPath + "/";
        String regexColon = "[a-z0-9]+:";
        // Keeps the module prefix on the first segment but drops prefixes on later segments. For
        // example, "huaweinetworkinstance:networkinstance/huaweinetworkinstance:instances/" has
        // its first colon turned into a slash, then every remaining "xxx:" is removed, leaving
        // "huaweinetworkinstance/networkinstance/instances/". The first slash then goes back to a
        // colon, giving "huaweinetworkinstance:networkinstance/instances/". The three steps must
        // run in this order, or the module prefix is removed as well.
        inputPath = inputPath.replaceFirst(":", "/").replaceAll(regexColon, "").replaceFirst("/", ":");
        // The 100 only sets the starting capacity; the list grows as more rows are added.
        List<Map<String, String>> results = new ArrayList<>(100);
        // Empty root map. It is the seed copied for each instance, and it is itself the single row
        // when the path stops above the instance list or goes into global.
        Map<String, String> map0 = new HashMap<>();
        // Every check uses contains rather than equals, so a deeper path also passes each
        // shallower check, and the nesting descends level by level until the path runs out.
        if (inputPath.contains("huaweinetworkinstance:networkinstance/")) {
            NetworkInstance networkInstance = (NetworkInstance) message;
            if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/")) {
                // Protobuf getters for a singular message field return a default instance when the
                // field is unset, so no null check is needed on the way down.
                Instances instances = networkInstance.getInstances();
                if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/")) {
                    // An empty instance list adds no rows at all, even though the path reached
                    // this level.
                    List<Instance> instanceList = instances.getInstanceList();
                    for (Instance instance : instanceList) {
                        // Each instance starts from its own copy of map0, so fields written for
                        // one instance never leak into the next instance's rows.
                        perfixInfo = new HashMap<>(map0);
                        writeInstanceFields(perfixInfo, instance);
                        // Segment-routing and srv6 are joined by else-if, so one call follows at
                        // most one of the two branches for every instance.
                        if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/")) {
                            Instance.SegmentRouting segmentrouting = instance.getSegmentRouting();
                            // Writes "enable" into the instance row, so every deeper row below
                            // this point inherits it.
                            writeSegmentRoutingFields(perfixInfo, segmentrouting);
                            if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/srpolicy/")) {
                                // The srpolicy level writes no fields of its own; it only leads to
                                // the two statistics containers.
                                Instance.SegmentRouting.Srpolicy srpolicy = segmentrouting.getSrpolicy();
                                if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/srpolicy/policytrafficstatistics/")) {
                                    Instance.SegmentRouting.Srpolicy.PolicyTrafficStatistics policyTrafficStatistics = srpolicy.getPolicyTrafficStatistics();
                                    if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/srpolicy/policytrafficstatistics/policytrafficstatistic/")) {
                                        List<Instance.SegmentRouting.Srpolicy.PolicyTrafficStatistics.PolicyTrafficStatistic> policyTrafficStatisticList = policyTrafficStatistics.getPolicyTrafficStatisticList();
                                        for (Instance.SegmentRouting.Srpolicy.PolicyTrafficStatistics.PolicyTrafficStatistic policyTrafficStatistic : policyTrafficStatisticList) {
                                            // A fresh copy per statistic keeps sibling rows apart;
                                            // without it each statistic would overwrite the
                                            // previous one's values in a shared map.
                                            Map<String, String> srPolicyTrafficStatisticMap = new HashMap<>(perfixInfo);
                                            // The statistic's "name" is written under the same key
                                            // as the instance name, so in these rows the
                                            // statistic's name replaces the instance's.
                                            writeSrPolicyTrafficStatisticFields(srPolicyTrafficStatisticMap, policyTrafficStatistic);
                                            // The timestamp is put last, so if timestampFields
                                            // equals one of the field keys, the timestamp value
                                            // wins in the row.
                                            srPolicyTrafficStatisticMap.put(timestampFields, timestamp);
                                            results.add(srPolicyTrafficStatisticMap);
                                        }
                                    } else {
                                        // The path stops at the policy-statistics container, so
                                        // each instance yields one row holding only its own fields
                                        // plus the timestamp.
                                        perfixInfo.put(timestampFields, timestamp);
                                        results.add(perfixInfo);
                                    }
                                } else if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/srpolicy/listtrafficstatistics/")) {
                                    Instance.SegmentRouting.Srpolicy.ListTrafficStatistics listTrafficStatistics = srpolicy.getListTrafficStatistics();
                                    if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/srpolicy/listtrafficstatistics/listtrafficstatistic/")) {
                                        List<Instance.SegmentRouting.Srpolicy.ListTrafficStatistics.ListTrafficStatistic> listTrafficStatisticList = listTrafficStatistics.getListTrafficStatisticList();
                                        for (Instance.SegmentRouting.Srpolicy.ListTrafficStatistics.ListTrafficStatistic listTrafficStatistic : listTrafficStatisticList) {
                                            // A per-statistic copy, which the sid rows below copy
                                            // again, so each sid row carries instance,
                                            // list-statistic and sid fields.
                                            Map<String, String> srListTrafficStatisticMap = new HashMap<>(perfixInfo);
                                            writeSrListTrafficStatisticFields(srListTrafficStatisticMap, listTrafficStatistic);
                                            // Whether the path stops at the list-statistic or at
                                            // the sids container, each list statistic yields one
                                            // row, because both else-branches below add the same
                                            // map.
                                            if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/srpolicy/listtrafficstatistics/listtrafficstatistic/sids/")) {
                                                Instance.SegmentRouting.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids sids = listTrafficStatistic.getSids();
                                                if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/segmentrouting/srpolicy/listtrafficstatistics/listtrafficstatistic/sids/sid/")) {
                                                    List<Instance.SegmentRouting.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids.Sid> sidList = sids.getSidList();
                                                    for (Instance.SegmentRouting.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids.Sid sid : sidList) {
                                                        // One row per sid. A list statistic with an empty
                                                        // sid list contributes no rows at all, not even its
                                                        // own.
                                                        Map<String, String> srSidMap = new HashMap<>(srListTrafficStatisticMap);
                                                        writeSrSidFields(srSidMap, sid);
                                                        srSidMap.put(timestampFields, timestamp);
                                                        results.add(srSidMap);
                                                    }
                                                } else {
                                                    // The path names the sids container but not the sid
                                                    // list, so the list-statistic row is emitted without
                                                    // sid fields.
                                                    srListTrafficStatisticMap.put(timestampFields, timestamp);
                                                    results.add(srListTrafficStatisticMap);
                                                }
                                            } else {
                                                // The path ends at the list-statistic level: one row
                                                // per list statistic.
                                                srListTrafficStatisticMap.put(timestampFields, timestamp);
                                                results.add(srListTrafficStatisticMap);
                                            }
                                        }
                                    } else {
                                        // The path stops at the list-statistics container: one row
                                        // per instance with only the instance and segment-routing
                                        // fields.
                                        perfixInfo.put(timestampFields, timestamp);
                                        results.add(perfixInfo);
                                    }
                                } else {
                                    // The path stops at srpolicy, which has no fields, so the row
                                    // holds the instance fields, "enable" and the timestamp.
                                    perfixInfo.put(timestampFields, timestamp);
                                    results.add(perfixInfo);
                                }
                            } else {
                                // The path stops at segment-routing: one row per instance with
                                // name, description and enable.
                                perfixInfo.put(timestampFields, timestamp);
                                results.add(perfixInfo);
                            }
                        } else if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/")) {
                            Instance.Srv6 srv6 = instance.getSrv6();
                            // Writes srv6's "enable" under the same key the segment-routing branch
                            // uses.
                            writeSrv6Fields(perfixInfo, srv6);
                            if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/srpolicy/")) {
                                Instance.Srv6.Srpolicy srpolicy = srv6.getSrpolicy();
                                if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/srpolicy/policytrafficstatistics/")) {
                                    Instance.Srv6.Srpolicy.PolicyTrafficStatistics policyTrafficStatistics = srpolicy.getPolicyTrafficStatistics();
                                    if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/srpolicy/policytrafficstatistics/policytrafficstatistic/")) {
                                        List<Instance.Srv6.Srpolicy.PolicyTrafficStatistics.PolicyTrafficStatistic> policyTrafficStatisticList = policyTrafficStatistics.getPolicyTrafficStatisticList();
                                        for (Instance.Srv6.Srpolicy.PolicyTrafficStatistics.PolicyTrafficStatistic policyTrafficStatistic : policyTrafficStatisticList) {
                                            // A per-statistic copy so that sibling srv6 policy
                                            // statistics do not share a map.
                                            Map<String, String> srv6PolicyTrafficStatisticMap = new HashMap<>(perfixInfo);
                                            writeSrv6PolicyTrafficStatisticFields(srv6PolicyTrafficStatisticMap, policyTrafficStatistic);
                                            srv6PolicyTrafficStatisticMap.put(timestampFields, timestamp);
                                            results.add(srv6PolicyTrafficStatisticMap);
                                        }
                                    } else {
                                        // The path stops at the srv6 policy-statistics container:
                                        // one row per instance.
                                        perfixInfo.put(timestampFields, timestamp);
                                        results.add(perfixInfo);
                                    }
                                } else if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/srpolicy/listtrafficstatistics/")) {
                                    Instance.Srv6.Srpolicy.ListTrafficStatistics listTrafficStatistics = srpolicy.getListTrafficStatistics();
                                    if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/srpolicy/listtrafficstatistics/listtrafficstatistic/")) {
                                        List<Instance.Srv6.Srpolicy.ListTrafficStatistics.ListTrafficStatistic> listTrafficStatisticList = listTrafficStatistics.getListTrafficStatisticList();
                                        for (Instance.Srv6.Srpolicy.ListTrafficStatistics.ListTrafficStatistic listTrafficStatistic : listTrafficStatisticList) {
                                            // This copy is the parent of the sid rows below, so
                                            // those rows inherit the list-statistic fields.
                                            Map<String, String> srv6ListTrafficStatisticMap = new HashMap<>(perfixInfo);
                                            writeSrv6ListTrafficStatisticFields(srv6ListTrafficStatisticMap, listTrafficStatistic);
                                            if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/srpolicy/listtrafficstatistics/listtrafficstatistic/sids/")) {
                                                Instance.Srv6.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids sids = listTrafficStatistic.getSids();
                                                if (inputPath.contains("huaweinetworkinstance:networkinstance/instances/instance/srv6/srpolicy/listtrafficstatistics/listtrafficstatistic/sids/sid/")) {
                                                    List<Instance.Srv6.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids.Sid> sidList = sids.getSidList();
                                                    for (Instance.Srv6.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids.Sid sid : sidList) {
                                                        // One row per srv6 sid. An empty sid list produces
                                                        // no row for that list statistic.
                                                        Map<String, String> srv6SidMap = new HashMap<>(srv6ListTrafficStatisticMap);
                                                        writeSrv6SidFields(srv6SidMap, sid);
                                                        srv6SidMap.put(timestampFields, timestamp);
                                                        results.add(srv6SidMap);
                                                    }
                                                } else {
                                                    // The path names the srv6 sids container but not the
                                                    // sid list: one row per list statistic, without sid
                                                    // fields.
                                                    srv6ListTrafficStatisticMap.put(timestampFields, timestamp);
                                                    results.add(srv6ListTrafficStatisticMap);
                                                }
                                            } else {
                                                // The path ends at the srv6 list-statistic level:
                                                // one row per list statistic.
                                                srv6ListTrafficStatisticMap.put(timestampFields, timestamp);
                                                results.add(srv6ListTrafficStatisticMap);
                                            }
                                        }
                                    } else {
                                        // The path stops at the srv6 list-statistics container:
                                        // one row per instance.
                                        perfixInfo.put(timestampFields, timestamp);
                                        results.add(perfixInfo);
                                    }
                                } else {
                                    // The path stops at srv6 srpolicy: the row holds the instance
                                    // fields, "enable" and the timestamp.
                                    perfixInfo.put(timestampFields, timestamp);
                                    results.add(perfixInfo);
                                }
                            } else {
                                // The path stops at srv6: one row per instance.
                                perfixInfo.put(timestampFields, timestamp);
                                results.add(perfixInfo);
                            }
                        } else {
                            // The path stops at the instance list: one row per instance with only
                            // name, description and the timestamp.
                            perfixInfo.put(timestampFields, timestamp);
                            results.add(perfixInfo);
                        }
                    }
                } else {
                    // The path names the instances container but not the instance list, so a
                    // single row is returned holding only the timestamp.
                    map0.put(timestampFields, timestamp);
                    results.add(map0);
                }
            } else if (inputPath.contains("huaweinetworkinstance:networkinstance/global/")) {
                NetworkInstance.Global global = networkInstance.getGlobal();
                // Global is a single message rather than a list, so its fields go straight into
                // map0 and no copy is needed.
                writeGlobalFields(map0, global);
                map0.put(timestampFields, timestamp);
                results.add(map0);
            } else {
                // The path is the module root itself, or names some other child: one row holding
                // only the timestamp.
                map0.put(timestampFields, timestamp);
                results.add(map0);
            }
        }
        // Empty when the path is outside the module, or when every list on the requested route was
        // empty.
        return results;
    }

    /**
     * Fills the instance-level keys "name" and "description", which every row built under that
     * instance inherits.
     */
    private static void writeInstanceFields(Map<String, String> perfixInfo, Instance instance) {
        perfixInfo.put("name", String.valueOf(instance.getName()));
        perfixInfo.put("description", String.valueOf(instance.getDescription()));
    }


    /**
     * Only the "enable" flag is taken from the segment-routing container.
     */
    private static void writeSegmentRoutingFields(Map<String, String> perfixInfo, Instance.SegmentRouting segmentrouting) {
        perfixInfo.put("enable", String.valueOf(segmentrouting.getEnable()));
    }

    /**
     * Writes 13 keys for one SR policy statistic. Its "name" key replaces the instance name
     * already in the map, because the map is a copy of the instance row.
     */
    private static void writeSrPolicyTrafficStatisticFields(Map<String, String> srPolicyTrafficStatisticMap, Instance.SegmentRouting.Srpolicy.PolicyTrafficStatistics.PolicyTrafficStatistic policyTrafficStatistic) {
        srPolicyTrafficStatisticMap.put("endpoint", String.valueOf(policyTrafficStatistic.getEndpoint()));
        // Color is the only value passed through YangCommonUtil.parseUint2Long before being turned
        // into a string; all other values go through String.valueOf directly.
        srPolicyTrafficStatisticMap.put("color", String.valueOf(YangCommonUtil.parseUint2Long(policyTrafficStatistic.getColor())));
        srPolicyTrafficStatisticMap.put("name", String.valueOf(policyTrafficStatistic.getName()));
        srPolicyTrafficStatisticMap.put("binding_sid", String.valueOf(policyTrafficStatistic.getBindingSid()));
        srPolicyTrafficStatisticMap.put("tunnel_id", String.valueOf(policyTrafficStatistic.getTunnelId()));
        srPolicyTrafficStatisticMap.put("flow_period", String.valueOf(policyTrafficStatistic.getFlowPeriod()));
        srPolicyTrafficStatisticMap.put("last_period_byte_rate", String.valueOf(policyTrafficStatistic.getLastPeriodByteRate()));
        srPolicyTrafficStatisticMap.put("last_period_pkt_rate", String.valueOf(policyTrafficStatistic.getLastPeriodPktRate()));
        srPolicyTrafficStatisticMap.put("display_interval", String.valueOf(policyTrafficStatistic.getDisplayInterval()));
        srPolicyTrafficStatisticMap.put("interval_byte_rate", String.valueOf(policyTrafficStatistic.getIntervalByteRate()));
        srPolicyTrafficStatisticMap.put("interval_pkt_rate", String.valueOf(policyTrafficStatistic.getIntervalPktRate()));
        srPolicyTrafficStatisticMap.put("total_byte", String.valueOf(policyTrafficStatistic.getTotalByte()));
        srPolicyTrafficStatisticMap.put("total_packet", String.valueOf(policyTrafficStatistic.getTotalPacket()));
    }


    /**
     * Writes 22 keys for one SR segment-list statistic. None of them match the instance keys
     * "name" and "description", so in these rows the instance name is kept alongside
     * "policy_name".
     */
    private static void writeSrListTrafficStatisticFields(Map<String, String> srListTrafficStatisticMap, Instance.SegmentRouting.Srpolicy.ListTrafficStatistics.ListTrafficStatistic listTrafficStatistic) {
        srListTrafficStatisticMap.put("segment_list_id", String.valueOf(listTrafficStatistic.getSegmentListId()));
        srListTrafficStatisticMap.put("xc_index", String.valueOf(listTrafficStatistic.getXcIndex()));
        srListTrafficStatisticMap.put("policy_name", String.valueOf(listTrafficStatistic.getPolicyName()));
        srListTrafficStatisticMap.put("endpoint", String.valueOf(listTrafficStatistic.getEndpoint()));
        // As with the policy statistics, color goes through YangCommonUtil.parseUint2Long before
        // String.valueOf.
        srListTrafficStatisticMap.put("color", String.valueOf(YangCommonUtil.parseUint2Long(listTrafficStatistic.getColor())));
        srListTrafficStatisticMap.put("binding_sid", String.valueOf(listTrafficStatistic.getBindingSid()));
        srListTrafficStatisticMap.put("tunnel_id", String.valueOf(listTrafficStatistic.getTunnelId()));
        srListTrafficStatisticMap.put("preference", String.valueOf(listTrafficStatistic.getPreference()));
        srListTrafficStatisticMap.put("protocol_origin", String.valueOf(listTrafficStatistic.getProtocolOrigin()));
        srListTrafficStatisticMap.put("asn", String.valueOf(listTrafficStatistic.getAsn()));
        srListTrafficStatisticMap.put("node_address", String.valueOf(listTrafficStatistic.getNodeAddress()));
        srListTrafficStatisticMap.put("discriminator", String.valueOf(listTrafficStatistic.getDiscriminator()));
        srListTrafficStatisticMap.put("path_type", String.valueOf(listTrafficStatistic.getPathType()));
        srListTrafficStatisticMap.put("flow_period", String.valueOf(listTrafficStatistic.getFlowPeriod()));
        srListTrafficStatisticMap.put("last_period_byte_rate", String.valueOf(listTrafficStatistic.getLastPeriodByteRate()));
        srListTrafficStatisticMap.put("last_period_pkt_rate", String.valueOf(listTrafficStatistic.getLastPeriodPktRate()));
        srListTrafficStatisticMap.put("display_interval", String.valueOf(listTrafficStatistic.getDisplayInterval()));
        srListTrafficStatisticMap.put("interval_byte_rate", String.valueOf(listTrafficStatistic.getIntervalByteRate()));
        srListTrafficStatisticMap.put("interval_pkt_rate", String.valueOf(listTrafficStatistic.getIntervalPktRate()));
        srListTrafficStatisticMap.put("total_byte", String.valueOf(listTrafficStatistic.getTotalByte()));
        srListTrafficStatisticMap.put("total_packet", String.valueOf(listTrafficStatistic.getTotalPacket()));
        srListTrafficStatisticMap.put("no_resource_flag", String.valueOf(listTrafficStatistic.getNoResourceFlag()));
    }

    /**
     * Adds "index" and "value" on top of the copied list-statistic row. Neither key is used by the
     * ancestor levels, so nothing inherited is overwritten.
     */
    private static void writeSrSidFields(Map<String, String> srSidMap, Instance.SegmentRouting.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids.Sid sid) {
        srSidMap.put("index", String.valueOf(sid.getIndex()));
        srSidMap.put("value", String.valueOf(sid.getValue()));
    }

    /**
     * Writes the same "enable" key as writeSegmentRoutingFields, so downstream code sees one key
     * whichever branch was taken.
     */
    private static void writeSrv6Fields(Map<String, String> perfixInfo, Instance.Srv6 srv6) {
        perfixInfo.put("enable", String.valueOf(srv6.getEnable()));
    }

    /**
     * Same 13 keys and the same color conversion as the SR policy version, read from the srv6
     * message type instead.
     */
    private static void writeSrv6PolicyTrafficStatisticFields(Map<String, String> srv6PolicyTrafficStatisticMap, Instance.Srv6.Srpolicy.PolicyTrafficStatistics.PolicyTrafficStatistic policyTrafficStatistic) {
        srv6PolicyTrafficStatisticMap.put("endpoint", String.valueOf(policyTrafficStatistic.getEndpoint()));
        srv6PolicyTrafficStatisticMap.put("color", String.valueOf(YangCommonUtil.parseUint2Long(policyTrafficStatistic.getColor())));
        srv6PolicyTrafficStatisticMap.put("name", String.valueOf(policyTrafficStatistic.getName()));
        srv6PolicyTrafficStatisticMap.put("binding_sid", String.valueOf(policyTrafficStatistic.getBindingSid()));
        srv6PolicyTrafficStatisticMap.put("tunnel_id", String.valueOf(policyTrafficStatistic.getTunnelId()));
        srv6PolicyTrafficStatisticMap.put("flow_period", String.valueOf(policyTrafficStatistic.getFlowPeriod()));
        srv6PolicyTrafficStatisticMap.put("last_period_byte_rate", String.valueOf(policyTrafficStatistic.getLastPeriodByteRate()));
        srv6PolicyTrafficStatisticMap.put("last_period_pkt_rate", String.valueOf(policyTrafficStatistic.getLastPeriodPktRate()));
        srv6PolicyTrafficStatisticMap.put("display_interval", String.valueOf(policyTrafficStatistic.getDisplayInterval()));
        srv6PolicyTrafficStatisticMap.put("interval_byte_rate", String.valueOf(policyTrafficStatistic.getIntervalByteRate()));
        srv6PolicyTrafficStatisticMap.put("interval_pkt_rate", String.valueOf(policyTrafficStatistic.getIntervalPktRate()));
        srv6PolicyTrafficStatisticMap.put("total_byte", String.valueOf(policyTrafficStatistic.getTotalByte()));
        srv6PolicyTrafficStatisticMap.put("total_packet", String.valueOf(policyTrafficStatistic.getTotalPacket()));
    }

    /**
     * Same 22 keys as writeSrListTrafficStatisticFields, read from the srv6 list-statistic type,
     * so rows from both branches share one key layout.
     */
    private static void writeSrv6ListTrafficStatisticFields(Map<String, String> srv6ListTrafficStatisticMap, Instance.Srv6.Srpolicy.ListTrafficStatistics.ListTrafficStatistic listTrafficStatistic) {
        srv6ListTrafficStatisticMap.put("segment_list_id", String.valueOf(listTrafficStatistic.getSegmentListId()));
        srv6ListTrafficStatisticMap.put("xc_index", String.valueOf(listTrafficStatistic.getXcIndex()));
        srv6ListTrafficStatisticMap.put("policy_name", String.valueOf(listTrafficStatistic.getPolicyName()));
        srv6ListTrafficStatisticMap.put("endpoint", String.valueOf(listTrafficStatistic.getEndpoint()));
        srv6ListTrafficStatisticMap.put("color", String.valueOf(YangCommonUtil.parseUint2Long(listTrafficStatistic.getColor())));
        srv6ListTrafficStatisticMap.put("binding_sid", String.valueOf(listTrafficStatistic.getBindingSid()));
        srv6ListTrafficStatisticMap.put("tunnel_id", String.valueOf(listTrafficStatistic.getTunnelId()));
        srv6ListTrafficStatisticMap.put("preference", String.valueOf(listTrafficStatistic.getPreference()));
        srv6ListTrafficStatisticMap.put("protocol_origin", String.valueOf(listTrafficStatistic.getProtocolOrigin()));
        srv6ListTrafficStatisticMap.put("asn", String.valueOf(listTrafficStatistic.getAsn()));
        srv6ListTrafficStatisticMap.put("node_address", String.valueOf(listTrafficStatistic.getNodeAddress()));
        srv6ListTrafficStatisticMap.put("discriminator", String.valueOf(listTrafficStatistic.getDiscriminator()));
        srv6ListTrafficStatisticMap.put("path_type", String.valueOf(listTrafficStatistic.getPathType()));
        srv6ListTrafficStatisticMap.put("flow_period", String.valueOf(listTrafficStatistic.getFlowPeriod()));
        srv6ListTrafficStatisticMap.put("last_period_byte_rate", String.valueOf(listTrafficStatistic.getLastPeriodByteRate()));
        srv6ListTrafficStatisticMap.put("last_period_pkt_rate", String.valueOf(listTrafficStatistic.getLastPeriodPktRate()));
        srv6ListTrafficStatisticMap.put("display_interval", String.valueOf(listTrafficStatistic.getDisplayInterval()));
        srv6ListTrafficStatisticMap.put("interval_byte_rate", String.valueOf(listTrafficStatistic.getIntervalByteRate()));
        srv6ListTrafficStatisticMap.put("interval_pkt_rate", String.valueOf(listTrafficStatistic.getIntervalPktRate()));
        srv6ListTrafficStatisticMap.put("total_byte", String.valueOf(listTrafficStatistic.getTotalByte()));
        srv6ListTrafficStatisticMap.put("total_packet", String.valueOf(listTrafficStatistic.getTotalPacket()));
        srv6ListTrafficStatisticMap.put("no_resource_flag", String.valueOf(listTrafficStatistic.getNoResourceFlag()));
    }

    /**
     * Same two keys as writeSrSidFields, for the srv6 sid type.
     */
    private static void writeSrv6SidFields(Map<String, String> srv6SidMap, Instance.Srv6.Srpolicy.ListTrafficStatistics.ListTrafficStatistic.Sids.Sid sid) {
        srv6SidMap.put("index", String.valueOf(sid.getIndex()));
        srv6SidMap.put("value", String.valueOf(sid.getValue()));
    }

    /**
     * Writes the three global keys into map0, which then becomes the only row for a global path.
     */
    private static void writeGlobalFields(Map<String, String> map0, NetworkInstance.Global global) {
        map0.put("cfg_router_id", String.valueOf(global.getCfgRouterId()));
        map0.put("as_notation_plain", String.valueOf(global.getAsNotationPlain()));
        map0.put("route_distinguisher_auto_ip", String.valueOf(global.getRouteDistinguisherAutoIp()));
    }


    /**
     * Instance entry point for the IHuaweiFieldsGetter interface; it passes all four arguments
     * unchanged to staticParse, so both give the same result.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String path, String timestampFields, String timestamp) {
        return HuaweiNetworkInstanceFieldsGetter.staticParse(message, path, timestampFields, timestamp);
    }
}
