/*
 * Stand-in for the maker's cron service: a job, whose action is the REST path called when it falls due.
 */
package com.huawei.bsp.cron.api.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JobJson {
    private String action;

    private String description;

    private TriggerType type;

    private PeriodUnit periodUnit;

    private int period;

    private String time;
}
