/*
 * Fills in who performed an operation from the request headers when the log has no user, then
 * hands the log to LogOperation for audit submission.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import javax.servlet.http.HttpServletRequest;

public final class LogOperationUtil {
    private LogOperationUtil() {
    }

    public static final String SUCCESSFUL = "SUCCESSFUL";
    public static final String FAILURE = "FAILURE";
    public static final String LOG_LEVEL_MINOR = "MINOR";
    public static final String X_USER_NAME = "x-user-name";
    public static final String X_REAL_CLIENT_ADDR = "x-real-client-addr";

    /**
     * 记录日志
     *
     * @param log 日志对象
     * @param request 请求对象
     */
    public static void recordOperationLog(final UniCollectOperationLog log, final HttpServletRequest request) {
        // Only a null user ID triggers the header lookup, so a caller that sets its own user keeps
        // its own terminal as well; an empty string counts as set.
        if (log.getUserId() == null) {
            assembleUserInfo(log, request);
        }
        LogOperation.addOperationLog(log);
    }

    /**
     * 拼接远程访问用户信息
     *
     * @param log 日志对象
     * @param httpServletRequest 请求对象
     */
    private static void assembleUserInfo(final UniCollectOperationLog log, final HttpServletRequest httpServletRequest) {
        // A missing header yields null for the user and the terminal.
        log.setUserId(httpServletRequest.getHeader(X_USER_NAME));
        log.setTerminal(httpServletRequest.getHeader(X_REAL_CLIENT_ADDR));
    }
}
