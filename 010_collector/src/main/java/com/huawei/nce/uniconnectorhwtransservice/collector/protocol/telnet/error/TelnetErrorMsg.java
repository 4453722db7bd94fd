/*
 * String error keys for Telnet failures, each equal to its own constant name, passed as the
 * message of CommException next to a code from TelnetErrorCode or EnumConnectorErrorCode. The
 * names mirror TelnetErrorCode, but the pairing is chosen at each throw site: for example, a
 * matched password-expiry echo in CliSessionUtils is thrown with USERNAME_OR_PWD_ERROR, not
 * USERNAME_OR_PWD_EXPIRED.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.error;

/**
 * Telnet协议错误消息
 */
public final class TelnetErrorMsg {

    /**
     * 连接主机不可达;
     */
    public static final String PROTOCOL_CONNECT_UNREACHABLE = "PROTOCOL_CONNECT_UNREACHABLE";

    /**
     * 发送命令错误;
     */
    public static final String PROTOCOL_SENDCMD_ERROR = "PROTOCOL_SENDCMD_ERROR";

    /**
     * 接收消息错误;
     */
    public static final String PROTOCOL_RECEIVEMSG_ERROR = "PROTOCOL_RECEIVEMSG_ERROR";

    /**
     * 保存消息错误;
     */
    public static final String PROTOCOL_SAVEMSG_ERROR = "PROTOCOL_SAVEMSG_ERROR";

    /**
     * 超过最大消息长度;
     */
    public static final String PROTOCOL_MSG_SIZE_MAX = "PROTOCOL_MSG_SIZE_MAX";

    /**
     * 用户名或者密码错误;
     */
    public static final String USERNAME_OR_PWD_ERROR = "USERNAME_OR_PWD_ERROR";

    /**
     * 登录异常
     */
    public static final String PROTOCOL_LOGIN_FAILED = "PROTOCOL_LOGIN_FAILED";

    /**
     * 无响应
     */
    public static final String PROTOCOL_NO_RESPONSE = "PROTOCOL_NO_RESPONSE";

    /**
     * 用户已经登录
     */
    public static final String USER_HAS_LOGIN = "USER_HAS_LOGIN";

    /**
     * 用户名或密码过期
     */
    public static final String USERNAME_OR_PWD_EXPIRED = "USERNAME_OR_PWD_EXPIRED";

    /**
     * 用户账户受限，不允许登录
     */
    public static final String USER_LOCKED = "USER_LOCKED";

    /**
     * 服务器认证身份失败
     */
    public static final String AUTHENTICATION_FAILED = "AUTHENTICATION_FAILED";

    /**
     * 超出登录上限
     */
    public static final String PROTOCOL_UPPER_LIMIT = "PROTOCOL_UPPER_LIMIT";

    /**
     * Private constructor keeps this a holder of static strings that is never instantiated.
     */
    private TelnetErrorMsg() {
    }


}
