/*
 * Flattens a HuaweiKpi telemetry message into string-map rows, one per KPI data entry. staticParse
 * normalizes the collect path and descends kpi, kpiDatas and kpiData only as far as the path
 * reaches. writeToMap fills each entry's four fields, and the caller's timestamp closes every row.
 * parse only delegates.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.common.io.BaseEncoding;
import com.google.protobuf.Message;

import com.huawei.proto.huawei_kpi.HuaweiKpi.Kpi;
import com.huawei.proto.huawei_kpi.HuaweiKpi.Kpi.KpiDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiKpiFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * HuaweiKpi telemetry data parse
     */
    public static List<Map<String, String>> staticParse(Message message, String collectPaths, String timestampKey,
                                                        String timestampValue) {
        // For example, "huawei-kpi:kpi/huawei-kpi:kpi-datas" becomes
        // "huaweikpi:kpi/huaweikpi:kpidatas/" here. The next statement strips the repeated prefix
        // and yields "huaweikpi:kpi/kpidatas/".
        String paths = collectPaths.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        paths = paths.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "")
                .replaceFirst("/", ":");

        List<Map<String, String>> maps = new ArrayList<>(100);
        Map<String, String> map = new HashMap<>();

        // A path without the kpi root returns an empty list; a matching path requires a Kpi
        // message, or the cast throws ClassCastException.
        if (paths.contains("huaweikpi:kpi/")) {
            Kpi kpi = (Kpi) message;
            if (paths.contains("huaweikpi:kpi/kpidatas/")) {
                KpiDatas kpiDatas = kpi.getKpiDatas();
                if (paths.contains("huaweikpi:kpi/kpidatas/kpidata/")) {
                    List<KpiDatas.KpiData> kpiList = kpiDatas.getKpiDataList();
                    // One row per entry, so an empty entry list returns an empty list. A path
                    // stopping at kpi or kpidatas instead returns one timestamp-only row.
                    for (KpiDatas.KpiData kpiData : kpiList) {
                        Map<String, String> parseToMap0 = new HashMap<>(map);
                        writeToMap(parseToMap0, kpiData);
                        // Put after the fields, so the timestamp wins if timestampKey equals one
                        // of the four field keys.
                        parseToMap0.put(timestampKey, timestampValue);
                        maps.add(parseToMap0);
                    }
                } else {
                    map.put(timestampKey, timestampValue);
                    maps.add(map);
                }
            } else {
                map.put(timestampKey, timestampValue);
                maps.add(map);
            }
        }
        return maps;
    }

    private static void writeToMap(Map<String, String> parseToMap, KpiDatas.KpiData kpiData) {
        // The raw bytes are base64-encoded with the standard padded alphabet so they fit a string
        // value; for example, bytes 1, 2, 3 become "AQID".
        parseToMap.put("data", String.valueOf(
                BaseEncoding.base64().encode(kpiData.getData().toByteArray())));
        parseToMap.put("moduleId", String.valueOf(kpiData.getModuleId()));
        parseToMap.put("moduleName", String.valueOf(kpiData.getModuleName()));
        parseToMap.put("sequenceId", String.valueOf(kpiData.getSequenceId()));
    }

    /**
     * HuaweiKpi telemetry data parse
     */
    @Override
    public List<Map<String, String>> parse(Message message, String collectPaths, String timestampKey, String timestampValue) {
        return staticParse(message, collectPaths, timestampKey, timestampValue);
    }
}
