/*
 * Flattens a Debug protobuf message into a list of string-keyed rows, and the normalised sensor
 * path decides which part of the message is read. staticParse picks one of three repeated lists:
 * CPU, per-service CPU or memory. Each element of that list becomes its own row, filled by the
 * matching write helper and stamped with the given timestamp key and value. A path naming only a
 * container yields one timestamp-only row, and a path outside debug yields an empty list. parse
 * delegates to staticParse, and no state is kept between calls.
 */
package com.huawei.nce.collector.yang.getter.dravino;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_debug.HuaweiDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiDebugFieldsGetter implements IHuaweiFieldsGetter {
    /**
     * The caller must pass a HuaweiDebug.Debug whenever the normalised path lies under debug/,
     * because the cast below throws ClassCastException otherwise; for any other path the message
     * is never touched. Every row returned is a new HashMap.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        // Normalise the path: drop '-' and '_', lower-case it, and strip module prefixes except the first
        sensorPath = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Example: "huawei-debug:debug/huawei-debug:cpu-infos" is
        // "huaweidebug:debug/huaweidebug:cpuinfos/" after the previous line. Swapping the first
        // ':' for '/' shields the leading module, the replaceAll removes "huaweidebug:", and the
        // first '/' turns back into ':', giving "huaweidebug:debug/cpuinfos/". The '/' appended
        // above lets a contains check match a segment that ends the path.
        sensorPath = sensorPath.replaceFirst(":","/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String,String>> result = new ArrayList<>(100);
        // Empty base row: each record row starts as a copy of it, and the container-only branches
        // stamp it and return it as the sole row.
        Map<String,String> map = new HashMap<>();
        if (sensorPath.contains("huaweidebug:debug/")) {
            HuaweiDebug.Debug bizMsg = (HuaweiDebug.Debug) message;
            // Checks run from container to list, so "debug/cpuinfos/" alone gives one
            // timestamp-only row. "debug/cpuinfos/cpuinfo/" gives one row per CpuInfo entry, and
            // no rows at all if that list is empty.
            if (sensorPath.contains("huaweidebug:debug/cpuinfos/")) {
                HuaweiDebug.Debug.CpuInfos containerMsg = bizMsg.getCpuInfos();

                if (sensorPath.contains("huaweidebug:debug/cpuinfos/cpuinfo/")) {
                    List<HuaweiDebug.Debug.CpuInfos.CpuInfo> recordList = containerMsg.getCpuInfoList();
                    for (HuaweiDebug.Debug.CpuInfos.CpuInfo field : recordList) {
                        Map<String, String> dataMap = new HashMap<>(map);
                        writeCpuInfo(dataMap, field);
                        // The timestamp is put after the fields, so a timestampKey equal to a
                        // field key such as "index" replaces that field's value.
                        dataMap.put(timestampKey, timestampValue);
                        result.add(dataMap);
                    }
                } else {
                    map.put(timestampKey, timestampValue);
                    result.add(map);
                }
            }
            else if (sensorPath.contains("huaweidebug:debug/servicecpuinfos/")) {
                HuaweiDebug.Debug.ServiceCpuInfos containerMsg = bizMsg.getServiceCpuInfos();

                if (sensorPath.contains("huaweidebug:debug/servicecpuinfos/servicecpuinfo/")) {
                    List<HuaweiDebug.Debug.ServiceCpuInfos.ServiceCpuInfo> recordList = containerMsg.getServiceCpuInfoList();
                    for (HuaweiDebug.Debug.ServiceCpuInfos.ServiceCpuInfo field : recordList) {
                        Map<String, String> dataMap = new HashMap<>(map);
                        writeServiceCpuInfo(dataMap, field);
                        dataMap.put(timestampKey, timestampValue);
                        result.add(dataMap);
                    }
                } else {
                    map.put(timestampKey, timestampValue);
                    result.add(map);
                }
            }
            else if (sensorPath.contains("huaweidebug:debug/memoryinfos/")) {
                HuaweiDebug.Debug.MemoryInfos containerMsg = bizMsg.getMemoryInfos();

                if (sensorPath.contains("huaweidebug:debug/memoryinfos/memoryinfo/")) {
                    List<HuaweiDebug.Debug.MemoryInfos.MemoryInfo> recordList = containerMsg.getMemoryInfoList();
                    for (HuaweiDebug.Debug.MemoryInfos.MemoryInfo field : recordList) {
                        Map<String, String> dataMap = new HashMap<>(map);
                        writeMemoryInfo(dataMap, field);
                        dataMap.put(timestampKey, timestampValue);
                        result.add(dataMap);
                    }
                } else {
                    map.put(timestampKey, timestampValue);
                    result.add(map);
                }
            }
            else {
                map.put(timestampKey, timestampValue);
                result.add(map);
            }
        }
        return result;
    }

    /**
     * Adds ten fixed snake_case keys, each holding String.valueOf of the matching getter.
     */
    private static void writeCpuInfo(Map<String,String> map, HuaweiDebug.Debug.CpuInfos.CpuInfo field) {
        map.put("position", String.valueOf(field.getPosition()));
        map.put("overload_threshold", String.valueOf(field.getOverloadThreshold()));
        map.put("unoverload_threshold", String.valueOf(field.getUnoverloadThreshold()));
        map.put("interval", String.valueOf(field.getInterval()));
        map.put("index", String.valueOf(field.getIndex()));
        map.put("system_cpu_usage", String.valueOf(field.getSystemCpuUsage()));
        map.put("monitor_number", String.valueOf(field.getMonitorNumber()));
        map.put("monitor_cycle", String.valueOf(field.getMonitorCycle()));
        map.put("overload_state_change_time", String.valueOf(field.getOverloadStateChangeTime()));
        map.put("current_overload_state", String.valueOf(field.getCurrentOverloadState()));
    }

    private static void writeServiceCpuInfo(Map<String,String> map, HuaweiDebug.Debug.ServiceCpuInfos.ServiceCpuInfo field) {
        map.put("position", String.valueOf(field.getPosition()));
        map.put("service_name", String.valueOf(field.getServiceName()));
        map.put("service_cpu_usage", String.valueOf(field.getServiceCpuUsage()));
    }

    /**
     * Adds eighteen keys: position, the two thresholds and index, then total, use, free and usage
     * for each of the os, do and simple memory groups, then the overload state pair.
     */
    private static void writeMemoryInfo(Map<String,String> map, HuaweiDebug.Debug.MemoryInfos.MemoryInfo field) {
        map.put("position", String.valueOf(field.getPosition()));
        map.put("overload_threshold", String.valueOf(field.getOverloadThreshold()));
        map.put("unoverload_threshold", String.valueOf(field.getUnoverloadThreshold()));
        map.put("index", String.valueOf(field.getIndex()));
        map.put("os_memory_total", String.valueOf(field.getOsMemoryTotal()));
        map.put("os_memory_use", String.valueOf(field.getOsMemoryUse()));
        map.put("os_memory_free", String.valueOf(field.getOsMemoryFree()));
        map.put("os_memory_usage", String.valueOf(field.getOsMemoryUsage()));
        map.put("do_memory_total", String.valueOf(field.getDoMemoryTotal()));
        map.put("do_memory_use", String.valueOf(field.getDoMemoryUse()));
        map.put("do_memory_free", String.valueOf(field.getDoMemoryFree()));
        map.put("do_memory_usage", String.valueOf(field.getDoMemoryUsage()));
        map.put("simple_memory_total", String.valueOf(field.getSimpleMemoryTotal()));
        map.put("simple_memory_use", String.valueOf(field.getSimpleMemoryUse()));
        map.put("simple_memory_free", String.valueOf(field.getSimpleMemoryFree()));
        map.put("simple_memory_usage", String.valueOf(field.getSimpleMemoryUsage()));
        map.put("overload_state_change_time", String.valueOf(field.getOverloadStateChangeTime()));
        map.put("current_overload_state", String.valueOf(field.getCurrentOverloadState()));
    }

    /**
     * Instance form needed by IHuaweiFieldsGetter; it only delegates, so the static method stays
     * callable without an instance.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
