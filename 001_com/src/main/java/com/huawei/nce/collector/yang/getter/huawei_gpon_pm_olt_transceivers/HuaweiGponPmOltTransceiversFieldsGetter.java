/*
 * Converts a protobuf optical-transceiver message into string maps, one per transceiver entry, for
 * the caller to store as rows. staticParse normalizes the sensor path so it can be matched by
 * module and container, then casts the message and iterates the entry list. For each entry it
 * copies the empty base map, lets writeToMap0 add module and per-channel readings, and appends the
 * timestamp. Container-only paths give one map with just the timestamp, and unrelated paths give
 * no maps.
 */
package com.huawei.nce.collector.yang.getter.huawei_gpon_pm_olt_transceivers;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_gpon_pm_olt_transceivers.HuaweiGponPmOltTransceivers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiGponPmOltTransceiversFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey,
                                                        String timestampValue){
        // Drop '-' and '_', lowercase, and keep only the first module prefix in the path
        sensorPath = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Example: "m:gpon-pm/n:olt" becomes "m:gponpm/n:olt/", then "m/gponpm/n:olt/", then
        // "m/gponpm/olt/", and finally "m:gponpm/olt/". Later prefixes are removed and the first
        // colon is restored.
        sensorPath = sensorPath.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> mapList = new ArrayList<>(100);
        Map<String, String> map0 = new HashMap<>();
        // Matching on '/'-terminated segments means "gponpmolttransceivers/" is not satisfied by a
        // path that only shares its first letters.
        if (sensorPath.contains("huaweigponpmolttransceivers:gponpmolttransceivers/")) {
            // If the message is not this container type the cast throws ClassCastException. No
            // instanceof check guards it.
            HuaweiGponPmOltTransceivers.GponPmOltTransceivers huaweiGponPmOltTransceivers = (HuaweiGponPmOltTransceivers.GponPmOltTransceivers) message;
            if (sensorPath.contains("huaweigponpmolttransceivers:gponpmolttransceivers/gponpmolttransceiver/")) {
                List<HuaweiGponPmOltTransceivers.GponPmOltTransceivers.GponPmOltTransceiver> gponPmOltTransceiverList = huaweiGponPmOltTransceivers.getGponPmOltTransceiverList();
                // Each transceiver yields one map in list order. With no transceivers the result
                // is an empty list rather than a timestamp-only row.
                for (HuaweiGponPmOltTransceivers.GponPmOltTransceivers.GponPmOltTransceiver gponPmOltTransceiver : gponPmOltTransceiverList) {
                    // The copy of map0 is per entry, so later writes to one row cannot leak into
                    // another.
                    Map<String, String> map1 = new HashMap<>(map0);
                    writeToMap0(map1, gponPmOltTransceiver);
                    // The timestamp goes in after the readings, so it wins if timestampKey
                    // collides with a reading key.
                    map1.put(timestampKey, timestampValue);
                    mapList.add(map1);
                }
            } else {
                // The path names only the container, so a single row with the timestamp alone is
                // returned.
                map0.put(timestampKey, timestampValue);
                mapList.add(map0);
            }
        }
        return mapList;
    }

    /**
     * Writes the module fields plus two parallel channel groups (channel_0 and channel_1, four
     * keys each) as text. Unset fields still get keys from their proto defaults.
     */
    private static void writeToMap0(Map<String, String> map, HuaweiGponPmOltTransceivers.GponPmOltTransceivers.GponPmOltTransceiver gponPmOltTransceiver) {
        map.put("name", String.valueOf(gponPmOltTransceiver.getName()));
        map.put("temperature", String.valueOf(gponPmOltTransceiver.getTemperature()));
        map.put("supply_voltage", String.valueOf(gponPmOltTransceiver.getSupplyVoltage()));
        map.put("channel_0_type", String.valueOf(gponPmOltTransceiver.getChannel0Type()));
        map.put("channel_0_tx_bias", String.valueOf(gponPmOltTransceiver.getChannel0TxBias()));
        map.put("channel_0_tx_power", String.valueOf(gponPmOltTransceiver.getChannel0TxPower()));
        map.put("channel_0_idle_rssi", String.valueOf(gponPmOltTransceiver.getChannel0IdleRssi()));
        map.put("channel_1_type", String.valueOf(gponPmOltTransceiver.getChannel1Type()));
        map.put("channel_1_tx_bias", String.valueOf(gponPmOltTransceiver.getChannel1TxBias()));
        map.put("channel_1_tx_power", String.valueOf(gponPmOltTransceiver.getChannel1TxPower()));
        map.put("channel_1_idle_rssi", String.valueOf(gponPmOltTransceiver.getChannel1IdleRssi()));
        map.put("module_type", String.valueOf(gponPmOltTransceiver.getModuleType()));
        map.put("module_sub_type", String.valueOf(gponPmOltTransceiver.getModuleSubType()));
    }

    /**
     * Delegates to staticParse so the same logic serves both the interface and static callers.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
