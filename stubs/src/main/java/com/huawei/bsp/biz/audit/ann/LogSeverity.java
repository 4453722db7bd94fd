/*
 * Stand-in for the maker's audit log library: the severity of an audited operation.
 */
package com.huawei.bsp.biz.audit.ann;

public enum LogSeverity {
    RISK, WARNING, MINOR
}
