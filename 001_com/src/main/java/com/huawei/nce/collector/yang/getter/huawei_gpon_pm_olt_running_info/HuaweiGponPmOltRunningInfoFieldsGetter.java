/*
 * Flattens a protobuf running-info message into a list of string maps, one per entry, choosing how
 * deep to read from the sensor path. staticParse first normalizes the path and casts the message
 * to the top-level container. It then copies the empty base map for each nested running-info
 * entry, fills it through writeToMap0 and adds the timestamp pair. A path that ends at a container
 * gives one map holding only the timestamp, and a path outside this module gives an empty list.
 */
package com.huawei.nce.collector.yang.getter.huawei_gpon_pm_olt_running_info;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_gpon_pm_olt_running_info.HuaweiGponPmOltRunningInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiGponPmOltRunningInfoFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey,
                                                        String timestampValue){
        // Drop '-' and '_', lowercase, and keep only the first module prefix in the path
        sensorPath = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // For example "a-b:c/d:e" becomes "ab:c/d:e/", then "ab/c/d:e/", then "ab/c/e/", and
        // finally "ab:c/e/". The trailing slash added above lets the contains checks below match
        // whole segments only.
        sensorPath = sensorPath.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> mapList = new ArrayList<>(100);
        Map<String, String> map0 = new HashMap<>();
        if (sensorPath.contains("huaweigponpmoltrunninginfo:gponpmoltrunninginfo/")) {
            // The cast throws ClassCastException if the message is not this container type, so
            // callers must pair the path with the matching message.
            HuaweiGponPmOltRunningInfo.GponPmOltRunningInfo huaweiGponPmOltRunningInfo = (HuaweiGponPmOltRunningInfo.GponPmOltRunningInfo) message;
            if (sensorPath.contains("huaweigponpmoltrunninginfo:gponpmoltrunninginfo/runninginfos/")) {
                HuaweiGponPmOltRunningInfo.GponPmOltRunningInfo.RunningInfos runningInfos = huaweiGponPmOltRunningInfo.getRunningInfos();
                if (sensorPath.contains("huaweigponpmoltrunninginfo:gponpmoltrunninginfo/runninginfos/runninginfo/")) {
                    List<HuaweiGponPmOltRunningInfo.GponPmOltRunningInfo.RunningInfos.RunningInfo> runningInfoList = runningInfos.getRunningInfoList();
                    // Three entries give three maps. An empty list gives an empty result, not a
                    // timestamp-only row.
                    for (HuaweiGponPmOltRunningInfo.GponPmOltRunningInfo.RunningInfos.RunningInfo runningInfo : runningInfoList) {
                        // Copying map0 gives every row its own map, seeded with any parent-level
                        // fields, though none are set at this level.
                        Map<String, String> map1 = new HashMap<>(map0);
                        writeToMap0(map1, runningInfo);
                        // The timestamp is put after the fields, so a timestampKey such as "name"
                        // would overwrite that field.
                        map1.put(timestampKey, timestampValue);
                        mapList.add(map1);
                    }
                } else {
                    // The path stops at the runninginfos container, so the only row carries just
                    // the timestamp.
                    map0.put(timestampKey, timestampValue);
                    mapList.add(map0);
                }
            } else {
                map0.put(timestampKey, timestampValue);
                mapList.add(map0);
            }
        }
        return mapList;
    }

    /**
     * Writes all eight fields under fixed snake_case keys as text. Unset proto fields still
     * appear, rendered from their default values.
     */
    private static void writeToMap0(Map<String, String> map, HuaweiGponPmOltRunningInfo.GponPmOltRunningInfo.RunningInfos.RunningInfo runningInfo) {
        map.put("name", String.valueOf(runningInfo.getName()));
        map.put("run_state", String.valueOf(runningInfo.getRunState()));
        map.put("admin_state", String.valueOf(runningInfo.getAdminState()));
        map.put("optical_module_state", String.valueOf(runningInfo.getOpticalModuleState()));
        map.put("illegal_rogue_ont", String.valueOf(runningInfo.getIllegalRogueOnt()));
        map.put("sd", String.valueOf(runningInfo.getSd()));
        map.put("los_alarm_count", String.valueOf(runningInfo.getLosAlarmCount()));
        map.put("numerous_onts_offline_alarm_count", String.valueOf(runningInfo.getNumerousOntsOfflineAlarmCount()));
    }

    /**
     * Stateless instance entry point for IHuaweiFieldsGetter that delegates to the static parser,
     * so repeated calls do not affect each other.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
