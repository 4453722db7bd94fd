package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * A reported alarm; its type is the name of a UnicollectAlarmEnum constant.
 */
@Data
public class AlarmInfo {
    /**
     * Must be a UnicollectAlarmEnum constant name, such as INVALID_PING_PARAM_ALARM.
     */
    private String alarmType;

    private String alarmDetailInfo;

    private String ipAddress;

    private Long occurTime;

    private String sourceModule;

    private String affectedModule;
}
