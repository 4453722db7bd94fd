/*
 * Turns a decoded GponPmOntLineQualitys protobuf message into flat rows of strings for the
 * huawei-gpon-pm-ont-line-quality yang model. The caller's path is first normalised to a lowercase
 * form without separators, and substring checks on it choose the output shape. A path that reaches
 * the list level yields one map per list entry, filled by writeGponPmOntLineQuality and stamped
 * with the caller's timestamp. A path that stops at the container yields a single map holding only
 * the timestamp, and any other path yields an empty list.
 */
package com.huawei.nce.collector.yang.getter.huawei_gpon_pm_ont_line_quality;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_gpon_pm_ont_line_quality.HuaweiGponPmOntLineQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This Class offer the function to return the fields of yang-model
 * huawei-gpon-pm-ont-line-quality
 * <p>
 * return : list of map,every element in the list represent a list of object in
 * this yang-model
 * map :key value pairs,key is the field name
 *
 */
public class HuaweiGponPmOntLineQualityFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * static method of the method to return the fields of yang-model
     *
     * @param msg message need to parse
     * @param path yang-model
     * @param timestampKey timestamp field name key
     * @param timestampValue timestamp field value
     */
    public static List<Map<String, String>> staticParse(Message msg, String path, String timestampKey,
        String timestampValue) {
        // drop '-' and '_', lowercase, and keep only the leading module prefix
        String path2 = path.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Moves the first colon aside, strips every other run ending in a colon, then puts the
        // first colon back. Example: "huawei-x:a/huawei-x:b" is "huaweix:a/huaweix:b/" after the
        // line above, then "huaweix/a/huaweix:b/", "huaweix/a/b/", and finally "huaweix:a/b/". The
        // appended "/" lets the contains checks below match a path that ends exactly at a node
        // name.
        path2 = path2.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        // Initial capacity only; more than 100 rows simply grows the list.
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>(100);
        Map<String, String> resultMap = new HashMap<String, String>();

        // The trailing slash keeps this container check from matching the singular list name
        // "gponpmontlinequality" on its own.
        if (path2.contains("huaweigponpmontlinequality:gponpmontlinequalitys/")) {
            // Once the path names this container, the message must be a GponPmOntLineQualitys; any
            // other message type makes the cast throw ClassCastException.
            HuaweiGponPmOntLineQuality.GponPmOntLineQualitys msgData = (HuaweiGponPmOntLineQuality.GponPmOntLineQualitys) msg;
            if (path2.contains("huaweigponpmontlinequality:gponpmontlinequalitys/gponpmontlinequality/")) {
                List<HuaweiGponPmOntLineQuality.GponPmOntLineQualitys.GponPmOntLineQuality> GponPmOntLineQualityFieldsGetteList = msgData
                    .getGponPmOntLineQualityList();
                // An empty list in the message gives an empty result, not a timestamp-only row.
                for (HuaweiGponPmOntLineQuality.GponPmOntLineQualitys.GponPmOntLineQuality GponPmOntLineQuality : GponPmOntLineQualityFieldsGetteList) {
                    // resultMap is still empty here, so each row starts empty; copying gives every
                    // entry its own map, so rows never share contents.
                    Map<String, String> GponPmOntLineQualityMap = new HashMap<String, String>(resultMap);
                    writeGponPmOntLineQuality(GponPmOntLineQualityMap, GponPmOntLineQuality);
                    // Written after the fields, so a timestampKey equal to a leaf name such as
                    // "name" replaces that leaf's value.
                    GponPmOntLineQualityMap.put(timestampKey, timestampValue);
                    resultList.add(GponPmOntLineQualityMap);
                }
            } else {
                // The path stops at the container, so the row holds only the timestamp and the
                // message's list is not read.
                resultMap.put(timestampKey, timestampValue);
                resultList.add(resultMap);
            }
        }
        return resultList;
    }

    /**
     * Copies fourteen leaf values into the map under snake_case keys. String.valueOf turns each
     * getter's value into text, so an unset field appears as its protobuf default rather than
     * being left out.
     */
    private static void writeGponPmOntLineQuality(Map<String, String> GponPmOntLineQualityMap,
        HuaweiGponPmOntLineQuality.GponPmOntLineQualitys.GponPmOntLineQuality GponPmOntLineQuality) {
        GponPmOntLineQualityMap.put("name", String.valueOf(GponPmOntLineQuality.getName()));
        GponPmOntLineQualityMap.put("lofi_alarm_count", String.valueOf(GponPmOntLineQuality.getLofiAlarmCount()));
        GponPmOntLineQualityMap.put("dowi_alarm_count", String.valueOf(GponPmOntLineQuality.getDowiAlarmCount()));
        GponPmOntLineQualityMap.put("upstream_delimiter_error_count",
                String.valueOf(GponPmOntLineQuality.getUpstreamDelimiterErrorCount()));
        GponPmOntLineQualityMap.put("upstream_bip_error_count",
                String.valueOf(GponPmOntLineQuality.getUpstreamBipErrorCount()));
        GponPmOntLineQualityMap.put("downstream_bip_error_count",
                String.valueOf(GponPmOntLineQuality.getDownstreamBipErrorCount()));
        GponPmOntLineQualityMap.put("upstream_fec_block",
                String.valueOf(GponPmOntLineQuality.getUpstreamFecBlock()));
        GponPmOntLineQualityMap.put("upstream_fec_error_block",
                String.valueOf(GponPmOntLineQuality.getUpstreamFecErrorBlock()));
        GponPmOntLineQualityMap.put("upstream_fec_total_block",
                String.valueOf(GponPmOntLineQuality.getUpstreamFecTotalBlock()));
        GponPmOntLineQualityMap.put("upstream_fec_byte",
                String.valueOf(GponPmOntLineQuality.getUpstreamFecByte()));
        GponPmOntLineQualityMap.put("upstream_gem_hec_error_count",
                String.valueOf(GponPmOntLineQuality.getUpstreamGemHecErrorCount()));
        GponPmOntLineQualityMap.put("upstream_gem_total_count",
                String.valueOf(GponPmOntLineQuality.getUpstreamGemTotalCount()));
        GponPmOntLineQualityMap.put("losi_alarm_count",
                String.valueOf(GponPmOntLineQuality.getLosiAlarmCount()));
        GponPmOntLineQualityMap.put("dgi_alarm_count", String.valueOf(GponPmOntLineQuality.getDgiAlarmCount()));
    }

    /**
     * Instance entry point required by IHuaweiFieldsGetter; it delegates, so both call paths
     * return identical rows.
     */
    @Override
    public List<Map<String, String>> parse(Message msg, String path, String timestampKey, String timestampValue) {
        return staticParse(msg, path, timestampKey, timestampValue);
    }
}
