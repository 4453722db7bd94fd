package com.huawei.nce.unicollectopsmaintservice.model;

import java.util.List;

import lombok.Data;

/**
 * One page of alarms and the pager with the total.
 */
@Data
public class AlarmListResponse {
    private List<AlarmDetail> alarmList;

    /**
     * total counts alarm rows, so a repeated alarm counts once.
     */
    private Pager pager;
}
