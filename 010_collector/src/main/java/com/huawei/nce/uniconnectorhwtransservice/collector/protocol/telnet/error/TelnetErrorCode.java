/*
 * Numeric Telnet error codes, grouped by prefix: 1001xx for saving and oversize messages, 4001xx
 * for connect, send, receive and no-response failures, and 4101xx for most login outcomes, while
 * USERNAME_OR_PWD_EXPIRED is 400133. CliSessionUtils throws some of these inside CommException
 * next to the matching TelnetErrorMsg key and only logs others, so changing a value can change
 * thrown codes, log output or both.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.error;

/**
 * Telnet协议错误码
 */
public final class TelnetErrorCode {

    /**
     * Private constructor; the class holds only static int constants and is never instantiated.
     */
    private TelnetErrorCode() {
    }

    /**
     * 保存消息文件操作异常
     */
    public static final int PROTOCOL_SAVEMSG_ERROR = 100113;

    /**
     * 用户Telnet消息超长
     */
    public static final int PROTOCOL_MSG_SIZE_MAX = 100142;

    /**
     * telnet连接失败（用户不可达,连接超时）
     */
    public static final int PROTOCOL_CONNECT_FAILED = 400101;

    /**
     * 无响应
     */
    public static final int PROTOCOL_NO_RESPONSE = 400103;

    /**
     * 用户Telnet接收异常（接收超时,socket异常,文件操作异常,报文超大）
     */
    public static final int PROTOCOL_RECEIVEMSG_ERROR = 400104;

    /**
     * 用户Telnet发送异常（发送socket异常）
     */
    public static final int PROTOCOL_SENDCMD_ERROR = 400105;

    /**
     * 用户Telnet发送命令超时异常
     */
    public static final int PROTOCOL_SENDCMD_TIMEOUT = 400113;

    /**
     * 用户Telnet连接主机不可达
     */
    public static final int PROTOCOL_CONNECT_UNREACHABLE = 400114;

    /**
     * 用户Telnet登录错误
     */
    public static final int PROTOCOL_LOGIN_FAILED = 410102;

    /**
     * 用户名或者密码错误
     */
    public static final int USERNAME_OR_PWD_ERROR = 410129;

    /**
     * 用户已登录
     */
    public static final int USER_HAS_LOGIN = 410130;

    /**
     * 用户受限
     */
    public static final int USER_LOCKED = 410131;

    /**
     * 服务器身份认证失败
     */
    public static final int AUTHENTICATION_FAILED = 410132;

    /**
     * 用户名或密码过期
     */
    public static final int USERNAME_OR_PWD_EXPIRED = 400133;

    /**
     * 超出登录上限
     */
    public static final int PROTOCOL_UPPER_LIMIT = 410134;
}
