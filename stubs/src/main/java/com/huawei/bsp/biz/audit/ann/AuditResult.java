/*
 * Stand-in for the maker's audit log library: the outcome of an audited operation.
 */
package com.huawei.bsp.biz.audit.ann;

public enum AuditResult {
    SUCCESSFUL, FAILURE
}
