/*
 * Shared string constants for the connection service's response messages, plus one marker
 * character.
 */
package com.huawei.nce.collector.snmpconnector.protocol.util;

/**********************************************************************
 *** 常量类
 **********************************************************************/
public final class Constant
{
    /***连接成功***/
    public static final String CONNECTION_SUCCEED = "connect succeed";

    /***断开连接成功***/
    public static final String DISCONNECTION_SUCCEED = "disconnect succeed";

    /***断开连接失败***/
    public static final String DISCONNECTION_FAILED = "disconnect failed";

    /***执行命令成功***/
    public static final String EXECUTE_COMMAND_SUCCEED = "execute command succeed";

    /***执行命令失败***/
    public static final String EXECUTE_COMMAND_FAILED = "execute command  failed";

    /**
     * Same character that SnmpProtocolUtil.checkData compares with the first element of its array,
     * though that method uses a literal instead of this constant.
     */
    public static final char START_PRE = '@';

    private Constant()
    {

    }
}
