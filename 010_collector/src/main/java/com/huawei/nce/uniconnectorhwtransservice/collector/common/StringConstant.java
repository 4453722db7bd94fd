/*
 * Shared string constants for encodings, command status and log text. The failed-connect message
 * takes three %s arguments for String.format (host, port and NE ID), while the login-failure
 * message uses a {} logger placeholder.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.common;

/**
 * 常量类，存放常用的字符串值
 *
 */
@SuppressWarnings({
        "checkstyle:RedundantModifier", "checkstyle:HideUtilityClassConstructor"
})
public final class StringConstant {
    private StringConstant() {
    }

    /**
     * UTF-8
     */
    public static final String ENCODING_UTF_8 = "UTF-8";

    /**
     * Unicode
     */
    public static final String ENCODING_UNICODE = "Unicode";

    /**
     * 未注册指令
     */
    public static final String UNREGISTERED_COMMAND = "Unregistered command";

    /**
     * 继续执行
     */
    public static final String CONTINUE = "continue";

    /**
     * 日志信息:不能连接到结点
     */
    public static final String LOG_FAILED_CONNECT = "Failed connect host: %s, port: %s, " +
        "NE ID: %s.";

    /**
     * 日志信息：获取登录失败原因出错
     */
    public static final String LOG_LOGIN_FAILED = "get login failed reason error, msg:[{}]";
}
