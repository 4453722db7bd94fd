/*
 * Flattens a QueueKpiRecords protobuf message into rows of string fields, one row per queue KPI
 * record, after normalising the sensor path. A path that names only queuekpirecords yields one row
 * holding just the timestamp, and any other path yields an empty list. parse delegates to
 * staticParse, and no state is kept between calls.
 */
package com.huawei.nce.collector.yang.getter.huawei_bb_queue_kpi;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_bb_queue_kpi.HuaweiBbQueueKpi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiBbQueueKpiFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        // Normalise the path: drop '-' and '_', lower-case it, and strip module prefixes except the first
        sensorPath = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Example: "huawei-bb-queue-kpi:queue-kpi-records/queue-kpi-record" normalises to
        // "huaweibbqueuekpi:queuekpirecords/queuekpirecord/", so the record branch below is taken.
        sensorPath = sensorPath.replaceFirst(":","/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String,String>> result = new ArrayList<>(100);
        Map<String,String> map = new HashMap<>();
        if (sensorPath.contains("huaweibbqueuekpi:queuekpirecords/")) {
            // Throws ClassCastException if the path matches but the message is of another type.
            HuaweiBbQueueKpi.QueueKpiRecords bizMsg = (HuaweiBbQueueKpi.QueueKpiRecords) message;
            if (sensorPath.contains("huaweibbqueuekpi:queuekpirecords/queuekpirecord/")) {
                List<HuaweiBbQueueKpi.QueueKpiRecords.QueueKpiRecord> recordList = bizMsg.getQueueKpiRecordList();
                // An empty record list leaves the result empty rather than producing a
                // timestamp-only row.
                for (HuaweiBbQueueKpi.QueueKpiRecords.QueueKpiRecord field : recordList) {
                    Map<String, String> dataMap = new HashMap<>(map);
                    writeQueueKpiRecord(dataMap, field);
                    // Set after the thirteen record fields, so a timestampKey equal to one of them
                    // overrides that field.
                    dataMap.put(timestampKey, timestampValue);
                    result.add(dataMap);
                }
            } else {
                // Container-only path: the empty base map becomes the single row, holding the
                // timestamp alone.
                map.put(timestampKey, timestampValue);
                result.add(map);
            }
        }
        return result;
    }

    /**
     * Copies thirteen fields as strings: name, channel and index, then pass and drop counters
     * overall and for the green and yellow colours, plus drops of unknown colour.
     */
    private static void writeQueueKpiRecord(Map<String,String> map, HuaweiBbQueueKpi.QueueKpiRecords.QueueKpiRecord field) {
        map.put("name", String.valueOf(field.getName()));
        map.put("channel", String.valueOf(field.getChannel()));
        map.put("index", String.valueOf(field.getIndex()));
        map.put("pass_bytes", String.valueOf(field.getPassBytes()));
        map.put("pass_packets", String.valueOf(field.getPassPackets()));
        map.put("drop_packets", String.valueOf(field.getDropPackets()));
        map.put("pass_green_bytes", String.valueOf(field.getPassGreenBytes()));
        map.put("pass_green_packets", String.valueOf(field.getPassGreenPackets()));
        map.put("drop_green_packets", String.valueOf(field.getDropGreenPackets()));
        map.put("pass_yellow_bytes", String.valueOf(field.getPassYellowBytes()));
        map.put("pass_yellow_packets", String.valueOf(field.getPassYellowPackets()));
        map.put("drop_yellow_packets", String.valueOf(field.getDropYellowPackets()));
        map.put("drop_unknown_color_packets", String.valueOf(field.getDropUnknownColorPackets()));
    }

    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
