/*
 * Flattens a ServiceFlowKpiRecords protobuf message into rows of string fields, one row per
 * service-flow KPI record, after normalising the sensor path. A path that names only
 * serviceflowkpirecords yields a single timestamp-only row, and any other path yields an empty
 * list. parse delegates to staticParse, and no state is kept between calls.
 */
package com.huawei.nce.collector.yang.getter.huawei_bb_service_flow_kpi;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_bb_service_flow_kpi.HuaweiBbServiceFlowKpi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiBbServiceFlowKpiFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        // Normalise the path: drop '-' and '_', lower-case it, and strip module prefixes except the first
        sensorPath = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Example: "huawei-bb-service-flow-kpi:service-flow-kpi-records/service-flow-kpi-record"
        // normalises to "huaweibbserviceflowkpi:serviceflowkpirecords/serviceflowkpirecord/",
        // which selects the per-record branch.
        sensorPath = sensorPath.replaceFirst(":","/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String,String>> result = new ArrayList<>(100);
        Map<String,String> map = new HashMap<>();
        if (sensorPath.contains("huaweibbserviceflowkpi:serviceflowkpirecords/")) {
            // Throws ClassCastException if the path matches but the message is of another type.
            HuaweiBbServiceFlowKpi.ServiceFlowKpiRecords bizMsg = (HuaweiBbServiceFlowKpi.ServiceFlowKpiRecords) message;
            if (sensorPath.contains("huaweibbserviceflowkpi:serviceflowkpirecords/serviceflowkpirecord/")) {
                List<HuaweiBbServiceFlowKpi.ServiceFlowKpiRecords.ServiceFlowKpiRecord> recordList = bizMsg.getServiceFlowKpiRecordList();
                // An empty record list leaves the result empty; a timestamp-only row is made only
                // in the else branch, for a container-only path.
                for (HuaweiBbServiceFlowKpi.ServiceFlowKpiRecords.ServiceFlowKpiRecord field : recordList) {
                    Map<String, String> dataMap = new HashMap<>(map);
                    writeServiceFlowKpiRecord(dataMap, field);
                    // Written after the nine record fields, so a timestampKey equal to one of
                    // them, such as "index", overrides that field.
                    dataMap.put(timestampKey, timestampValue);
                    result.add(dataMap);
                }
            } else {
                map.put(timestampKey, timestampValue);
                result.add(map);
            }
        }
        return result;
    }

    /**
     * Copies nine fields as strings: index, then the downstream queue drop and pass counts, their
     * maxima and minima, drop seconds and the average mfr value.
     */
    private static void writeServiceFlowKpiRecord(Map<String,String> map, HuaweiBbServiceFlowKpi.ServiceFlowKpiRecords.ServiceFlowKpiRecord field) {
        map.put("index", String.valueOf(field.getIndex()));
        map.put("downstream_queue_drop_cnt", String.valueOf(field.getDownstreamQueueDropCnt()));
        map.put("downstream_queue_pass_cnt", String.valueOf(field.getDownstreamQueuePassCnt()));
        map.put("downstream_queue_drop_max", String.valueOf(field.getDownstreamQueueDropMax()));
        map.put("downstream_queue_drop_min", String.valueOf(field.getDownstreamQueueDropMin()));
        map.put("downstream_queue_drop_rate_max", String.valueOf(field.getDownstreamQueueDropRateMax()));
        map.put("downstream_queue_drop_rate_min", String.valueOf(field.getDownstreamQueueDropRateMin()));
        map.put("downstream_queue_drop_seconds_cnt", String.valueOf(field.getDownstreamQueueDropSecondsCnt()));
        map.put("downstream_mfr_avg", String.valueOf(field.getDownstreamMfrAvg()));
    }

    /**
     * Instance form needed by IHuaweiFieldsGetter; it only delegates to the static method.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
