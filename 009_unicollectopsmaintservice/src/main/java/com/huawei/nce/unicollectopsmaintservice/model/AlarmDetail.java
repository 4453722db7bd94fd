package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * An alarm as a page of the alarm list shows it, its times formatted in UTC.
 */
@Data
public class AlarmDetail {
    private Integer alarmId;

    private String alarmTypeName;

    private String severity;

    private String alarmDetailInfo;

    private String ipAddress;

    private String occurTime;

    private String updateTime;

    private String sourceModule;

    private String affectedModule;

    /**
     * Number of reports of this alarm. Two reports of one alarm give one row with count 2.
     */
    private Integer count;

    private Integer cleared;
}
