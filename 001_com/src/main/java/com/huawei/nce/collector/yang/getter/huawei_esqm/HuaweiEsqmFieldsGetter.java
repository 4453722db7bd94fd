/*
 * Flattens an ESQM telemetry protobuf message into rows of string key/value maps. The sensor path
 * picks which level is flattened. `staticParse` first normalises the sensor path and uses
 * substring tests on it to choose a branch. On the TCP or GTP flow list branches, each repeated
 * entry is copied into its own map by `writeTcpDataListToMap` or `writeGtpDataListToMap`. Every
 * row, including a bare container row, gets the caller's timestamp key and value. `parse` is the
 * instance entry point and forwards straight to `staticParse`.
 */
package com.huawei.nce.collector.yang.getter.huawei_esqm;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_esqm.HuaweiEsqm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiEsqmFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * Returns one map per TCP or GTP flow entry when the path reaches that list, one
     * timestamp-only map for a container-level path, and an empty list when the path is not under
     * the esqm root.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        // Dashes and underscores are dropped and the text lower-cased so that YANG-style and
        // protobuf-style spellings compare equal; the appended slash lets a path ending at
        // "tcp-datas" still match the "tcpdatas/" tests below.
        String path = sensorPath.replaceAll("[-_]","").toLowerCase(Locale.ENGLISH) + "/";
        // The first colon becomes a slash to protect the leading module prefix, every other
        // "prefix:" is stripped, and then the colon is restored; e.g.
        // "huaweiesqm:esqm/huaweiesqm:tcpdatas/" → "huaweiesqm/esqm/huaweiesqm:tcpdatas/" →
        // "huaweiesqm/esqm/tcpdatas/" → "huaweiesqm:esqm/tcpdatas/".
        path = path.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");

        // The 100 is only an initial capacity; lists with more entries still grow normally.
        List<Map<String,String>> resultList = new ArrayList<>(100);
        // No keys are ever added here apart from the timestamp, so each per-entry copy starts out
        // empty.
        Map<String,String> baseMap = new HashMap<>();
        if (path.contains("huaweiesqm:esqm/")) {
            // The path test decides the message type, so a message that is not an Esqm throws
            // ClassCastException here.
            HuaweiEsqm.Esqm esqm = (HuaweiEsqm.Esqm) message;
            // The TCP test runs first, so a path containing both "tcpdatas/" and "gtpdatas/" is
            // handled as TCP only.
            if (path.contains("huaweiesqm:esqm/tcpdatas/")) {
                HuaweiEsqm.Esqm.TcpDatas tcpDatas = esqm.getTcpDatas();
                if (path.contains("huaweiesqm:esqm/tcpdatas/tcpdata/")) {
                    List<HuaweiEsqm.Esqm.TcpDatas.TcpData> dataListTcpDataList = tcpDatas.getTcpDataList();
                    // An empty repeated list yields an empty result list, with no timestamp-only
                    // row to fall back on.
                    for (HuaweiEsqm.Esqm.TcpDatas.TcpData tcpDataList : dataListTcpDataList) {
                        // Each entry gets a fresh copy so rows never share a map instance.
                        Map<String,String> tempBaseMap = new HashMap<>(baseMap);
                        writeTcpDataListToMap(tempBaseMap,tcpDataList);
                        // The timestamp is written after the flow fields, so a timestampKey equal
                        // to a field name such as "ttl" overwrites that field.
                        tempBaseMap.put(timestampKey,timestampValue);
                        resultList.add(tempBaseMap);
                    }
                } else {
                    // A path that stops at the tcpdatas container produces a single row holding
                    // only the timestamp.
                    baseMap.put(timestampKey,timestampValue);
                    resultList.add(baseMap);
                }
                
            } else if (path.contains("huaweiesqm:esqm/gtpdatas/")) {
                HuaweiEsqm.Esqm.GtpDatas gtpDatas = esqm.getGtpDatas();
                if (path.contains("huaweiesqm:esqm/gtpdatas/gtpdata/")) {
                    List<HuaweiEsqm.Esqm.GtpDatas.GtpData> dataListGtpDataList = gtpDatas.getGtpDataList();
                    for (HuaweiEsqm.Esqm.GtpDatas.GtpData gtpDataList : dataListGtpDataList) {
                        Map<String,String> tempBaseMap = new HashMap<>(baseMap);
                        writeGtpDataListToMap(tempBaseMap,gtpDataList);
                        tempBaseMap.put(timestampKey,timestampValue);
                        resultList.add(tempBaseMap);
                    }
                } else {
                    baseMap.put(timestampKey,timestampValue);
                    resultList.add(baseMap);
                }

            } else {
                // A path at the esqm root itself, or under any other child, also yields a single
                // timestamp-only row.
                baseMap.put(timestampKey,timestampValue);
                resultList.add(baseMap);
            }

        }
        return resultList;
    }

    /**
     * Copies the TCP flow fields under snake_case keys via String.valueOf, so an unset scalar
     * comes out as its protobuf default, for example "0".
     */
    private static void writeTcpDataListToMap(Map<String, String> tempBaseMap, HuaweiEsqm.Esqm.TcpDatas.TcpData tcpDataList) {
        tempBaseMap.put("src_ip_addr",String.valueOf(tcpDataList.getSrcIpAddr()));
        tempBaseMap.put("dst_ip_addr",String.valueOf(tcpDataList.getDstIpAddr()));
        tempBaseMap.put("src_port",String.valueOf(tcpDataList.getSrcPort()));
        tempBaseMap.put("dst_port",String.valueOf(tcpDataList.getDstPort()));
        tempBaseMap.put("protocol",String.valueOf(tcpDataList.getProtocol()));
        tempBaseMap.put("age_type",String.valueOf(tcpDataList.getAgeType()));
        tempBaseMap.put("flow_type",String.valueOf(tcpDataList.getFlowType()));
        tempBaseMap.put("flow_direction",String.valueOf(tcpDataList.getFlowDirection()));
        tempBaseMap.put("port_if_index",String.valueOf(tcpDataList.getPortIfIndex()));
        tempBaseMap.put("route_if_index",String.valueOf(tcpDataList.getRouteIfIndex()));
        tempBaseMap.put("next_hop",String.valueOf(tcpDataList.getNextHop()));
        tempBaseMap.put("label",String.valueOf(tcpDataList.getLabel()));
        tempBaseMap.put("vpn_name",String.valueOf(tcpDataList.getVpnName()));
        tempBaseMap.put("created_timestamp_sec",String.valueOf(tcpDataList.getCreatedTimestampSec()));
        tempBaseMap.put("created_timestamp_nano_sec",String.valueOf(tcpDataList.getCreatedTimestampNanoSec()));
        tempBaseMap.put("packet_num",String.valueOf(tcpDataList.getPacketNum()));
        tempBaseMap.put("retrans_num",String.valueOf(tcpDataList.getRetransNum()));
        tempBaseMap.put("retrans_radio",String.valueOf(tcpDataList.getRetransRadio()));
        tempBaseMap.put("address_family",String.valueOf(tcpDataList.getAddressFamily()));
        tempBaseMap.put("outer_vlan",String.valueOf(tcpDataList.getOuterVlan()));
        tempBaseMap.put("inner_vlan",String.valueOf(tcpDataList.getInnerVlan()));
        tempBaseMap.put("ttl",String.valueOf(tcpDataList.getTtl()));
    }

    /**
     * Shares the address, port, routing and VLAN keys with the TCP writer but adds heartbeat time,
     * byte count, packet type and IP-id fields instead of the retransmission counters.
     */
    private static void writeGtpDataListToMap(Map<String, String> tempBaseMap, HuaweiEsqm.Esqm.GtpDatas.GtpData gtpDataList) {
        tempBaseMap.put("src_ip_addr",String.valueOf(gtpDataList.getSrcIpAddr()));
        tempBaseMap.put("dst_ip_addr",String.valueOf(gtpDataList.getDstIpAddr()));
        tempBaseMap.put("src_port",String.valueOf(gtpDataList.getSrcPort()));
        tempBaseMap.put("dst_port",String.valueOf(gtpDataList.getDstPort()));
        tempBaseMap.put("protocol",String.valueOf(gtpDataList.getProtocol()));
        tempBaseMap.put("age_type",String.valueOf(gtpDataList.getAgeType()));
        tempBaseMap.put("flow_type",String.valueOf(gtpDataList.getFlowType()));
        tempBaseMap.put("flow_direction",String.valueOf(gtpDataList.getFlowDirection()));
        tempBaseMap.put("port_if_index",String.valueOf(gtpDataList.getPortIfIndex()));
        tempBaseMap.put("route_if_index",String.valueOf(gtpDataList.getRouteIfIndex()));
        tempBaseMap.put("next_hop",String.valueOf(gtpDataList.getNextHop()));
        tempBaseMap.put("label",String.valueOf(gtpDataList.getLabel()));
        tempBaseMap.put("vpn_name",String.valueOf(gtpDataList.getVpnName()));
        tempBaseMap.put("heartbeat_time_sec",String.valueOf(gtpDataList.getHeartbeatTimeSec()));
        tempBaseMap.put("heartbeat_time_nano_sec",String.valueOf(gtpDataList.getHeartbeatTimeNanoSec()));
        tempBaseMap.put("packet_num",String.valueOf(gtpDataList.getPacketNum()));
        tempBaseMap.put("packet_bytes",String.valueOf(gtpDataList.getPacketBytes()));
        tempBaseMap.put("packet_type",String.valueOf(gtpDataList.getPacketType()));
        tempBaseMap.put("address_family",String.valueOf(gtpDataList.getAddressFamily()));
        tempBaseMap.put("last_ip_id",String.valueOf(gtpDataList.getLastIpId()));
        tempBaseMap.put("curr_ip_id",String.valueOf(gtpDataList.getCurrIpId()));
        tempBaseMap.put("outer_vlan",String.valueOf(gtpDataList.getOuterVlan()));
        tempBaseMap.put("inner_vlan",String.valueOf(gtpDataList.getInnerVlan()));
        tempBaseMap.put("ttl",String.valueOf(gtpDataList.getTtl()));
    }


    /**
     * Delegates to the static method so callers with or without an instance get identical rows.
     */
    @Override
    public List<Map<String,String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return HuaweiEsqmFieldsGetter.staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
