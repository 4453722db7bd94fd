package com.huawei.nce.collector.common.util;

import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.alarm.UnicollectAlarmEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports the agent's alarms to the operations and maintenance service.
 */
public final class UniCollectAlarmUtil {
    private static final String ALARM_URL = "/rest/unicollectopsmaintservice/v1/alarms";

    private static final UniCollectAlarmUtil INSTANCE = new UniCollectAlarmUtil();

    private UniCollectAlarmUtil() {
    }

    public static UniCollectAlarmUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Reports an alarm.
     *
     * @param alarm alarm
     * @param detail alarm detail
     * @param sourceModule module that raises it
     * @param affectedModule module it affects
     * @return "success", else the reason it was not reported
     */
    public String alarm(UnicollectAlarmEnum alarm, String detail, String sourceModule, String affectedModule) {
        // LinkedHashMap keeps the fields in the order they are put in.
        Map<String, Object> alarmInfo = new LinkedHashMap<>();
        alarmInfo.put("alarmType", alarm.name());
        alarmInfo.put("alarmDetailInfo", detail);
        // This is the time alarm() is called, in epoch milliseconds.
        alarmInfo.put("occurTime", System.currentTimeMillis());
        alarmInfo.put("sourceModule", sourceModule);
        alarmInfo.put("affectedModule", affectedModule);
        RestfulResponse response = RestfulUtil.sendRestRequest(ALARM_URL, "post", JsonFormatParser.parse(alarmInfo));
        // Any 2xx status counts as reported: 200 and 204 both give "success", while 500 gives the
        // failure text with 500 in it.
        return response.getStatus() / 100 == 2 ? "success"
            : "report alarm " + alarm.name() + " failed, status " + response.getStatus();
    }
}
