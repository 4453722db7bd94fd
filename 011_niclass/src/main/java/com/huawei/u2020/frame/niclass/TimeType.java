package com.huawei.u2020.frame.niclass;

/**
 * Package-private, so only this package can name these constants, yet TimeTarget exposes it
 * publicly.
 */
enum TimeType {
    /**
     * GMT时间
     */
    GMT,
    /**
     * UTC时间
     */
    UTC;
}
