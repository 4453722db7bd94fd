/*
 * Turns a ueip kpi-records message into flat string rows, one per kpi-record when the normalized
 * sensor path reaches that list. A path that stops at the kpi-records container gives a single row
 * with only the tag, and a path outside the module gives an empty list. writeKpiRecord copies each
 * record field into its row under a snake_case key, and only then does staticParse add tagKey with
 * the timestamp. parse delegates to staticParse.
 */
package com.huawei.nce.collector.yang.getter.huawei_ueip;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_ueip.HuaweiUeip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Flattens huawei-ueip telemetry messages into rows of field name to value,
 * following the normalized sensor path down to the kpi-record list.
 */
public class HuaweiUeipFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message telemetryData, String path, String tagKey, String timestamp) {

        String pathReFormat = path.replaceAll("[-_]","").toLowerCase(Locale.ENGLISH) + "/";
        // Keeps only the first module prefix. For example,
        // "huawei-ueip:kpi-records/huawei-ueip:kpi-record" becomes
        // "huaweiueip:kpirecords/huaweiueip:kpirecord/", then
        // "huaweiueip/kpirecords/huaweiueip:kpirecord/", then "huaweiueip/kpirecords/kpirecord/",
        // and finally "huaweiueip:kpirecords/kpirecord/". The trailing slash lets a path ending at
        // a node match that node's check.
        pathReFormat = pathReFormat.replaceFirst(":","/").replaceAll("[a-z0-9]+:","").replaceFirst("/",":");
        List<Map<String, String>> tables = new ArrayList<>(100);
        Map<String,String> baseData = new HashMap<>();

        Map<String,String> map;
        if (pathReFormat.contains("huaweiueip:kpirecords/")){
            // Once the path matches, telemetryData must be KpiRecords, or this cast throws
            // ClassCastException.
            HuaweiUeip.KpiRecords data = (HuaweiUeip.KpiRecords) telemetryData;
            if (pathReFormat.contains("huaweiueip:kpirecords/kpirecord/")){
                List<HuaweiUeip.KpiRecords.KpiRecord> kpiRecordList = data.getKpiRecordList();
                // An empty kpi-record list gives zero rows. Each row starts as a copy of baseData,
                // which is still empty here.
                for (HuaweiUeip.KpiRecords.KpiRecord kpiRecord : kpiRecordList) {
                    map = new HashMap<>(baseData);
                    writeKpiRecord(map,kpiRecord);
                    // Put last, so the tag replaces any record field whose key equals tagKey.
                    map.put(tagKey, timestamp);
                    tables.add(map);
                }
            } else {
                baseData.put(tagKey, timestamp);
                tables.add(baseData);
            }
        }
        return tables;
    }

    /**
     * Each put converts the getter's value with String.valueOf, so numbers become decimal text.
     * Each key is the getter name without "get", in snake_case, with a trailing digit split off;
     * for example, getUpwardDrttCountsRange1 becomes upward_drtt_counts_range_1. Keys must stay
     * distinct, because a repeated put silently replaces the earlier value. Put order has no
     * effect on the row, since HashMap keeps no insertion order; the order only groups keys for
     * reading.
     */
    private static void writeKpiRecord(Map<String, String> map, HuaweiUeip.KpiRecords.KpiRecord kpiRecord) {
        // These first five keys carry no upward or downward prefix.
        map.put("client_location",String.valueOf(kpiRecord.getClientLocation()));
        map.put("application_main_type",String.valueOf(kpiRecord.getApplicationMainType()));
        map.put("application_sub_type",String.valueOf(kpiRecord.getApplicationSubType()));
        map.put("flow",String.valueOf(kpiRecord.getFlow()));
        map.put("client_mac_address",String.valueOf(kpiRecord.getClientMacAddress()));
        // From here on, metrics come in upward and downward forms. In this group the upward rate
        // and trans_time pair comes first, then the downward pair.
        map.put("upward_effective_rate",String.valueOf(kpiRecord.getUpwardEffectiveRate()));
        map.put("upward_trans_time",String.valueOf(kpiRecord.getUpwardTransTime()));
        map.put("downward_effective_rate",String.valueOf(kpiRecord.getDownwardEffectiveRate()));
        map.put("downward_trans_time",String.valueOf(kpiRecord.getDownwardTransTime()));
        // Three keys per direction, avg, max and min, with upward first.
        map.put("upward_mfr_avg",String.valueOf(kpiRecord.getUpwardMfrAvg()));
        map.put("upward_mfr_max",String.valueOf(kpiRecord.getUpwardMfrMax()));
        map.put("upward_mfr_min",String.valueOf(kpiRecord.getUpwardMfrMin()));
        map.put("downward_mfr_avg",String.valueOf(kpiRecord.getDownwardMfrAvg()));
        map.put("downward_mfr_max",String.valueOf(kpiRecord.getDownwardMfrMax()));
        map.put("downward_mfr_min",String.valueOf(kpiRecord.getDownwardMfrMin()));
        // Upward block: upl cnt, pp cnt, upl max and min, uplr max and min, and upl seconds cnt.
        // It is followed by a dpl set of the same shape without a pp key.
        map.put("upward_upl_cnt",String.valueOf(kpiRecord.getUpwardUplCnt()));
        map.put("upward_pp_cnt",String.valueOf(kpiRecord.getUpwardPpCnt()));
        map.put("upward_upl_max",String.valueOf(kpiRecord.getUpwardUplMax()));
        map.put("upward_upl_min",String.valueOf(kpiRecord.getUpwardUplMin()));
        map.put("upward_uplr_max",String.valueOf(kpiRecord.getUpwardUplrMax()));
        map.put("upward_uplr_min",String.valueOf(kpiRecord.getUpwardUplrMin()));
        map.put("upward_upl_seconds_cnt",String.valueOf(kpiRecord.getUpwardUplSecondsCnt()));
        // The dpl set has six keys: cnt, max, min, dplr max, dplr min and seconds cnt.
        map.put("upward_dpl_cnt",String.valueOf(kpiRecord.getUpwardDplCnt()));
        map.put("upward_dpl_max",String.valueOf(kpiRecord.getUpwardDplMax()));
        map.put("upward_dpl_min",String.valueOf(kpiRecord.getUpwardDplMin()));
        map.put("upward_dplr_max",String.valueOf(kpiRecord.getUpwardDplrMax()));
        map.put("upward_dplr_min",String.valueOf(kpiRecord.getUpwardDplrMin()));
        map.put("upward_dpl_seconds_cnt",String.valueOf(kpiRecord.getUpwardDplSecondsCnt()));
        // The downward block mirrors the upward one above key for key, in the same order.
        map.put("downward_upl_cnt",String.valueOf(kpiRecord.getDownwardUplCnt()));
        map.put("downward_pp_cnt",String.valueOf(kpiRecord.getDownwardPpCnt()));
        map.put("downward_upl_max",String.valueOf(kpiRecord.getDownwardUplMax()));
        map.put("downward_upl_min",String.valueOf(kpiRecord.getDownwardUplMin()));
        map.put("downward_uplr_max",String.valueOf(kpiRecord.getDownwardUplrMax()));
        map.put("downward_uplr_min",String.valueOf(kpiRecord.getDownwardUplrMin()));
        map.put("downward_upl_seconds_cnt",String.valueOf(kpiRecord.getDownwardUplSecondsCnt()));
        map.put("downward_dpl_cnt",String.valueOf(kpiRecord.getDownwardDplCnt()));
        map.put("downward_dpl_max",String.valueOf(kpiRecord.getDownwardDplMax()));
        map.put("downward_dpl_min",String.valueOf(kpiRecord.getDownwardDplMin()));
        map.put("downward_dplr_max",String.valueOf(kpiRecord.getDownwardDplrMax()));
        map.put("downward_dplr_min",String.valueOf(kpiRecord.getDownwardDplrMin()));
        map.put("downward_dpl_seconds_cnt",String.valueOf(kpiRecord.getDownwardDplSecondsCnt()));
        // ucpl keys have count_max, time_max and events_cnt per direction, with no avg or min.
        map.put("upward_ucpl_count_max",String.valueOf(kpiRecord.getUpwardUcplCountMax()));
        map.put("upward_ucpl_time_max",String.valueOf(kpiRecord.getUpwardUcplTimeMax()));
        map.put("upward_ucpl_events_cnt",String.valueOf(kpiRecord.getUpwardUcplEventsCnt()));
        map.put("downward_ucpl_count_max",String.valueOf(kpiRecord.getDownwardUcplCountMax()));
        map.put("downward_ucpl_time_max",String.valueOf(kpiRecord.getDownwardUcplTimeMax()));
        map.put("downward_ucpl_events_cnt",String.valueOf(kpiRecord.getDownwardUcplEventsCnt()));
        // The drtt group writes avg, max and min, then eight numbered counts_range keys for each
        // direction.
        map.put("upward_drtt_avg",String.valueOf(kpiRecord.getUpwardDrttAvg()));
        map.put("upward_drtt_max",String.valueOf(kpiRecord.getUpwardDrttMax()));
        map.put("upward_drtt_min",String.valueOf(kpiRecord.getUpwardDrttMin()));
        // The eight range keys are written one put each, with no loop. A ninth range would need a
        // new put here and in each of the other range blocks.
        map.put("upward_drtt_counts_range_1",String.valueOf(kpiRecord.getUpwardDrttCountsRange1()));
        map.put("upward_drtt_counts_range_2",String.valueOf(kpiRecord.getUpwardDrttCountsRange2()));
        map.put("upward_drtt_counts_range_3",String.valueOf(kpiRecord.getUpwardDrttCountsRange3()));
        map.put("upward_drtt_counts_range_4",String.valueOf(kpiRecord.getUpwardDrttCountsRange4()));
        map.put("upward_drtt_counts_range_5",String.valueOf(kpiRecord.getUpwardDrttCountsRange5()));
        map.put("upward_drtt_counts_range_6",String.valueOf(kpiRecord.getUpwardDrttCountsRange6()));
        map.put("upward_drtt_counts_range_7",String.valueOf(kpiRecord.getUpwardDrttCountsRange7()));
        map.put("upward_drtt_counts_range_8",String.valueOf(kpiRecord.getUpwardDrttCountsRange8()));
        // Downward drtt repeats the eleven upward keys with the downward prefix.
        map.put("downward_drtt_avg",String.valueOf(kpiRecord.getDownwardDrttAvg()));
        map.put("downward_drtt_max",String.valueOf(kpiRecord.getDownwardDrttMax()));
        map.put("downward_drtt_min",String.valueOf(kpiRecord.getDownwardDrttMin()));
        map.put("downward_drtt_counts_range_1",String.valueOf(kpiRecord.getDownwardDrttCountsRange1()));
        map.put("downward_drtt_counts_range_2",String.valueOf(kpiRecord.getDownwardDrttCountsRange2()));
        map.put("downward_drtt_counts_range_3",String.valueOf(kpiRecord.getDownwardDrttCountsRange3()));
        map.put("downward_drtt_counts_range_4",String.valueOf(kpiRecord.getDownwardDrttCountsRange4()));
        map.put("downward_drtt_counts_range_5",String.valueOf(kpiRecord.getDownwardDrttCountsRange5()));
        map.put("downward_drtt_counts_range_6",String.valueOf(kpiRecord.getDownwardDrttCountsRange6()));
        map.put("downward_drtt_counts_range_7",String.valueOf(kpiRecord.getDownwardDrttCountsRange7()));
        map.put("downward_drtt_counts_range_8",String.valueOf(kpiRecord.getDownwardDrttCountsRange8()));
        // Unlike drtt, the drtj group writes avg and max but no min key before its eight range
        // keys.
        map.put("upward_drtj_avg",String.valueOf(kpiRecord.getUpwardDrtjAvg()));
        map.put("upward_drtj_max",String.valueOf(kpiRecord.getUpwardDrtjMax()));
        map.put("upward_drtj_counts_range_1",String.valueOf(kpiRecord.getUpwardDrtjCountsRange1()));
        map.put("upward_drtj_counts_range_2",String.valueOf(kpiRecord.getUpwardDrtjCountsRange2()));
        map.put("upward_drtj_counts_range_3",String.valueOf(kpiRecord.getUpwardDrtjCountsRange3()));
        map.put("upward_drtj_counts_range_4",String.valueOf(kpiRecord.getUpwardDrtjCountsRange4()));
        map.put("upward_drtj_counts_range_5",String.valueOf(kpiRecord.getUpwardDrtjCountsRange5()));
        map.put("upward_drtj_counts_range_6",String.valueOf(kpiRecord.getUpwardDrtjCountsRange6()));
        map.put("upward_drtj_counts_range_7",String.valueOf(kpiRecord.getUpwardDrtjCountsRange7()));
        map.put("upward_drtj_counts_range_8",String.valueOf(kpiRecord.getUpwardDrtjCountsRange8()));
        // Downward drtj mirrors the upward drtj keys.
        map.put("downward_drtj_avg",String.valueOf(kpiRecord.getDownwardDrtjAvg()));
        map.put("downward_drtj_max",String.valueOf(kpiRecord.getDownwardDrtjMax()));
        map.put("downward_drtj_counts_range_1",String.valueOf(kpiRecord.getDownwardDrtjCountsRange1()));
        map.put("downward_drtj_counts_range_2",String.valueOf(kpiRecord.getDownwardDrtjCountsRange2()));
        map.put("downward_drtj_counts_range_3",String.valueOf(kpiRecord.getDownwardDrtjCountsRange3()));
        map.put("downward_drtj_counts_range_4",String.valueOf(kpiRecord.getDownwardDrtjCountsRange4()));
        map.put("downward_drtj_counts_range_5",String.valueOf(kpiRecord.getDownwardDrtjCountsRange5()));
        map.put("downward_drtj_counts_range_6",String.valueOf(kpiRecord.getDownwardDrtjCountsRange6()));
        map.put("downward_drtj_counts_range_7",String.valueOf(kpiRecord.getDownwardDrtjCountsRange7()));
        map.put("downward_drtj_counts_range_8",String.valueOf(kpiRecord.getDownwardDrtjCountsRange8()));
        // updt has the same shape as drtj: avg, max and eight range keys, with no min.
        map.put("upward_updt_avg",String.valueOf(kpiRecord.getUpwardUpdtAvg()));
        map.put("upward_updt_max",String.valueOf(kpiRecord.getUpwardUpdtMax()));
        map.put("upward_updt_counts_range_1",String.valueOf(kpiRecord.getUpwardUpdtCountsRange1()));
        map.put("upward_updt_counts_range_2",String.valueOf(kpiRecord.getUpwardUpdtCountsRange2()));
        map.put("upward_updt_counts_range_3",String.valueOf(kpiRecord.getUpwardUpdtCountsRange3()));
        map.put("upward_updt_counts_range_4",String.valueOf(kpiRecord.getUpwardUpdtCountsRange4()));
        map.put("upward_updt_counts_range_5",String.valueOf(kpiRecord.getUpwardUpdtCountsRange5()));
        map.put("upward_updt_counts_range_6",String.valueOf(kpiRecord.getUpwardUpdtCountsRange6()));
        map.put("upward_updt_counts_range_7",String.valueOf(kpiRecord.getUpwardUpdtCountsRange7()));
        map.put("upward_updt_counts_range_8",String.valueOf(kpiRecord.getUpwardUpdtCountsRange8()));
        // Downward updt is the last group written into the row.
        map.put("downward_updt_avg",String.valueOf(kpiRecord.getDownwardUpdtAvg()));
        map.put("downward_updt_max",String.valueOf(kpiRecord.getDownwardUpdtMax()));
        map.put("downward_updt_counts_range_1",String.valueOf(kpiRecord.getDownwardUpdtCountsRange1()));
        map.put("downward_updt_counts_range_2",String.valueOf(kpiRecord.getDownwardUpdtCountsRange2()));
        map.put("downward_updt_counts_range_3",String.valueOf(kpiRecord.getDownwardUpdtCountsRange3()));
        map.put("downward_updt_counts_range_4",String.valueOf(kpiRecord.getDownwardUpdtCountsRange4()));
        map.put("downward_updt_counts_range_5",String.valueOf(kpiRecord.getDownwardUpdtCountsRange5()));
        map.put("downward_updt_counts_range_6",String.valueOf(kpiRecord.getDownwardUpdtCountsRange6()));
        map.put("downward_updt_counts_range_7",String.valueOf(kpiRecord.getDownwardUpdtCountsRange7()));
        map.put("downward_updt_counts_range_8",String.valueOf(kpiRecord.getDownwardUpdtCountsRange8()));
    }

    @Override
    public List<Map<String, String>> parse(Message telemetryData, String path, String tagKey, String timestamp) {
        // Keeps no state between calls; the static form can be used without an instance.
        return HuaweiUeipFieldsGetter.staticParse(telemetryData,path,tagKey,timestamp);
    }
}
