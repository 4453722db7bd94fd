package com.huawei.u2020.frame.niclass;

/**
 * The time kind that TimeTarget selects: GMT is written as GeneralizedTime, UTC as UTCTime.
 */
public enum TimeType {
    /**
     * GMT时间
     */
    GMT,
    /**
     * UTC时间
     */
    UTC;
}
