/*
 * Shared constants for the Telnet channel: charset names, timings in milliseconds, paging and
 * confirmation replies, and regular expressions that recognize device prompts. The compiled prompt
 * patterns use MULTILINE, so the trailing $ matches at the end of any line of received text, with
 * an optional BEL (\x07) just before it. HOST_NAME_PROMPT_BEFORE and HOST_NAME_PROMPT_AFTER are
 * uncompiled regex fragments, so literal text combined with them needs its metacharacters escaped,
 * as CliSessionUtils.eliminateMeaningChar does using MEANING_CHAR. Derived values:
 * DEFAULT_CONNECT_TIMEOUT is 20 * 1000 = 20000 ms, DEFAULT_SAVE_FILE_SIZE is 1024 * 1024 =
 * 1048576, and DEFAULT_MAX_MSG_SIZE is 0x80000000 = 2147483648, one above Integer.MAX_VALUE, which
 * is why it is a long.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.constant;

import com.huawei.nce.collector.common.util.EnvsUtil;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Telnet协议模块相关常量
 */
public final class ProtocolConstant {

    /**
     * Private constructor: the class is only a holder of statics. MSG_SAVE_ROOTPATH is built once,
     * when the class first initializes, from EnvsUtil's application root plus temp and telnet
     * folders, so EnvsUtil must already return that root by then.
     */
    private ProtocolConstant() {
    }

    /**
     * 通道默认字符集名称,UTF-8
     */
    public static final String CHARSETS_UTF_8 = "UTF-8";

    /**
     * 通道默认字符集名称,GBK
     */
    public static final String CHARSETS_GBK_CAPITAL = "GBK";

    /**
     * 默认连接超时
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 20 * 1000;

    /**
     * 默认支持的命令行提示符
     */
    public static final Pattern DEFAULT_CMD_PROMPT = Pattern.compile("[\\S]*?[>\\)\\]#$%%:] *(\\x07)?$",
        Pattern.MULTILINE);

    /**
     * 命令行提示符
     */
    public static final Pattern CMD_PROMPT = Pattern.compile("[\\s]*[<\\[]*(.*)[>\\]#$%%:] *(\\x07)?$",
        Pattern.MULTILINE);

    /**
     * 主机名提示符
     */
    public static final Pattern HOST_NAME_PROMPT = Pattern.compile("[\r|\n]*[A-Za-z0-9_\\s]*[<\\[]*(.+)[>\\]#%:] *"
        + "(\\x07)?$", Pattern.MULTILINE);

    /**
     * 默认密码提示符
     */
    public static final Pattern DEFAULT_PWD_PROMPT = Pattern.compile("[\\r|\\n]+(User )?[pP]assword.?: *(\\x07)?$",
        Pattern.MULTILINE);

    /**
     * 主机名提示符前半部分
     */
    public static final String HOST_NAME_PROMPT_BEFORE = "[\r|\n]* *(HRP_.*)?[<\\(\\[]* *";

    /**
     * 主机名提示符后半部分
     */
    public static final String HOST_NAME_PROMPT_AFTER = "[\\S]*?[>\\]#%%:] *(\\x07)?[ ]*$";

    /**
     * 用于确认的命令提示符
     */
    public static final Pattern YES_OR_NO_PROMPT = Pattern.compile("[<\\[\\(]*(([Yy]es/[Nn]o)|[Yy]/[Nn])[>\\]\\)] "
        + "*[:\\?]? *(\\x07)?$", Pattern.MULTILINE);

    /**
     * 登录错误日志格式
     */
    public static final String LONGIN_ERROR_MSG = "login error:{} {}";

    /**
     * 需要进行转义的正则元字符
     */
    public static final String MEANING_CHAR = "^$*+?{}.()|[]\\";

    /**
     * 返回结果模式为more分页
     */
    public static final int MORE_PATTERN_RESULT = 12;

    /**
     * 通道默认等待登录延时500ms
     */
    public static final int CLI_LOGIN_SLEEPTIME = 500;

    /**
     * 通道循环接收登录返回结果次数
     */
    public static final int CLI_LOGIN_RECEIVE_TIMES = 10;

    /**
     * socket接收超时时间，单位毫秒，设置为10s
     */
    public static final int DEFAULT_RECEIVE_TIMEOUT = 10000;

    /**
     * socket一个命令默认允许最大执行时间,单位毫秒,设置为10min
     */
    public static final int DEFAULT_CONTINUE_TIMEOUT = 600000;

    /**
     * 通道默认主动发送命令延时50ms
     */
    public static final int CLI_TIMEOUT_SLEEPTIME = 50;

    /**
     * 通道默认接收延时10ms
     */
    public static final int CLI_RECEIVE_SLEEPTIME = 10;

    /**
     * 报文默认最大长度
     */
    public static final long DEFAULT_MAX_MSG_SIZE = 0x80000000L;

    /**
     * 协议保存文件默认大小
     */
    public static final int DEFAULT_SAVE_FILE_SIZE = 1024 * 1024;

    /**
     * more分页命令
     */
    public static final String MSG_MORE = "more";

    /**
     * 空格
     */
    public static final String CMD_SPACE = " ";

    /**
     * 确认命令Y
     */
    public static final String CMD_Y_CAPITAL = "Y";

    /**
     * 否认命令n
     */
    public static final String CMD_N = "n";

    /**
     * 确认命令y
     */
    public static final String CMD_Y = "y";

    /**
     * 确认命令yes
     */
    public static final String CMD_YES = "yes";

    /**
     * 确认命令YES
     */
    public static final String CMD_YES_CAPITAL = "YES";

    /**
     * 自动登录协议保存在批量保存数据模块路径
     */
    public static final String SAVE_MSG_FILE_PREFIX = "[MSG_PATH]";

    /**
     * 协议报文存储临时根路径
     */
    public static final String MSG_SAVE_ROOTPATH = EnvsUtil.getInstance().getAppRoot()
        + File.separator + "temp"
        + File.separator + "telnet" + File.separator;
}
