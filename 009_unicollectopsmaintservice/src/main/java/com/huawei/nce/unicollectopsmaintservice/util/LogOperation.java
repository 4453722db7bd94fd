/*
 * Copies a UniCollectOperationLog into the audit framework's OperationLog and submits it through
 * AuditLoggerSupport. The string constants are message keys for operations and details, which can
 * be passed to OperationRecorder to be resolved into localized text before the log is built.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;
import com.huawei.bsp.biz.audit.gapi.AuditLoggerSupport;
import com.huawei.bsp.biz.audit.model.OperationLog;

/**
 * 日志上报
 *
 */
public final class LogOperation {
    public static final String OPERATION_DELETECOLLECTIONTASK = "operationlog.operation.deletecollectionTask";
    public static final String OPERATION_STARTCOLLECTIONTASK = "operationlog.operation.startcollectionTask";
    public static final String OPERATION_DOWNLOADCOLLECTIONTASK = "operationlog.operation.downloadcollectionTask";
    public static final String OPERATION_STOPCOLLECTIONTASK = "operationlog.operation.stopcollectionTask";
    public static final String OPERATION_UPDATESFTPCONFIG = "operationlog.operation.updateSftpConfig";
    public static final String DETAIL_UPDATESFTP = "operationlog.detail.updateSftp";
    public static final String OPERATION_BATCHUPDATENEPROTOCOLS = "operationlog.operation.batchUpdateNeProtocols";
    public static final String OPERATION_UPDATENEPROTOCOLS = "operationlog.operation.updateNeProtocols";
    public static final String OPERATION_SYNCNE = "operationlog.operation.syncNe";
    public static final String SFTP_PARAM_ERROR = "operationlog.detail.updateSftpConfig.failure";

    private LogOperation() {
    }

    /**
     * 转换为上报日志格式并上报
     *
     * @param log 单条日志对象
     */
    public static void addOperationLog(UniCollectOperationLog log) {
        OperationLog operationLog = new OperationLog();
        operationLog.setOperation(log.getOperation());
        // The level and result strings are converted by the valueOf of LogSeverity and
        // AuditResult, so they must be names those types accept; LogOperationUtil's MINOR,
        // SUCCESSFUL and FAILURE are the values meant to travel this path.
        operationLog.setLevel(LogSeverity.valueOf(log.getLevel()));
        operationLog.setUserId(log.getUserId());
        operationLog.setTerminal(log.getTerminal());
        operationLog.setSource(log.getSource());
        operationLog.setTargetObj(log.getTargetObj());
        operationLog.setDetail(log.getDetail());
        // The timestamp is the submission time in epoch milliseconds, not the time the operation
        // itself ran.
        operationLog.setDateTime(System.currentTimeMillis());
        operationLog.setResult(AuditResult.valueOf(log.getResult()));
        AuditLoggerSupport.addAuditLog(operationLog);
    }
}
