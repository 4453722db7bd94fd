/*
 * Stand-in for the maker's audit log library: one audit entry (who did what, on what, when, with
 * which outcome).
 */
package com.huawei.bsp.biz.audit.model;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OperationLog {
    private String operation;

    private LogSeverity level;

    private String userId;

    private String terminal;

    private String source;

    private String targetObj;

    private String detail;

    private long dateTime;

    private AuditResult result;
}
