/*
 * Turns a protobuf traffic-counter message into one string map per port entry when the sensor path
 * reaches the per-entry list. staticParse normalizes the path, casts the message to the traffic
 * container and walks its list. Each entry gets a fresh copy of the empty base map, which
 * writeToMap0 fills with the counters and rates before the timestamp pair is added. A path that
 * stops at the container yields a single timestamp-only map, and any other path yields an empty
 * list.
 */
package com.huawei.nce.collector.yang.getter.huawei_gpon_pm_olt_traffic;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_gpon_pm_olt_traffic.HuaweiGponPmOltTraffic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiGponPmOltTrafficFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey,
                                                        String timestampValue){
        // Drop '-' and '_', lowercase, and keep only the first module prefix in the path
        sensorPath = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Trace: "x:a-b/y:c_d" becomes "x:ab/y:cd/", then "x/ab/y:cd/", then "x/ab/cd/", and
        // finally "x:ab/cd/". Only the module prefix on the first segment survives.
        sensorPath = sensorPath.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> mapList = new ArrayList<>(100);
        Map<String, String> map0 = new HashMap<>();
        // The check ends in '/', so together with the slash appended above it matches whole
        // segment names, not longer names that share the prefix.
        if (sensorPath.contains("huaweigponpmolttraffic:gponpmolttraffics/")) {
            // The cast throws ClassCastException when the message is of another type, so the path
            // and the message must describe the same container.
            HuaweiGponPmOltTraffic.GponPmOltTraffics huaweiGponPmOltTraffics = (HuaweiGponPmOltTraffic.GponPmOltTraffics) message;
            if (sensorPath.contains("huaweigponpmolttraffic:gponpmolttraffics/gponpmolttraffic/")) {
                List<HuaweiGponPmOltTraffic.GponPmOltTraffics.GponPmOltTraffic> gponPmOltTrafficList = huaweiGponPmOltTraffics.getGponPmOltTrafficList();
                // One map per list element, so two ports give two maps. An empty list makes the
                // method return an empty list.
                for (HuaweiGponPmOltTraffic.GponPmOltTraffics.GponPmOltTraffic gponPmOltTraffic : gponPmOltTrafficList) {
                    // A fresh copy per entry keeps rows independent, since each one is filled and
                    // stored separately.
                    Map<String, String> map1 = new HashMap<>(map0);
                    writeToMap0(map1, gponPmOltTraffic);
                    // The timestamp is written last, so it replaces any counter whose key happens
                    // to equal timestampKey.
                    map1.put(timestampKey, timestampValue);
                    mapList.add(map1);
                }
            } else {
                // This covers a path that ends at the container itself, which produces exactly one
                // row holding the timestamp and nothing else.
                map0.put(timestampKey, timestampValue);
                mapList.add(map0);
            }
        }
        return mapList;
    }

    /**
     * Stores all fifteen fields under fixed keys, each converted with String.valueOf. Unset proto
     * fields appear with their default values as text, so every row has the same key set.
     */
    private static void writeToMap0(Map<String, String> map, HuaweiGponPmOltTraffic.GponPmOltTraffics.GponPmOltTraffic gponPmOltTraffic) {
        map.put("name", String.valueOf(gponPmOltTraffic.getName()));
        map.put("port_tx_bytes", String.valueOf(gponPmOltTraffic.getPortTxBytes()));
        map.put("port_rx_bytes", String.valueOf(gponPmOltTraffic.getPortRxBytes()));
        map.put("port_tx_pkt", String.valueOf(gponPmOltTraffic.getPortTxPkt()));
        map.put("port_rx_pkt", String.valueOf(gponPmOltTraffic.getPortRxPkt()));
        map.put("port_rx_discard_pkt", String.valueOf(gponPmOltTraffic.getPortRxDiscardPkt()));
        map.put("port_tx_discard_pkt", String.valueOf(gponPmOltTraffic.getPortTxDiscardPkt()));
        map.put("port_rx_crc_error_pkt", String.valueOf(gponPmOltTraffic.getPortRxCrcErrorPkt()));
        map.put("port_rx_oversized_discard_pkt", String.valueOf(gponPmOltTraffic.getPortRxOversizedDiscardPkt()));
        map.put("port_rx_undersized_discard_pkt", String.valueOf(gponPmOltTraffic.getPortRxUndersizedDiscardPkt()));
        map.put("port_rx_error_pkt", String.valueOf(gponPmOltTraffic.getPortRxErrorPkt()));
        map.put("port_tx_rate", String.valueOf(gponPmOltTraffic.getPortTxRate()));
        map.put("port_rx_rate", String.valueOf(gponPmOltTraffic.getPortRxRate()));
        map.put("port_tx_peak_rate", String.valueOf(gponPmOltTraffic.getPortTxPeakRate()));
        map.put("port_rx_peak_rate", String.valueOf(gponPmOltTraffic.getPortRxPeakRate()));
    }

    /**
     * Interface entry point that forwards its arguments unchanged to staticParse. No instance
     * state is kept.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
