/*
 * Checked exception for NETCONF failures that carries an integer code. NetconfSessionUtil throws
 * it with the connect and login codes, and the scheduler turns its code and message into a
 * response.
 */
package com.huawei.nce.collector.common.netconf.exception;

/**
 * NETCONF操作异常，错误码与通信错误码同值
 */
public class NetconfException extends Exception {
    /**
     * 连接网元失败
     */
    public static final int CONNECT_FAILED = 11;

    /**
     * 用户名或密码错误
     */
    public static final int AUTH_FAILED = 19;

    /**
     * 请求下发或应答接收失败
     */
    public static final int SEND_FAILED = 20;

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public NetconfException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
