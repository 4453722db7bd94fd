/*
 * Stand-in for the maker's cron service: the unit of a job's period.
 */
package com.huawei.bsp.cron.api.model;

import java.util.concurrent.TimeUnit;

public enum PeriodUnit {
    SEC(TimeUnit.SECONDS),
    DAY(TimeUnit.DAYS);

    private final TimeUnit timeUnit;

    PeriodUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public long toMillis(long period) {
        return timeUnit.toMillis(period);
    }
}
