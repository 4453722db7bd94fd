/*
 * Stand-in for the maker's list of LVS scheduling algorithms: the names that ipvsadm takes.
 */
package com.huawei.cloudsop.snb.southcbb.constants;

import java.util.Arrays;

public enum LvsScheduleAlgorithm {
    rr, wrr, lc, wlc, lblc, lblcr, dh, sh, sed, nq;

    public static boolean checkScheduleAlgorithm(String name) {
        return Arrays.stream(values()).anyMatch(value -> value.name().equals(name));
    }
}
