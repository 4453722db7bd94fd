/*
 * Small shared helpers for Telnet handling: making a command string usable as a file name,
 * removing configured noise strings from echoes, sleeping without a checked exception, and
 * finishing login error handling. checkNeedChangePass always ends by throwing, either a
 * password-expired CommException or the exception it was given.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.util;

import com.huawei.nce.collector.common.ssh.cli.IMatchResult;
import com.huawei.nce.collector.common.ssh.cli.IRegStrategy;
import com.huawei.nce.collector.common.ssh.cli.StrategyFactory;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.ProtocolProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.error.TelnetErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.error.TelnetErrorMsg;

/**
 * 协议共用的工具类
 */
public final class ProtocolUtils {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ProtocolUtils.class);

    /**
     * 私有构造方法
     */
    private ProtocolUtils() {
    }

    /**
     * 特殊字符
     */
    private static final String[] INVALID_CHARS = {"\\\\", "/", "*", ":", ">", "<", "?", "|", "\"", "\r", "\n"};

    /**
     * 替代字符
     */
    private static final String[] INVALID_CHARS_REPLACE = {"\\\\", "/", "\\*", ":", ">", "<", "\\?", "\\|", "\"", "\r",
            "\n"};

    /**
     * 重命名Cmd
     *
     * @param fileName 文件名
     * @return 重命名后的文件名
     */
    public static String renameCmdName(String fileName) {
        String tmpFileName = fileName;
        for (int i = 0; i < INVALID_CHARS.length; i++) {
            if (tmpFileName.contains(INVALID_CHARS[i])) {
                // replaceAll takes a regex, so INVALID_CHARS_REPLACE holds the regex form of the
                // entry with the same index in INVALID_CHARS. The two arrays must stay aligned.
                // Example: "a?b|c" becomes "a@b@c".
                tmpFileName = tmpFileName.replaceAll(INVALID_CHARS_REPLACE[i], "@");
            }
        }
        return tmpFileName;
    }

    /**
     * 过滤删除消息
     *
     * @param msg 命令回显
     */
    public static String filterMsg(String msg) {
        String tmpMsg = msg;
        final String[] filterList = ProtocolProperties.getInstance().getMsgFileterList();
        for (String tmpFilter : filterList) {
            // Uses literal replace, not a regex, so each configured filter string is removed
            // exactly as written, in list order.
            tmpMsg = tmpMsg.replace(tmpFilter, "");
        }
        return tmpMsg;
    }

    /**
     * 线程休眠
     *
     * @param time 休眠时间
     */
    public static void sleepQuietly(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // The interruption is only logged. Thread.sleep clears the thread's interrupt flag
            // when it throws, so callers cannot see that an interrupt happened.
            LOGGER.error("sleep exception,errMsg is {}", e.getMessage());
        }
    }

    /**
     * 判断密码过期正则
     *
     * @param strategyFactory 策略工厂
     * @param msg       回显
     */
    public static void checkNeedChangePass(StrategyFactory strategyFactory, String msg, CommException exception)
        throws CommException {
        IRegStrategy needChangePass = strategyFactory.createStrategy("needchangepass");
        IMatchResult needChangePassResult = needChangePass.match(msg);
        if (needChangePassResult.isMatched()) {
            throw new CommException(TelnetErrorCode.USERNAME_OR_PWD_EXPIRED,
                TelnetErrorMsg.USERNAME_OR_PWD_EXPIRED);
        }
        // Reached only when no need-to-change-password pattern matched, so the caller's original
        // exception propagates.
        throw exception;
    }
}
