/*
 * Turns a decoded protobuf message from the generated rm model into a list of flat string maps,
 * one map per output row, using a sensor path to decide which node to read and how deep to go.
 * staticParse normalizes the path, then walks a fixed if/else tree of prefix checks: the Rm
 * container tree is descended level by level, while each of the twelve notification types gives a
 * single row. At every list level a new map is copied from the parent row, so each emitted row
 * carries the fields of all its ancestor elements, and the private write methods add one node's
 * scalar fields as strings. Each emitted row gets the caller's timestamp under the caller's key,
 * and parse just forwards to staticParse.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import huawei_rm.HuaweiRm.HwIpv4PrefixExceed;
import huawei_rm.HuaweiRm.HwIpv4PrefixExceedClear;
import huawei_rm.HuaweiRm.HwIpv4PrefixThresholdExceed;
import huawei_rm.HuaweiRm.HwIpv4PrefixThresholdExceedClear;
import huawei_rm.HuaweiRm.HwIpv6PrefixExceed;
import huawei_rm.HuaweiRm.HwIpv6PrefixExceedClear;
import huawei_rm.HuaweiRm.HwIpv6PrefixThresholdExceed;
import huawei_rm.HuaweiRm.HwIpv6PrefixThresholdExceedClear;
import huawei_rm.HuaweiRm.HwPubIpv6PrefThreshExceed;
import huawei_rm.HuaweiRm.HwPubIpv6PrefThreshExceedClear;
import huawei_rm.HuaweiRm.HwPublicIpv6PrefixExceed;
import huawei_rm.HuaweiRm.HwPublicIpv6PrefixExceedClear;
import huawei_rm.HuaweiRm.Rm;
import huawei_rm.HuaweiRm.Rm.Rmbase;
import huawei_rm.HuaweiRm.Rm.Rmbase.Ipv4Threshold;
import huawei_rm.HuaweiRm.Rm.Rmbase.Ipv6Threshold;
import huawei_rm.HuaweiRm.Rm.Rmbase.IterativeRestrain;
import huawei_rm.HuaweiRm.Rm.Rmbase.RelayDefaults;
import huawei_rm.HuaweiRm.Rm.Rmbase.RelayDefaults.RelayDefault;
import huawei_rm.HuaweiRm.Rm.Rmbase.RelayTunnel;
import huawei_rm.HuaweiRm.Rm.Rmbase.RmGlobalSite;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Flowspecroutes;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Flowspecroutes.Flowspecroute;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Localmtroutes;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Localmtroutes.Localmtroute;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Mbgproutes;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Mbgproutes.Mbgproute;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Msrroutes;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Msrroutes.Msrroute;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmFlowspecStatisticss;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmFlowspecStatisticss.RmFlowspecStatistics;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmLocalmtStatisticss;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmLocalmtStatisticss.RmLocalmtStatistics;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmMbgpStatisticss;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmMbgpStatisticss.RmMbgpStatistics;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmMsrStatisticss;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmMsrStatisticss.RmMsrStatistics;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmStatisticss;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.RmStatisticss.RmStatistics;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Routes;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Routes.Route;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Routes.Route.LabelStackInfos;
import huawei_rm.HuaweiRm.Rm.Rmbase.UniAfs.UniAf.Topologys.Topology.Routes.Route.LabelStackInfos.LabelStackInfo;
import huawei_rm.HuaweiRm.Rm.Rmbase.Vpnv4Statisticss;
import huawei_rm.HuaweiRm.Rm.Rmbase.Vpnv4Statisticss.Vpnv4Statistics;
import huawei_rm.HuaweiRm.Rm.Rmbase.Vpnv6Statisticss;
import huawei_rm.HuaweiRm.Rm.Rmbase.Vpnv6Statisticss.Vpnv6Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no fields, so nothing carries over between calls: each call builds its own list and maps
 * from the message and path it is given.
 */
public class HuaweiRmFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * Flattens the message into one field map per row selected by the sensor path.
     * @param message decoded message
     * @param sensorPath sensor path that selects the rows
     * @param tempField key under which the timestamp is stored
     * @param timestamp timestamp value stored in every row
     * @return List of row maps
     */

    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String tempField,
            String timestamp) {
        // 去除yangPath中的"-", "_", 并转为小写
        String sensorPathLowerCase = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // 去除modname:
        sensorPathLowerCase = sensorPathLowerCase.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "")
                .replaceFirst("/", ":");
        // The path built above now ends in "/" and keeps only its leading module name. Trace:
        // "huawei-rm:rm/huawei-rm:rmbase" becomes "huaweirm:rm/huaweirm:rmbase/"; the first colon
        // turns into "/", the inner "huaweirm:" is deleted, and the first "/" turns back into ":",
        // giving "huaweirm:rm/rmbase/". A path with no colon, such as "rm/rmbase", ends up as
        // "rm:rmbase/", matches no branch below, and the list comes back empty. The capacity of
        // 100 is only a starting size; the list grows past it.
        List<Map<String, String>> list = new ArrayList<>(100);
        // Shared root row. Single-container branches write their fields into it and add it
        // directly; list branches never add it but copy it once per element, and since nothing has
        // been written to it on those paths, each copy starts empty.
        Map<String, String> map = new HashMap<>();

        // Every check uses contains on a full prefix ending in "/", so a branch matches its own
        // node or any path below it, while a name cannot match a longer sibling:
        // "huaweirm:hwipv4prefixexceedclear/" does not contain "huaweirm:hwipv4prefixexceed/".
        // Within each if/else chain only the first matching branch runs, so a path never produces
        // rows from two branches.
        if(sensorPathLowerCase.contains("huaweirm:rm/")) {
            // The cast is unchecked: a message of any other type throws ClassCastException, so the
            // caller has to pass the message decoded as the type named by the path's top node.
            Rm rm = (Rm) message;
            if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/")) {
                // Protobuf getters for message fields return a default instance when the field is
                // unset, so this walk never meets null; an unset container just yields
                // default-valued scalars or empty lists.
                Rmbase rmbase = rm.getRmbase();
                // Containers with no list beneath them produce exactly one row: their scalar
                // fields plus the timestamp.
                if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/ipv4threshold/")) {
                    Ipv4Threshold ipv4Threshold = rmbase.getIpv4Threshold();
                    writeIpv4Threshold(map, ipv4Threshold);
                    // The timestamp is put after the fields, so if tempField equals a field key
                    // such as "lowerPercent", the timestamp replaces that value in the row.
                    map.put(tempField, timestamp);
                    list.add(map);
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/ipv6threshold/")) {
                    Ipv6Threshold ipv6Threshold = rmbase.getIpv6Threshold();
                    // Writes the same two keys as the IPv4 branch, so the two kinds of row are
                    // told apart only by the path that selected them.
                    writeIpv6Threshold(map, ipv6Threshold);
                    map.put(tempField, timestamp);
                    list.add(map);
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/iterativerestrain/")) {
                    IterativeRestrain iterativeRestrain = rmbase.getIterativeRestrain();
                    // One row with the four restraint settings and the timestamp.
                    writeIterativeRestrain(map, iterativeRestrain);
                    map.put(tempField, timestamp);
                    list.add(map);
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/relaydefaults/")) {
                    RelayDefaults relayDefaults = rmbase.getRelayDefaults();
                    // A list node: the path has to name the element ("relaydefault/") to get one
                    // row per element; a path that stops at "relaydefaults/" takes the else branch
                    // below.
                    if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/relaydefaults/relaydefault/")) {
                        List<RelayDefault> relayDefaultList = relayDefaults.getRelayDefaultList();
                        // One row per list element, in list order; an empty list adds nothing, so
                        // the result can be empty even though this branch matched.
                        for(RelayDefault relayDefault : relayDefaultList) {
                            // Copying gives every element its own map; writing each element into
                            // the shared root map instead would add the same object repeatedly,
                            // and every row would show the last element's values.
                            Map<String, String> relayDefaultMap = new HashMap<>(map);
                            writeRelayDefault(relayDefaultMap, relayDefault);
                            relayDefaultMap.put(tempField, timestamp);
                            list.add(relayDefaultMap);
                        }
                    } else {
                        // Path ends at the list container: one row holding only the timestamp,
                        // since no fields of the container itself are written.
                        map.put(tempField, timestamp);
                        list.add(map);
                    }
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/relaytunnel/")) {
                    RelayTunnel relayTunnel = rmbase.getRelayTunnel();
                    // Single container: one row with the three tunnel keys and the timestamp.
                    writeRelayTunnel(map, relayTunnel);
                    map.put(tempField, timestamp);
                    list.add(map);
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/rmglobalsite/")) {
                    RmGlobalSite rmGlobalSite = rmbase.getRmGlobalSite();
                    // One row with the two relay-label keys and the timestamp.
                    writeRmGlobalSite(map, rmGlobalSite);
                    map.put(tempField, timestamp);
                    list.add(map);
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/uniafs/")) {
                    UniAfs uniAfs = rmbase.getUniAfs();
                    // Deepest part of the tree: uniAf, then topology, then one of ten per-topology
                    // children, and below routes an optional label stack. Each level starts its
                    // map as a copy of the row built so far, so a row emitted at any depth carries
                    // the fields of every ancestor element on its path.
                    if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/uniafs/uniaf/")) {
                        List<UniAf> uniAfList = uniAfs.getUniAfList();
                        for(UniAf uniAf : uniAfList) {
                            // Per-element row seeded from the empty root map; writeUniAf fills in
                            // the ten uniAf keys that every deeper row for this element inherits.
                            Map<String, String> uniAfMap = new HashMap<>(map);
                            writeUniAf(uniAfMap, uniAf);
                            // Whether the uniAf row is emitted itself or only used as the seed for
                            // deeper rows depends on how far the path reaches below it.
                            if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/uniafs/uniaf/topologys/")) {
                                Topologys topologys = uniAf.getTopologys();
                                if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/")) {
                                    // Worked count: two uniAf elements with three topologies each
                                    // and a path ending at "topology/" give six rows, each with
                                    // the ten uniAf keys, topologyName and the timestamp.
                                    List<Topology> topologyList = topologys.getTopologyList();
                                    for(Topology topology : topologyList) {
                                        // Copy of this uniAf's row, so sibling topologies share
                                        // the inherited uniAf values but not each other's
                                        // topologyName.
                                        Map<String, String> topologyMap = new HashMap<>(uniAfMap);
                                        writeTopology(topologyMap, topology);
                                        // Only one per-topology child is followed: the chain takes
                                        // the first child whose full prefix the path contains, and
                                        // the rest are not read.
                                        if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/flowspecroutes/")) {
                                            // Same pattern as the other per-topology children: the
                                            // path must name the element to get per-element rows,
                                            // otherwise the topology row itself is emitted.
                                            Flowspecroutes flowspecroutes = topology.getFlowspecroutes();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "flowspecroutes/flowspecroute/")) {
                                                List<Flowspecroute> flowspecrouteList =
                                                        flowspecroutes.getFlowspecrouteList();
                                                // Rows are added depth first, so all rows of one
                                                // topology come before those of the next topology,
                                                // and all topologies of one uniAf before the next
                                                // uniAf.
                                                for(Flowspecroute flowspecroute : flowspecrouteList) {
                                                    // The 21 route keys written next do not clash with
                                                    // any uniAf or topology key, so every inherited
                                                    // value survives in the row.
                                                    Map<String, String> flowspecrouteMap = new HashMap<>(topologyMap);
                                                    writeFlowspecroute(flowspecrouteMap, flowspecroute);
                                                    flowspecrouteMap.put(tempField, timestamp);
                                                    list.add(flowspecrouteMap);
                                                }
                                            } else {
                                                // Path stops at the list container: one row per
                                                // topology, with uniAf fields, topologyName and the
                                                // timestamp.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "localmtroutes/")) {
                                            // Read the same way as the flow-spec routes; the rows
                                            // carry the same 21 route keys, only the data source
                                            // differs.
                                            Localmtroutes localmtroutes = topology.getLocalmtroutes();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "localmtroutes/localmtroute/")) {
                                                List<Localmtroute> localmtrouteList =
                                                        localmtroutes.getLocalmtrouteList();
                                                // Each local route becomes its own row on top of a
                                                // copy of the topology row; an empty list emits
                                                // nothing for this topology.
                                                for(Localmtroute localmtroute : localmtrouteList) {
                                                    Map<String, String> localmtrouteMap = new HashMap<>(topologyMap);
                                                    writeLocalmtroute(localmtrouteMap, localmtroute);
                                                    localmtrouteMap.put(tempField, timestamp);
                                                    list.add(localmtrouteMap);
                                                }
                                            } else {
                                                // Path stops at "localmtroutes/": the topology row
                                                // itself is emitted instead of per-route rows.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "mbgproutes/")) {
                                            // Same three-step pattern: container, element list,
                                            // then one copied row per element with the shared
                                            // route key set.
                                            Mbgproutes mbgproutes = topology.getMbgproutes();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "mbgproutes/mbgproute/")) {
                                                List<Mbgproute> mbgprouteList = mbgproutes.getMbgprouteList();
                                                // Each element gets a fresh copy, so fields written
                                                // for one route never leak into the next route's
                                                // row.
                                                for(Mbgproute mbgproute : mbgprouteList) {
                                                    Map<String, String> mbgprouteMap = new HashMap<>(topologyMap);
                                                    writeMbgproute(mbgprouteMap, mbgproute);
                                                    mbgprouteMap.put(tempField, timestamp);
                                                    list.add(mbgprouteMap);
                                                }
                                            } else {
                                                // Container-only path: one row per topology, with no
                                                // route fields.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "msrroutes/")) {
                                            // Same route key set again; consumers can read rows
                                            // from all four route lists with one schema and tell
                                            // them apart only by the path.
                                            Msrroutes msrroutes = topology.getMsrroutes();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "msrroutes/msrroute/")) {
                                                List<Msrroute> msrrouteList = msrroutes.getMsrrouteList();
                                                // One row per element, depth-first order as
                                                // elsewhere.
                                                for(Msrroute msrroute : msrrouteList) {
                                                    Map<String, String> msrrouteMap = new HashMap<>(topologyMap);
                                                    writeMsrroute(msrrouteMap, msrroute);
                                                    msrrouteMap.put(tempField, timestamp);
                                                    list.add(msrrouteMap);
                                                }
                                            } else {
                                                // Path stops at "msrroutes/": topology row only.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "rmflowspecstatisticss/")) {
                                            // Statistics lists follow the route pattern but write
                                            // six counter keys per element instead of the route
                                            // fields.
                                            RmFlowspecStatisticss rmFlowspecStatisticss =
                                                    topology.getRmFlowspecStatisticss();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "rmflowspecstatisticss/rmflowspecstatistics/")) {
                                                // The "protocolId" key written per element does not
                                                // clash with the inherited uniAf or topology keys.
                                                List<RmFlowspecStatistics> rmFlowspecStatisticsList =
                                                        rmFlowspecStatisticss.getRmFlowspecStatisticsList();
                                                for(RmFlowspecStatistics rmFlowspecStatistics :
                                                        rmFlowspecStatisticsList) {
                                                    // Each statistics element becomes its own row on a
                                                    // copy of the topology row.
                                                    Map<String, String> rmFlowspecStatisticsMap = new HashMap<>(topologyMap);
                                                    writeRmFlowspecStatistics(rmFlowspecStatisticsMap, rmFlowspecStatistics);
                                                    rmFlowspecStatisticsMap.put(tempField, timestamp);
                                                    list.add(rmFlowspecStatisticsMap);
                                                }
                                            } else {
                                                // Path stops at the statistics container: topology
                                                // row only.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "rmlocalmtstatisticss/")) {
                                            // Same six counter keys as the other statistics kinds,
                                            // so the kind is known only from the path.
                                            RmLocalmtStatisticss rmLocalmtStatisticss =
                                                    topology.getRmLocalmtStatisticss();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "rmlocalmtstatisticss/rmlocalmtstatistics/")) {
                                                List<RmLocalmtStatistics> rmLocalmtStatisticsList =
                                                        rmLocalmtStatisticss.getRmLocalmtStatisticsList();
                                                for(RmLocalmtStatistics rmLocalmtStatistics :
                                                        rmLocalmtStatisticsList) {
                                                    // Fresh copy per element keeps counters of different
                                                    // elements apart.
                                                    Map<String, String> rmLocalmtStatisticsMap = new HashMap<>(topologyMap);
                                                    writeRmLocalmtStatistics(rmLocalmtStatisticsMap, rmLocalmtStatistics);
                                                    rmLocalmtStatisticsMap.put(tempField, timestamp);
                                                    list.add(rmLocalmtStatisticsMap);
                                                }
                                            } else {
                                                // Container-only path: one row per topology.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "rmmbgpstatisticss/")) {
                                            // Same six-key statistics layout as the other
                                            // per-topology statistics kinds.
                                            RmMbgpStatisticss rmMbgpStatisticss = topology.getRmMbgpStatisticss();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "rmmbgpstatisticss/rmmbgpstatistics/")) {
                                                List<RmMbgpStatistics> rmMbgpStatisticsList =
                                                        rmMbgpStatisticss.getRmMbgpStatisticsList();
                                                for(RmMbgpStatistics rmMbgpStatistics : rmMbgpStatisticsList) {
                                                    // One row per element, copied from the topology row.
                                                    Map<String, String> rmMbgpStatisticsMap = new HashMap<>(topologyMap);
                                                    writeRmMbgpStatistics(rmMbgpStatisticsMap, rmMbgpStatistics);
                                                    rmMbgpStatisticsMap.put(tempField, timestamp);
                                                    list.add(rmMbgpStatisticsMap);
                                                }
                                            } else {
                                                // Path stops at the container: topology row only.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "rmmsrstatisticss/")) {
                                            // Same six-key statistics layout once more.
                                            RmMsrStatisticss rmMsrStatisticss = topology.getRmMsrStatisticss();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "rmmsrstatisticss/rmmsrstatistics/")) {
                                                List<RmMsrStatistics> rmMsrStatisticsList =
                                                        rmMsrStatisticss.getRmMsrStatisticsList();
                                                for(RmMsrStatistics rmMsrStatistics : rmMsrStatisticsList) {
                                                    // One row per element, copied from the topology row.
                                                    Map<String, String> rmMsrStatisticsMap = new HashMap<>(topologyMap);
                                                    writeRmMsrStatistics(rmMsrStatisticsMap, rmMsrStatistics);
                                                    rmMsrStatisticsMap.put(tempField, timestamp);
                                                    list.add(rmMsrStatisticsMap);
                                                }
                                            } else {
                                                // Path stops at the container: topology row only.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "rmstatisticss/")) {
                                            // Matching "rmstatisticss/" only after "topology/" in
                                            // the full prefix means the longer names such as
                                            // "rmmsrstatisticss/" cannot reach this branch.
                                            RmStatisticss rmStatisticss = topology.getRmStatisticss();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "rmstatisticss/rmstatistics/")) {
                                                List<RmStatistics> rmStatisticsList = rmStatisticss.getRmStatisticsList();
                                                for(RmStatistics rmStatistics : rmStatisticsList) {
                                                    // One row per element, copied from the topology row.
                                                    Map<String, String> rmStatisticsMap = new HashMap<>(topologyMap);
                                                    writeRmStatistics(rmStatisticsMap, rmStatistics);
                                                    rmStatisticsMap.put(tempField, timestamp);
                                                    list.add(rmStatisticsMap);
                                                }
                                            } else {
                                                // Path stops at the container: topology row only.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else if(sensorPathLowerCase.contains(
                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                        + "routes/")) {
                                            // The only per-topology list with a further level:
                                            // each route may be split again into one row per
                                            // label-stack entry.
                                            Routes routes = topology.getRoutes();
                                            if(sensorPathLowerCase.contains(
                                                    "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                            + "routes/route/")) {
                                                List<Route> routeList = routes.getRouteList();
                                                // The route row is built first; whether it is
                                                // emitted itself or only used as a seed depends on
                                                // whether the path reaches the label-stack entries.
                                                for(Route route : routeList) {
                                                    Map<String, String> routeMap = new HashMap<>(topologyMap);
                                                    writeRoute(routeMap, route);
                                                    if(sensorPathLowerCase.contains(
                                                            "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                                    + "routes/route/labelstackinfos/")) {
                                                        // Reaching "labelstackinfos/" without naming
                                                        // "labelstackinfo/" still emits the plain route row
                                                        // via the inner else branch.
                                                        LabelStackInfos labelStackInfos =
                                                                route.getLabelStackInfos();
                                                        if(sensorPathLowerCase.contains(
                                                                "huaweirm:rm/rmbase/uniafs/uniaf/topologys/topology/"
                                                                        + "routes/route/labelstackinfos/labelstackinfo/")) {
                                                            List<LabelStackInfo> labelStackInfoList =
                                                                    labelStackInfos.getLabelStackInfoList();
                                                            // Worked count: a route with three label-stack
                                                            // entries gives three rows and no row for the route
                                                            // alone; a route with no entries gives no rows at
                                                            // all on this path.
                                                            for(LabelStackInfo labelStackInfo : labelStackInfoList) {
                                                                // writeLabelStackInfo also writes "label", and
                                                                // because this map is a copy of the route row, the
                                                                // entry's label replaces the route's label in each
                                                                // emitted row.
                                                                Map<String, String> labelStackInfoMap = new HashMap<>(routeMap);
                                                                writeLabelStackInfo(labelStackInfoMap, labelStackInfo);
                                                                labelStackInfoMap.put(tempField, timestamp);
                                                                list.add(labelStackInfoMap);
                                                            }
                                                        } else {
                                                            // Path stops at "labelstackinfos/": one row per
                                                            // route with its 23 route keys.
                                                            routeMap.put(tempField, timestamp);
                                                            list.add(routeMap);
                                                        }
                                                    } else {
                                                        // Path ends at "route/": one row per route.
                                                        routeMap.put(tempField, timestamp);
                                                        list.add(routeMap);
                                                    }
                                                }
                                            } else {
                                                // Path stops at "routes/": topology row only.
                                                topologyMap.put(tempField, timestamp);
                                                list.add(topologyMap);
                                            }
                                        } else {
                                            // Path ends at "topology/" or names a child not
                                            // handled above: one row per topology.
                                            topologyMap.put(tempField, timestamp);
                                            list.add(topologyMap);
                                        }
                                    }
                                } else {
                                    // Path ends at "topologys/": one row per uniAf with no
                                    // topology fields.
                                    uniAfMap.put(tempField, timestamp);
                                    list.add(uniAfMap);
                                }
                            } else {
                                // Path ends at "uniaf/" or names a uniAf child not handled: one
                                // row per uniAf.
                                uniAfMap.put(tempField, timestamp);
                                list.add(uniAfMap);
                            }
                        }

                    } else {
                        // Path ends at "uniafs/": one row holding only the timestamp.
                        map.put(tempField, timestamp);
                        list.add(map);
                    }
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/vpnv4statisticss/")) {
                    Vpnv4Statisticss vpnv4statisticss = rmbase.getVpnv4Statisticss();
                    // VPN statistics lists sit directly under rmbase, so their element rows
                    // inherit nothing but the empty root map.
                    if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/vpnv4statisticss/vpnv4statistics/")) {
                        List<Vpnv4Statistics> vpnv4StatisticsList = vpnv4statisticss.getVpnv4StatisticsList();
                        // One row per element with the six counter keys and the timestamp; an
                        // empty list emits nothing.
                        for(Vpnv4Statistics vpnv4statistics : vpnv4StatisticsList) {
                            Map<String, String> vpnv4statisticsMap = new HashMap<>(map);
                            writeVpnv4Statistics(vpnv4statisticsMap, vpnv4statistics);
                            vpnv4statisticsMap.put(tempField, timestamp);
                            list.add(vpnv4statisticsMap);
                        }
                    } else {
                        // Path stops at "vpnv4statisticss/": one timestamp-only row.
                        map.put(tempField, timestamp);
                        list.add(map);
                    }
                } else if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/vpnv6statisticss/")) {
                    Vpnv6Statisticss vpnv6statisticss = rmbase.getVpnv6Statisticss();
                    // Same layout as the IPv4 VPN branch; rows from the two are told apart only by
                    // path.
                    if(sensorPathLowerCase.contains("huaweirm:rm/rmbase/vpnv6statisticss/vpnv6statistics/")) {
                        List<Vpnv6Statistics> vpnv6StatisticsList = vpnv6statisticss.getVpnv6StatisticsList();
                        // One row per element, copied from the empty root map.
                        for(Vpnv6Statistics vpnv6statistics : vpnv6StatisticsList) {
                            Map<String, String> vpnv6statisticsMap = new HashMap<>(map);
                            writeVpnv6Statistics(vpnv6statisticsMap, vpnv6statistics);
                            vpnv6statisticsMap.put(tempField, timestamp);
                            list.add(vpnv6statisticsMap);
                        }
                    } else {
                        // Path stops at "vpnv6statisticss/": one timestamp-only row.
                        map.put(tempField, timestamp);
                        list.add(map);
                    }
                } else {
                    // Path ends at "rmbase/" or names an rmbase child not handled here: one
                    // timestamp-only row.
                    map.put(tempField, timestamp);
                    list.add(map);
                }
            } else {
                // Path ends at "rm/" or names a child other than "rmbase/": one timestamp-only
                // row.
                map.put(tempField, timestamp);
                list.add(map);
            }
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv4prefixexceed/")) {
            HwIpv4PrefixExceed hwIpv4PrefixExceed = (HwIpv4PrefixExceed) message;
            writeHwIpv4PrefixExceed(map, hwIpv4PrefixExceed);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv4prefixexceedclear/")) {
            HwIpv4PrefixExceedClear hwIpv4PrefixExceedClear = (HwIpv4PrefixExceedClear) message;
            writeHwIpv4PrefixExceedClear(map, hwIpv4PrefixExceedClear);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv4prefixthresholdexceed/")) {
            // One row with MaxValue, PrefixCount and the timestamp.
            HwIpv4PrefixThresholdExceed hwIpv4PrefixThresholdExceed = (HwIpv4PrefixThresholdExceed) message;
            writeHwIpv4PrefixThresholdExceed(map, hwIpv4PrefixThresholdExceed);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv4prefixthresholdexceedclear/")) {
            // Same two keys as the other IPv4 notifications; the row does not record which
            // notification it came from, only the path does.
            HwIpv4PrefixThresholdExceedClear hwIpv4PrefixThresholdExceedClear = (HwIpv4PrefixThresholdExceedClear) message;
            writeHwIpv4PrefixThresholdExceedClear(map, hwIpv4PrefixThresholdExceedClear);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv6prefixexceed/")) {
            // IPv6 counterpart of the first IPv4 notification; same two keys.
            HwIpv6PrefixExceed hwIpv6PrefixExceed = (HwIpv6PrefixExceed) message;
            writeHwIpv6PrefixExceed(map, hwIpv6PrefixExceed);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv6prefixexceedclear/")) {
            // Clearing counterpart; same two keys.
            HwIpv6PrefixExceedClear hwIpv6PrefixExceedClear = (HwIpv6PrefixExceedClear) message;
            writeHwIpv6PrefixExceedClear(map, hwIpv6PrefixExceedClear);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv6prefixthresholdexceed/")) {
            // Threshold variant; still writes MaxValue rather than a threshold key.
            HwIpv6PrefixThresholdExceed hwIpv6PrefixThresholdExceed = (HwIpv6PrefixThresholdExceed) message;
            writeHwIpv6PrefixThresholdExceed(map, hwIpv6PrefixThresholdExceed);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwipv6prefixthresholdexceedclear/")) {
            // Threshold-clear variant; same two keys.
            HwIpv6PrefixThresholdExceedClear hwIpv6PrefixThresholdExceedClear = (HwIpv6PrefixThresholdExceedClear) message;
            writeHwIpv6PrefixThresholdExceedClear(map, hwIpv6PrefixThresholdExceedClear);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwpubipv6prefthreshexceed/")) {
            // This writer emits "Threshold" instead of "MaxValue", so rows from this branch have a
            // different key set from the other notification rows.
            HwPubIpv6PrefThreshExceed hwPubIpv6PrefThreshExceed = (HwPubIpv6PrefThreshExceed) message;
            writeHwPubIpv6PrefThreshExceed(map, hwPubIpv6PrefThreshExceed);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwpubipv6prefthreshexceedclear/")) {
            // Clearing counterpart of the branch above, with the same "Threshold" key.
            HwPubIpv6PrefThreshExceedClear hwPubIpv6PrefThreshExceedClear = (HwPubIpv6PrefThreshExceedClear) message;
            writeHwPubIpv6PrefThreshExceedClear(map, hwPubIpv6PrefThreshExceedClear);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwpublicipv6prefixexceed/")) {
            // Exceed notification for public IPv6; writes MaxValue and PrefixCount.
            HwPublicIpv6PrefixExceed hwPublicIpv6PrefixExceed = (HwPublicIpv6PrefixExceed) message;
            writeHwPublicIpv6PrefixExceed(map, hwPublicIpv6PrefixExceed);
            map.put(tempField, timestamp);
            list.add(map);
        } else if(sensorPathLowerCase.contains("huaweirm:hwpublicipv6prefixexceedclear/")) {
            // Last branch: a path matching none of the checks above leaves the list empty.
            HwPublicIpv6PrefixExceedClear hwPublicIpv6PrefixExceedClear = (HwPublicIpv6PrefixExceedClear) message;
            writeHwPublicIpv6PrefixExceedClear(map, hwPublicIpv6PrefixExceedClear);
            map.put(tempField, timestamp);
            list.add(map);
        }

        // The list order follows the protobuf list order, depth first; each row is a HashMap, so
        // key order inside a row is not fixed.
        return list;


    }


    /**
     * Both bounds go through String.valueOf, so an unset field shows the protobuf default rendered
     * as text rather than being left out of the row.
     */
    private static void writeIpv4Threshold(Map<String, String> map, Ipv4Threshold ipv4Threshold) {
        map.put("lowerPercent", String.valueOf(ipv4Threshold.getLowerPercent()));
        map.put("upperPercent", String.valueOf(ipv4Threshold.getUpperPercent()));
    }

    /**
     * Same keys as writeIpv4Threshold; nothing in the row marks it as IPv6.
     */
    private static void writeIpv6Threshold(Map<String, String> map, Ipv6Threshold ipv6Threshold) {
        map.put("lowerPercent", String.valueOf(ipv6Threshold.getLowerPercent()));
        map.put("upperPercent", String.valueOf(ipv6Threshold.getUpperPercent()));
    }

    /**
     * Four keys from the restraint container; the caller adds the timestamp afterwards, so a
     * tempField equal to one of these keys would replace that value.
     */
    private static void writeIterativeRestrain(Map<String, String> map, IterativeRestrain iterativeRestrain) {
        map.put("disableRestrain", String.valueOf(iterativeRestrain.getDisableRestrain()));
        map.put("increaseTime", String.valueOf(iterativeRestrain.getIncreaseTime()));
        map.put("maxTime", String.valueOf(iterativeRestrain.getMaxTime()));
        map.put("startTime", String.valueOf(iterativeRestrain.getStartTime()));
    }

    /**
     * Writes into the per-element copy, never into the shared root map, so each relay-default row
     * holds only its own afType and protocolId.
     */
    private static void writeRelayDefault(Map<String, String> relayDefaultMap, RelayDefault relayDefault) {
        relayDefaultMap.put("afType", String.valueOf(relayDefault.getAfType()));
        relayDefaultMap.put("protocolId", String.valueOf(relayDefault.getProtocolId()));
    }

    /**
     * Three keys from the single tunnel container; values are rendered with String.valueOf like
     * every other writer here.
     */
    private static void writeRelayTunnel(Map<String, String> map, RelayTunnel relayTunnel) {
        map.put("prefixName", String.valueOf(relayTunnel.getPrefixName()));
        map.put("relayEnable", String.valueOf(relayTunnel.getRelayEnable()));
        map.put("tnlPolicyName", String.valueOf(relayTunnel.getTnlPolicyName()));
    }

    /**
     * Two keys; written into the root map, which is then emitted directly as the only row.
     */
    private static void writeRmGlobalSite(Map<String, String> map, RmGlobalSite rmGlobalSite) {
        map.put("ipv4RelayLabel", String.valueOf(rmGlobalSite.getIpv4RelayLabel()));
        map.put("ipv6RelayLabel", String.valueOf(rmGlobalSite.getIpv6RelayLabel()));
    }

    /**
     * Ten uniAf keys. Every topology, route, statistics and label-stack row under this element
     * starts as a copy of this map, so these keys appear in all of them.
     */
    private static void writeUniAf(Map<String, String> uniAfMap, UniAf uniAf) {
        uniAfMap.put("afType", String.valueOf(uniAf.getAfType()));
        uniAfMap.put("alertPercent", String.valueOf(uniAf.getAlertPercent()));
        uniAfMap.put("frrEnable", String.valueOf(uniAf.getFrrEnable()));
        uniAfMap.put("routeLimitNum", String.valueOf(uniAf.getRouteLimitNum()));
        uniAfMap.put("routeUnChanged", String.valueOf(uniAf.getRouteUnChanged()));
        uniAfMap.put("rtAlertPercent", String.valueOf(uniAf.getRtAlertPercent()));
        uniAfMap.put("rtLimitNum", String.valueOf(uniAf.getRtLimitNum()));
        uniAfMap.put("rtSimplyAlert", String.valueOf(uniAf.getRtSimplyAlert()));
        uniAfMap.put("simplyAlert", String.valueOf(uniAf.getSimplyAlert()));
        uniAfMap.put("vrfName", String.valueOf(uniAf.getVrfName()));
    }

    /**
     * Only topologyName is written; it is the one key that separates rows from different
     * topologies of the same uniAf.
     */
    private static void writeTopology(Map<String, String> topologyMap, Topology topology) {
        topologyMap.put(("topologyName"), String.valueOf(topology.getTopologyName()));
    }

    /**
     * Writes 21 keys. The key set is the same as in writeLocalmtroute, writeMbgproute and
     * writeMsrroute, so rows from the four route lists share one schema.
     */
    private static void writeFlowspecroute(Map<String, String> flowspecrouteMap, Flowspecroute flowspecroute) {
        flowspecrouteMap.put("age", String.valueOf(flowspecroute.getAge()));
        flowspecrouteMap.put("cost", String.valueOf(flowspecroute.getCost()));
        flowspecrouteMap.put("directNexthop", String.valueOf(flowspecroute.getDirectNexthop()));
        flowspecrouteMap.put("flags", String.valueOf(flowspecroute.getFlags()));
        flowspecrouteMap.put("frrType", String.valueOf(flowspecroute.getFrrType()));
        flowspecrouteMap.put("ifName", String.valueOf(flowspecroute.getIfName()));
        flowspecrouteMap.put("indirectID", String.valueOf(flowspecroute.getIndirectID()));
        flowspecrouteMap.put("isActive", String.valueOf(flowspecroute.getIsActive()));
        flowspecrouteMap.put("label", String.valueOf(flowspecroute.getLabel()));
        flowspecrouteMap.put("maskLength", String.valueOf(flowspecroute.getMaskLength()));
        flowspecrouteMap.put("neighbour", String.valueOf(flowspecroute.getNeighbour()));
        flowspecrouteMap.put("nextHop", String.valueOf(flowspecroute.getNextHop()));
        flowspecrouteMap.put("preference", String.valueOf(flowspecroute.getPreference()));
        flowspecrouteMap.put("prefix", String.valueOf(flowspecroute.getPrefix()));
        flowspecrouteMap.put("priority", String.valueOf(flowspecroute.getPriority()));
        flowspecrouteMap.put("processId", String.valueOf(flowspecroute.getProcessId()));
        flowspecrouteMap.put("protocolId", String.valueOf(flowspecroute.getProtocolId()));
        flowspecrouteMap.put("qosId", String.valueOf(flowspecroute.getQosId()));
        flowspecrouteMap.put("relayNexthop", String.valueOf(flowspecroute.getRelayNexthop()));
        flowspecrouteMap.put("state", String.valueOf(flowspecroute.getState()));
        flowspecrouteMap.put("tag", String.valueOf(flowspecroute.getTag()));
    }

    /**
     * Same 21 keys as writeFlowspecroute, read from the local route element.
     */
    private static void writeLocalmtroute(Map<String, String> localmtrouteMap, Localmtroute localmtroute) {
        localmtrouteMap.put("age", String.valueOf(localmtroute.getAge()));
        localmtrouteMap.put("cost", String.valueOf(localmtroute.getCost()));
        localmtrouteMap.put("directNexthop", String.valueOf(localmtroute.getDirectNexthop()));
        localmtrouteMap.put("flags", String.valueOf(localmtroute.getFlags()));
        localmtrouteMap.put("frrType", String.valueOf(localmtroute.getFrrType()));
        localmtrouteMap.put("ifName", String.valueOf(localmtroute.getIfName()));
        localmtrouteMap.put("indirectID", String.valueOf(localmtroute.getIndirectID()));
        localmtrouteMap.put("isActive", String.valueOf(localmtroute.getIsActive()));
        localmtrouteMap.put("label", String.valueOf(localmtroute.getLabel()));
        localmtrouteMap.put("maskLength", String.valueOf(localmtroute.getMaskLength()));
        localmtrouteMap.put("neighbour", String.valueOf(localmtroute.getNeighbour()));
        localmtrouteMap.put("nextHop", String.valueOf(localmtroute.getNextHop()));
        localmtrouteMap.put("preference", String.valueOf(localmtroute.getPreference()));
        localmtrouteMap.put("prefix", String.valueOf(localmtroute.getPrefix()));
        localmtrouteMap.put("priority", String.valueOf(localmtroute.getPriority()));
        localmtrouteMap.put("processId", String.valueOf(localmtroute.getProcessId()));
        localmtrouteMap.put("protocolId", String.valueOf(localmtroute.getProtocolId()));
        localmtrouteMap.put("qosId", String.valueOf(localmtroute.getQosId()));
        localmtrouteMap.put("relayNexthop", String.valueOf(localmtroute.getRelayNexthop()));
        localmtrouteMap.put("state", String.valueOf(localmtroute.getState()));
        localmtrouteMap.put("tag", String.valueOf(localmtroute.getTag()));
    }

    /**
     * Same 21 keys as writeFlowspecroute, read from the element of this route list.
     */
    private static void writeMbgproute(Map<String, String> mbgprouteMap, Mbgproute mbgproute) {
        mbgprouteMap.put("age", String.valueOf(mbgproute.getAge()));
        mbgprouteMap.put("cost", String.valueOf(mbgproute.getCost()));
        mbgprouteMap.put("directNexthop", String.valueOf(mbgproute.getDirectNexthop()));
        mbgprouteMap.put("flags", String.valueOf(mbgproute.getFlags()));
        mbgprouteMap.put("frrType", String.valueOf(mbgproute.getFrrType()));
        mbgprouteMap.put("ifName", String.valueOf(mbgproute.getIfName()));
        mbgprouteMap.put("indirectID", String.valueOf(mbgproute.getIndirectID()));
        mbgprouteMap.put("isActive", String.valueOf(mbgproute.getIsActive()));
        mbgprouteMap.put("label", String.valueOf(mbgproute.getLabel()));
        mbgprouteMap.put("maskLength", String.valueOf(mbgproute.getMaskLength()));
        mbgprouteMap.put("neighbour", String.valueOf(mbgproute.getNeighbour()));
        mbgprouteMap.put("nextHop", String.valueOf(mbgproute.getNextHop()));
        mbgprouteMap.put("preference", String.valueOf(mbgproute.getPreference()));
        mbgprouteMap.put("prefix", String.valueOf(mbgproute.getPrefix()));
        mbgprouteMap.put("priority", String.valueOf(mbgproute.getPriority()));
        mbgprouteMap.put("processId", String.valueOf(mbgproute.getProcessId()));
        mbgprouteMap.put("protocolId", String.valueOf(mbgproute.getProtocolId()));
        mbgprouteMap.put("qosId", String.valueOf(mbgproute.getQosId()));
        mbgprouteMap.put("relayNexthop", String.valueOf(mbgproute.getRelayNexthop()));
        mbgprouteMap.put("state", String.valueOf(mbgproute.getState()));
        mbgprouteMap.put("tag", String.valueOf(mbgproute.getTag()));
    }

    /**
     * Same 21 keys as writeFlowspecroute, read from the element of this route list.
     */
    private static void writeMsrroute(Map<String, String> msrrouteMap, Msrroute msrroute) {
        msrrouteMap.put("age", String.valueOf(msrroute.getAge()));
        msrrouteMap.put("cost", String.valueOf(msrroute.getCost()));
        msrrouteMap.put("directNexthop", String.valueOf(msrroute.getDirectNexthop()));
        msrrouteMap.put("flags", String.valueOf(msrroute.getFlags()));
        msrrouteMap.put("frrType", String.valueOf(msrroute.getFrrType()));
        msrrouteMap.put("ifName", String.valueOf(msrroute.getIfName()));
        msrrouteMap.put("indirectID", String.valueOf(msrroute.getIndirectID()));
        msrrouteMap.put("isActive", String.valueOf(msrroute.getIsActive()));
        msrrouteMap.put("label", String.valueOf(msrroute.getLabel()));
        msrrouteMap.put("maskLength", String.valueOf(msrroute.getMaskLength()));
        msrrouteMap.put("neighbour", String.valueOf(msrroute.getNeighbour()));
        msrrouteMap.put("nextHop", String.valueOf(msrroute.getNextHop()));
        msrrouteMap.put("preference", String.valueOf(msrroute.getPreference()));
        msrrouteMap.put("prefix", String.valueOf(msrroute.getPrefix()));
        msrrouteMap.put("priority", String.valueOf(msrroute.getPriority()));
        msrrouteMap.put("processId", String.valueOf(msrroute.getProcessId()));
        msrrouteMap.put("protocolId", String.valueOf(msrroute.getProtocolId()));
        msrrouteMap.put("qosId", String.valueOf(msrroute.getQosId()));
        msrrouteMap.put("relayNexthop", String.valueOf(msrroute.getRelayNexthop()));
        msrrouteMap.put("state", String.valueOf(msrroute.getState()));
        msrrouteMap.put("tag", String.valueOf(msrroute.getTag()));
    }

    /**
     * Six counter keys, identical across all seven statistics writers (five per-topology, two
     * VPN).
     */
    private static void writeRmFlowspecStatistics(Map<String, String> rmFlowspecStatisticsMap, RmFlowspecStatistics rmFlowspecStatistics) {
        rmFlowspecStatisticsMap.put("activeNum", String.valueOf(rmFlowspecStatistics.getActiveNum()));
        rmFlowspecStatisticsMap.put("addedNum", String.valueOf(rmFlowspecStatistics.getAddedNum()));
        rmFlowspecStatisticsMap.put("deletedNum", String.valueOf(rmFlowspecStatistics.getDeletedNum()));
        rmFlowspecStatisticsMap.put("freedNum", String.valueOf(rmFlowspecStatistics.getFreedNum()));
        rmFlowspecStatisticsMap.put("protocolId", String.valueOf(rmFlowspecStatistics.getProtocolId()));
        rmFlowspecStatisticsMap.put("totalNum", String.valueOf(rmFlowspecStatistics.getTotalNum()));
    }

    /**
     * Same six keys as writeRmFlowspecStatistics; only the path identifies the kind.
     */
    private static void writeRmLocalmtStatistics(Map<String, String> rmLocalmtStatisticsMap, RmLocalmtStatistics rmLocalmtStatistics) {
        rmLocalmtStatisticsMap.put("activeNum", String.valueOf(rmLocalmtStatistics.getActiveNum()));
        rmLocalmtStatisticsMap.put("addedNum", String.valueOf(rmLocalmtStatistics.getAddedNum()));
        rmLocalmtStatisticsMap.put("deletedNum", String.valueOf(rmLocalmtStatistics.getDeletedNum()));
        rmLocalmtStatisticsMap.put("freedNum", String.valueOf(rmLocalmtStatistics.getFreedNum()));
        rmLocalmtStatisticsMap.put("protocolId", String.valueOf(rmLocalmtStatistics.getProtocolId()));
        rmLocalmtStatisticsMap.put("totalNum", String.valueOf(rmLocalmtStatistics.getTotalNum()));
    }

    /**
     * Same six keys as the other statistics writers.
     */
    private static void writeRmMbgpStatistics(Map<String, String> rmMbgpStatisticsMap, RmMbgpStatistics rmMbgpStatistics) {
        rmMbgpStatisticsMap.put("activeNum", String.valueOf(rmMbgpStatistics.getActiveNum()));
        rmMbgpStatisticsMap.put("addedNum", String.valueOf(rmMbgpStatistics.getAddedNum()));
        rmMbgpStatisticsMap.put("deletedNum", String.valueOf(rmMbgpStatistics.getDeletedNum()));
        rmMbgpStatisticsMap.put("freedNum", String.valueOf(rmMbgpStatistics.getFreedNum()));
        rmMbgpStatisticsMap.put("protocolId", String.valueOf(rmMbgpStatistics.getProtocolId()));
        rmMbgpStatisticsMap.put("totalNum", String.valueOf(rmMbgpStatistics.getTotalNum()));
    }

    /**
     * Same six keys as the other statistics writers.
     */
    private static void writeRmMsrStatistics(Map<String, String> rmMsrStatisticsMap, RmMsrStatistics rmMsrStatistics) {
        rmMsrStatisticsMap.put("activeNum", String.valueOf(rmMsrStatistics.getActiveNum()));
        rmMsrStatisticsMap.put("addedNum", String.valueOf(rmMsrStatistics.getAddedNum()));
        rmMsrStatisticsMap.put("deletedNum", String.valueOf(rmMsrStatistics.getDeletedNum()));
        rmMsrStatisticsMap.put("freedNum", String.valueOf(rmMsrStatistics.getFreedNum()));
        rmMsrStatisticsMap.put("protocolId", String.valueOf(rmMsrStatistics.getProtocolId()));
        rmMsrStatisticsMap.put("totalNum", String.valueOf(rmMsrStatistics.getTotalNum()));
    }

    /**
     * Same six keys as the other statistics writers.
     */
    private static void writeRmStatistics(Map<String, String> rmStatisticsMap, RmStatistics rmStatistics) {
        rmStatisticsMap.put("activeNum", String.valueOf(rmStatistics.getActiveNum()));
        rmStatisticsMap.put("addedNum", String.valueOf(rmStatistics.getAddedNum()));
        rmStatisticsMap.put("deletedNum", String.valueOf(rmStatistics.getDeletedNum()));
        rmStatisticsMap.put("freedNum", String.valueOf(rmStatistics.getFreedNum()));
        rmStatisticsMap.put("protocolId", String.valueOf(rmStatistics.getProtocolId()));
        rmStatisticsMap.put("totalNum", String.valueOf(rmStatistics.getTotalNum()));
    }

    /**
     * Writes 23 keys: the 21 shared with the other route writers plus "instance" and
     * "subProtocolId", which appear only in rows from this list.
     */
    private static void writeRoute(Map<String, String> routeMap, Route route) {
        routeMap.put("age", String.valueOf(route.getAge()));
        routeMap.put("cost", String.valueOf(route.getCost()));
        routeMap.put("directNexthop", String.valueOf(route.getDirectNexthop()));
        routeMap.put("flags", String.valueOf(route.getFlags()));
        routeMap.put("frrType", String.valueOf(route.getFrrType()));
        routeMap.put("ifName", String.valueOf(route.getIfName()));
        routeMap.put("indirectID", String.valueOf(route.getIndirectID()));
        routeMap.put("instance", String.valueOf(route.getInstance()));
        routeMap.put("isActive", String.valueOf(route.getIsActive()));
        routeMap.put("label", String.valueOf(route.getLabel()));
        routeMap.put("maskLength", String.valueOf(route.getMaskLength()));
        routeMap.put("neighbour", String.valueOf(route.getNeighbour()));
        routeMap.put("nextHop", String.valueOf(route.getNextHop()));
        routeMap.put("preference", String.valueOf(route.getPreference()));
        routeMap.put("prefix", String.valueOf(route.getPrefix()));
        routeMap.put("priority", String.valueOf(route.getPriority()));
        routeMap.put("processId", String.valueOf(route.getProcessId()));
        routeMap.put("protocolId", String.valueOf(route.getProtocolId()));
        routeMap.put("qosId", String.valueOf(route.getQosId()));
        routeMap.put("relayNexthop", String.valueOf(route.getRelayNexthop()));
        routeMap.put("state", String.valueOf(route.getState()));
        routeMap.put("subProtocolId", String.valueOf(route.getSubProtocolId()));
        routeMap.put("tag", String.valueOf(route.getTag()));
    }

    /**
     * Five keys. "label" also exists in the route row this map was copied from, so in each emitted
     * label-stack row the entry's label replaces the route's label.
     */
    private static void writeLabelStackInfo(Map<String, String> labelStackInfoMap, LabelStackInfo labelStackInfo) {
        labelStackInfoMap.put("label", String.valueOf(labelStackInfo.getLabel()));
        labelStackInfoMap.put("labelStack", String.valueOf(labelStackInfo.getLabelStack()));
        labelStackInfoMap.put("level", String.valueOf(labelStackInfo.getLevel()));
        labelStackInfoMap.put("outInterface", String.valueOf(labelStackInfo.getOutInterface()));
        labelStackInfoMap.put("type", String.valueOf(labelStackInfo.getType()));
    }

    /**
     * Written into a copy of the empty root map, so each VPN row holds just these six counters and
     * the timestamp.
     */
    private static void writeVpnv4Statistics(Map<String, String> vpnv4statisticsMap, Vpnv4Statistics vpnv4statistics) {
        vpnv4statisticsMap.put("activeNum", String.valueOf(vpnv4statistics.getActiveNum()));
        vpnv4statisticsMap.put("addedNum", String.valueOf(vpnv4statistics.getAddedNum()));
        vpnv4statisticsMap.put("deletedNum", String.valueOf(vpnv4statistics.getDeletedNum()));
        vpnv4statisticsMap.put("freedNum", String.valueOf(vpnv4statistics.getFreedNum()));
        vpnv4statisticsMap.put("protocolId", String.valueOf(vpnv4statistics.getProtocolId()));
        vpnv4statisticsMap.put("totalNum", String.valueOf(vpnv4statistics.getTotalNum()));
    }

    /**
     * Same six keys as writeVpnv4Statistics; nothing in the row marks it as IPv6.
     */
    private static void writeVpnv6Statistics(Map<String, String> vpnv6statisticsMap, Vpnv6Statistics vpnv6statistics) {
        vpnv6statisticsMap.put("activeNum", String.valueOf(vpnv6statistics.getActiveNum()));
        vpnv6statisticsMap.put("addedNum", String.valueOf(vpnv6statistics.getAddedNum()));
        vpnv6statisticsMap.put("deletedNum", String.valueOf(vpnv6statistics.getDeletedNum()));
        vpnv6statisticsMap.put("freedNum", String.valueOf(vpnv6statistics.getFreedNum()));
        vpnv6statisticsMap.put("protocolId", String.valueOf(vpnv6statistics.getProtocolId()));
        vpnv6statisticsMap.put("totalNum", String.valueOf(vpnv6statistics.getTotalNum()));
    }

    /**
     * Notification keys start with a capital letter, unlike the camelCase keys of the Rm tree;
     * HashMap lookups are case-sensitive, so readers of these rows must use this exact case.
     */
    private static void writeHwIpv4PrefixExceed(Map<String, String> map, HwIpv4PrefixExceed hwIpv4PrefixExceed) {
        map.put("MaxValue", String.valueOf(hwIpv4PrefixExceed.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv4PrefixExceed.getPrefixCount()));
    }

    /**
     * Same two capitalized keys as writeHwIpv4PrefixExceed.
     */
    private static void writeHwIpv4PrefixExceedClear(Map<String, String> map, HwIpv4PrefixExceedClear hwIpv4PrefixExceedClear) {
        map.put("MaxValue", String.valueOf(hwIpv4PrefixExceedClear.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv4PrefixExceedClear.getPrefixCount()));
    }

    /**
     * Same two keys; the threshold notification still stores its limit under "MaxValue".
     */
    private static void writeHwIpv4PrefixThresholdExceed(Map<String, String> map, HwIpv4PrefixThresholdExceed hwIpv4PrefixThresholdExceed) {
        map.put("MaxValue", String.valueOf(hwIpv4PrefixThresholdExceed.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv4PrefixThresholdExceed.getPrefixCount()));
    }

    /**
     * Same two keys as the other IPv4 notification writers.
     */
    private static void writeHwIpv4PrefixThresholdExceedClear(Map<String, String> map, HwIpv4PrefixThresholdExceedClear hwIpv4PrefixThresholdExceedClear) {
        map.put("MaxValue", String.valueOf(hwIpv4PrefixThresholdExceedClear.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv4PrefixThresholdExceedClear.getPrefixCount()));
    }

    /**
     * Same two keys as the IPv4 notification writers.
     */
    private static void writeHwIpv6PrefixExceed(Map<String, String> map, HwIpv6PrefixExceed hwIpv6PrefixExceed) {
        map.put("MaxValue", String.valueOf(hwIpv6PrefixExceed.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv6PrefixExceed.getPrefixCount()));
    }

    /**
     * Same two keys as writeHwIpv6PrefixExceed.
     */
    private static void writeHwIpv6PrefixExceedClear(Map<String, String> map, HwIpv6PrefixExceedClear hwIpv6PrefixExceedClear) {
        map.put("MaxValue", String.valueOf(hwIpv6PrefixExceedClear.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv6PrefixExceedClear.getPrefixCount()));
    }

    /**
     * Same two keys; the limit is stored under "MaxValue".
     */
    private static void writeHwIpv6PrefixThresholdExceed(Map<String, String> map, HwIpv6PrefixThresholdExceed hwIpv6PrefixThresholdExceed) {
        map.put("MaxValue", String.valueOf(hwIpv6PrefixThresholdExceed.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv6PrefixThresholdExceed.getPrefixCount()));
    }

    /**
     * Same two keys as the other IPv6 notification writers.
     */
    private static void writeHwIpv6PrefixThresholdExceedClear(Map<String, String> map, HwIpv6PrefixThresholdExceedClear hwIpv6PrefixThresholdExceedClear) {
        map.put("MaxValue", String.valueOf(hwIpv6PrefixThresholdExceedClear.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwIpv6PrefixThresholdExceedClear.getPrefixCount()));
    }

    /**
     * Writes "Threshold" where the ten other notification writers write "MaxValue"; PrefixCount is
     * common to all twelve.
     */
    private static void writeHwPubIpv6PrefThreshExceed(Map<String, String> map, HwPubIpv6PrefThreshExceed hwPubIpv6PrefThreshExceed) {
        map.put("PrefixCount", String.valueOf(hwPubIpv6PrefThreshExceed.getPrefixCount()));
        map.put("Threshold", String.valueOf(hwPubIpv6PrefThreshExceed.getThreshold()));
    }

    /**
     * Same keys as writeHwPubIpv6PrefThreshExceed: PrefixCount and Threshold.
     */
    private static void writeHwPubIpv6PrefThreshExceedClear(Map<String, String> map, HwPubIpv6PrefThreshExceedClear hwPubIpv6PrefThreshExceedClear) {
        map.put("PrefixCount", String.valueOf(hwPubIpv6PrefThreshExceedClear.getPrefixCount()));
        map.put("Threshold", String.valueOf(hwPubIpv6PrefThreshExceedClear.getThreshold()));
    }

    /**
     * Back to the MaxValue/PrefixCount pair used by most notification writers.
     */
    private static void writeHwPublicIpv6PrefixExceed(Map<String, String> map, HwPublicIpv6PrefixExceed hwPublicIpv6PrefixExceed) {
        map.put("MaxValue", String.valueOf(hwPublicIpv6PrefixExceed.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwPublicIpv6PrefixExceed.getPrefixCount()));
    }

    /**
     * Same two keys as writeHwPublicIpv6PrefixExceed.
     */
    private static void writeHwPublicIpv6PrefixExceedClear(Map<String, String> map, HwPublicIpv6PrefixExceedClear hwPublicIpv6PrefixExceedClear) {
        map.put("MaxValue", String.valueOf(hwPublicIpv6PrefixExceedClear.getMaxValue()));
        map.put("PrefixCount", String.valueOf(hwPublicIpv6PrefixExceedClear.getPrefixCount()));
    }

    /**
     * Instance entry point for the implemented interface; it adds nothing and forwards straight to
     * staticParse, so both give the same rows for the same arguments.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String tempField, String timestamp) {
        return staticParse(message, sensorPath, tempField, timestamp);
    }
}
