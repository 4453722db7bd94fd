/*
 * Classifies the echo received after a Telnet login, and escapes text so it can be embedded in
 * regular expressions. isLoginedOrFailed runs named match strategies from the caller's
 * StrategyFactory in a fixed order and throws a CommException for the first failure pattern found.
 * When none matches, it returns normally. The escaping helpers feed prompt text into patterns such
 * as those in ProtocolConstant.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.util;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.ssh.cli.IMatchResult;
import com.huawei.nce.collector.common.ssh.cli.IRegStrategy;
import com.huawei.nce.collector.common.ssh.cli.StrategyFactory;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.CommonConstants;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.constant.ProtocolConstant;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.error.TelnetErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.error.TelnetErrorMsg;

import org.apache.commons.lang3.StringUtils;

/**
 * Cli会话工具类
 */
public final class CliSessionUtils {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CliSessionUtils.class);

    /**
     * ISO8859字符集常量
     */
    public static final String CHARSETS_ISO8859_1 = "ISO8859-1";

    /**
     * ISO8859字符集常量
     */
    public static final String CHARSETS_ISO8859_2 = "ISO 8859-1";

    /**
     * ISO8859字符集常量
     */
    public static final String CHARSETS_ISO8859_3 = "ISO-8859-1";

    /**
     * 私有构造方法
     */
    private CliSessionUtils() {
    }


    /**
     * 输出运行脚本回显，判断是否登录成功
     *
     * @param msg       消息
     * @param strategyFac 策略工厂
     * @param ip        网元IP
     * @throws CommException 协议自定义异常
     */
    public static void isLoginedOrFailed(String msg, StrategyFactory strategyFac, String ip) throws CommException {
        // isBlank also covers null, so a missing echo and one of only whitespace both end as
        // PROTOCOL_NO_RESPONSE, before any strategy is built.
        if (StringUtils.isBlank(msg)) {
            LOGGER.error("login fail, msg is empty");
            throw new CommException(TelnetErrorCode.PROTOCOL_NO_RESPONSE,
                    TelnetErrorMsg.PROTOCOL_NO_RESPONSE);
        }

        // 用户已登录
        IRegStrategy strategy = strategyFac.createStrategy("user-logined");
        // Each check asks the factory for a strategy by name and matches it against the whole
        // echo. Order matters: an echo that fits several patterns is reported only as the first
        // one in this sequence.
        IMatchResult result = strategy.match(msg);
        if (result.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.USER_HAS_LOGIN);
            throw new CommException(TelnetErrorCode.USER_HAS_LOGIN, TelnetErrorMsg.USER_HAS_LOGIN);
        }
        // 密码过期
        IRegStrategy overStrategy = strategyFac.createStrategy("login-overdue");
        IMatchResult overResult = overStrategy.match(msg);
        if (overResult.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.USERNAME_OR_PWD_EXPIRED);
            // The log records the expired code, but the exception carries the connector-level
            // username/password error code and message. An expired password therefore reaches
            // callers the same way as wrong credentials.
            throw new CommException(EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode(),
                TelnetErrorMsg.USERNAME_OR_PWD_ERROR);
        }
        // 用户锁死
        IRegStrategy userlockStrategy = strategyFac.createStrategy("user-locked");
        IMatchResult userlockResult = userlockStrategy.match(msg);
        if (userlockResult.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.USER_LOCKED);
            throw new CommException(EnumConnectorErrorCode.NSERR_SM_ACCOUNTS_DISABLED.getCode(),
                TelnetErrorMsg.USER_LOCKED);
        }
        // 服务器端认证失败
        IRegStrategy authenticationStrategy = strategyFac.createStrategy("authentication-failed");
        IMatchResult authenticationResult = authenticationStrategy.match(msg);
        if (authenticationResult.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.AUTHENTICATION_FAILED);
            throw new CommException(TelnetErrorCode.AUTHENTICATION_FAILED,
                TelnetErrorMsg.AUTHENTICATION_FAILED);
        }
        // 登录数超出上限
        IRegStrategy allInterfaceUsedStrategy = strategyFac.createStrategy("all-interfaces-used");
        IMatchResult allInterfaceUsedResult = allInterfaceUsedStrategy.match(msg);
        if (allInterfaceUsedResult.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.PROTOCOL_UPPER_LIMIT);
            throw new CommException(EnumConnectorErrorCode.LOGIN_UPPER_LIMIT.getCode(),
                TelnetErrorMsg.PROTOCOL_UPPER_LIMIT);
        }
        // Credential checks run last, only after all five account-state patterns failed to match.
        // Returning from here without an exception is the only way this method signals that no
        // failure was recognized.
        isUsernameOrPasswordError(msg, strategyFac, ip);
    }


    /**
     * 判断是否用户名或密码错误
     *
     * @param msg       完整回显
     * @throws CommException 异常
     */
    private static void isUsernameOrPasswordError(String msg, StrategyFactory strategyFactory,String ip) throws CommException {
        // The username and password strategies see only the last non-blank line, so just the
        // trailing part of the echo decides them, while login-failed below is matched against the
        // full echo.
        String tmpMsg = getLastNotNullLine(msg);
        IRegStrategy userStrategy = strategyFactory.createStrategy("username");
        IMatchResult userResult = userStrategy.match(tmpMsg);
        if (userResult.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.USERNAME_OR_PWD_ERROR);
            throw new CommException(EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode(),
                TelnetErrorMsg.USERNAME_OR_PWD_ERROR);
        }

        IRegStrategy pwdStrategy = strategyFactory.createStrategy("password");
        IMatchResult pwdResult = pwdStrategy.match(tmpMsg);
        if (pwdResult.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.USERNAME_OR_PWD_ERROR);
            throw new CommException(EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode(),
                TelnetErrorMsg.USERNAME_OR_PWD_ERROR);
        }

        IRegStrategy failedStrategy = strategyFactory.createStrategy("login-failed");
        IMatchResult failedResult = failedStrategy.match(msg);
        if (failedResult.isMatched()) {
            LOGGER.error("login error:{} {}", ip, TelnetErrorCode.USERNAME_OR_PWD_ERROR);
            throw new CommException(EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode(),
                TelnetErrorMsg.USERNAME_OR_PWD_ERROR);
        }
    }

    /**
     * 获取最后一个非空白行
     *
     * @param msg 通道消息
     */
    private static String getLastNotNullLine(String msg) {
        // Empty input comes back unchanged. msg must not be null, which the isBlank check in
        // isLoginedOrFailed guarantees for its only caller.
        if (msg.length() == 0) {
            return msg;
        }

        String matchMsg = msg;
        String tmpMsg = matchMsg;

        // Walks backward over CommonConstants.ONE_N. Each pass takes the suffix starting at the
        // last separator, including the separator itself, and returns it if it holds any
        // non-whitespace. Otherwise the suffix is cut off and the search repeats on the rest. With
        // no separator left, the remaining prefix is returned.
        int index = matchMsg.lastIndexOf(CommonConstants.ONE_N);
        while (index != -1) {
            tmpMsg = matchMsg.substring(index);
            if (!StringUtils.isWhitespace(tmpMsg)) {
                return tmpMsg;
            }
            // 排除空白行
            matchMsg = matchMsg.substring(0, index);
            tmpMsg = matchMsg;
            index = matchMsg.lastIndexOf(CommonConstants.ONE_N);
        }

        return tmpMsg;
    }


    /**
     * 消除元字符
     *
     * @param rowpattern 行匹配符
     * @return 转义元字符串
     */
    public static String eliminateMeaningChar(String rowpattern) {
        // A null pattern yields an empty string rather than an exception.
        if (rowpattern == null) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        int len = rowpattern.length();
        char tempChar;
        for (int i = 0; i < len; i++) {
            tempChar = rowpattern.charAt(i);
            // Each character listed in MEANING_CHAR gets a backslash, so "a.b(1)" becomes
            // "a\.b\(1\)". Characters outside it, such as '#', '>' or '%', pass through unchanged.
            if (ProtocolConstant.MEANING_CHAR.indexOf(tempChar) != -1) {
                strBuilder.append("\\");
            }
            strBuilder.append(tempChar);
        }
        return strBuilder.toString();
    }

    /**
     * 获取网元提示符带反斜杠字符串(java正则转义问题)
     *
     * @param msg 网元提示符
     * @return 处理后的网元提示符
     */
    public static String getCurNePrompt(String msg) {
        String temp = msg;
        // The backslash is escaped first. If it came later, it would double the backslashes
        // already inserted for the other characters. Example: "a.b" gives "a\.b". Unlike
        // eliminateMeaningChar, there is no null guard here.
        final String[] pattenChars = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
        for (String pattenChar : pattenChars) {
            if (temp.contains(pattenChar)) {
                temp = temp.replace(pattenChar, "\\" + pattenChar);
            }
        }
        return temp;
    }
}
