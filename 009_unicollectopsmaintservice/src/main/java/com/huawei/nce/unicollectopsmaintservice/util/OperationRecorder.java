/*
 * Binds one request and one source message key. Each record call builds a MINOR-level
 * UniCollectOperationLog, turning the source, operation and detail keys into localized text
 * through ResourceUtil. It then passes the log to LogOperationUtil, which adds the user and
 * terminal from the request headers.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.nce.unicollectopsmaintservice.util.i18n.ResourceUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 审计日志记录器
 *
 */
public class OperationRecorder {
    private static final String LOG_LEVEL_MINOR = "MINOR";

    private final String source;

    private final HttpServletRequest request;

    public OperationRecorder(HttpServletRequest request, String source) {
        this.request = request;
        this.source = source;
    }

    public void record(String operation, String targetObj, String detail, String result) {
        UniCollectOperationLog log = new UniCollectOperationLog();
        log.setSource(ResourceUtil.getMessage(source));
        log.setLevel(LOG_LEVEL_MINOR);
        log.setOperation(ResourceUtil.getMessage(operation));
        // The target object and result are stored as given, without a message lookup.
        log.setTargetObj(targetObj);
        log.setDetail(ResourceUtil.getMessage(detail));
        log.setResult(result);
        LogOperationUtil.recordOperationLog(log, request);
    }
}
