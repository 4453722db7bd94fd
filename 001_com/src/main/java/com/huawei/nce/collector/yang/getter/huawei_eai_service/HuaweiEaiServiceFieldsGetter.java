/*
 * Converts an EAI service protobuf message into rows of string maps, choosing the subtree from a
 * normalized sensor path. staticParse normalizes the path the same way as the other field getters.
 * It then tests three sibling branches in order: global settings, anomaly identification records
 * and resource prediction records. Global yields one row from writeToMap0. Each list branch yields
 * one row per element, via writeToMap1 or writeToMap2. Paths that stop at a container produce a
 * single row holding only the timestamp. parse delegates to staticParse.
 */
package com.huawei.nce.collector.yang.getter.huawei_eai_service;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_eai_service.HuaweiEaiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiEaiServiceFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message message,
        String sensorPath,
        String timestampName, String timestampValue) {
        // The path "Huawei-Eai-Service:eai-service/global" normalizes to
        // "huaweieaiservice:eaiservice/global/". The trailing slash lets "…/global/" match the
        // path exactly as well as any longer path below it.
        String s = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        s = s.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> rst =
            new ArrayList<Map<String, String>>(100);
        Map<String, String> tags = new HashMap<String, String>();

        // A path outside this module returns an empty list. A matching path requires the message
        // to be an EaiService, otherwise the cast fails.
        if (s.contains("huaweieaiservice:eaiservice/")) {
            HuaweiEaiService.EaiService target = (HuaweiEaiService.EaiService) message;

            // Global is a single container, not a list. Its fields are written straight into tags,
            // and exactly one row is added.
            if (s.contains("huaweieaiservice:eaiservice/global/")) {
                HuaweiEaiService.EaiService.Global global = target.getGlobal();
                writeToMap0(tags, global);
                tags.put(timestampName, timestampValue);
                rst.add(tags);
            } else if (s.contains("huaweieaiservice:eaiservice/anomalyidentifydatas/")) {
                HuaweiEaiService.EaiService.AnomalyIdentifyDatas anomalyIdentifyDatas = target
                    .getAnomalyIdentifyDatas();

                if (s.contains("huaweieaiservice:eaiservice/anomalyidentifydatas/anomalyidentifydata/")) {
                    List<HuaweiEaiService.EaiService.AnomalyIdentifyDatas.AnomalyIdentifyData> listAnomalyIdentifyData = anomalyIdentifyDatas
                        .getAnomalyIdentifyDataList();

                    for (HuaweiEaiService.EaiService.AnomalyIdentifyDatas.AnomalyIdentifyData tmpAnomalyIdentifyData : listAnomalyIdentifyData) {
                        // Each record gets a fresh copy of tags, which is empty here, so the rows
                        // stay independent.
                        Map<String, String> all = new HashMap<String, String>(tags);
                        writeToMap1(all, tmpAnomalyIdentifyData);
                        // The timestamp goes in last and overrides any field key with the same
                        // name. An empty record list adds no rows.
                        all.put(timestampName, timestampValue);
                        rst.add(all);
                    }
                } else {
                    // The path names only the anomalyidentifydatas container, so only a timestamp
                    // row is produced.
                    tags.put(timestampName, timestampValue);
                    rst.add(tags);
                }
            } else if (s.contains("huaweieaiservice:eaiservice/resourcepredictiondatas/")) {
                HuaweiEaiService.EaiService.ResourcePredictionDatas resourcePredictionDatas = target
                    .getResourcePredictionDatas();

                if (s.contains("huaweieaiservice:eaiservice/resourcepredictiondatas/resourcepredictiondata/")) {
                    List<HuaweiEaiService.EaiService.ResourcePredictionDatas.ResourcePredictionData> listResourcePredictionData = resourcePredictionDatas
                        .getResourcePredictionDataList();

                    for (HuaweiEaiService.EaiService.ResourcePredictionDatas.ResourcePredictionData tmpResourcePredictionData : listResourcePredictionData) {
                        // This builds the same kind of per-record row as the anomaly branch, but
                        // from ResourcePredictionData.
                        Map<String, String> all = new HashMap<String, String>(tags);
                        writeToMap2(all, tmpResourcePredictionData);
                        all.put(timestampName, timestampValue);
                        rst.add(all);
                    }
                } else {
                    tags.put(timestampName, timestampValue);
                    rst.add(tags);
                }
            } else {
                // The path is the eaiservice root, or a child not matched above. Either way, one
                // row holding just the timestamp is returned.
                tags.put(timestampName, timestampValue);
                rst.add(tags);
            }
        }

        return rst;
    }

    /**
     * Writes the three enable settings of Global, each converted with String.valueOf.
     */
    private static void writeToMap0(Map<String, String> all, HuaweiEaiService.EaiService.Global target) {
        all.put("anomaly_detection_enable", String.valueOf(target.getAnomalyDetectionEnable()));
        all.put("anomaly_identify_enable", String.valueOf(target.getAnomalyIdentifyEnable()));
        all.put("resource_prediction_enable", String.valueOf(target.getResourcePredictionEnable()));
    }

    /**
     * The first eleven keys, from class through collect_interval, are identical to writeToMap2's.
     * Only fault_point_count and abnormal_degree are specific to anomaly records.
     */
    private static void writeToMap1(Map<String, String> all,
        HuaweiEaiService.EaiService.AnomalyIdentifyDatas.AnomalyIdentifyData target) {
        all.put("class", String.valueOf(target.getClass_()));
        all.put("sub_class", String.valueOf(target.getSubClass()));
        all.put("module_id", String.valueOf(target.getModuleId()));
        all.put("chassis_id", String.valueOf(target.getChassisId()));
        all.put("slot_id", String.valueOf(target.getSlotId()));
        all.put("object_id", String.valueOf(target.getObjectId()));
        all.put("attribute_id", String.valueOf(target.getAttributeId()));
        all.put("sequence_id", String.valueOf(target.getSequenceId()));
        all.put("state", String.valueOf(target.getState()));
        all.put("upload_time", String.valueOf(target.getUploadTime()));
        all.put("collect_interval", String.valueOf(target.getCollectInterval()));
        all.put("fault_point_count", String.valueOf(target.getFaultPointCount()));
        all.put("abnormal_degree", String.valueOf(target.getAbnormalDegree()));
    }

    /**
     * Beyond the keys shared with writeToMap1, this adds the threshold and prediction fields.
     * predict_value, predict_std_value and history_value are each stored as the String.valueOf
     * text of their getter.
     */
    private static void writeToMap2(Map<String, String> all,
        HuaweiEaiService.EaiService.ResourcePredictionDatas.ResourcePredictionData target) {
        all.put("class", String.valueOf(target.getClass_()));
        all.put("sub_class", String.valueOf(target.getSubClass()));
        all.put("module_id", String.valueOf(target.getModuleId()));
        all.put("chassis_id", String.valueOf(target.getChassisId()));
        all.put("slot_id", String.valueOf(target.getSlotId()));
        all.put("object_id", String.valueOf(target.getObjectId()));
        all.put("attribute_id", String.valueOf(target.getAttributeId()));
        all.put("sequence_id", String.valueOf(target.getSequenceId()));
        all.put("state", String.valueOf(target.getState()));
        all.put("upload_time", String.valueOf(target.getUploadTime()));
        all.put("collect_interval", String.valueOf(target.getCollectInterval()));
        all.put("over_threshold_days", String.valueOf(target.getOverThresholdDays()));
        all.put("period", String.valueOf(target.getPeriod()));
        all.put("value_type", String.valueOf(target.getValueType()));
        all.put("threshold", String.valueOf(target.getThreshold()));
        all.put("predict_num", String.valueOf(target.getPredictNum()));
        all.put("predict_value", String.valueOf(target.getPredictValue()));
        all.put("predict_std_value", String.valueOf(target.getPredictStdValue()));
        all.put("history_value", String.valueOf(target.getHistoryValue()));
    }

    /**
     * keyPrefix is passed through as the sensor path.
     */
    public List<Map<String, String>> parse(Message targetMsg, String keyPrefix,
        String timestampName, String timestampValue) {
        return HuaweiEaiServiceFieldsGetter.staticParse(targetMsg, keyPrefix, timestampName,
                timestampValue);
    }
}
