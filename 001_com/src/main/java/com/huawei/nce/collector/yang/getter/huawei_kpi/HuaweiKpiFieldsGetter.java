/*
 * Walks a kpi telemetry message only as deep as the normalized sensor path reaches. A path that
 * reaches the kpi-data list gives one row per entry, filled by writeKpiData. A shallower path
 * gives one row holding only the tag, and a path outside the module gives an empty list. Every
 * emitted row carries tagKey mapped to timestamp, and parse just delegates to staticParse.
 */
package com.huawei.nce.collector.yang.getter.huawei_kpi;

import com.google.common.io.BaseEncoding;
import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_kpi.HuaweiKpi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Flattens huawei-kpi telemetry messages into rows of field name to value,
 * following the normalized sensor path down to the kpi-data list.
 */
public class HuaweiKpiFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message telemetryData, String path, String tagKey, String timestamp) {

        String pathReFormat = path.replaceAll("[-_]","").toLowerCase(Locale.ENGLISH) + "/";
        // Keeps only the first module prefix so that prefixes on later segments do not break the
        // checks below. For example, "huawei-kpi:kpi/huawei-kpi:kpi-datas" becomes
        // "huaweikpi:kpi/huaweikpi:kpidatas/", then "huaweikpi/kpi/huaweikpi:kpidatas/", then
        // "huaweikpi/kpi/kpidatas/", and finally "huaweikpi:kpi/kpidatas/".
        pathReFormat = pathReFormat.replaceFirst(":","/").replaceAll("[a-z0-9]+:","").replaceFirst("/",":");
        List<Map<String, String>> tables = new ArrayList<>(100);
        Map<String,String> baseData = new HashMap<>();

        Map<String,String> map;
        if (pathReFormat.contains("huaweikpi:kpi/")){
            // Once the path matches, telemetryData must be a Kpi, or this cast throws
            // ClassCastException.
            HuaweiKpi.Kpi data = (HuaweiKpi.Kpi) telemetryData;
            if (pathReFormat.contains("huaweikpi:kpi/kpidatas/")){
                HuaweiKpi.Kpi.KpiDatas kpiDatas = data.getKpiDatas();
                if (pathReFormat.contains("huaweikpi:kpi/kpidatas/kpidata/")){
                    List<HuaweiKpi.Kpi.KpiDatas.KpiData> kpiDataList = kpiDatas.getKpiDataList();
                    // An empty kpi-data list gives no rows at all, not a tag-only row.
                    for (HuaweiKpi.Kpi.KpiDatas.KpiData kpiData : kpiDataList) {
                        map = new HashMap<>(baseData);
                        writeKpiData(map,kpiData);
                        map.put(tagKey, timestamp);
                        tables.add(map);
                    }
                } else {
                    baseData.put(tagKey, timestamp);
                    tables.add(baseData);
                }
            } else {
                baseData.put(tagKey, timestamp);
                tables.add(baseData);
            }
        }
        return tables;
    }

    private static void writeKpiData(Map<String,String> map, HuaweiKpi.Kpi.KpiDatas.KpiData kpiData){
        // The bytes field is Base64-encoded with the standard padded alphabet so it fits in a
        // string value.
        map.put("data",String.valueOf(BaseEncoding.base64().encode(kpiData.getData().toByteArray())));
        map.put("module_id",String.valueOf(kpiData.getModuleId()));
        map.put("module_name",String.valueOf(kpiData.getModuleName()));
        map.put("sequence_id",String.valueOf(kpiData.getSequenceId()));
    }

    @Override
    public List<Map<String, String>> parse(Message telemetryData, String path, String tagKey, String timestamp) {
        return HuaweiKpiFieldsGetter.staticParse(telemetryData,path,tagKey,timestamp);
    }
}
