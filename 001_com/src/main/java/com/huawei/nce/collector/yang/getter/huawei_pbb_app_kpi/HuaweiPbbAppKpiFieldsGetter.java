/*
 * Flattens a decoded PbbAppKpi protobuf message into rows of string key/value pairs, choosing
 * which parts to emit from a telemetry sensor path. staticParse normalizes the path, then descends
 * into the TCP, UDP or RTP record list and builds one map per record. The writeToMap helpers copy
 * into that map the record's identity fields and whichever metric groups the path selects, and
 * each row ends with the caller's timestamp pair. parse only delegates to staticParse, and the
 * class has no fields, so calls share no state and need no set order.
 */
package com.huawei.nce.collector.yang.getter.huawei_pbb_app_kpi;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_pbb_app_kpi.HuaweiPbbAppKpi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiPbbAppKpiFieldsGetter implements IHuaweiFieldsGetter {
    /**
     * The result depends on how far the path reaches. A path outside the pbbappkpi root gives an
     * empty list. A path that stops at the root or at a records container gives one row holding
     * only the timestamp. A path that reaches a record list gives one row per record. Every branch
     * uses substring tests on the normalized path, so a deeper path, such as one ending at a
     * single leaf inside a metric group, still selects that whole group. A new list is built on
     * each call.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey,
            String timestampValue) {
        // Normalize the sensor path: drop separators, lower-case it and strip module prefixes except the first
        String sensorPathLowerCase = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Worked example: "huawei-pbb-app-kpi:pbb-app-kpi/huawei-pbb-app-kpi:tcp-records" becomes
        // "huaweipbbappkpi:pbbappkpi/huaweipbbappkpi:tcprecords/" after the line above. Turning
        // the first colon into a slash gives
        // "huaweipbbappkpi/pbbappkpi/huaweipbbappkpi:tcprecords/". Removing every remaining
        // "name:" leaves "huaweipbbappkpi/pbbappkpi/tcprecords/". Turning the first slash back
        // into a colon yields "huaweipbbappkpi:pbbappkpi/tcprecords/". The first colon is hidden
        // as a slash so that the root module name survives the removal step.
        sensorPathLowerCase = sensorPathLowerCase.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        // This only presizes the result list; ArrayList grows as needed, so more than 100 rows
        // still fit.
        int initialCapacity = 100;
        List<Map<String, String>> list = new ArrayList<>(initialCapacity);
        // The base map stays empty until a timestamp-only row is built. Each record row starts as
        // a copy of it, so record rows never share a map instance with each other or with it.
        Map<String, String> map = new HashMap<>();
        // Paths outside the pbbappkpi root skip everything below, and the message is never cast. A
        // path written without any module prefix, such as "pbb-app-kpi/tcp-records", normalizes to
        // "pbbappkpi:tcprecords/". It fails this test and also returns an empty list.
        if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/")) {
            // The cast requires a PbbAppKpi message for any path under this root; any other
            // Message type throws ClassCastException here.
            HuaweiPbbAppKpi.PbbAppKpi pbbAppKpi = (HuaweiPbbAppKpi.PbbAppKpi) message;
            // Only one of the three record containers is read per call. They are tested in TCP,
            // UDP, RTP order, and a path naming none of them falls to the final else, which yields
            // one timestamp-only row.
            if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/tcprecords/")) {
                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords tcpRecords = pbbAppKpi.getTcpRecords();
                // When the path stops at tcprecords without reaching tcprecord, this test fails.
                // The code after the loop then adds a single row holding only the timestamp.
                if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/tcprecords/tcprecord/")) {
                    // Rows come out in the order of the repeated tcp-record list, one row per
                    // record.
                    Iterator<HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord> tcpRecordIterator = tcpRecords.getTcpRecordList().iterator();

                    // The outer loop body always returns once the inner loop drains the iterator,
                    // so it runs exactly once. An empty tcp-record list therefore returns an empty
                    // list, not a timestamp-only row.
                    while (true) {
                        while (tcpRecordIterator.hasNext()) {
                            HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord tcpRecord = tcpRecordIterator.next();
                            // Each record gets a fresh copy of the still-empty base map, so every
                            // list entry is its own map and later puts cannot leak into earlier
                            // rows.
                            Map<String, String> tcpRecordMap = new HashMap<>(map);
                            // Identity fields are written first for every record, whatever metric
                            // group is chosen, so every TCP row carries the keys from
                            // client_location through client_mac_address.
                            writeToMap0(tcpRecordMap, tcpRecord);
                            // Only the first matching group is written. For example,
                            // ".../tcprecord/packetlose/" gives a row with the 6 identity keys,
                            // the 6 packet-lose counts and the timestamp: 13 keys in all.
                            if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/tcprecords/tcprecord/effectiveflowrate/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.EffectiveFlowRate effectiveFlowRate = tcpRecord.getEffectiveFlowRate();
                                writeToMap1(tcpRecordMap, effectiveFlowRate);
                                // The timestamp is put after the metric fields, so if timestampKey
                                // equals one of the field keys, the timestamp value replaces that
                                // field.
                                tcpRecordMap.put(timestampKey, timestampValue);
                                list.add(tcpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/tcprecords/tcprecord/meanflowrate/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.MeanFlowRate meanFlowRate = tcpRecord.getMeanFlowRate();
                                writeToMap2(tcpRecordMap, meanFlowRate);
                                tcpRecordMap.put(timestampKey, timestampValue);
                                list.add(tcpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/tcprecords/tcprecord/packetlose/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.PacketLose packetLose = tcpRecord.getPacketLose();
                                writeToMap3(tcpRecordMap, packetLose);
                                tcpRecordMap.put(timestampKey, timestampValue);
                                list.add(tcpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/tcprecords/tcprecord/roundtriptime/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.RoundTripTime roundTripTime = tcpRecord.getRoundTripTime();
                                writeToMap4(tcpRecordMap, roundTripTime);
                                tcpRecordMap.put(timestampKey, timestampValue);
                                list.add(tcpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/tcprecords/tcprecord/roundtripjitter/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.RoundTripJitter roundTripJitter = tcpRecord.getRoundTripJitter();
                                writeToMap5(tcpRecordMap, roundTripJitter);
                                tcpRecordMap.put(timestampKey, timestampValue);
                                list.add(tcpRecordMap);
                            } else {
                                // This branch runs when the path stops at tcprecord, or names
                                // something under it that is not one of the five groups, such as
                                // ".../tcprecord/flow/". All five groups go into one row. Their
                                // key sets do not overlap, so the write order changes no values.
                                // The row holds 6 + 4 + 6 + 22 + 4 = 42 keys, plus the timestamp.
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.EffectiveFlowRate effectiveFlowRate = tcpRecord.getEffectiveFlowRate();
                                writeToMap1(tcpRecordMap, effectiveFlowRate);
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.MeanFlowRate meanFlowRate = tcpRecord.getMeanFlowRate();
                                writeToMap2(tcpRecordMap, meanFlowRate);
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.PacketLose packetLose = tcpRecord.getPacketLose();
                                writeToMap3(tcpRecordMap, packetLose);
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.RoundTripTime roundTripTime = tcpRecord.getRoundTripTime();
                                writeToMap4(tcpRecordMap, roundTripTime);
                                HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.RoundTripJitter roundTripJitter = tcpRecord.getRoundTripJitter();
                                writeToMap5(tcpRecordMap, roundTripJitter);
                                tcpRecordMap.put(timestampKey, timestampValue);
                                list.add(tcpRecordMap);
                            }
                        }

                        // Returning here, inside the record branch, skips the timestamp-only row
                        // added after the enclosing if.
                        return list;
                    }
                }

                // This is reached only when the path ends at the tcprecords container. The result
                // is one row whose single entry is the timestamp.
                map.put(timestampKey, timestampValue);
                list.add(map);
            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/udprecords/")) {
                // UDP handling follows the TCP pattern, but with only the effective-flow-rate and
                // mean-flow-rate groups.
                HuaweiPbbAppKpi.PbbAppKpi.UdpRecords udpRecords = pbbAppKpi.getUdpRecords();
                if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/udprecords/udprecord/")) {
                    // As with TCP, an empty udp-record list ends in an empty result rather than a
                    // timestamp-only row.
                    Iterator<HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord> udpRecordIterator = udpRecords.getUdpRecordList().iterator();

                    while (true) {
                        while (udpRecordIterator.hasNext()) {
                            HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord udpRecord = udpRecordIterator.next();
                            // UDP rows use the same key names as TCP and RTP rows for identity and
                            // flow-rate fields, so the keys alone do not show which record kind a
                            // row came from.
                            Map<String, String> udpRecordMap = new HashMap<>(map);
                            writeToMap6(udpRecordMap, udpRecord);
                            if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/udprecords/udprecord/effectiveflowrate/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord.EffectiveFlowRate effectiveFlowRate = udpRecord.getEffectiveFlowRate();
                                writeToMap7(udpRecordMap, effectiveFlowRate);
                                udpRecordMap.put(timestampKey, timestampValue);
                                list.add(udpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/udprecords/udprecord/meanflowrate/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord.MeanFlowRate meanFlowRate = udpRecord.getMeanFlowRate();
                                writeToMap8(udpRecordMap, meanFlowRate);
                                udpRecordMap.put(timestampKey, timestampValue);
                                list.add(udpRecordMap);
                            } else {
                                // Any UDP path that names neither group lands here and gets both
                                // groups, including a path naming a TCP-only group such as
                                // ".../udprecord/packetlose/". The row holds 6 identity keys, 4
                                // effective-rate keys and 6 mean-rate keys, plus the timestamp.
                                HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord.EffectiveFlowRate effectiveFlowRate = udpRecord.getEffectiveFlowRate();
                                writeToMap7(udpRecordMap, effectiveFlowRate);
                                HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord.MeanFlowRate meanFlowRate = udpRecord.getMeanFlowRate();
                                writeToMap8(udpRecordMap, meanFlowRate);
                                udpRecordMap.put(timestampKey, timestampValue);
                                list.add(udpRecordMap);
                            }
                        }

                        // Single-pass exit, as in the TCP loop; an empty record list returns no
                        // rows.
                        return list;
                    }
                }

                // The path stops at udprecords, so only a timestamp row is produced.
                map.put(timestampKey, timestampValue);
                list.add(map);
            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/rtprecords/")) {
                // RTP handling follows the TCP pattern with four groups; packet-arrive-jitter
                // takes the place of the two round-trip groups.
                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords rtpRecords = pbbAppKpi.getRtpRecords();
                if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/rtprecords/rtprecord/")) {
                    Iterator<HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord> rtpRecordIterator = rtpRecords.getRtpRecordList().iterator();

                    while (true) {
                        while (rtpRecordIterator.hasNext()) {
                            HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord rtpRecord = rtpRecordIterator.next();
                            // Each RTP record also gets its own copy of the empty base map before
                            // the identity fields go in.
                            Map<String, String> rtpRecordMap = new HashMap<>(map);
                            writeToMap9(rtpRecordMap, rtpRecord);
                            if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/rtprecords/rtprecord/effectiveflowrate/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.EffectiveFlowRate effectiveFlowRate = rtpRecord.getEffectiveFlowRate();
                                writeToMap10(rtpRecordMap, effectiveFlowRate);
                                rtpRecordMap.put(timestampKey, timestampValue);
                                list.add(rtpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/rtprecords/rtprecord/meanflowrate/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.MeanFlowRate meanFlowRate = rtpRecord.getMeanFlowRate();
                                writeToMap11(rtpRecordMap, meanFlowRate);
                                rtpRecordMap.put(timestampKey, timestampValue);
                                list.add(rtpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/rtprecords/rtprecord/packetlose/")) {
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.PacketLose packetLose = rtpRecord.getPacketLose();
                                writeToMap12(rtpRecordMap, packetLose);
                                rtpRecordMap.put(timestampKey, timestampValue);
                                list.add(rtpRecordMap);
                            } else if (sensorPathLowerCase.contains("huaweipbbappkpi:pbbappkpi/rtprecords/rtprecord/packetarrivejitter/")) {
                                // This group is checked last among the named RTP groups, so a path
                                // matching an earlier group never reaches it.
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.PacketArriveJitter packetArriveJitter = rtpRecord.getPacketArriveJitter();
                                writeToMap13(rtpRecordMap, packetArriveJitter);
                                rtpRecordMap.put(timestampKey, timestampValue);
                                list.add(rtpRecordMap);
                            } else {
                                // Full RTP row: 6 identity, 4 effective-rate, 6 mean-rate, 8
                                // packet-lose and 20 arrive-jitter keys. That is 44 in all, plus
                                // the timestamp.
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.EffectiveFlowRate effectiveFlowRate = rtpRecord.getEffectiveFlowRate();
                                writeToMap10(rtpRecordMap, effectiveFlowRate);
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.MeanFlowRate meanFlowRate = rtpRecord.getMeanFlowRate();
                                writeToMap11(rtpRecordMap, meanFlowRate);
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.PacketLose packetLose = rtpRecord.getPacketLose();
                                writeToMap12(rtpRecordMap, packetLose);
                                HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.PacketArriveJitter packetArriveJitter = rtpRecord.getPacketArriveJitter();
                                writeToMap13(rtpRecordMap, packetArriveJitter);
                                rtpRecordMap.put(timestampKey, timestampValue);
                                list.add(rtpRecordMap);
                            }
                        }

                        // Single-pass exit, as in the TCP and UDP loops.
                        return list;
                    }
                }

                // The path ends at the rtprecords container, so the only entry is the timestamp.
                map.put(timestampKey, timestampValue);
                list.add(map);
            } else {
                // The path names the root or some other child of it. The message is still cast
                // above but nothing is read from it, and the single row holds only the timestamp.
                map.put(timestampKey, timestampValue);
                list.add(map);
            }
        }

        // This is reached after the timestamp-only cases, or when the root test failed, in which
        // case the list is empty.
        return list;
    }

    /**
     * These identity fields are shared by every TCP row. String.valueOf turns each getter result
     * into text. Protobuf getters return defaults for unset fields, so an absent field still
     * appears with its default value instead of being omitted.
     */
    private static void writeToMap0(Map<String, String> tcpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord tcpRecord) {
        tcpRecordMap.put("client_location", String.valueOf(tcpRecord.getClientLocation()));
        tcpRecordMap.put("application_main_type", String.valueOf(tcpRecord.getApplicationMainType()));
        tcpRecordMap.put("application_sub_type", String.valueOf(tcpRecord.getApplicationSubType()));
        tcpRecordMap.put("application_identify", String.valueOf(tcpRecord.getApplicationIdentify()));
        tcpRecordMap.put("flow", String.valueOf(tcpRecord.getFlow()));
        tcpRecordMap.put("client_mac_address", String.valueOf(tcpRecord.getClientMacAddress()));
    }

    /**
     * An unset effective-flow-rate submessage arrives here as the default instance from its
     * getter, so all four keys are still written with default values. writeToMap7 and writeToMap10
     * use the same key names.
     */
    private static void writeToMap1(Map<String, String> tcpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.EffectiveFlowRate effectiveFlowRate) {
        tcpRecordMap.put("upward_effective_rate", String.valueOf(effectiveFlowRate.getUpwardEffectiveRate()));
        tcpRecordMap.put("upward_trans_time", String.valueOf(effectiveFlowRate.getUpwardTransTime()));
        tcpRecordMap.put("downward_effective_rate", String.valueOf(effectiveFlowRate.getDownwardEffectiveRate()));
        tcpRecordMap.put("downward_trans_time", String.valueOf(effectiveFlowRate.getDownwardTransTime()));
    }

    /**
     * Writes average, maximum and minimum for each direction, six keys in all, with the same names
     * as writeToMap8 and writeToMap11.
     */
    private static void writeToMap2(Map<String, String> tcpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.MeanFlowRate meanFlowRate) {
        tcpRecordMap.put("upward_mfr_avg", String.valueOf(meanFlowRate.getUpwardMfrAvg()));
        tcpRecordMap.put("upward_mfr_max", String.valueOf(meanFlowRate.getUpwardMfrMax()));
        tcpRecordMap.put("upward_mfr_min", String.valueOf(meanFlowRate.getUpwardMfrMin()));
        tcpRecordMap.put("downward_mfr_avg", String.valueOf(meanFlowRate.getDownwardMfrAvg()));
        tcpRecordMap.put("downward_mfr_max", String.valueOf(meanFlowRate.getDownwardMfrMax()));
        tcpRecordMap.put("downward_mfr_min", String.valueOf(meanFlowRate.getDownwardMfrMin()));
    }

    /**
     * Writes three counts per direction. The RTP version, writeToMap12, adds two time maxima on
     * top of these same six keys.
     */
    private static void writeToMap3(Map<String, String> tcpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.PacketLose packetLose) {
        tcpRecordMap.put("upward_upl_cnt", String.valueOf(packetLose.getUpwardUplCnt()));
        tcpRecordMap.put("upward_pp_cnt", String.valueOf(packetLose.getUpwardPpCnt()));
        tcpRecordMap.put("upward_dpl_cnt", String.valueOf(packetLose.getUpwardDplCnt()));
        tcpRecordMap.put("downward_upl_cnt", String.valueOf(packetLose.getDownwardUplCnt()));
        tcpRecordMap.put("downward_pp_cnt", String.valueOf(packetLose.getDownwardPpCnt()));
        tcpRecordMap.put("downward_dpl_cnt", String.valueOf(packetLose.getDownwardDplCnt()));
    }

    /**
     * The largest group, with 22 keys. Each direction gets average, maximum and minimum plus eight
     * range counts whose suffixes run from 1 to 8.
     */
    private static void writeToMap4(Map<String, String> tcpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.RoundTripTime roundTripTime) {
        tcpRecordMap.put("upward_drtt_avg", String.valueOf(roundTripTime.getUpwardDrttAvg()));
        tcpRecordMap.put("upward_drtt_max", String.valueOf(roundTripTime.getUpwardDrttMax()));
        tcpRecordMap.put("upward_drtt_min", String.valueOf(roundTripTime.getUpwardDrttMin()));
        tcpRecordMap.put("upward_drtt_counts_range_1", String.valueOf(roundTripTime.getUpwardDrttCountsRange1()));
        tcpRecordMap.put("upward_drtt_counts_range_2", String.valueOf(roundTripTime.getUpwardDrttCountsRange2()));
        tcpRecordMap.put("upward_drtt_counts_range_3", String.valueOf(roundTripTime.getUpwardDrttCountsRange3()));
        tcpRecordMap.put("upward_drtt_counts_range_4", String.valueOf(roundTripTime.getUpwardDrttCountsRange4()));
        tcpRecordMap.put("upward_drtt_counts_range_5", String.valueOf(roundTripTime.getUpwardDrttCountsRange5()));
        tcpRecordMap.put("upward_drtt_counts_range_6", String.valueOf(roundTripTime.getUpwardDrttCountsRange6()));
        tcpRecordMap.put("upward_drtt_counts_range_7", String.valueOf(roundTripTime.getUpwardDrttCountsRange7()));
        tcpRecordMap.put("upward_drtt_counts_range_8", String.valueOf(roundTripTime.getUpwardDrttCountsRange8()));
        tcpRecordMap.put("downward_drtt_avg", String.valueOf(roundTripTime.getDownwardDrttAvg()));
        tcpRecordMap.put("downward_drtt_max", String.valueOf(roundTripTime.getDownwardDrttMax()));
        tcpRecordMap.put("downward_drtt_min", String.valueOf(roundTripTime.getDownwardDrttMin()));
        tcpRecordMap.put("downward_drtt_counts_range_1", String.valueOf(roundTripTime.getDownwardDrttCountsRange1()));
        tcpRecordMap.put("downward_drtt_counts_range_2", String.valueOf(roundTripTime.getDownwardDrttCountsRange2()));
        tcpRecordMap.put("downward_drtt_counts_range_3", String.valueOf(roundTripTime.getDownwardDrttCountsRange3()));
        tcpRecordMap.put("downward_drtt_counts_range_4", String.valueOf(roundTripTime.getDownwardDrttCountsRange4()));
        tcpRecordMap.put("downward_drtt_counts_range_5", String.valueOf(roundTripTime.getDownwardDrttCountsRange5()));
        tcpRecordMap.put("downward_drtt_counts_range_6", String.valueOf(roundTripTime.getDownwardDrttCountsRange6()));
        tcpRecordMap.put("downward_drtt_counts_range_7", String.valueOf(roundTripTime.getDownwardDrttCountsRange7()));
        tcpRecordMap.put("downward_drtt_counts_range_8", String.valueOf(roundTripTime.getDownwardDrttCountsRange8()));
    }

    /**
     * Writes only average and maximum per direction, with no minimum, four keys in all.
     */
    private static void writeToMap5(Map<String, String> tcpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.TcpRecords.TcpRecord.RoundTripJitter roundTripJitter) {
        tcpRecordMap.put("upward_drtj_avg", String.valueOf(roundTripJitter.getUpwardDrtjAvg()));
        tcpRecordMap.put("upward_drtj_max", String.valueOf(roundTripJitter.getUpwardDrtjMax()));
        tcpRecordMap.put("downward_drtj_avg", String.valueOf(roundTripJitter.getDownwardDrtjAvg()));
        tcpRecordMap.put("downward_drtj_max", String.valueOf(roundTripJitter.getDownwardDrtjMax()));
    }

    /**
     * Same keys as writeToMap0, read from a UDP record instead of a TCP one.
     */
    private static void writeToMap6(Map<String, String> udpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord udpRecord) {
        udpRecordMap.put("client_location", String.valueOf(udpRecord.getClientLocation()));
        udpRecordMap.put("application_main_type", String.valueOf(udpRecord.getApplicationMainType()));
        udpRecordMap.put("application_sub_type", String.valueOf(udpRecord.getApplicationSubType()));
        udpRecordMap.put("application_identify", String.valueOf(udpRecord.getApplicationIdentify()));
        udpRecordMap.put("flow", String.valueOf(udpRecord.getFlow()));
        udpRecordMap.put("client_mac_address", String.valueOf(udpRecord.getClientMacAddress()));
    }

    /**
     * UDP counterpart of writeToMap1, with identical key names.
     */
    private static void writeToMap7(Map<String, String> udpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord.EffectiveFlowRate effectiveFlowRate) {
        udpRecordMap.put("upward_effective_rate", String.valueOf(effectiveFlowRate.getUpwardEffectiveRate()));
        udpRecordMap.put("upward_trans_time", String.valueOf(effectiveFlowRate.getUpwardTransTime()));
        udpRecordMap.put("downward_effective_rate", String.valueOf(effectiveFlowRate.getDownwardEffectiveRate()));
        udpRecordMap.put("downward_trans_time", String.valueOf(effectiveFlowRate.getDownwardTransTime()));
    }

    /**
     * UDP counterpart of writeToMap2, with identical key names.
     */
    private static void writeToMap8(Map<String, String> udpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.UdpRecords.UdpRecord.MeanFlowRate meanFlowRate) {
        udpRecordMap.put("upward_mfr_avg", String.valueOf(meanFlowRate.getUpwardMfrAvg()));
        udpRecordMap.put("upward_mfr_max", String.valueOf(meanFlowRate.getUpwardMfrMax()));
        udpRecordMap.put("upward_mfr_min", String.valueOf(meanFlowRate.getUpwardMfrMin()));
        udpRecordMap.put("downward_mfr_avg", String.valueOf(meanFlowRate.getDownwardMfrAvg()));
        udpRecordMap.put("downward_mfr_max", String.valueOf(meanFlowRate.getDownwardMfrMax()));
        udpRecordMap.put("downward_mfr_min", String.valueOf(meanFlowRate.getDownwardMfrMin()));
    }

    /**
     * RTP identity fields, with the same key names as the TCP and UDP versions.
     */
    private static void writeToMap9(Map<String, String> rtpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord rtpRecord) {
        rtpRecordMap.put("client_location", String.valueOf(rtpRecord.getClientLocation()));
        rtpRecordMap.put("application_main_type", String.valueOf(rtpRecord.getApplicationMainType()));
        rtpRecordMap.put("application_sub_type", String.valueOf(rtpRecord.getApplicationSubType()));
        rtpRecordMap.put("application_identify", String.valueOf(rtpRecord.getApplicationIdentify()));
        rtpRecordMap.put("flow", String.valueOf(rtpRecord.getFlow()));
        rtpRecordMap.put("client_mac_address", String.valueOf(rtpRecord.getClientMacAddress()));
    }

    /**
     * RTP counterpart of writeToMap1, with identical key names.
     */
    private static void writeToMap10(Map<String, String> rtpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.EffectiveFlowRate effectiveFlowRate) {
        rtpRecordMap.put("upward_effective_rate", String.valueOf(effectiveFlowRate.getUpwardEffectiveRate()));
        rtpRecordMap.put("upward_trans_time", String.valueOf(effectiveFlowRate.getUpwardTransTime()));
        rtpRecordMap.put("downward_effective_rate", String.valueOf(effectiveFlowRate.getDownwardEffectiveRate()));
        rtpRecordMap.put("downward_trans_time", String.valueOf(effectiveFlowRate.getDownwardTransTime()));
    }

    /**
     * RTP counterpart of writeToMap2, with identical key names.
     */
    private static void writeToMap11(Map<String, String> rtpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.MeanFlowRate meanFlowRate) {
        rtpRecordMap.put("upward_mfr_avg", String.valueOf(meanFlowRate.getUpwardMfrAvg()));
        rtpRecordMap.put("upward_mfr_max", String.valueOf(meanFlowRate.getUpwardMfrMax()));
        rtpRecordMap.put("upward_mfr_min", String.valueOf(meanFlowRate.getUpwardMfrMin()));
        rtpRecordMap.put("downward_mfr_avg", String.valueOf(meanFlowRate.getDownwardMfrAvg()));
        rtpRecordMap.put("downward_mfr_max", String.valueOf(meanFlowRate.getDownwardMfrMax()));
        rtpRecordMap.put("downward_mfr_min", String.valueOf(meanFlowRate.getDownwardMfrMin()));
    }

    /**
     * Writes the six packet-lose counts under the same names as writeToMap3, then two extra keys.
     * An RTP packet-lose row therefore holds 8 metric keys against 6 for TCP.
     */
    private static void writeToMap12(Map<String, String> rtpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.PacketLose packetLose) {
        rtpRecordMap.put("upward_upl_cnt", String.valueOf(packetLose.getUpwardUplCnt()));
        rtpRecordMap.put("upward_pp_cnt", String.valueOf(packetLose.getUpwardPpCnt()));
        rtpRecordMap.put("upward_dpl_cnt", String.valueOf(packetLose.getUpwardDplCnt()));
        rtpRecordMap.put("downward_upl_cnt", String.valueOf(packetLose.getDownwardUplCnt()));
        rtpRecordMap.put("downward_pp_cnt", String.valueOf(packetLose.getDownwardPpCnt()));
        rtpRecordMap.put("downward_dpl_cnt", String.valueOf(packetLose.getDownwardDplCnt()));
        rtpRecordMap.put("upward_ucpl_time_max", String.valueOf(packetLose.getUpwardUcplTimeMax()));
        rtpRecordMap.put("downward_ucpl_time_max", String.valueOf(packetLose.getDownwardUcplTimeMax()));
    }

    /**
     * Writes 20 keys: average and maximum plus eight range counts per direction. Unlike the TCP
     * round-trip group, it has no minimum.
     */
    private static void writeToMap13(Map<String, String> rtpRecordMap, HuaweiPbbAppKpi.PbbAppKpi.RtpRecords.RtpRecord.PacketArriveJitter packetArriveJitter) {
        rtpRecordMap.put("upward_updt_avg", String.valueOf(packetArriveJitter.getUpwardUpdtAvg()));
        rtpRecordMap.put("upward_updt_max", String.valueOf(packetArriveJitter.getUpwardUpdtMax()));
        rtpRecordMap.put("upward_updt_counts_range_1", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange1()));
        rtpRecordMap.put("upward_updt_counts_range_2", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange2()));
        rtpRecordMap.put("upward_updt_counts_range_3", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange3()));
        rtpRecordMap.put("upward_updt_counts_range_4", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange4()));
        rtpRecordMap.put("upward_updt_counts_range_5", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange5()));
        rtpRecordMap.put("upward_updt_counts_range_6", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange6()));
        rtpRecordMap.put("upward_updt_counts_range_7", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange7()));
        rtpRecordMap.put("upward_updt_counts_range_8", String.valueOf(packetArriveJitter.getUpwardUpdtCountsRange8()));
        rtpRecordMap.put("downward_updt_avg", String.valueOf(packetArriveJitter.getDownwardUpdtAvg()));
        rtpRecordMap.put("downward_updt_max", String.valueOf(packetArriveJitter.getDownwardUpdtMax()));
        rtpRecordMap.put("downward_updt_counts_range_1", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange1()));
        rtpRecordMap.put("downward_updt_counts_range_2", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange2()));
        rtpRecordMap.put("downward_updt_counts_range_3", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange3()));
        rtpRecordMap.put("downward_updt_counts_range_4", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange4()));
        rtpRecordMap.put("downward_updt_counts_range_5", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange5()));
        rtpRecordMap.put("downward_updt_counts_range_6", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange6()));
        rtpRecordMap.put("downward_updt_counts_range_7", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange7()));
        rtpRecordMap.put("downward_updt_counts_range_8", String.valueOf(packetArriveJitter.getDownwardUpdtCountsRange8()));
    }

    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey,
            String timestampValue) {
        // Instance entry point for IHuaweiFieldsGetter. staticParse builds all its maps and lists
        // locally, so no state carries over between calls.
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
