/*
 * Turns a decoded protobuf message from the huawei-gpon-pm-ont-running-info yang model into flat
 * rows of strings. It handles three containers: local running info, remote running info and
 * traffic. The path is normalised, then an if/else-if chain picks the first container whose name
 * appears in it and casts the message to that container's type. Each container follows the same
 * rule. A path reaching its list gives one map per entry from the matching write method plus the
 * timestamp. A path ending at the container gives one timestamp-only map, and a path naming none
 * of them gives an empty list.
 */
package com.huawei.nce.collector.yang.getter.huawei_gpon_pm_ont_running_info;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_gpon_pm_ont_running_info.HuaweiGponPmOntRunningInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This Class offer the function to return the fields of yang-model
 * huawei-gpon-pm-ont-running-info
 * <p>
 * return : list of map,every element in the list represent a list of object in
 * this yang-model
 * map :key value pairs,key is the field name
 *
 */
public class HuaweiGponPmOntRunningInfoFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * static method of the method to return the fields of yang-model
     *
     * @param msg message need to parse
     * @param path yang-model
     * @param timestampKey timestamp field name key
     * @param timestampValue timestamp field value
     */
    public static List<Map<String, String>> staticParse(Message msg, String path, String timestampKey,
        String timestampValue) {
        // drop '-' and '_', lowercase, and keep only the leading module prefix
        String path2 = path.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Removes every module prefix except the first. The first colon becomes a slash, any
        // remaining "name:" run is dropped, and the first slash is turned back into a colon. For
        // "huawei-gpon-pm-ont-running-info:gpon-pm-ont-traffics" the result is
        // "huaweigponpmontrunninginfo:gponpmonttraffics/". That matches the traffic branch but not
        // its list check, so it gives a timestamp-only row.
        path2 = path2.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>(100);
        // Seed map: copied for every list row, and used directly as the single row in the
        // container-only cases.
        Map<String, String> resultMap = new HashMap<String, String>();

        // The first container name found in the path wins, so the message is cast to exactly one
        // type.
        if (path2.contains("huaweigponpmontrunninginfo:gponpmontlocalrunninginfos/")) {
            // A message of any other type makes this cast throw ClassCastException; the path and
            // the message must describe the same container.
            HuaweiGponPmOntRunningInfo.GponPmOntLocalRunningInfos msgData = (HuaweiGponPmOntRunningInfo.GponPmOntLocalRunningInfos) msg;
            if (path2.contains("huaweigponpmontrunninginfo:gponpmontlocalrunninginfos/gponpmontlocalrunninginfo/")) {
                List<HuaweiGponPmOntRunningInfo.GponPmOntLocalRunningInfos.GponPmOntLocalRunningInfo> GponPmOntLocalRunningInfoFieldsGetteList = msgData
                    .getGponPmOntLocalRunningInfoList();
                // An empty list in the message gives an empty result, not a timestamp-only row.
                for (HuaweiGponPmOntRunningInfo.GponPmOntLocalRunningInfos.GponPmOntLocalRunningInfo GponPmOntLocalRunningInfo : GponPmOntLocalRunningInfoFieldsGetteList) {
                    // Copying the still-empty seed gives each entry its own map, so rows never
                    // share contents.
                    Map<String, String> GponPmOntLocalRunningInfoMap = new HashMap<String, String>(resultMap);
                    writeGponPmOntLocalRunningInfo(GponPmOntLocalRunningInfoMap, GponPmOntLocalRunningInfo);
                    // Added after the fields, so a timestampKey equal to a leaf name overwrites
                    // that leaf.
                    GponPmOntLocalRunningInfoMap.put(timestampKey, timestampValue);
                    resultList.add(GponPmOntLocalRunningInfoMap);
                }
            } else {
                // The path stops at the container, so the message's list is ignored and only the
                // timestamp is returned.
                resultMap.put(timestampKey, timestampValue);
                resultList.add(resultMap);
            }
        } else if (path2.contains("huaweigponpmontrunninginfo:gponpmontremoterunninginfos/")) {
            HuaweiGponPmOntRunningInfo.GponPmOntRemoteRunningInfos msgData = (HuaweiGponPmOntRunningInfo.GponPmOntRemoteRunningInfos) msg;
            if (path2.contains("huaweigponpmontrunninginfo:gponpmontremoterunninginfos/gponpmontremoterunninginfo/")) {
                List<HuaweiGponPmOntRunningInfo.GponPmOntRemoteRunningInfos.GponPmOntRemoteRunningInfo> GponPmOntRemoteRunningInfoFieldsGetteList = msgData
                    .getGponPmOntRemoteRunningInfoList();
                for (HuaweiGponPmOntRunningInfo.GponPmOntRemoteRunningInfos.GponPmOntRemoteRunningInfo GponPmOntRemoteRunningInfo : GponPmOntRemoteRunningInfoFieldsGetteList) {
                    Map<String, String> GponPmOntRemoteRunningInfoMap = new HashMap<String, String>(resultMap);
                    writeGponPmOntRemoteRunningInfo(GponPmOntRemoteRunningInfoMap, GponPmOntRemoteRunningInfo);
                    GponPmOntRemoteRunningInfoMap.put(timestampKey, timestampValue);
                    resultList.add(GponPmOntRemoteRunningInfoMap);
                }
            } else {
                resultMap.put(timestampKey, timestampValue);
                resultList.add(resultMap);
            }
        } else if (path2.contains("huaweigponpmontrunninginfo:gponpmonttraffics/")) {
            HuaweiGponPmOntRunningInfo.GponPmOntTraffics msgData = (HuaweiGponPmOntRunningInfo.GponPmOntTraffics) msg;
            if (path2.contains("huaweigponpmontrunninginfo:gponpmonttraffics/gponpmonttraffic/")) {
                List<HuaweiGponPmOntRunningInfo.GponPmOntTraffics.GponPmOntTraffic> GponPmOntTrafficFieldsGetteList = msgData
                    .getGponPmOntTrafficList();
                for (HuaweiGponPmOntRunningInfo.GponPmOntTraffics.GponPmOntTraffic GponPmOntTraffic : GponPmOntTrafficFieldsGetteList) {
                    Map<String, String> GponPmOntTrafficMap = new HashMap<String, String>(resultMap);
                    writeGponPmOntTraffic(GponPmOntTrafficMap, GponPmOntTraffic);
                    GponPmOntTrafficMap.put(timestampKey, timestampValue);
                    resultList.add(GponPmOntTrafficMap);
                }
            } else {
                resultMap.put(timestampKey, timestampValue);
                resultList.add(resultMap);
            }
        }
        // Empty when the normalised path names none of the three containers.
        return resultList;
    }

    /**
     * Writes six leaves under snake_case keys. String.valueOf turns each getter's value into text,
     * so an unset field shows as its protobuf default instead of being omitted.
     */
    private static void writeGponPmOntLocalRunningInfo(Map<String, String> GponPmOntLocalRunningInfoMap,
        HuaweiGponPmOntRunningInfo.GponPmOntLocalRunningInfos.GponPmOntLocalRunningInfo GponPmOntLocalRunningInfo) {
        GponPmOntLocalRunningInfoMap.put("name", String.valueOf(GponPmOntLocalRunningInfo.getName()));
        GponPmOntLocalRunningInfoMap.put("olt_rx_power",
                String.valueOf(GponPmOntLocalRunningInfo.getOltRxPower()));
        GponPmOntLocalRunningInfoMap.put("online_duration",
                String.valueOf(GponPmOntLocalRunningInfo.getOnlineDuration()));
        GponPmOntLocalRunningInfoMap.put("last_down_time",
                String.valueOf(GponPmOntLocalRunningInfo.getLastDownTime()));
        GponPmOntLocalRunningInfoMap.put("last_down_cause",
                String.valueOf(GponPmOntLocalRunningInfo.getLastDownCause()));
        GponPmOntLocalRunningInfoMap.put("ont_status",
                String.valueOf(GponPmOntLocalRunningInfo.getOntStatus()));
    }

    /**
     * Writes sixteen leaves under snake_case keys, each converted with String.valueOf in the same
     * way as the local running info rows.
     */
    private static void writeGponPmOntRemoteRunningInfo(Map<String, String> GponPmOntRemoteRunningInfoMap,
        HuaweiGponPmOntRunningInfo.GponPmOntRemoteRunningInfos.GponPmOntRemoteRunningInfo GponPmOntRemoteRunningInfo) {
        GponPmOntRemoteRunningInfoMap.put("name", String.valueOf(GponPmOntRemoteRunningInfo.getName()));
        GponPmOntRemoteRunningInfoMap.put("ds_fec_corrected_bytes",
                String.valueOf(GponPmOntRemoteRunningInfo.getDsFecCorrectedBytes()));
        GponPmOntRemoteRunningInfoMap.put("ds_fec_corrected_words",
                String.valueOf(GponPmOntRemoteRunningInfo.getDsFecCorrectedWords()));
        GponPmOntRemoteRunningInfoMap.put("ds_fec_uncorrected_words",
                String.valueOf(GponPmOntRemoteRunningInfo.getDsFecUncorrectedWords()));
        GponPmOntRemoteRunningInfoMap.put("ds_total_rx_code_words",
                String.valueOf(GponPmOntRemoteRunningInfo.getDsTotalRxCodeWords()));
        GponPmOntRemoteRunningInfoMap.put("ds_fec_seconds",
                String.valueOf(GponPmOntRemoteRunningInfo.getDsFecSeconds()));
        GponPmOntRemoteRunningInfoMap.put("xgpon_gem_hec_error_count",
                String.valueOf(GponPmOntRemoteRunningInfo.getXgponGemHecErrorCount()));
        GponPmOntRemoteRunningInfoMap.put("xgpon_gem_key_error_count",
                String.valueOf(GponPmOntRemoteRunningInfo.getXgponGemKeyErrorCount()));
        GponPmOntRemoteRunningInfoMap.put("mem_occup",
                String.valueOf(GponPmOntRemoteRunningInfo.getMemOccup()));
        GponPmOntRemoteRunningInfoMap.put("cpu_occup",
                String.valueOf(GponPmOntRemoteRunningInfo.getCpuOccup()));
        GponPmOntRemoteRunningInfoMap.put("cpu_temp",
                String.valueOf(GponPmOntRemoteRunningInfo.getCpuTemp()));
        GponPmOntRemoteRunningInfoMap.put("ont_pon_send_packets",
                String.valueOf(GponPmOntRemoteRunningInfo.getOntPonSendPackets()));
        GponPmOntRemoteRunningInfoMap.put("ont_pon_recv_packets",
                String.valueOf(GponPmOntRemoteRunningInfo.getOntPonRecvPackets()));
        GponPmOntRemoteRunningInfoMap.put("ont_pon_recv_errors_packets",
                String.valueOf(GponPmOntRemoteRunningInfo.getOntPonRecvErrorsPackets()));
        GponPmOntRemoteRunningInfoMap.put("tcont_queue_dropped_packets",
                String.valueOf(GponPmOntRemoteRunningInfo.getTcontQueueDroppedPackets()));
        GponPmOntRemoteRunningInfoMap.put("tcont_queue_passing_packets",
                String.valueOf(GponPmOntRemoteRunningInfo.getTcontQueuePassingPackets()));
    }

    /**
     * Writes five leaves as text: the entry name plus the current and peak rates in each
     * direction.
     */
    private static void writeGponPmOntTraffic(Map<String, String> GponPmOntTrafficMap,
        HuaweiGponPmOntRunningInfo.GponPmOntTraffics.GponPmOntTraffic GponPmOntTraffic) {
        GponPmOntTrafficMap.put("name", String.valueOf(GponPmOntTraffic.getName()));
        GponPmOntTrafficMap.put("tx_rate", String.valueOf(GponPmOntTraffic.getTxRate()));
        GponPmOntTrafficMap.put("rx_rate", String.valueOf(GponPmOntTraffic.getRxRate()));
        GponPmOntTrafficMap.put("tx_peak_rate", String.valueOf(GponPmOntTraffic.getTxPeakRate()));
        GponPmOntTrafficMap.put("rx_peak_rate", String.valueOf(GponPmOntTraffic.getRxPeakRate()));
    }

    /**
     * Instance entry point required by IHuaweiFieldsGetter; it delegates, so the static and
     * interface calls return identical rows.
     */
    @Override
    public List<Map<String, String>> parse(Message msg, String path, String timestampKey, String timestampValue) {
        return staticParse(msg, path, timestampKey, timestampValue);
    }
}
