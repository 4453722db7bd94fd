/*
 * Runs an interactive command-line session over a telnet connection: it opens the link, works
 * through the device's greeting and login dialogue, picks a text charset, learns the command
 * prompt, and then sends commands and collects their replies. connect must run first, because it
 * sets the username and password flags, the login transcript and the learned prompt pattern that
 * later calls read. Each command goes through sendCmdAndReceiveMsg, which fills in reply-matching
 * defaults and hands reading to a CliReceiver. Login steps use a private loop that reads until a
 * regex matches or a timeout passes. One StrategyFactory supplies the named regex strategies that
 * classify each reply.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.cli;

import com.huawei.nce.collector.common.ssh.cli.IMatchResult;
import com.huawei.nce.collector.common.ssh.cli.IRegStrategy;
import com.huawei.nce.collector.common.ssh.cli.StrategyFactory;
import com.huawei.nce.collector.common.ssh.model.CommunicateArg;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.CommonConstants;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.ProtocolProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.TelnetProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.constant.ProtocolConstant;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.model.RestResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.util.CliSessionUtils;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.util.ProtocolUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * Holds one connection's state, so one instance serves one session, and connect must succeed
 * before any command is sent.
 */
public class CliSession {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CliSession.class);
    private final CommunicateArg arg;
    private final TelnetProtocol protocol;
    private final StrategyFactory strategyFac = new StrategyFactory();
    /**
     * A fresh id for each session, handed to every CliReceiver and exposed by getConnectId.
     */
    private final String connectId = UuidUtil.generate();
    /**
     * Gets the login transcript once the password reply arrives, then the reply to the newline
     * sent in recordPrompt.
     */
    protected String connMsgBuff = "";
    /**
     * Stays null until recordPrompt sees a prompt in the reply; while null, buildCmdArgsPattern
     * uses the default prompt regex.
     */
    private Pattern cmdPattern;
    /**
     * This flag and the next are set only by processResultCode, and login reads them to decide
     * whether to send the username and the password.
     */
    private boolean isSendUsername;
    private boolean isSendPwd;

    public CliSession(CommunicateArg arg) {
        this.arg = arg;
        this.protocol = new TelnetProtocol(arg);
    }

    /**
     * The order matters: the greeting sets the login flags, login must finish before the charset
     * query, and the prompt is read last, once the charset is known.
     */
    public void connect() throws CommException {
        StringBuilder loginMsgBuffer = new StringBuilder();
        try {
            protocol.connect();
            handleConnectMsg(loginMsgBuffer);
            login(loginMsgBuffer);
            setNeCharset();
            recordPrompt();
        } catch (CommException e) {
            LOGGER.error("protocol connect failed,errMsg is {}", e.getMessage());
            protocol.disconnect();
            throw e;
        } finally {
            // Runs on success and failure alike, so the logged transcript shows how far the
            // dialogue got.
            LOGGER.info("login msg:{}", loginMsgBuffer.toString());
        }
    }

    public RestResult<String> sendCmdAndReceiveMsg(CommandSendParam cmdParam) throws CommException {
        try {
            protocol.sendCmd(cmdParam.getCommand());
            return expectMsgStr(cmdParam);
        } catch (CommException e) {
            LOGGER.error("send cmd fail,errMsg is {}", e.getMessage());
            throw e;
        }
    }

    public void closeSession() {
        this.protocol.disconnect();
    }

    /**
     * 执行命令后持续接收响应
     *
     * @param cmdParam 命令参数
     * @return 最终结果
     */
    private RestResult<String> expectMsgStr(CommandSendParam cmdParam) throws CommException {
        // callers such as the agent send the command alone: the defaults apply
        if (cmdParam.getCmdConfig() == null) {
            // Every zero here means "use the default", and buildCmdArgsTimeParams replaces each
            // zero timeout with a configured value.
            cmdParam.setCmdConfig(new CommandConfig(0L, 0L, false, null, false, 0L, 0L));
        }
        // Both helpers change the caller's CommandConfig in place, and they must run before the
        // CliReceiver reads it.
        buildCmdArgsPattern(cmdParam);
        buildCmdArgsTimeParams(cmdParam);
        return expectMsg(cmdParam);
    }

    private RestResult<String> expectMsg(CommandSendParam cmdParam) throws CommException {
        CliReceiver receiver = new CliReceiver(cmdParam, protocol, strategyFac, connectId);
        return receiver.receive();
    }

    /**
     * Reads until reg finds a match anywhere in the text gathered so far, or until continueTimeout
     * ms have passed since the start. receiveTimeout is also measured from the start, not from the
     * last frame. For example, with continueTimeout 10000 and receiveTimeout 3000, a device that
     * sends nothing gives "" after about 3 s. A device that streams for 4 s and then pauses
     * returns at its first empty read. On a timeout the partial text is returned rather than an
     * error.
     */
    private String expectMsg(Pattern reg, int continueTimeout, int receiveTimeout) throws CommException {
        StringBuilder buf = new StringBuilder();
        long startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime <= continueTimeout) {
            String msg = protocol.receive();
            if (StringUtils.isEmpty(msg)) {
                if ((System.currentTimeMillis() - startTime) > receiveTimeout) {
                    return buf.toString();
                }

                // Sleeps only when the read came back empty, so a steady stream is read without
                // delay.
                ProtocolUtils.sleepQuietly(ProtocolProperties.getInstance().getCliTimeoutSleeptime());

                continue;
            }
            buf.append(msg);

            // The match runs over the whole buffer, not the last chunk, so a prompt split across
            // two reads is still found.
            Matcher matcher = reg.matcher(buf.toString());

            if (matcher.find()) {
                break;
            }
        }

        return buf.toString();
    }

    // 未配置回显匹配规则时，使用命令提示符和yes/no提示符作为默认规则
    private void buildCmdArgsPattern(CommandSendParam cmdParam) {
        CommandConfig cmdConfig = cmdParam.getCmdConfig();
        if (CollectionUtils.isEmpty(cmdConfig.getEchoMatchRegexs())) {
            List<String> echoMatchRegexs = new ArrayList<>();
            if (cmdPattern != null) {
                echoMatchRegexs.add(cmdPattern.pattern());
            } else {
                echoMatchRegexs.add(ProtocolConstant.DEFAULT_CMD_PROMPT.pattern());
            }
            // The yes/no prompt is always added as well, so a confirmation question also ends the
            // reply instead of waiting for the timeout.
            echoMatchRegexs.add(ProtocolConstant.YES_OR_NO_PROMPT.pattern());

            cmdConfig.setEchoMatchRegexs(echoMatchRegexs);
        }
    }

    // 超时时间为0时使用默认值，否则由秒换算为毫秒
    private void buildCmdArgsTimeParams(CommandSendParam cmdParam) {
        CommandConfig cmdConfig = cmdParam.getCmdConfig();
        // A nonzero value is taken as seconds, so 30 becomes 30000 ms. Zero takes the configured
        // default as it stands.
        cmdConfig.setInterFrameTimeout(cmdConfig.getInterFrameTimeout() == 0 ? ProtocolProperties.getInstance().getDefaultReceiveTimeout() :
                cmdConfig.getInterFrameTimeout() * 1000);
        cmdConfig.setTimeOut(cmdConfig.getTimeOut() == 0 ? ProtocolProperties.getInstance().getDefaultContinueTimeout() :
                cmdConfig.getTimeOut() * 1000);
    }

    /**
     * Reads the greeting up to getCliLoginReceiveTimes plus one times, because the check follows
     * the read: a setting of 3 gives 4 reads. It returns as soon as processResultCode reports a
     * usable state. If the reads run out, the host is reported unreachable with 400114.
     */
    private void handleConnectMsg(StringBuilder loginMsgBuffer) throws CommException {
        int count = 0;
        do {
            count++;
            String msg = protocol.receive();
            loginMsgBuffer.append(msg);

            // 提示改密时拒绝改密
            msg = changePrompt(msg, loginMsgBuffer);

            IRegStrategy rStrategy = strategyFac.createStrategy("retry-login");
            IMatchResult rResult = rStrategy.match(msg);
            if (rResult.isMatched()) {
                // Sends a bare line so the device shows its login prompt again.
                protocol.sendCmd(CommonConstants.ONE_N);
            }

            IRegStrategy lStrategy = strategyFac.createStrategy("login-helloMsg");
            IMatchResult result = lStrategy.match(msg);
            if (result.isMatched()) {
                int iResultCode = result.getResultCode();
                boolean loginSuccess = processResultCode(iResultCode);
                if (loginSuccess) {
                    return;
                }
            }

            ProtocolUtils.sleepQuietly(ProtocolProperties.getInstance().getCliLoginSleeptime());

        } while (count <= ProtocolProperties.getInstance().getCliLoginReceiveTimes());
        LOGGER.error("connect error:{}", arg.getIp());
        throw new CommException(400114, "PROTOCOL_CONNECT_UNREACHABLE");
    }

    private boolean processResultCode(int iResultCode) throws CommException {
        // Codes 2 and 3 send both credentials, and code 4 sends only the password. The success
        // codes skip login entirely, and the failure codes throw. Codes 10, 28 and 29 answer with
        // a different confirmation string and return false, so the greeting loop reads again. Any
        // other code also returns false.
        if (iResultCode == 3 || iResultCode == 2) {
            isSendUsername = true;
            isSendPwd = true;
            return true;
        } else if (iResultCode == 4) {
            isSendUsername = false;
            isSendPwd = true;
            return true;
        } else if (checkConnectSuccess(iResultCode)) {
            return true;
        } else if (checkConnectFailed(iResultCode)) {
            LOGGER.error("connect error:{}", arg.getIp());
            throw new CommException(400114, "PROTOCOL_CONNECT_UNREACHABLE");
        } else if (iResultCode == 10) {
            protocol.sendCmd("y");
            return false;
        } else if (iResultCode == 28) {
            protocol.sendCmd("yes");
            return false;
        } else if (iResultCode == 29) {
            protocol.sendCmd("YES");
            return false;
        }
        return false;
    }

    private boolean checkConnectSuccess(int iResultCode) {
        return iResultCode == 8 || iResultCode == 5 || iResultCode == 6 || iResultCode == 7;
    }

    private boolean checkConnectFailed(int iResultCode) {
        return checkConnectFailedOther(iResultCode) ||
                iResultCode == 50 || iResultCode == 11;
    }

    private boolean checkConnectFailedOther(int iResultCode) {
        return iResultCode == 15 || iResultCode == 14 || iResultCode == 208;

    }

    /**
     * When the changepass strategy matches, it sends 110 and waits for the default prompt. A
     * CommException from that wait is passed to ProtocolUtils.checkNeedChangePass with the
     * transcript so far. The reply text is returned in place of msg and added to the transcript.
     */
    private String changePrompt(String msg, StringBuilder loginMsgBuffer) throws CommException {
        IRegStrategy strategyPass = strategyFac.createStrategy("changepass");
        IMatchResult resultPass = strategyPass.match(msg);
        String tmpMsg = null;
        if (resultPass.isMatched()) {
            protocol.sendCmd(110);
            try {
                tmpMsg = expectMsg(ProtocolConstant.DEFAULT_CMD_PROMPT,
                        ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                        ProtocolProperties.getInstance().getDefaultReceiveTimeout());
            } catch (CommException e) {
                LOGGER.error("changePrompt fail.");
                ProtocolUtils.checkNeedChangePass(strategyFac, loginMsgBuffer.toString(), e);
            }
            loginMsgBuffer.append(tmpMsg);
            return tmpMsg;
        }
        return msg;
    }

    private void login(StringBuilder loginMsgBuffer) throws CommException {
        if (isSendUsername) {
            // The username step waits for the password prompt. Any CommException in this block,
            // whether from the send or the wait, becomes 410129.
            try {
                protocol.sendCmd(arg.getName());
                loginMsgBuffer.append(expectMsg(ProtocolConstant.DEFAULT_PWD_PROMPT,
                        ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                        ProtocolProperties.getInstance().getDefaultReceiveTimeout()));
            } catch (CommException e) {
                LOGGER.error("login error:{} {}", arg.getIp(), 410129);
                throw new CommException(410129, "USERNAME_OR_PWD_ERROR");
            }
        }

        if (isSendPwd) {
            try {
                // Only this call passes true as the second argument to the protocol, unlike the
                // plain sendCmd used for the username.
                protocol.sendPassword(arg.getValue(), true);
                String msg = expectMsg(ProtocolConstant.DEFAULT_CMD_PROMPT,
                        ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                        ProtocolProperties.getInstance().getDefaultReceiveTimeout());
                loginMsgBuffer.append(msg);
                // Saved before the confirmation handling, so text added by isNeedSendToYes reaches
                // loginMsgBuffer but not connMsgBuff.
                connMsgBuff = loginMsgBuffer.toString();
                isNeedSendToYes(msg, loginMsgBuffer);
                CliSessionUtils.isLoginedOrFailed(msg, strategyFac, arg.getIp());
            } catch (CommException e) {
                // The IP goes into the logged text only, either in place of "{}" or added after a
                // comma. The rethrown exception keeps the original code and message.
                String errMsg = e.getMessage();
                if (e.getMessage().contains("{}")) {
                    errMsg = errMsg.replace("{}", arg.getIp());
                } else {
                    errMsg = errMsg + ", " + arg.getIp();
                }
                LOGGER.error(Integer.toString(e.getErrorCode()), errMsg);
                throw new CommException(e.getErrorCode(), e.getMessage());
            }
        }
    }

    /**
     * Sends each configured query command in turn and stops at the first reply that names a known
     * charset. The marks are checked in list order, so a reply naming both UTF-8 and GBK selects
     * UTF-8. Both ISO spellings map to the standard "ISO-8859-1" name.
     */
    private void setNeCharset() throws CommException {
        String[] cmdCharsetList = ProtocolProperties.getInstance().getCmdCharsetList();
        String[] charsetList = new String[]{"UTF-8", "GBK", "ISO8859-1", "ISO 8859-1"};
        Charset rslt = null;
        for (String cmd : cmdCharsetList) {
            sendCmd(cmd);
            String msg = expectMsg(ProtocolConstant.CMD_PROMPT,
                    ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                    ProtocolProperties.getInstance().getDefaultReceiveTimeout());

            for (String charsetMark : charsetList) {
                if (msg.contains(charsetMark)) {
                    String mark = charsetMark;
                    if ("ISO8859-1".equals(charsetMark) || "ISO 8859-1".equals(charsetMark)) {
                        mark = "ISO-8859-1";
                    }
                    // availableCharsets returns null for a name this JVM lacks. rslt then stays
                    // null and the next query command is tried.
                    rslt = Charset.availableCharsets().get(mark);
                    break;
                }
            }

            if (rslt != null) {
                break;
            }
        }

        if (rslt == null) {
            // GBK is the fallback when no command is configured or no reply names a charset the
            // JVM supports.
            rslt = Charset.forName("gbk");
        }
        protocol.setCharset(rslt);
    }

    public void sendCmd(String cmd) throws CommException {
        protocol.sendCmd(cmd);
    }

    /**
     * A bare newline brings back a fresh prompt. If a host name is found in it, a prompt regex is
     * built for that host; if only the generic prompt matches, that generic pattern is kept.
     */
    private void recordPrompt() throws CommException {
        protocol.sendCmd(CommonConstants.ONE_N);
        String msg = expectMsg(ProtocolConstant.DEFAULT_CMD_PROMPT,
                ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                ProtocolProperties.getInstance().getDefaultReceiveTimeout());
        connMsgBuff = connMsgBuff + msg;
        Matcher match = ProtocolConstant.CMD_PROMPT.matcher(msg);
        if (match.find()) {
            Matcher matcher = ProtocolConstant.HOST_NAME_PROMPT.matcher(msg);
            if (!matcher.find()) {
                cmdPattern = ProtocolConstant.CMD_PROMPT;
            } else {
                MatchResult mResult = matcher.toMatchResult();
                // group(1) of HOST_NAME_PROMPT is passed through
                // CliSessionUtils.eliminateMeaningChar before it goes into the regex.
                String sysname = CliSessionUtils.eliminateMeaningChar(mResult.group(1));
                cmdPattern = buildCmdPromot(sysname, msg);
            }
        }
    }

    private Pattern buildCmdPromot(String devname, String msg) {
        StringBuilder strBuilder = new StringBuilder();
        // Allows leading line breaks and spaces, an optional "HRP_" prefix, opening brackets and a
        // suffix after the name. It ends with one of the listed prompt characters, an optional
        // \x07 and trailing spaces. The alternative after the pipe is the prompt that
        // CliSessionUtils derives from the same reply.
        strBuilder.append("[\r|\n]* *(HRP_.*)?[<\\(\\[]* *").append(devname).append("[\\S]*?[>\\]#%%:] *(\\x07)?[ ]*$").append('|')
                .append(CliSessionUtils.getCurNePrompt(msg));
        LOGGER.info("The cmd prompt is {}", strBuilder.toString());
        // MULTILINE lets the trailing $ match at the end of any line, not only at the end of the
        // whole buffer.
        return Pattern.compile(strBuilder.toString(), Pattern.MULTILINE);
    }

    /**
     * Handles the text after the password. An empty reply fails with 410102. A change-password
     * question gets "n". A yes/no question gets "y", and then a blank line if the only reply was
     * the echoed "y". Each reply read here is added to the transcript.
     */
    private void isNeedSendToYes(String msg, StringBuilder loginMsgBuffer) throws CommException {
        String tmpMsg = msg;
        if (StringUtils.isEmpty(tmpMsg)) {
            LOGGER.error("login error:{} {}", arg.getIp(), 410102);
            throw new CommException(410102, "PROTOCOL_LOGIN_FAILED");
        }
        //提示改密时拒绝改密
        IRegStrategy strategyPass = strategyFac.createStrategy("changepass");
        IMatchResult resultPass = strategyPass.match(tmpMsg);
        if (resultPass.isMatched()) {
            protocol.sendCmd("n");
            try {
                tmpMsg = expectMsg(ProtocolConstant.DEFAULT_CMD_PROMPT,
                        ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                        ProtocolProperties.getInstance().getDefaultReceiveTimeout());
            } catch (CommException e) {
                LOGGER.error("expectMsg fail.");
                ProtocolUtils.checkNeedChangePass(strategyFac, loginMsgBuffer.toString(), e);
            }
            loginMsgBuffer.append(tmpMsg);
        }
        IRegStrategy strategy = strategyFac.createStrategy("yesorno");
        IMatchResult result = strategy.match(tmpMsg);
        if (result.isMatched()) {
            protocol.sendCmd("y");
            tmpMsg = expectMsg(ProtocolConstant.DEFAULT_CMD_PROMPT,
                    ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                    ProtocolProperties.getInstance().getDefaultReceiveTimeout());
            loginMsgBuffer.append(tmpMsg);
            // The comparison ignores case and must match exactly, so a "y" followed by a newline
            // does not trigger the extra blank line.
            if ("y".equalsIgnoreCase(tmpMsg)) {
                protocol.sendCmd("");
                tmpMsg = expectMsg(ProtocolConstant.DEFAULT_CMD_PROMPT,
                        ProtocolProperties.getInstance().getDefaultContinueTimeout(),
                        ProtocolProperties.getInstance().getDefaultReceiveTimeout());
                loginMsgBuffer.append(tmpMsg);
            }
        }
    }

    public String getConnMsgBuff() {
        return connMsgBuff;
    }

    public String getConnectId() {
        return connectId;
    }
}
