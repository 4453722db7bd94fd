/*
 * Walks a twamp-controller message as deep as the normalized sensor path reaches and returns flat
 * string rows. On the client branch, a path reaching the session list gives one row per session. A
 * path that also reaches statistics merges those values into the same row. Shallower client paths,
 * the sender branch and the bare container each give one tag-only row, and a path outside the
 * module gives an empty list. parse delegates to staticParse.
 */
package com.huawei.nce.collector.yang.getter.huawei_twamp_controller;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_twamp_controller.HuaweiTwampController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Flattens huawei-twamp-controller telemetry messages into rows of field name to value,
 * following the normalized sensor path down to the client session list and its statistics.
 */
public class HuaweiTwampControllerFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message telemetryData, String path, String tagKey, String timestamp) {

        String pathReFormat = path.replaceAll("[-_]","").toLowerCase(Locale.ENGLISH) + "/";
        // Strips module prefixes from every segment but the first. For example,
        // "huawei-twamp-controller:twamp-controller/huawei-twamp-controller:client" ends as
        // "huaweitwampcontroller:twampcontroller/client/", which the client check below matches.
        pathReFormat = pathReFormat.replaceFirst(":","/").replaceAll("[a-z0-9]+:","").replaceFirst("/",":");
        List<Map<String, String>> tables = new ArrayList<>(100);
        Map<String,String> baseData = new HashMap<>();

        Map<String,String> map;
        if (pathReFormat.contains("huaweitwampcontroller:twampcontroller/")){
            // Once the path matches, telemetryData must be a TwampController, or this cast throws
            // ClassCastException.
            HuaweiTwampController.TwampController data = (HuaweiTwampController.TwampController) telemetryData;
            if (pathReFormat.contains("huaweitwampcontroller:twampcontroller/client/")){
                HuaweiTwampController.TwampController.Client client = data.getClient();
                if (pathReFormat.contains("huaweitwampcontroller:twampcontroller/client/sessions/")){
                    HuaweiTwampController.TwampController.Client.Sessions sessions = client.getSessions();
                    if (pathReFormat.contains("huaweitwampcontroller:twampcontroller/client/sessions/session/")){
                        List<HuaweiTwampController.TwampController.Client.Sessions.Session> sessionList = sessions.getSessionList();
                        // An empty session list yields no rows. Each row is a fresh copy of
                        // baseData, which is still empty here, so rows never share a map.
                        for (HuaweiTwampController.TwampController.Client.Sessions.Session session : sessionList) {
                            map = new HashMap<>(baseData);
                            writeSessionFields(map,session);
                            // Statistics belongs to one session, so its four values join that
                            // session's row rather than forming rows of their own.
                            if (pathReFormat.contains("huaweitwampcontroller:twampcontroller/client/sessions/session/statistics/")){
                                HuaweiTwampController.TwampController.Client.Sessions.Session.Statistics statistics = session.getStatistics();
                                writeStatisticsFields(map,statistics);
                                // The tag is written after every field, so it replaces any field
                                // whose key equals tagKey.
                                map.put(tagKey, timestamp);
                                tables.add(map);
                            } else {
                                map.put(tagKey, timestamp);
                                tables.add(map);
                            }
                        }
                    } else {
                        baseData.put(tagKey, timestamp);
                        tables.add(baseData);
                    }
                } else {
                    baseData.put(tagKey, timestamp);
                    tables.add(baseData);
                }
            } else if (pathReFormat.contains("huaweitwampcontroller:twampcontroller/sender/")){
                // no fields are read from sender
                data.getSender();
                // Sender is tested only after the client check fails, and it yields the same
                // single tag-only row as the bare container.
                baseData.put(tagKey, timestamp);
                tables.add(baseData);
            } else {
                baseData.put(tagKey, timestamp);
                tables.add(baseData);
            }
        }
        return tables;
    }

    private static void writeSessionFields(Map<String,String> map,HuaweiTwampController.TwampController.Client.Sessions.Session session){
        // String.valueOf turns numbers into decimal text, and unset proto fields come out as their
        // defaults, such as "0" or an empty string.
        map.put("id",String.valueOf(session.getId()));
        map.put("send_ip_addr",String.valueOf(session.getSendIpAddr()));
        map.put("ref_ip_addr",String.valueOf(session.getRefIpAddr()));
        map.put("send_port",String.valueOf(session.getSendPort()));
        map.put("ref_port",String.valueOf(session.getRefPort()));
        map.put("vrf_name",String.valueOf(session.getVrfName()));
        map.put("dscp_value",String.valueOf(session.getDscpValue()));
        map.put("padding_length",String.valueOf(session.getPaddingLength()));
        map.put("padding_type",String.valueOf(session.getPaddingType()));
        map.put("description",String.valueOf(session.getDescription()));
    }

    private static void writeStatisticsFields(Map<String,String> map,HuaweiTwampController.TwampController.Client.Sessions.Session.Statistics statistics){
        // These keys share a map with the session keys, so a clashing name would overwrite the
        // session value written before it.
        map.put("avg_delay",String.valueOf(statistics.getAvgDelay()));
        map.put("avg_jitter",String.valueOf(statistics.getAvgJitter()));
        map.put("loss_count",String.valueOf(statistics.getLossCount()));
        map.put("send_count",String.valueOf(statistics.getSendCount()));
    }

    @Override
    public List<Map<String, String>> parse(Message telemetryData, String path, String tagKey, String timestamp) {
        // Keeps no state between calls; the static form can be used without an instance.
        return HuaweiTwampControllerFieldsGetter.staticParse(telemetryData,path,tagKey,timestamp);
    }
}
