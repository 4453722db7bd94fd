/*
 * Flattens a GPON ONT transceiver telemetry message into rows of string maps. staticParse
 * normalizes the sensor path, casts the message and writes one row per transceiver entry through
 * writeToMap0, ending each row with the timestamp entry.
 */
package com.huawei.nce.collector.yang.getter.huawei_gpon_pm_ont_transceivers;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_gpon_pm_ont_transceivers.HuaweiGponPmOntTransceivers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiGponPmOntTransceiversFieldsGetter implements IHuaweiFieldsGetter {
    public HuaweiGponPmOntTransceiversFieldsGetter() {
    }

    /**
     * Returns an empty list when the path is outside this tree or the transceiver list is empty.
     * It returns one timestamp-only row when the path stops at the root container, and otherwise
     * one row per transceiver.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        String path = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Keeps only the first module prefix: e.g.
        // "huaweigponpmonttransceivers:gponpmonttransceivers/x:gponpmonttransceiver/" loses its
        // "x:" prefix.
        path = path.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> retList = new ArrayList(100);
        Map<String, String> rootMap = new HashMap();
        Map retMap;
        if (path.contains("huaweigponpmonttransceivers:gponpmonttransceivers/")) {
            // Unchecked cast: another message type throws ClassCastException here.
            HuaweiGponPmOntTransceivers.GponPmOntTransceivers gponPmOntTransceivers = (HuaweiGponPmOntTransceivers.GponPmOntTransceivers)message;
            if (path.contains("huaweigponpmonttransceivers:gponpmonttransceivers/gponpmonttransceiver/")) {
                List<HuaweiGponPmOntTransceivers.GponPmOntTransceivers.GponPmOntTransceiver> gponPmOntTransceiverList = gponPmOntTransceivers.getGponPmOntTransceiverList();
                Iterator iterator = gponPmOntTransceiverList.iterator();

                while(iterator.hasNext()) {
                    HuaweiGponPmOntTransceivers.GponPmOntTransceivers.GponPmOntTransceiver gponPmOntTransceiver = (HuaweiGponPmOntTransceivers.GponPmOntTransceivers.GponPmOntTransceiver)iterator.next();
                    // Each entry gets its own copy of the still-empty rootMap, so rows stay
                    // independent.
                    retMap = new HashMap(rootMap);
                    writeToMap0(retMap, gponPmOntTransceiver);
                    retMap.put(timestampKey, timestampValue);
                    retList.add(retMap);
                }
            } else {
                // Path stops at the root container, so the single row carries only the timestamp.
                rootMap.put(timestampKey, timestampValue);
                retList.add(rootMap);
            }
        }

        return retList;
    }

    /**
     * The caller adds the timestamp after these fields, so the timestamp wins any key clash.
     */
    private static void writeToMap0(Map<String, String> retMap, HuaweiGponPmOntTransceivers.GponPmOntTransceivers.GponPmOntTransceiver item) {
        retMap.put("name", String.valueOf(item.getName()));
        retMap.put("optical_unit_rx_power", String.valueOf(item.getOpticalUnitRxPower()));
        retMap.put("optical_unit_tx_power", String.valueOf(item.getOpticalUnitTxPower()));
        retMap.put("optical_unit_laser_bias_current", String.valueOf(item.getOpticalUnitLaserBiasCurrent()));
        retMap.put("optical_unit_temperature", String.valueOf(item.getOpticalUnitTemperature()));
        retMap.put("optical_unit_voltage", String.valueOf(item.getOpticalUnitVoltage()));
        retMap.put("module_type", String.valueOf(item.getModuleType()));
        retMap.put("module_sub_type", String.valueOf(item.getModuleSubType()));
    }

    /**
     * Delegates to staticParse for interface callers.
     */
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
