/*
 * Stand-in for the maker's cron service: how a job falls due. LOOP repeats every period; TIMED runs at
 * a time of day ("HH:mm:ss") and then every period (one period unit when the period is 0).
 */
package com.huawei.bsp.cron.api.model;

public enum TriggerType {
    LOOP,
    TIMED
}
