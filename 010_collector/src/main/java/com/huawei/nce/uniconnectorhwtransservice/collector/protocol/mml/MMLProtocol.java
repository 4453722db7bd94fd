/*
 * Drives a command session over a wrapped network protocol object: it logs in, sends commands, and
 * gathers reply frames until an end or prompt pattern matches, a timeout passes, or a caller
 * callback closes the exchange. connect tries each host, logs in (lognew first, then login),
 * checks the platform version to turn on frame filtering, and then picks the device character set.
 * sendCmdNGetMsg is the synchronous path through send, receiveMsg and the resend checks, while
 * tryReceiveMsg advances an asynchronous command one frame per call, using state kept in
 * MmlAsyncCmd. Results travel as a seven-slot StringBuilder array whose slot 3 marks the text as
 * in-memory "small" or file-backed "big".
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.rulepal.PatternUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants.Message;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants.PatternConsts;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants.ProtocolOperType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolMonitor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.MMLCmdGetMspParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.EnumAsyncCmdRecvType;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.MmlAsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Implements MML command communication protocol based on OSP
 */
public class MMLProtocol implements IProtocol {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MMLProtocol.class);

    /**
     * One of the three step results of handleWhenResponseIsEmpty ("break", "continue", "next");
     * callers compare against these literal strings, so the returned values and the comparisons
     * have to stay in step.
     */
    private static final String BREAK_KEYWORD = "break";

    private static final String TRUE = "true";

    /**
     * Properties file of device types that default to UTF-8; loadCfgProperties reads it on every
     * isDefaultUtfCode call.
     */
    private static final String PRODUCT_USE_UTF_CODE_CFG_PATH =
        FileOperation.getUserDir() + File.separator + "etc" + File.separator + "cbb_config" + File.separator + "DefaultUseUTF-8Product.properties";

    /**
     * time unit
     */
    private static final int TIMEUNIT = 1000;

    /**
     * Default value
     */
    private static final int DEFAULT_TINYSLEEP = 50;

    /**
     * Relevant constants are configured
     */
    private static final int TINYSLEEP = Integer.getInteger("MML_TINYSLEEP", DEFAULT_TINYSLEEP);//NOSONAR

    /**
     * Pause passed to CommonMethod.delay between polls in handleWhenResponseIsEmpty and tryRec
     * when a frame comes back without content.
     */
    private static final long FASTSLEEP = 5L;

    /**
     * Login timeout in seconds; sendCmdNGetMsg turns it into 75000 ms through getIntervalTimeMML,
     * and LOGIN_INTERVALTIME becomes 30000 ms the same way.
     */
    private static final double LOGIN_TIMEOUT = 75.0;

    private static final double COMMON_SLEEPTIME = 0.2;

    private static final double LOGIN_CONTINUALTIME = 30.0;

    private static final double LOGIN_INTERVALTIME = 30.0;

    private static final double RECV_CONTINUALTIME = 3600.0;

    private static final double RECV_INTERVALTIME = 3600.0;

    private static final long INTERVAL_TIME = 0L;

    /**
     * Used both as the pass count of readRedundantMsg and, in seconds, as the timeout, interval
     * and wait of the probe commands sent during connect (30 becomes 30000 ms).
     */
    private static final int CRETRY_TIME = 30;

    /**
     * Upper bound on resends in sendCmdNGetMsg when the reply carries CMD_TIMEOUT_MSG: checkReSend
     * allows retry values 0, 1 and 2, so at most three extra sends follow the first.
     */
    private static final int RETRY_TIME = 3;

    /**
     * Index 3 of result arrays: the mode slot ("small" or "big") in arrays built by this class; in
     * raw frames checked by checkEqxACKReceived the same index carries the acknowledgement flag.
     */
    private static final int DESERTMSG = 3;

    /**
     * Minimum third version part accepted by isGreaterThanOSPV1R8 when the first part is 5 and the
     * second is 0.
     */
    private static final int THREE_VERSION = 8;

    private static final int SECOND_VERSION = 0;

    private static final int FIRST_VERSION = 5;

    /**
     * Capture-group indexes into RE_PALTFORM_VERSION_VER read by isVRPPlatform; groups 1 to 4 hold
     * the four numeric version parts.
     */
    private static final int THREE_VERSION_INDEX = 3;

    /**
     * Milliseconds above which recordTimeIfExceedDefault logs a command's timeout or interval;
     * 75000 ms equals 75 s.
     */
    private static final int DEFAULT_MAX_TIMEOUT = 75000;

    private static final int SECOND_VERSION_INDEX = 2;

    private static final int FIRST_VERSION_INDEX = 1;

    /**
     * Platform version query sent by isOSPV1R8Version during connect.
     */
    private static final String GET_PLATFORM_VERSION_CMD = ":sys-get-ptsoftver";

    /**
     * Paging marker removed from EQX replies by handleMoreMsg and readFile; it is passed to
     * replaceAll as a regular expression, and its text holds no metacharacters, so it matches
     * literally.
     */
    private static final String PROMPT_MORE = "  ---- More ----";

    private static final char BLANK_CHAR = ' ';

    /**
     * processCmd removes blanks that sit directly before a final CMD_END, so "abc ;" is sent as
     * "abc;".
     */
    private static final String CMD_END = ";";

    /**
     * The total execution time of the command exceeded the specified timeout period
     */
    private static final String CMD_TIMEOUT_MSG = "failed! cmd:0x8028 error:0x0080 CMD_EXECUTE_TIMEOUT";

    /**
     * Password expired
     */
    private static final String NSERR_SM_WORD_AGE_ERR = "0x911d";

    private static final int ONE = 1;

    private static final int TWO = 2;

    private static final int THREE = 3;

    private static final int FOUR = 4;

    private static final int FIVE = 5;

    private static final int SIX = 6;

    private static final int SEVEN = 7;

    private static final int TEN = 10;

    /**
     * Message types returned by ICallback.invoke: END stops receiving, DOING keeps receiving,
     * RETURNPLAT hands the decision back to pattern matching, and SENDCOMMAND asks for a resend of
     * Message.getCommand().
     */
    private static final int CALLBACK_END = 0;

    private static final int CALLBACK_DOING = 1;

    @SuppressWarnings("squid:S1192")
    private static final int CALLBACK_RETURNPLAT = 2;

    private static final int CALLBACK_SENDCOMMAND = 3;

    /**
     * An idle gap of at least one hour (3,600,000 ms) between sends sets isAutoLogout, which is
     * the only case in which a not-logged-in reply leads to an automatic re-login.
     */
    private static final long AUTO_LOGOUT_TIME = 60 * 60 * 1000L;

    private static final long MILSECONDS_PER_SECOND = 1000L;

    /**
     * Commands containing this marker get the EQX rule list, the paging handling and the one-time
     * prompt probe in handleEQXCommand.
     */
    private static final String EQX_COMMAND = "EQXCommand:";

    /**
     * Connect errors whose message equals one of these, ignoring case, end isConnect at once
     * instead of moving on to the next host.
     */
    private static final String[] IGNORE_ERRORMSGS = {"HANDSHAKE_FAILURE", "SSL_FAILED_CERTIFICATE_VALID"};

    /**
     * one hour
     */
    private static final long ONE_HORE = 60 * 60L;

    private static final String UTF_8 = "UTF-8";

    private static final String ISO8859_1 = "ISO8859-1";

    /**
     * getNeCharset checks these in this order and stops at the first hit, so a reply mentioning
     * both UTF-8 and GBK yields UTF-8.
     */
    private static final String[] CHARSET_LIST = {UTF_8, "GBK", ISO8859_1};

    private static final int FOUR_VERSION_INDEX = 4;

    private static final int FOUR_VERSION_MAX = 10;

    /**
     * Regular match version
     */
    private static final String RE_PALTFORM_VERSION_VER = "nesoft\\(d\\)[\\t\\s ]+([\\d]+)\\.([\\d]{2,3})\\.([\\d]{2,3})\\.([\\d]{2,3})[.]*(\\w)*[\\t\\s ]+[\\d]+[\\r\\n]*";

    /**
     * VRP version The maximum value of the third-level version number
     */
    private static final int THREE_VERSION_MAX = 6;

    /**
     * VRP version The maximum value of the smallest basic secondary version number
     *
     */
    @SuppressWarnings({"squid:S1192", "squid:S109"})
    private static final int SECOND_VERSION_MAX = 171;

    /**
     * VRP version The minimum value of the smallest basic secondary version number
     */
    @SuppressWarnings("squid:S109")
    private static final int SECOND_VERSION_MIN = 111;

    /**
     * VRP version The minimum value of the smallest basic third-level version number
     */
    @SuppressWarnings("squid:S1192")
    private static final int THREE_VERSION_MIN = 1;

    /**
     * VRP version The minimum value of the fourth-level version number
     */
    @SuppressWarnings("squid:S1192")
    private static final int FOUR_VERSION_MIN = 80;

    /**
     * Group 1 captures the host name inside a prompt such as "<NE1>" or "[NE1]", giving "NE1";
     * matchFirstPrompt uses it to build a host-specific prompt rule.
     */
    private static final String HOSTNAMEPROMPT = "[\r|\n]*[\\s]*[<\\[]*(.+)[>\\]#%:] *(\\x07)?$";

    private static final Pattern QX_PATTERN = Pattern.compile(HOSTNAMEPROMPT);

    /**
     * Generic prompt rule used for the first EQX probe and as the fallback end rule when no host
     * name can be read from the probe reply.
     */
    private static final Pattern EQX_DEFAULT_PATTERN = PatternUtil.compileDotall(
        "[\\s]*[<\\[]*(.+)[>\\]#$%%:] *(\\x07)?$");

    /**
     * These three are static and filled once by initPatterns from MMLConsts, so every instance
     * shares them; isForceLogout and recordPrompt return early while they are still null.
     */
    private static Pattern notLoginPattern;

    private static Pattern promptPattern;

    private static Pattern promptPatternEasy;

    /**
     * Lower layer that does the actual transmission; connect and the filter toggles cast it to a
     * concrete protocol class, so they depend on that class being supplied.
     */
    private final IProtocol netProtocol;

    /**
     * End rules for EQX commands: MSG_END, NOT_LOGIN and MSG_END_EQX, plus the user-name prompt
     * added after each login and the host prompt added by the first EQX probe.
     */
    private final List<Pattern> defaultExpression = new ArrayList<>(10);

    /**
     * Same as defaultExpression without the EQX-only rules; used when a non-EQX command is given
     * no rules of its own.
     */
    private final List<Pattern> defaultExpressionForMML = new ArrayList<>(10);

    /**
     * Read once from ConfigParam and compared with currentTimeMillis differences, so it is in
     * milliseconds; it is the quiet period after a match during which receiveMsgLoop keeps
     * polling, and the limit tryRec waits for a trailing frame.
     */
    private final long waittime;

    // An hour
    private long autoLogoutTime = 60 * 60 * 1000L;

    /**
     * Reset to true at the start of each sendCmdNGetMsg; otherwise changed only through
     * setComplete.
     */
    private boolean isComplete = true;

    /**
     * True until the current exchange receives its first non-empty frame;
     * handleWhenResponseIsEmpty uses it to choose between the overall timeout and the
     * gap-between-frames timeout, which is why every send path sets it back to true.
     */
    private boolean isFirst = true;

    /**
     * Set when the platform version check passes at connect; then handleReceivedMsg waits up to
     * waittime for a trailing frame after a match when no callback is in use.
     */
    private boolean bFrameFilter;

    /**
     * Turned off only while the lognew attempt runs, so a not-logged-in style reply to it is not
     * treated as a forced logout by assertNotForceLogout.
     */
    private boolean isNeedCheckForceout = true;

    /**
     * Most recent prompt text seen by recordPrompt; getLastPrompt hands out this builder itself.
     */
    private StringBuilder lastPrompt = new StringBuilder();

    /**
     * Optional; when null, connect, stop and disconnect skip the monitor notifications.
     */
    private IProtocolMonitor monitorProtocol;

    /**
     * Assigned only from an MMLParam in the constructor; supplies the hosts, user name and
     * password.
     */
    private MMLParam param;

    /**
     * Set by stop or by a failed forced-logout recovery, after which protocolIsNull rejects sends
     * and receives; logout clears it so the logout command can still go out.
     */
    private boolean stopFlag;

    /**
     * When set together with stopFlag, protocolIsNull reports MML_LOG_OUT (35) instead of
     * COMM_IS_STOPPED (31).
     */
    private boolean forceQuitFlag;

    /**
     * Updated on each send and after each receiveMsg, so the idle gap measured by the send methods
     * runs from the end of the last reply.
     */
    private long lastSendCmdTime;

    private boolean isAutoLogout;

    /**
     * True while the current command contains EQX_COMMAND; it enables the paging handling in
     * checkMoreMsg, handleMoreMsg and hasMoreMsg.
     */
    private boolean haveMoreMsg;

    /**
     * Taken from the wrapped protocol at construction and replaceable through setCallback; when
     * null, loginQDI applies its extra reply checks and a login resend request can never be
     * raised.
     */
    private ICallback callbackFunction;

    /**
     * Passed to each MessageMatcher and to MsgOperation.saveMsg when big replies are rewritten.
     */
    private String connectID;

    /**
     * Set after a successful login and copied into every MessageMatcher built afterwards.
     */
    private boolean isLoginSuccess;

    /**
     * Copied into the lower layer only by send(char[]), while unlockIndex is pushed before every
     * send that goes through prepareSendCmd or send(char[]).
     */
    private boolean inspectSwitch;

    private boolean unlockIndex;

    /**
     * Per instance, so each new session runs the EQX prompt probe once.
     */
    private boolean isFirstEQXCmd = true;

    /**
     * Setting Parameters of Communication Module
     *
     * @param protocolParam protocol parameter
     * @param protocol IProtocol object
     * @throws CommException Protocol custom exception
     */
    public MMLProtocol(IProtocolParam protocolParam, IProtocol protocol) throws CommException {
        // The callback comes from the wrapped protocol, so login and loginQDI see the same
        // callback the lower layer was built with.
        this.netProtocol = protocol;
        this.callbackFunction = protocol.getCallback();
        ConfigParamMgr cliCfgParamMgr = ConfigParamMgr.getInstance();
        ConfigParam config = cliCfgParamMgr.readConfig();
        // waittime is final, so the value read from the shared config here holds for this
        // instance's whole life.
        waittime = config.getMMLWaitTime();
        autoLogoutTime = AUTO_LOGOUT_TIME;
        // Only an MMLParam is accepted; both default lists start with MSG_END and NOT_LOGIN, and
        // only the EQX list also gets MSG_END_EQX.
        if (protocolParam instanceof MMLParam) {
            param = (MMLParam) protocolParam;
            defaultExpression.add(MMLConsts.MSG_END);
            defaultExpression.add(MMLConsts.NOT_LOGIN);
            defaultExpression.add(MMLConsts.MSG_END_EQX);
            defaultExpressionForMML.add(MMLConsts.MSG_END);
            defaultExpressionForMML.add(MMLConsts.NOT_LOGIN);
        } else {
            LOGGER.error("The protocol parameter(s) is incorrect.");
            throw new CommException(ECommErrorCode.PROTOCOL_PARAM_ERROR, "PROTOCOL_PARAM_ERROR");
        }
        // Fills the static prompt patterns the first time any instance is built.
        initPatterns();
    }

    /**
     * Puts a backslash before every regex metacharacter so a device name can be embedded literally
     * in a pattern; for example "NE(1)" becomes "NE\(1\)", and null gives an empty string.
     */
    @SuppressWarnings("squid:S2201")
    private String eliminateMeaningChar(String rowpattern) {
        if (rowpattern == null) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        int len = rowpattern.length();
        char tempChar;
        for (int i = 0; i < len; i++) {
            tempChar = rowpattern.charAt(i);
            if ("^$*+?{}.()|[]\\".indexOf(tempChar) != -1) {
                strBuilder.append('\\').append(tempChar);
            } else {
                strBuilder.append(tempChar);
            }
        }
        return strBuilder.toString();
    }

    /**
     * Builds a prompt rule for one host name: optional line breaks and an optional HRP_ prefix, an
     * optional '<', '(' or '[', the name, any non-blank suffix, then a closing '>', ')', ']', '#',
     * '%' or ':' and an optional BEL at the end of the input. The name must already be escaped by
     * eliminateMeaningChar.
     */
    private StringBuilder getCmdPrompt(String devname) {
        return new StringBuilder().append("[\r|\n]* *(HRP_.*)?[<\\(\\[]* *").append(devname).append(
            "[\\S]*?[>\\)\\]#%%:] *(\\x07)?$");
    }

    /**
     * The host list holds param.getHost() first when set, then param.getHosts(); the character set
     * is chosen only after login because getNeCharset sends commands over the logged-in session.
     */
    @Override
    public void connect() throws CommException {
        protocolIsNull();
        LOGGER.info("Establish MML connection and login to the device");
        List<String> hosts = new ArrayList<>(10);
        checkHostIsNull(hosts);
        hosts.addAll(param.getHosts());
        boolean isConnect = isConnect(false, hosts);
        connectExtend(isConnect);
        setCharset(getNeCharset());
    }

    /**
     * Tries hosts in order with a 1-based gateway counter. A connect failure disconnects and moves
     * on unless its message is in IGNORE_ERRORMSGS; a login failure with code 40 (empty or
     * too-short reply) or 11 disconnects and moves on, and any other login error is thrown.
     * Returns initConnectStatus when no host logs in.
     */
    private boolean isConnect(boolean initConnectStatus, List<String> hosts) throws CommException {
        int gateWayCount = 0;
        boolean connectRes = initConnectStatus;
        for (String host : hosts) {
            try {
                OptixSBSParam sbsParam = (OptixSBSParam) netProtocol.getProtocolParam();
                if (null == sbsParam) {
                    throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
                }
                sbsParam.setHost(host);
                ((OptixSBSProtocol) netProtocol).setGateWayValue(++gateWayCount);
                netProtocol.connect();
                // The idle-gap measurement for auto-logout starts at connect.
                lastSendCmdTime = System.currentTimeMillis();
            } catch (CommException e) {
                LOGGER.error("MMLProtocol.connect: connect  failed.");
                netProtocol.disconnect();
                for (String errorMsg : IGNORE_ERRORMSGS) {
                    if (errorMsg.equalsIgnoreCase(e.getErrorMsg())) {
                        throw e;
                    }
                }
                continue;
            }
            try {
                login();
                connectRes = true;
                isLoginSuccess = true;
                // When the connection login is successful, jump out of the connection process.
                break;
            } catch (CommException e) {
                LOGGER.error("MMLProtocol.connect: login failed.", e);
                if (e.getErrorCode() == 40 || e.getErrorCode() == 11) {
                    netProtocol.disconnect();
                } else {
                    throw e;
                }
            }
        }
        return connectRes;
    }

    /**
     * Adds the single host only when it is non-null and non-empty, which puts it ahead of the host
     * list.
     */
    private void checkHostIsNull(List<String> hosts) {
        if (param.getHost() != null && !param.getHost().isEmpty()) {
            hosts.add(param.getHost());
        }
    }

    /**
     * The version probe runs on the logged-in session; only when it reports a new enough platform
     * is frame filtering switched on both here and in the lower layer. If no host logged in,
     * connect ends with FAILED_TO_CONNECT.
     */
    private void connectExtend(boolean isConnect) throws CommException {
        if (isConnect) {
            if (isOSPV1R8Version()) {
                bFrameFilter = true;
                indicateVersionValid();
            }
            if (monitorProtocol != null) {
                HashMap<String, Object> map = new HashMap<>(10);
                monitorProtocol.connect(map);
            }
        } else {
            throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
        }
    }

    /**
     * Init filt.
     */
    public void indicateVersionValid() {
        ((OptixSBSProtocol) netProtocol).activateFilter();
    }

    /**
     * Disabled filt.
     */
    public void disabledFilter() {
        bFrameFilter = false;
        ((OptixSBSProtocol) netProtocol).disabledFilter();
    }

    /**
     * Tries :lognew first with the forced-logout check off. It falls back to :login only when
     * isSupportLognewCommand returns false, which happens just for an exception message equal to
     * FAILED_LOGIN_NOT_SUPPORT; any other lognew failure is rethrown. The finally block turns the
     * check back on in every case.
     */
    private void login() throws CommException {
        try {
            LOGGER.debug("INFO : Login with the lognew method!");
            isNeedCheckForceout = false;
            login("lognew");
            LOGGER.debug("INFO : Login with the lognew method! success");
            forceQuitFlag = false;
        } catch (CommException e) {
            LOGGER.error("INFO : Login with the common method! start");
            isNeedCheckForceout = true;
            if (!isSupportLognewCommand(e)) {
                login("login");
                LOGGER.error("INFO : Login with the common method!");
                forceQuitFlag = false;
            } else {
                throw e;
            }
        } finally {
            isNeedCheckForceout = true;
        }
    }

    /**
     * Sends :<cmd>:"<user>","<password>"; (for example :lognew:"u","p"; for user u and password p)
     * and loops while a callback answers with a resend request, where slot 1 reads "true" and slot
     * 2 holds the next command. loginQDI then judges the last reply.
     */
    private void login(String logCmd) throws CommException {
        List<Pattern> reasons = fillLoginFailedPatterns();
        checkUsernameAndPwd();
        String cmd = logCmd;
        cmd = ":" + cmd + ":\"" + param.getUsername();
        String cmdFormat = "\",\"%s\";";
        StringBuilder loginMsg = null;
        char[] psKey = param.getPsKey();
        StringBuilder passwordsb = new StringBuilder();
        // A null or empty key leaves the password part empty, so the command ends in ,"";.
        if (ArrayUtils.isNotEmpty(psKey)) {
            for (char ch : psKey) {
                passwordsb.append(ch);
            }
        }
        String sendCmd = cmd + String.format(cmdFormat, passwordsb);
        try {
            while (true) {
                StringBuilder[] expectResult = sendCmdNGetMsg(
                    MMLCmdGetMspParam.builder().cmdINF(sendCmd).regexRules(reasons).callback(callbackFunction)
                        .timeoutINF(LOGIN_TIMEOUT).matchTimes(1).sleepTimeINF(COMMON_SLEEPTIME).continualTimeINF(
                        RECV_CONTINUALTIME).intervalTimeINF(LOGIN_INTERVALTIME).waitTimeINF(LOGIN_INTERVALTIME)
                        .replaceString("").build());
                loginMsg = expectResult[0];
                LOGGER.info("expectResult[1]:{}", expectResult[1]);
                if (String.valueOf(expectResult[1]).equalsIgnoreCase(TRUE)) {
                    sendCmd = String.valueOf(expectResult[2]);
                } else {
                    break;
                }
            }
        } catch (CommException ex) {
            // If an exception occurs, the pending messages are read and discarded.
            readRedundantMsg(null, "");
            LOGGER.error("Exception occur during login", ex);
            // Every receive error during login becomes code 17 FAILED_LOGIN, which isConnect
            // rethrows instead of trying the next host.
            throw new CommException(17, "FAILED_LOGIN");
        }
        // The pending messages are read and discarded before the login result is checked.
        readRedundantMsg(null, "");
        loginQDI(reasons, loginMsg);
    }

    /**
     * Rejects only when both the user name and the password are empty; either one alone is sent as
     * is.
     */
    private void checkUsernameAndPwd() throws CommException {
        if (StringUtils.isEmpty(param.getUsername()) && param.getPsKey().length == 0) {
            LOGGER.info("Login failed: uesrname and psKey are null");
            throw new CommException(19, "NSERR_SM_INVALID_ACCOUNTS");
        }
    }

    /**
     * FAILED_NSERR comes first, so doLoginFailed reads the error key from it before trying the
     * default rules.
     */
    private List<Pattern> fillLoginFailedPatterns() {
        List<Pattern> reasons = new ArrayList<>(10);
        reasons.add(PatternConsts.FAILED_NSERR);
        reasons.addAll(defaultExpression);
        return reasons;
    }

    /**
     * For example, a message of FAILED_LOGIN or null returns true, and only
     * FAILED_LOGIN_NOT_SUPPORT returns false.
     */
    private boolean isSupportLognewCommand(CommException e) {
        String emsg = e.getMessage();
        return null == emsg || emsg.isEmpty() || !"FAILED_LOGIN_NOT_SUPPORT".equals(emsg);
    }

    /**
     * Checks in order: an error key in the reply, then, only without a callback, an
     * unsupported-command reply, "Para value out of range", an empty reply and a reply under three
     * characters. Codes 40 from the last two let isConnect try the next host. On success the
     * prompt is recorded from a five-slot array shaped like a small result (slot 0 text, slot 3
     * "small") and the user-name prompt rule is added.
     */
    private void loginQDI(List<Pattern> reasons, StringBuilder loginMsg) throws CommException {
        doLoginFailed(reasons, loginMsg);
        if (null == callbackFunction && isNotSupport(String.valueOf(loginMsg))) {
            throw new CommException(ECommErrorCode.FAILED_LOGIN_NOT_SUPPORT, "FAILED_LOGIN_NOT_SUPPORT");
        } else if (null == callbackFunction && loginMsg.indexOf("Para value out of range") != -1) {
            throw new CommException(17, "FAILED_LOGIN");
        } else if (checkIsCallbackFunctionNullAndLoginMsgEmpty(loginMsg)) {
            LOGGER.info("Login failed: remote is not existed {}", "\n");
            throw new CommException(40, "MSG_IS_EMPTY");
        } else if (null == callbackFunction && loginMsg.length() < 3) {
            LOGGER.info("Login failed: remote is not existed {}", "\n");
            throw new CommException(40, "FAILED_TO_CONNECT");
        }
        StringBuilder[] tmpLoginMsg = new StringBuilder[5];
        tmpLoginMsg[3] = new StringBuilder("small");
        tmpLoginMsg[0] = new StringBuilder(loginMsg);
        recordPrompt(tmpLoginMsg);
        addDefaultPattern();
    }

    private boolean checkIsCallbackFunctionNullAndLoginMsgEmpty(StringBuilder loginMsg) {
        return null == callbackFunction && String.valueOf(loginMsg).isEmpty();
    }

    /**
     * Adds a multiline rule for "<user>>" to both default lists; it runs on every successful
     * login, including automatic re-logins.
     */
    private void addDefaultPattern() {
        List<Pattern> oldDevCmd = new ArrayList<>(10);
        oldDevCmd.add(PatternUtil.compileMultiline(param.getUsername() + '>'));
        defaultExpression.addAll(oldDevCmd);
        defaultExpressionForMML.addAll(oldDevCmd);
        oldDevCmd.clear();
    }

    /**
     * True for "Bad command", "Unregistered command", or "not login" in any letter case.
     */
    private boolean isNotSupport(String loginMsg) {
        return loginMsg.indexOf("Bad command") != -1 || loginMsg.indexOf("Unregistered command") != -1 || loginMsg
            .toLowerCase(Locale.ENGLISH).indexOf("not login") != -1;
    }

    /**
     * Drains leftover frames so the next command does not read them. Each pass waits TINYSLEEP (50
     * by default, or the MML_TINYSLEEP system property) and asks for a small frame. vNull grows at
     * most once per pass, so it never exceeds retry and the loop runs exactly CRETRY_TIME (30)
     * passes unless something throws; CommException and interruption are logged, not thrown.
     */
    private void readRedundantMsg(List<Pattern> pattern, String replaceString) {
        try {
            int retry = 0;
            int vNull = 0;
            StringBuilder[] msg;
            boolean isLastFrameNotNull;
            do {
                retry++;
                CommonMethod.delay(TINYSLEEP);
                // No command and "small" mode; only small frames with empty content count toward
                // vNull.
                msg = this.netProtocol.receive("", "small", null, pattern, replaceString);
                if (null != msg && msg.length >= THREE && String.valueOf(msg[0]).equals("small")) {
                    if (msg[1].length() == 0) {
                        vNull++;
                    } else {
                        LOGGER.debug("readRedundantMsg msg: {}", msg[1]);
                    }
                }
                isLastFrameNotNull = msg != null && msg.length >= THREE && msg[2] != null;
            } while ((isLastFrameNotNull || vNull <= CRETRY_TIME) && retry < CRETRY_TIME);
            if (msg != null && msg.length >= THREE) {
                LOGGER.debug("Abandoned msg: {}", msg[1]);
            }
        } catch (InterruptedException ex) {
            LOGGER.error(ex.getMessage(), ex);
            Thread.currentThread().interrupt();
        } catch (CommException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Does nothing until initPatterns has run. Small results are searched in slot 0; for big ones
     * the file named in slot 4 is read in chunks of MsgOperation.READ_FILE_ROW_NUM rows, each
     * chunk's last row index (readResult[2]) plus one starting the next read, and the last chunk
     * holding a prompt wins. lastPrompt is left as is when nothing matches.
     */
    private void recordPrompt(StringBuilder[] inMsg) throws CommException {
        if (null == promptPattern) {
            return;
        }
        if (String.valueOf(inMsg[DESERTMSG]).equals("small")) {
            Optional.ofNullable(findLastPrompt(inMsg[0])).ifPresent(prompt -> this.lastPrompt = prompt);
        } else {
            int maxRow = MsgOperation.getFileRows(String.valueOf(inMsg[FOUR]));
            if (maxRow == -1) {
                LOGGER.error("read big message error...");
                throw new CommException(65, "READ_BIGMSG_ERROR");
            }

            int currentRow = 0;
            while (currentRow <= maxRow) {
                StringBuilder[] readResult = MsgOperation.readMsgFileByRow(String.valueOf(inMsg[FOUR]), currentRow,
                    MsgOperation.READ_FILE_ROW_NUM);
                if (!String.valueOf(readResult[0]).equals("success")) {
                    LOGGER.error("recogniseScroll save big message error...");
                    throw new CommException(64, "READ_BIGMSG_ERROR");
                }
                currentRow = Integer.parseInt(String.valueOf(readResult[2])) + 1;
                Optional.ofNullable(findLastPrompt(readResult[1])).ifPresent(prompt -> this.lastPrompt = prompt);
            }
        }
    }

    /**
     * Replies containing "#####" after the first character are matched with the simpler
     * MSG_END_EASY rule, others with PROMPT_PATTERN; either way the text of the first find() match
     * is returned, or null.
     */
    private StringBuilder findLastPrompt(StringBuilder inMsg) {
        Matcher matcher = promptPatternEasy.matcher(inMsg);
        if (inMsg.indexOf("#####") > 0) {
            if (matcher.find()) {
                return new StringBuilder(matcher.group(0));
            }
            return null;
        }
        matcher = promptPattern.matcher(inMsg);
        if (matcher.find()) {
            return new StringBuilder(matcher.group(0));
        }
        return null;
    }

    /**
     * The monitor is also handed to the lower layer; connect, stop and disconnect notify it here
     * with empty maps.
     */
    @Override
    public void registerMonitor(IProtocolMonitor protocolMonitor) {
        this.monitorProtocol = protocolMonitor;
        this.netProtocol.registerMonitor(protocolMonitor);
    }

    /**
     * Errors, including a stopped session, are logged and swallowed, so callers get no signal when
     * the options were not passed on.
     */
    @Override
    public void setOption(Map<String, Object> options) {
        try {
            protocolIsNull();
            netProtocol.setOption(options);
        } catch (CommException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void send(Object... cmds) throws CommException {
    }

    /**
     * Sends raw characters without processCmd trimming; the inspect switch and, for the concrete
     * lower layer, the unlock index are pushed first.
     */
    @Override
    public void send(char[] cmd) throws CommException {
        protocolIsNull();
        netProtocol.setInspectSwitch(inspectSwitch);
        if (netProtocol instanceof OptixSBSProtocol) {
            ((OptixSBSProtocol) netProtocol).setUnlockIndex(unlockIndex);
        }
        try {
            netProtocol.send(cmd);
            long curTime = System.currentTimeMillis();
            // For example, a send 3,600,000 ms or more after the previous one sets isAutoLogout,
            // which isReLoginSuccessful checks later.
            isAutoLogout = curTime - lastSendCmdTime >= autoLogoutTime;
            lastSendCmdTime = curTime;
        } catch (CommException ex) {
            LOGGER.error("CommException happen during send command", ex);
            throw ex;
        }
    }

    /**
     * Same timing bookkeeping as send(char[]), but the command first passes prepareSendCmd and the
     * inspect switch is not pushed.
     */
    public void send(String cmdParem) throws CommException {
        String cmd = prepareSendCmd(cmdParem);
        try {
            netProtocol.send(cmd);
            long curTime = System.currentTimeMillis();
            // isAutoLogout is set when the gap since the previous send reaches autoLogoutTime.
            isAutoLogout = curTime - lastSendCmdTime >= autoLogoutTime;
            lastSendCmdTime = curTime;
        } catch (CommException ex) {
            LOGGER.error("CommException happen during send command", ex);
            throw ex;
        }
    }

    /**
     * Hands the key to the lower layer's two-argument send; timing bookkeeping matches the other
     * send methods.
     */
    @Override
    public void send(String cmdParam, char[] psKey) throws CommException {
        String cmd = prepareSendCmd(cmdParam);
        try {
            netProtocol.send(cmd, psKey);
            long curTime = System.currentTimeMillis();
            isAutoLogout = curTime - lastSendCmdTime >= autoLogoutTime;
            lastSendCmdTime = curTime;
        } catch (CommException ex) {
            LOGGER.error("CommException happen during send command.", ex);
            throw ex;
        }
    }

    /**
     * A bare "\r\n" skips the stop check, so a line break can still be sent after stop; every
     * other command needs a live session. Trailing blanks are then trimmed by processCmd.
     */
    private String prepareSendCmd(String cmdParam) throws CommException {
        if (!cmdParam.equals("\r\n")) {
            protocolIsNull();
        }
        String cmd = processCmd(cmdParam);
        if (netProtocol instanceof OptixSBSProtocol) {
            ((OptixSBSProtocol) netProtocol).setUnlockIndex(unlockIndex);
        }
        return cmd;
    }

    @Override
    public StringBuilder[] expect(List<Pattern> regexRules, long timeout, long intervalTime, List<Pattern> pattern,
        String replaceString) throws CommException {
        return new StringBuilder[0];
    }

    /**
     * Form with no callback and an empty command, which selects the non-EQX default rules; it
     * returns only slot 0, which holds the text only for small results.
     */
    @Override
    public StringBuilder receiveMsg(List<Pattern> regexRules, double timeout, int matchTimes, double sleepTimeMML,
        double continualTime, double intervalTime, double waitTimeMML, List<Pattern> pattern, String replaceString)
        throws CommException {
        return receiveMsg(regexRules, null, "", timeout, matchTimes, sleepTimeMML, continualTime, intervalTime,
            waitTimeMML, pattern, replaceString)[0];
    }

    /**
     * @param regexRules Specifies the regular expression
     * @param callback Callback function
     * @param cmd Command Name
     * @param timeoutMML timeout
     * @param matchTimes expectTimes
     * @param sleepTime sleepTime
     * @param continualTime continualTime
     * @param intervalTime intervalTime
     * @param waitTimeMML wait time
     * @param pattern Rule for hiding sensitive information
     * @param replaceString Character string for replacing sensitive information
     * @return StringBuilder[] This parameter includes the CLI information and ne_ acknowledgement information
     * @throws CommException exception
     */
    public StringBuilder[] receiveMsg(List<Pattern> regexRules, ICallback callback, String cmd, double timeoutMML,
        int matchTimes, double sleepTime, double continualTime, double intervalTime, double waitTimeMML,
        List<Pattern> pattern, String replaceString)
        throws CommException {
        // Timeouts arrive here already in milliseconds; sendCmdNGetMsg and the ten-argument
        // receive do the conversion from seconds where it happens.
        CmdExtraParam cmdExtraParam = new CmdExtraParam(timeoutMML, matchTimes, sleepTime, continualTime);
        cmdExtraParam.setIntervalTime(intervalTime);
        cmdExtraParam.setWaitTimeMML(waitTimeMML);
        cmdExtraParam.setPattern(pattern);
        cmdExtraParam.setReplaceString(replaceString);
        // Slot layout: 0 small text, 1 resend flag, 2 resend command, 3 mode, 4 big-reply file
        // reference, 5 big last frame, 6 asynchronous receive type.
        StringBuilder[] expectResult = new StringBuilder[7];
        expectResult[1] = new StringBuilder("false");
        // A null command or a bare line break skips the stop check, as in prepareSendCmd.
        if (null != cmd && !cmd.equals("\r\n")) {
            protocolIsNull();
        }
        List<Pattern> regexpRule = checkAndGetRegexrules(regexRules, cmd);
        // A match count of zero or less is treated as 1.
        int currentMatchTime = cmdExtraParam.getMatchTimes() > 0 ? cmdExtraParam.getMatchTimes() : 1;
        MessageMatcher messageMatcher = getMessageMatcher(regexRules, cmd, regexpRule, currentMatchTime);
        boolean isInvoke = false;
        // Any non-null callback puts the exchange in callback mode; a null one leaves the end
        // decision to the pattern matcher.
        isInvoke = checkCallBackAndSetIsInvoke(callback, isInvoke);
        ReceiveMsgParam receiveMsgParam = new ReceiveMsgParam(messageMatcher, isInvoke);
        receiveMsgLoop(callback, cmd, expectResult, cmdExtraParam, receiveMsgParam);
        setExpectResult(expectResult, messageMatcher);

        // Runs after the whole reply is in, so a not-logged-in reply triggers a re-login or
        // MML_LOG_OUT before the prompt is recorded.
        assertNotForceLogout(expectResult);
        lastSendCmdTime = System.currentTimeMillis();
        recordPrompt(expectResult);
        return expectResult;
    }

    /**
     * Polls netProtocol until an end is matched and no new frame has arrived for waittime ms.
     * Empty frames either stop the loop on timeout or go straight to the loop test; a non-empty
     * frame is appended, matched or passed to the callback, then handleReceivedMsg may wait for a
     * trailing frame and checkMoreMsg may answer a paging prompt.
     */
    private void receiveMsgLoop(ICallback callback, String cmd, StringBuilder[] expectResult,
        CmdExtraParam cmdExtraParam, ReceiveMsgParam receiveMsgParam) throws CommException {
        Message message = new Message();
        long startTime = System.currentTimeMillis();
        long recTime = -1L;
        boolean end = false;
        try {
            long endTime;
            do {
                StringBuilder[] tmpMsg = this.netProtocol.receive(cmd, receiveMsgParam.getMessageMatcher().getMsgMode(),
                    receiveMsgParam.getMessageMatcher().getPath(), cmdExtraParam.getPattern(),
                    cmdExtraParam.getReplaceString());
                endTime = System.currentTimeMillis();
                if (null != tmpMsg) {
                    CmdTimeParam cmdTimeParam = new CmdTimeParam(startTime, endTime, recTime,
                        cmdExtraParam.getTimeoutMML(), cmdExtraParam.getIntervalTime());
                    String nextStep = handleWhenResponseIsEmpty(tmpMsg, cmdTimeParam);
                    if ("break".equals(nextStep)) {
                        break;
                    } else if ("continue".equals(nextStep)) {
                        // In a do-while, continue jumps to isContinueRecv, so after a match an
                        // empty frame still ends the loop once waittime has passed since the last
                        // frame.
                        continue;
                    }
                }
                // Reached for non-empty frames or a null result, so from here on the gap timeout
                // applies instead of the first-frame timeout.
                isFirst = false;
                recTime = System.currentTimeMillis();
                receiveMsgParam.getMessageMatcher().appendMsg(tmpMsg);
                end = checkTmpMsgAndIsEnd(callback, cmd, expectResult, end, receiveMsgParam.getMessageMatcher(),
                    receiveMsgParam.isInvoke(), message, tmpMsg);
                HandleReceivedMsgParam handleReceivedMsgParam = new HandleReceivedMsgParam(callback, cmd, message, end);
                if (handleReceivedMsg(handleReceivedMsgParam, expectResult, cmdExtraParam, receiveMsgParam)) {
                    break;
                }
                end = handleReceivedMsgParam.isEnd();
                checkMoreMsg(receiveMsgParam.getMessageMatcher());
            } while (isContinueRecv(end, endTime, recTime));
        } catch (InterruptedException e) {
            LOGGER.error("MMLProtocol.receiveMsg occurs exception", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns true to stop the loop. With frame filtering on, no callback and a match, it waits up
     * to waittime for a trailing frame: one carrying slot 2 is appended and re-matched, otherwise
     * the loop ends. In callback mode after a match it waits the same way and passes a null, short
     * or slot-2 frame to the callback; any other result ends the loop. The updated end flag goes
     * back through the holder.
     */
    private boolean handleReceivedMsg(HandleReceivedMsgParam handleReceivedMsgParam, StringBuilder[] expectResult,
        CmdExtraParam cmdExtraParam, ReceiveMsgParam receiveMsgParam) throws CommException {
        boolean end = handleReceivedMsgParam.isEnd();
        String cmd = handleReceivedMsgParam.getCmd();
        List<Pattern> pattern = cmdExtraParam.getPattern();
        String replaceString = cmdExtraParam.getReplaceString();
        MessageMatcher messageMatcher = receiveMsgParam.getMessageMatcher();
        boolean isInvoke = receiveMsgParam.isInvoke();
        if (bFrameFilter && !isInvoke && end) {
            StringBuilder[] msg = tryRec(waittime, cmd, messageMatcher.getMsgMode(), messageMatcher.getPath(), pattern,
                replaceString);
            if (msg != null && msg[2] != null) {
                messageMatcher.appendMsg(msg);
                messageMatcher.matching();
                end = messageMatcher.isEnd();
            } else {
                return true;
            }
        }
        if (isInvoke && end) {
            StringBuilder[] msg = tryRec(waittime, cmd, messageMatcher.getMsgMode(), messageMatcher.getPath(), pattern,
                replaceString);
            if (null == msg || msg.length < THREE || msg[2] != null) {
                Message message = handleReceivedMsgParam.getMessage();
                ICallback callback = handleReceivedMsgParam.getCallback();
                end = callback(expectResult, end, messageMatcher, isInvoke, message, msg, callback, cmd);
            } else {
                return true;
            }
        }
        handleReceivedMsgParam.setEnd(end);
        return false;
    }

    /**
     * Obtain the command response message when the command response is empty.
     *
     * @param tmpMsg Response message
     * @throws InterruptedException InterruptedException
     */
    private String handleWhenResponseIsEmpty(StringBuilder[] tmpMsg, CmdTimeParam cmdTimeParam)
        throws InterruptedException {
        // Small frames count as empty when slot 1 is missing or blank, big frames when slot 2 is.
        // With timeoutMML 30000, an empty first frame 30001 ms after start returns "break"; before
        // that it sleeps FASTSLEEP and returns "continue". After the first frame the gap is
        // measured from recTime against intervalTime instead. A non-empty frame returns "next".
        if (String.valueOf(tmpMsg[0]).equals("small")) {
            if (tmpMsg[1] == null || String.valueOf(tmpMsg[1]).length() == 0) {
                boolean isTimeout = (cmdTimeParam.getEndTime() - cmdTimeParam.getStartTime())
                    > cmdTimeParam.getTimeoutMML();
                if (isTimeout && isFirst) {
                    LOGGER.error("first frame timeout. startTime: {} endTime: {} timeoutMML: {}",
                        cmdTimeParam.getStartTime(), cmdTimeParam.getEndTime(), cmdTimeParam.getTimeoutMML());
                    // The start time exceeds the specified timeout period and reaches the timeout time.
                    return BREAK_KEYWORD;
                }
                boolean isInterval = (cmdTimeParam.getEndTime() - cmdTimeParam.getRecTime())
                    > cmdTimeParam.getIntervalTime();
                if (isInterval && !isFirst) {
                    LOGGER.error("interval frame timeout. recTime: {} endTime: {} intervalTime: {}",
                        cmdTimeParam.getRecTime(), cmdTimeParam.getEndTime(), cmdTimeParam.getIntervalTime());
                    return BREAK_KEYWORD;
                }
                CommonMethod.delay(FASTSLEEP);
                return "continue";
            }
        } else {
            if (tmpMsg[2] == null || String.valueOf(tmpMsg[2]).length() == 0) {
                boolean isTimeout = (cmdTimeParam.getEndTime() - cmdTimeParam.getStartTime())
                    > cmdTimeParam.getTimeoutMML();
                if (isTimeout && isFirst) {
                    LOGGER.error("first frame timeout. startTime: {} endTime: {} timeoutMML: {}",
                        cmdTimeParam.getStartTime(), cmdTimeParam.getEndTime(), cmdTimeParam.getTimeoutMML());
                    return "break";
                }
                boolean isInterval = (cmdTimeParam.getEndTime() - cmdTimeParam.getRecTime())
                    > cmdTimeParam.getIntervalTime();

                if (isInterval && !isFirst) {
                    LOGGER.error("interval frame timeout. recTime: {} endTime: {} intervalTime: {}",
                        cmdTimeParam.getRecTime(), cmdTimeParam.getEndTime(), cmdTimeParam.getIntervalTime());
                    return "break";
                }
                CommonMethod.delay(FASTSLEEP);
                return "continue";
            }
        }
        return "next";
    }

    /**
     * matchLastLine is set only when the caller supplied no rules, that is, when a default list is
     * in use.
     */
    private MessageMatcher getMessageMatcher(List<Pattern> regexRules, String cmd, List<Pattern> regexpRule,
        int currentMatchTime) {
        MessageMatcher messageMatcher = new MessageMatcher(regexpRule);
        messageMatcher.setExpectTimes(currentMatchTime);
        messageMatcher.setCmd(cmd);
        messageMatcher.setConnectID(this.connectID);
        messageMatcher.setLoginSuccess(this.isLoginSuccess);
        messageMatcher.setMatchLastLine(CollectionUtils.isEmpty(regexRules));
        return messageMatcher;
    }

    /**
     * A null frame leaves end unchanged.
     */
    private boolean checkTmpMsgAndIsEnd(ICallback callback, String cmd, StringBuilder[] expectResult, boolean end,
        MessageMatcher messageMatcher, boolean isInvoke, Message message, StringBuilder[] tmpMsg)
        throws CommException {
        if (null != tmpMsg) {
            return callback(callback, cmd, expectResult, messageMatcher, isInvoke, end, message, tmpMsg);
        }
        return end;
    }

    /**
     * Applies only to EQX commands: when the raw frame has at least four slots and slot 3 reads
     * "true", the command's allowed retry count drops to zero.
     */
    private void checkEqxACKReceived(MmlAsyncCmd asyncCmd, StringBuilder[] tmpMsg) {
        if (!asyncCmd.getCmdSendParam().getCommand().contains(EQX_COMMAND)) {
            return;
        }
        if (tmpMsg.length < FOUR) {
            return;
        }
        if (TRUE.equals(tmpMsg[DESERTMSG].toString())) {
            // Command acknowledged, canceling retransmission
            asyncCmd.setAllowRetryTimes(0);
        }
    }

    private boolean checkCallBackAndSetIsInvoke(ICallback callback, boolean isInvoke) {
        if (null != callback) {
            return true;
        } else {
            return isInvoke;
        }
    }

    /**
     * Caller rules are copied into a new list; with none, the default list itself is returned, so
     * rules added to it later (prompts after login or the EQX probe) are seen by matchers built
     * afterwards.
     */
    private List<Pattern> checkAndGetRegexrules(List<Pattern> regexRules, String cmd) {
        List<Pattern> regexpRule = new ArrayList<>(10);
        if (null != regexRules && !regexRules.isEmpty()) {
            regexpRule.addAll(regexRules);
        } else {
            if (null != cmd && cmd.contains(EQX_COMMAND)) {
                regexpRule = this.defaultExpression;
            } else {
                regexpRule = this.defaultExpressionForMML;
            }
        }
        return regexpRule;
    }

    /**
     * Small results put the text in slot 0; big ones put getAllMsg, the file reference that
     * recordPrompt and handleMoreMsg read, in slot 4 and the last frame in slot 5, which the
     * force-logout and timeout checks read.
     */
    private void setExpectResult(StringBuilder[] expectResult, MessageMatcher messageMatcher) throws CommException {
        if (messageMatcher.getMsgMode().equals("small")) {
            expectResult[0] = messageMatcher.getAllMsg();
            expectResult[DESERTMSG] = new StringBuilder("small");
        } else {
            expectResult[FOUR] = messageMatcher.getAllMsg();
            expectResult[DESERTMSG] = new StringBuilder("big");
            expectResult[FIVE] = messageMatcher.getLastFrame();
        }
    }

    /**
     * Only for EQX commands: small results scan the whole gathered text for MORE_REGEX, big ones
     * only the last frame, and recogniseScroll answers the prompt.
     */
    private void checkMoreMsg(MessageMatcher messageMatcher) throws CommException {
        if (haveMoreMsg) {
            if (messageMatcher.getMsgMode().equals("small")) {
                recogniseScroll(messageMatcher.getAllMsg());
            } else {
                recogniseScroll(messageMatcher.getLastFrame());
            }
        }
    }

    /**
     * Appends the trailing frame and, when it has at least three slots, asks the callback about
     * slot 2. The type checks are separate ifs, so the last one that applies decides end; this
     * overload is reached only in callback mode, so a SENDCOMMAND reply always stores a resend
     * request.
     */
    private boolean callback(StringBuilder[] expectResult, boolean endInput, MessageMatcher messageMatcher,
        boolean isInvoke, Message message, StringBuilder[] msg, ICallback callback, String cmd)
        throws CommException {

        messageMatcher.appendMsg(msg);
        boolean end = endInput;

        Message localMessage = message;
        if (msg != null && msg.length >= THREE) {
            localMessage = callback.invoke(cmd, msg[2]);
        }

        if (CALLBACK_END == localMessage.getType()) {
            end = true;
        }

        if (CALLBACK_DOING == localMessage.getType()) {
            end = false;
        }

        if (CALLBACK_RETURNPLAT == localMessage.getType()) {
            messageMatcher.matching();
            end = messageMatcher.isEnd();
        }

        if (isInvoke && CALLBACK_SENDCOMMAND == localMessage.getType()) {
            expectResult[1] = new StringBuilder(TRUE);
            // Get the corresponding retransmission command from the user layer.
            expectResult[2] = new StringBuilder(localMessage.getCommand());
            end = true;
        }
        return end;
    }

    /**
     * Without a callback, end always comes from pattern matching. With one, the callback is
     * invoked only while the current message type is DOING; END then stops, RETURNPLAT defers to
     * matching, and SENDCOMMAND stores a resend request in slots 1 and 2 and stops.
     */
    private boolean callback(ICallback callback, String cmd, StringBuilder[] expectResult,
        MessageMatcher messageMatcher, boolean isInvoke, boolean endInput, Message message, StringBuilder[] tmpMsg)
        throws CommException {
        boolean end = endInput;
        Message localMessage = message;
        if (isInvoke && CALLBACK_DOING == localMessage.getType()) {
            localMessage = callback.invoke(cmd, tmpMsg[2]);
        }
        if (isInvoke && CALLBACK_END == localMessage.getType()) {
            end = true;
        }
        if (!isInvoke || CALLBACK_RETURNPLAT == localMessage.getType()) {
            messageMatcher.matching();
            end = messageMatcher.isEnd();
        }
        if (isInvoke && CALLBACK_SENDCOMMAND == localMessage.getType()) {
            expectResult[1] = new StringBuilder(TRUE);
            // Get the corresponding retransmission command from the user layer
            expectResult[2] = new StringBuilder(localMessage.getCommand());
            end = true;
        }
        return end;
    }

    /**
     * Returns whether the paging prompt was found; a send failure is logged and still counts as
     * found. The answer goes straight to netProtocol, so lastSendCmdTime and isAutoLogout are not
     * touched.
     */
    private boolean recogniseScroll(StringBuilder msg) {
        Matcher matcher = MMLConsts.MORE_REGEX.matcher(String.valueOf(msg));
        if (matcher.find()) {

            try {
                // Answer the "More" prompt so that the device keeps sending output
                netProtocol.send(":EQXCommand:\r\n");
            } catch (CommException e) {
                LOGGER.error(e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Polls until a frame with slot 2 set or with empty slot 1 arrives, or until waitTime ms pass,
     * sleeping FASTSLEEP between polls. Returns the last frame read, which can be null or a frame
     * that did not meet the stop test.
     */
    private StringBuilder[] tryRec(long waitTime, String cmd, String msgMode, String path, List<Pattern> pattern,
        String replaceString) throws CommException {
        StringBuilder[] tmpMsg = null;
        long start = System.currentTimeMillis();
        long end = start;
        try {
            while (end - start <= waitTime) {
                tmpMsg = this.netProtocol.receive(cmd, msgMode, path, pattern, replaceString);
                if (null != tmpMsg && (tmpMsg[2] != null || String.valueOf(tmpMsg[1]).length() == 0)) {
                    break;
                }
                CommonMethod.delay(FASTSLEEP);
                end = System.currentTimeMillis();
            }
        } catch (InterruptedException e) {
            LOGGER.error("MMLProtocol.tryRec", e);
            Thread.currentThread().interrupt();
        }
        return tmpMsg;

    }

    /**
     * Keeps polling while no end is matched, or while the last frame is at most waittime ms old.
     * With waittime 500 and a match at recTime 1000, the loop goes on until a poll at 1501 or
     * later.
     */
    private boolean isContinueRecv(boolean matchedEndFlag, long endTime, long recTime) {
        boolean isWaitTimeout = (endTime - recTime) > waittime;
        return !matchedEndFlag || !isWaitTimeout;
    }

    /**
     * On a not-logged-in reply with the check on, it tries a re-login; if that is not possible it
     * marks the session stopped and force-quit, so later calls fail with MML_LOG_OUT, and throws
     * code 35.
     */
    private void assertNotForceLogout(StringBuilder[] msg) throws CommException {
        if (isNeedCheckForceout && isForceLogout(msg)) {
            LOGGER.error("mml force logout, msg:[{}]", msg[0]);
            if (isReLoginSuccessful()) {
                return;
            }
            stopFlag = true;
            forceQuitFlag = true;
            throw new CommException(35, "MML_LOG_OUT");
        }
    }

    /**
     * Re-logs in only when the last send came after an idle gap of at least autoLogoutTime. The
     * flags are cleared first because login sends commands through paths that call protocolIsNull,
     * which would reject them.
     */
    private boolean isReLoginSuccessful() {
        if (isAutoLogout) {
            try {
                stopFlag = false;
                forceQuitFlag = false;
                login();
                return true;
            } catch (CommException e) {
                LOGGER.error("reLogin failed!", e);
                stopFlag = true;
                forceQuitFlag = true;
            }
        }
        return false;
    }

    /**
     * True while fewer than RETRY_TIME resends were made and the command timeout text sits past
     * the first character of slot 0 (small) or slot 5 (big).
     */
    private boolean checkReSend(int retry, StringBuilder[] expectResult) {
        if (retry >= RETRY_TIME) {
            return false;
        }
        return ("small".equals(String.valueOf(expectResult[DESERTMSG])) && expectResult[0].indexOf(CMD_TIMEOUT_MSG) > 0)
            || ("big".equals(
            String.valueOf(expectResult[DESERTMSG])) && expectResult[FIVE].indexOf(CMD_TIMEOUT_MSG) > 0);
    }

    @Override
    public StringBuilder sendCmdNGetMsg(List<Object> list) throws CommException {
        return null;
    }

    /**
     * Main synchronous path: runs the one-time EQX prompt probe, converts timeout and interval
     * from seconds to ms, sends, receives, strips paging prompts, resends once after a forced
     * logout that ended in re-login, and resends up to RETRY_TIME times on the command timeout
     * text. The wait time is passed on unconverted.
     */
    @Override
    public StringBuilder[] sendCmdNGetMsg(MMLCmdGetMspParam mmlCmdGetMspParam) throws CommException {
        handleEQXCommand(mmlCmdGetMspParam.getCmdINF());
        StringBuilder[] expectResult = new StringBuilder[7];
        double intervalTimeMML = getIntervalTimeMML(mmlCmdGetMspParam.getIntervalTimeINF());
        expectResult[1] = new StringBuilder("false");
        // getIntervalTimeMML converts any seconds value, so the timeout goes through it too: 30
        // becomes 30000.0.
        double timeoutMML = getIntervalTimeMML(mmlCmdGetMspParam.getTimeoutINF());
        //Check timeoutMML
        recordTimeIfExceedDefault(mmlCmdGetMspParam, intervalTimeMML, timeoutMML);
        this.isComplete = true;

        // This name is not sent: slot 0 is filled from the lower layer's receiveObject and
        // returned as a small result, skipping every step below.
        if ("fetchgatewayneid".equals(mmlCmdGetMspParam.getCmdINF())) {
            // Gets the local gateway NE ID
            expectResult[0] = (StringBuilder) netProtocol.receiveObject();
            expectResult[DESERTMSG] = new StringBuilder("small");
            return expectResult;
        }
        send(mmlCmdGetMspParam.getCmdINF());
        // Reset after sending so the first reply frame is timed against timeoutMML.
        isFirst = true;
        List<Pattern> regexRulesTemp = getCheckRuler(mmlCmdGetMspParam.getCmdINF(),
            mmlCmdGetMspParam.getRegexRules());
        this.haveMoreMsg = mmlCmdGetMspParam.getCmdINF().contains(EQX_COMMAND);
        LOGGER.debug("[inspect_wdm]===cmdMML= {}", CommonUtils.dealLoginCmdSensitiveInfo(mmlCmdGetMspParam.getCmdINF()));
        expectResult = receiveMsg(regexRulesTemp, mmlCmdGetMspParam.getCallback(), mmlCmdGetMspParam.getCmdINF(),
            timeoutMML, mmlCmdGetMspParam.getMatchTimes(), mmlCmdGetMspParam.getSleepTimeINF(),
            mmlCmdGetMspParam.getContinualTimeINF(), intervalTimeMML, mmlCmdGetMspParam.getWaitTimeINF(),
            mmlCmdGetMspParam.getList(), mmlCmdGetMspParam.getReplaceString());

        // Paging prompts are stripped before the force-logout and timeout checks read the reply.
        handleMoreMsg(expectResult);

        // A not-logged-in reply gets past receiveMsg only if re-login succeeded or the check was
        // off, so the command is sent once more; this resend and the retries below use the
        // caller's original rule list, not the EQX-adjusted one.
        expectResult = checkIsForceLogoutAndAgainSendCmd(mmlCmdGetMspParam.getCmdINF(), mmlCmdGetMspParam.getRegexRules(),
            mmlCmdGetMspParam.getCallback(), timeoutMML, mmlCmdGetMspParam.getMatchTimes(),
            mmlCmdGetMspParam.getSleepTimeINF(), mmlCmdGetMspParam.getContinualTimeINF(), intervalTimeMML,
            mmlCmdGetMspParam.getWaitTimeINF(), mmlCmdGetMspParam.getList(), mmlCmdGetMspParam.getReplaceString(),
            expectResult);

        int retry = 0;
        while (checkReSend(retry, expectResult)) {
            retry++;
            LOGGER.debug("[inspect_again]===start againSendCmd cmd={} ==expectResult[1]==", expectResult[1]);
            expectResult = againSendCmd(mmlCmdGetMspParam.getCmdINF(), mmlCmdGetMspParam.getRegexRules(),
                mmlCmdGetMspParam.getCallback(), timeoutMML, mmlCmdGetMspParam.getMatchTimes(),
                mmlCmdGetMspParam.getSleepTimeINF(), mmlCmdGetMspParam.getContinualTimeINF(), intervalTimeMML,
                mmlCmdGetMspParam.getWaitTimeINF(), mmlCmdGetMspParam.getList(), mmlCmdGetMspParam.getReplaceString());
            LOGGER.debug("[inspect_again]===end againSendCmd cmd= {} ==expectResult[1]==", expectResult[1]);
        }
        LOGGER.debug("[inspect_wdm]===expectResult[1]=={}", expectResult[1]);
        return expectResult;
    }

    /**
     * Logs only when either value exceeds 75000 ms, for example a 100 s timeout (100000 ms); the
     * command text goes through dealLoginCmdSensitiveInfo before logging.
     */
    private void recordTimeIfExceedDefault(MMLCmdGetMspParam mmlCmdGetMspParam, double intervalTimeMML,
        double timeoutMML) {
        if (timeoutMML > DEFAULT_MAX_TIMEOUT || intervalTimeMML > DEFAULT_MAX_TIMEOUT) {
            LOGGER.info(
                "cmd:" + CommonUtils.dealLoginCmdSensitiveInfo(mmlCmdGetMspParam.getCmdINF()) + " timeoutMML:" + timeoutMML
                    + " intervalTimeMML:" + intervalTimeMML);
        }
    }

    /**
     * Multiplies seconds by TIMEUNIT and truncates to int: 0.2 gives 200.0 and negative input
     * gives 0; values above about 2,147,483 s clamp to Integer.MAX_VALUE through the int cast.
     */
    private double getIntervalTimeMML(double intervalTimeMML) {
        double res = (int) (intervalTimeMML * TIMEUNIT);
        res = (res > 0) ? res : 0;
        return res;
    }

    /**
     * Runs once per instance before the first EQX command: sends "EQXCommand:return" with the
     * generic prompt rule and a 10 s timeout, then adds a host-specific prompt rule to
     * defaultExpression, or the generic rule when the reply gives no name. The flag is cleared
     * before the nested sendCmdNGetMsg so that call does not probe again.
     */
    private void handleEQXCommand(String cmdMML) throws CommException {
        if (cmdMML.contains(EQX_COMMAND) && this.isFirstEQXCmd) {
            this.isFirstEQXCmd = false;
            LOGGER.info("isFirst Eqx command:{}", this.isFirstEQXCmd);
            ArrayList<Pattern> firstCmdParrern = new ArrayList<>();
            firstCmdParrern.add(EQX_DEFAULT_PATTERN);
            StringBuilder[] result = this.sendCmdNGetMsg(
                MMLCmdGetMspParam.builder().cmdINF("EQXCommand:return").regexRules(firstCmdParrern).timeoutINF(10.0)
                    .matchTimes(1).sleepTimeINF(0).continualTimeINF(0).intervalTimeINF(10.0).waitTimeINF(0)
                    .replaceString("").build());
            // Slot 0 is null when the probe reply came back in big mode, since setExpectResult
            // fills slot 4 then; the generic rule is used in that case.
            if (result[0] != null) {
                String msg = String.valueOf(result[0]);
                Matcher match = EQX_DEFAULT_PATTERN.matcher(msg);
                matchFirstPrompt(msg, match);
            } else {
                this.defaultExpression.add(EQX_DEFAULT_PATTERN);
            }

        }
    }

    /**
     * The generic rule must match first; then QX_PATTERN's group 1 gives the host name, for
     * example "NE1" from "<NE1>", which is escaped and turned into a rule by getCmdPrompt.
     */
    private void matchFirstPrompt(String msg, Matcher match) {
        if (match.find()) {
            Matcher matcher = MMLProtocol.QX_PATTERN.matcher(msg);
            if (matcher.find()) {
                String sysname = eliminateMeaningChar(matcher.group(1));
                this.defaultExpression.add(PatternUtil.compileDotall(getCmdPrompt(sysname).toString()));
            } else {
                this.defaultExpression.add(EQX_DEFAULT_PATTERN);
            }
        } else {
            this.defaultExpression.add(EQX_DEFAULT_PATTERN);
        }
    }

    /**
     * For EQX commands a non-null rule list without MSG_END_EQX is replaced wholesale by
     * defaultExpression; a null list is kept, and checkAndGetRegexrules later picks the default.
     */
    private List<Pattern> getCheckRuler(String cmdMML, List<Pattern> regexRulesTemp) {
        List<Pattern> resultPattern = regexRulesTemp;
        if (cmdMML.contains(EQX_COMMAND) && regexRulesTemp != null && !regexRulesTemp.contains(MMLConsts.MSG_END_EQX)) {
            LOGGER.debug("[ufad-cbb-mml]=sendCmdNGetMsg= add a default eqx regex=defaultExpression");
            resultPattern = this.defaultExpression;
        }
        return resultPattern;
    }

    /**
     * Small replies lose every PROMPT_MORE in memory. Big ones are rewritten: readFile copies the
     * file chunk by chunk into a "_tmp" file without the prompts, the original is deleted and the
     * copy renamed to the original path; a failure at any step throws.
     */
    private void handleMoreMsg(StringBuilder[] expectResult) throws CommException {
        if (!this.haveMoreMsg) {
            return;
        }
        if (String.valueOf(expectResult[DESERTMSG]).equals("small")) {
            expectResult[0] = new StringBuilder(String.valueOf(expectResult[0]).replaceAll(PROMPT_MORE, ""));
        } else {
            int rowNum = MsgOperation.getFileRows(String.valueOf(expectResult[FOUR]));
            if (rowNum == -1) {
                LOGGER.error("read big message error...");
                throw new CommException(65, "READ_BIGMSG_ERROR");
            }
            int currentRow = 0;
            StringBuilder[] saveResult = readFile(expectResult, currentRow, rowNum);
            boolean deleteResult = MsgOperation.deleteFile(String.valueOf(expectResult[FOUR]));
            deleteResult(expectResult, saveResult, deleteResult);
        }
    }

    /**
     * Sends and receives once with the values as given; unlike sendCmdNGetMsg it does no unit
     * conversion, EQX probe or paging cleanup, so timeoutMML and intervalTimeMML must already be
     * milliseconds.
     */
    public StringBuilder[] againSendCmd(String cmdMML, List<Pattern> regexRules, ICallback callback, double timeoutMML,
        int matchTimes, double sleepTimeMML, double continualTimeMML, double intervalTimeMML, double waitTimeMML,
        List<Pattern> pattern, String replaceString) throws CommException {
        send(cmdMML);
        isFirst = true;
        StringBuilder[] expectResult = receiveMsg(regexRules, callback, cmdMML, timeoutMML, matchTimes, sleepTimeMML,
            continualTimeMML, intervalTimeMML, waitTimeMML, pattern, replaceString);
        return expectResult;
    }

    /**
     * The force-logout test reads the same slots as isForceLogout; without a match the earlier
     * result is returned untouched.
     */
    private StringBuilder[] checkIsForceLogoutAndAgainSendCmd(String cmdMML, List<Pattern> regexRules,
        ICallback callback, double timeoutMML, int matchTimes, double sleepTimeMML, double continualTimeMML,
        double intervalTimeMML, double waitTimeMML, List<Pattern> pattern, String replaceString,
        StringBuilder[] expectResult) throws CommException {
        if (isForceLogout(expectResult)) {
            LOGGER.error("mml force logout, msg:[{}]", expectResult[0]);
            return againSendCmd(cmdMML, regexRules, callback, timeoutMML, matchTimes, sleepTimeMML, continualTimeMML,
                intervalTimeMML, waitTimeMML, pattern, replaceString);
        }
        return expectResult;
    }

    /**
     * The temporary name is the original file name between the last separator and ".txt" plus
     * "_tmp", so reply1.txt gives reply1_tmp, and each cleaned chunk is appended to it. Returns
     * the last save result, whose slot 1 deleteResult uses as the rename source.
     */
    private StringBuilder[] readFile(StringBuilder[] expectResult, int inCurrentRow, int rowNum) throws CommException {
        StringBuilder[] saveResult = null;
        int currentRow = inCurrentRow;
        while (currentRow <= rowNum) {
            StringBuilder[] readResult = MsgOperation.readMsgFileByRow(String.valueOf(expectResult[FOUR]), currentRow,
                MsgOperation.READ_FILE_ROW_NUM);
            if (!String.valueOf(readResult[0]).equals("success")) {
                LOGGER.error("read big message error.");
                throw new CommException(64, "READ_BIGMSG_ERROR");
            }
            currentRow = Integer.parseInt(String.valueOf(readResult[2])) + 1;
            readResult[1] = new StringBuilder(String.valueOf(readResult[1]).replaceAll(PROMPT_MORE, ""));
            saveResult = MsgOperation.saveMsg(new StringBuilder(readResult[1]), this.connectID, expectResult[FOUR]
                .substring(expectResult[FOUR].lastIndexOf(File.separator) + ONE,
                    expectResult[FOUR].lastIndexOf(".txt")) + "_tmp", true);
            if (!String.valueOf(saveResult[0]).equals("success")) {
                LOGGER.error("save big message error...");
                throw new CommException(63, "SAVE_BIGMSG_ERROR");
            }
        }
        return saveResult;
    }

    /**
     * Success needs both the delete of the original and the rename of the temporary copy; either
     * failure throws code 63.
     */
    private void deleteResult(StringBuilder[] expectResult, StringBuilder[] saveResult, boolean deleteResult)
        throws CommException {
        if (deleteResult) {
            boolean renameResult = false;
            if (saveResult != null && saveResult.length >= TWO) {
                renameResult = MsgOperation.reNameFile(saveResult[1].toString(), expectResult[FOUR].toString());
            }
            if (!renameResult) {
                LOGGER.error("delete big message error...");
                throw new CommException(63, "SAVE_BIGMSG_ERROR");
            }
        } else {
            LOGGER.error("delete big message error...");
            throw new CommException(63, "SAVE_BIGMSG_ERROR");
        }
    }

    /**
     * Only flags the session stopped and stops the monitor and lower layer; it neither logs out
     * nor clears forceQuitFlag.
     */
    @Override
    public void stop() {
        stopFlag = true;
        if (monitorProtocol != null) {
            HashMap<String, Object> map = new HashMap<>(10);
            monitorProtocol.stop(map);
        }
        if (netProtocol != null) {
            netProtocol.stop();
        }
    }

    /**
     * stopFlag is cleared so the logout command passes protocolIsNull even after stop; a logout
     * failure is logged, not thrown.
     */
    private void logout() {
        try {
            stopFlag = false;
            send(":logout");
            isFirst = true;
            // The positional values make the first-frame timeout 1 and the gap limit 75
            // (LOGIN_TIMEOUT), both compared with elapsed milliseconds, so the logout reply is
            // read only briefly, with the default non-EQX rules.
            receiveMsg(null, CALLBACK_DOING, 0, COMMON_SLEEPTIME, RECV_CONTINUALTIME, LOGIN_TIMEOUT, 0, null, "");
        } catch (CommException e) {
            LOGGER.error("CommException occur during logout", e);
        }
    }

    /**
     * logout swallows its CommException, so a failed logout does not keep the link from being
     * disconnected.
     */
    @Override
    public void disconnect() throws CommException {
        LOGGER.info("Logout and disconnect");
        logout();
        netProtocol.disconnect();
        if (monitorProtocol != null) {
            HashMap<String, Object> map = new HashMap<>(10);
            monitorProtocol.disconnect(map);
        }

    }

    /**
     * Matches NOT_LOGIN against slot 0 of small results or slot 5 (last frame) of big ones; false
     * until initPatterns has run.
     */
    private boolean isForceLogout(StringBuilder[] msg) throws CommException {
        if (null == notLoginPattern) {
            return false;
        }
        if (String.valueOf(msg[DESERTMSG]).equals("small")) {
            Matcher matcher = notLoginPattern.matcher(msg[0]);
            return matcher.find();
        } else {
            Matcher matcher = notLoginPattern.matcher(msg[FIVE]);
            return matcher.find();
        }
    }

    /**
     * Same test as checkReSend without the retry limit; used for asynchronous results.
     */
    private boolean isTimeOutMsg(StringBuilder[] expectResult) {
        return ("small".equals(String.valueOf(expectResult[DESERTMSG]))
            && expectResult[0].indexOf(CMD_TIMEOUT_MSG) > 0) || ("big".equals(
            String.valueOf(expectResult[DESERTMSG])) && expectResult[FIVE].indexOf(CMD_TIMEOUT_MSG) > 0);
    }

    /**
     * Sets all three static patterns together when any of them is still null; later calls change
     * nothing.
     */
    private static void initPatterns() {
        if (null == notLoginPattern || null == promptPattern || null == promptPatternEasy) {
            notLoginPattern = MMLConsts.NOT_LOGIN;
            promptPattern = MMLConsts.PROMPT_PATTERN;
            promptPatternEasy = MMLConsts.MSG_END_EASY;
        }
    }

    @Override
    @Deprecated
    public Object receiveObject() {
        return null;
    }

    /**
     * Passes only for a live session: a non-null lower layer and stopFlag clear. Otherwise it
     * throws code 35 MML_LOG_OUT after a forced logout, else 31 COMM_IS_STOPPED.
     */
    private void protocolIsNull() throws CommException {
        if (null != netProtocol && !stopFlag) {
            return;
        } else {
            if (forceQuitFlag) {
                throw new CommException(35, "MML_LOG_OUT");
            } else {
                throw new CommException(31, "COMM_IS_STOPPED");
            }
        }
    }

    @Override
    @SuppressWarnings("PMD.UselessOverridingMethod")
    public StringBuilder getLastPrompt() {
        return lastPrompt;
    }

    /**
     * Specifies whether the version is OSP V100R008 or later.
     *
     * @return Specifies whether the version is OSP V100R008 or later.
     */
    public boolean isOSPV1R8Version() throws CommException {
        // A reply carrying the NSERR_SM_WORD_AGE_ERR code stops connect with
        // CHANGE_PASSWORD_UPON_FIRST_LOGIN. The reply is lowercased before RE_PALTFORM_VERSION is
        // applied, its first three groups decide, and no match means false.
        final StringBuilder msg = sendCmdNGetMsg(
            MMLCmdGetMspParam.builder().cmdINF(GET_PLATFORM_VERSION_CMD).timeoutINF(CRETRY_TIME).matchTimes(1)
                .sleepTimeINF(COMMON_SLEEPTIME).continualTimeINF(RECV_CONTINUALTIME).intervalTimeINF(CRETRY_TIME)
                .waitTimeINF(CRETRY_TIME).replaceString("").build())[0];
        if (msg.indexOf(NSERR_SM_WORD_AGE_ERR) != -1) {
            throw new CommException(ECommErrorCode.CHANGE_PASSWORD_UPON_FIRST_LOGIN, "CHANGE_PASSWORD_UPON_FIRST_LOGIN");
        }
        Matcher matcher = MMLConsts.RE_PALTFORM_VERSION.matcher(String.valueOf(msg).toLowerCase(Locale.ENGLISH));
        boolean flag = false;
        if (matcher.find()) {
            MatchResult match = matcher.toMatchResult();
            String strFirstVer = match.group(1);
            String strSecondVer = match.group(2);
            String strThreeVer = match.group(THREE);
            flag = isGreaterThanOSPV1R8(strFirstVer, strSecondVer, strThreeVer);
        }
        LOGGER.info("isOSPV1R8Version msg:{}  flag:{}", String.valueOf(msg), flag);
        return flag;
    }

    /**
     * True for a first part above 5, for 5 with a second part above 0, or for 5.0 with a third
     * part of at least 8: 5.0.8 and 5.1.0 pass, 5.0.7 and 4.9.9 do not. Non-numeric parts are
     * logged and give false.
     */
    private boolean isGreaterThanOSPV1R8(String strFirstVer, String strSecondVer, String strThreeVer) {
        boolean flag = false;
        try {
            final int firstVer = Integer.parseInt(strFirstVer);
            final int secondVer = Integer.parseInt(strSecondVer);
            final int threeVer = Integer.parseInt(strThreeVer);
            if (firstVer > FIVE) {
                flag = true;
            } else if (FIVE == firstVer && (secondVer > 0 || (0 == secondVer && threeVer >= THREE_VERSION))) {
                flag = true;
            }
        } catch (NumberFormatException e) {
            LOGGER.error("MMLProtocol.isGreaterThanOSPV1R8");
        }
        return flag;
    }

    /**
     * Obtain the code set of the NE. (When obtaining, you need to determine whether the code set is correct.)
     *
     * @return Character set
     */
    public Charset getNeCharset() throws CommException {
        // Asks for the language code first. If that command is unregistered, a configured device
        // type on a supported VRP version leads to the EQX character-set query and a UTF-8
        // fallback; a DEFAULT code on such a device gives UTF-8. A charset name found in the last
        // reply then overrides either choice, and the result is null when nothing applies.
        StringBuilder msg = sendCmdNGetMsg(
            MMLCmdGetMspParam.builder()
                .cmdINF(":mon-get-language-code")
                .timeoutINF(CRETRY_TIME).matchTimes(1)
                .sleepTimeINF(COMMON_SLEEPTIME)
                .continualTimeINF(RECV_CONTINUALTIME)
                .intervalTimeINF(CRETRY_TIME).waitTimeINF(CRETRY_TIME)
                .replaceString("").build()
        )[0];
        Charset rslt = null;
        boolean isSupportUTFCode = false;
        if (msg.toString().contains("Unregistered command")) {
            // The language code command is not supported: query the character set with the open command instead.
            if (isDefaultUtfCode() && isVRPPlatform()) {
                String eqxCommand = "EQXCommand:display language character-set";
                msg = sendCmdNGetMsg(MMLCmdGetMspParam.builder()
                    .cmdINF(eqxCommand)
                    .timeoutINF(CRETRY_TIME).matchTimes(1)
                    .sleepTimeINF(COMMON_SLEEPTIME)
                    .continualTimeINF(RECV_CONTINUALTIME)
                    .intervalTimeINF(CRETRY_TIME).waitTimeINF(CRETRY_TIME)
                    .replaceString("").build())[0];
                LOGGER.info("msg = {}", msg);
                isSupportUTFCode = true;
                rslt = msg.toString().contains("Unregistered command") ? Charset.availableCharsets().get(UTF_8)
                    : null;
            }
        } else if (msg.toString().contains("LANGUAGE-CODE  : DEFAULT")) {
            // When no character set is set for the NE, UTF-8 is used if the device type is listed in the
            // configuration file and the platform is a VRP version within the supported range.
            if (isDefaultUtfCode() && isVRPPlatform()) {
                rslt = Charset.availableCharsets().get(UTF_8);
            }
        }

        // msg is the EQX reply when that query ran, else the language-code reply; ISO8859-1 is
        // renamed to the Java name ISO-8859-1 before the lookup.
        for (String charsetMark : CHARSET_LIST) {
            if (msg.indexOf(charsetMark) != -1) {
                charsetMark = ISO8859_1.equals(charsetMark) || "ISO 8859-1".equals(charsetMark) ? "ISO-8859-1"
                    : charsetMark;
                rslt = Charset.availableCharsets().get(charsetMark);
                break;
            }
        }
        // Once the EQX query has run, UTF-8 is the fallback when neither the branch above nor the
        // name scan chose a charset.
        if (isSupportUTFCode && null == rslt) {
            rslt = Charset.availableCharsets().get(UTF_8);
        }
        return rslt;
    }

    /**
     * Every non-blank value becomes one or more trimmed, lowercase device types; values containing
     * ';' are split, so "TypeA;TypeB" gives "typea" and "typeb". Keys are only logged.
     */
    private List<String> loadCfgProperties() {
        List<String> defaultUseUtfDevTypes = new ArrayList<>();
        Properties cfgProperties = FileOperation.getPropertiesAndEncoding(PRODUCT_USE_UTF_CODE_CFG_PATH);
        for (Map.Entry<Object, Object> entry : cfgProperties.entrySet()) {
            final Object value = entry.getValue();
            LOGGER.info("{}={}", entry.getKey(), entry.getValue());
            if (null == value || StringUtils.isBlank(value.toString())) {
                continue;
            }
            String typeStr = value.toString().trim();
            if (typeStr.indexOf(';') != -1) {
                String[] types = typeStr.split(";");
                for (String type : types) {
                    if (!type.isEmpty()) {
                        defaultUseUtfDevTypes.add(type.trim().toLowerCase(Locale.ENGLISH));
                    }
                }
            } else {
                defaultUseUtfDevTypes.add(value.toString().trim().toLowerCase(Locale.ENGLISH));
            }
        }
        return defaultUseUtfDevTypes;
    }

    /**
     * Check whether the device type is configured. In the configuration file, the device type is specified by devTypes.
     *
     * @return true is load devType in file devTypes
     */
    private boolean isDefaultUtfCode() throws CommException {
        // The config file is read before :cfg-get-devicetype; is sent; the result is true when the
        // lowercased reply contains any configured type as a substring, and an empty reply gives
        // false.
        List<String> defaultUseUtfDevTypes = loadCfgProperties();
        String getDevTypeCommand = ":cfg-get-devicetype;";
        final StringBuilder msg = sendCmdNGetMsg(
            MMLCmdGetMspParam.builder()
                .cmdINF(getDevTypeCommand).timeoutINF(CRETRY_TIME)
                .matchTimes(1).sleepTimeINF(COMMON_SLEEPTIME)
                .continualTimeINF(RECV_CONTINUALTIME).intervalTimeINF(CRETRY_TIME)
                .waitTimeINF(CRETRY_TIME).replaceString("").build()
        )[0];
        String verMsg = String.valueOf(msg);
        LOGGER.info("verMsg ={}", verMsg);

        if (!verMsg.isEmpty()) {
            verMsg = verMsg.toLowerCase(Locale.ENGLISH);
            for (String type : defaultUseUtfDevTypes) {
                if (verMsg.contains(type)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks whether the NE runs a VRP platform version within the supported range.
     *
     * @return whether the platform version is within the supported range
     */
    private boolean isVRPPlatform() throws CommException {
        boolean flag = false;
        String getPlatformCommand = ":ver;";
        final StringBuilder msg = sendCmdNGetMsg(
            MMLCmdGetMspParam.builder()
                .cmdINF(getPlatformCommand).timeoutINF(CRETRY_TIME)
                .matchTimes(1).sleepTimeINF(COMMON_SLEEPTIME)
                .continualTimeINF(RECV_CONTINUALTIME).intervalTimeINF(CRETRY_TIME)
                .waitTimeINF(CRETRY_TIME).replaceString("").build()
        )[0];
        String verMsg = msg.toString();
        LOGGER.info("verMsg = {}", verMsg);
        Pattern verRePattern = Pattern.compile(RE_PALTFORM_VERSION_VER);
        Matcher verMatch = verRePattern.matcher(verMsg.toLowerCase(Locale.ENGLISH));
        if (verMatch.find()) {
            String strFirstVer = verMatch.group(FIRST_VERSION_INDEX);
            String strSecondVer = verMatch.group(SECOND_VERSION_INDEX);
            String strThreeVer = verMatch.group(THREE_VERSION_INDEX);
            String strFourVer = verMatch.group(FOUR_VERSION_INDEX);
            flag = isGreaterVRPBase(strFirstVer, strSecondVer, strThreeVer, strFourVer) && isSmallVRPBase(strFirstVer,
                strSecondVer, strThreeVer, strFourVer);
        }
        return flag;
    }

    /**
     * Lower bound: any first part above 5, or 5 with a second part above 111, or 5.111 with a
     * third part above 1, or 5.111.1 with a fourth part of at least 80.
     */
    private boolean isGreaterVRPBase(String strFirstVer, String strSecondVer, String strThreeVer, String strFourVer) {
        boolean flag = false;
        try {
            final int firstVer = Integer.parseInt(strFirstVer);
            final int secondVer = Integer.parseInt(strSecondVer);
            final int threeVer = Integer.parseInt(strThreeVer);
            final int fourVer = Integer.parseInt(strFourVer);
            if (firstVer > FIVE) {
                flag = true;
            } else if (FIVE == firstVer) {
                if (secondVer > SECOND_VERSION_MIN) {
                    flag = true;
                } else if (SECOND_VERSION_MIN == secondVer && (threeVer > THREE_VERSION_MIN
                    || (THREE_VERSION_MIN == threeVer && fourVer >= FOUR_VERSION_MIN))) {
                    flag = true;
                }
            }
        } catch (NumberFormatException e) {
            LOGGER.error("MMLProtocol.isSmallVRPBase", e);
        }
        return flag;
    }

    /**
     * Upper bound: any first part below 5, or 5 with a second part below 171, or 5.171 with a
     * third part below 6, or 5.171.6 with a fourth part below 10.
     */
    private boolean isSmallVRPBase(String strFirstVer, String strSecondVer, String strThreeVer, String strFourVer) {
        boolean flag = false;
        try {
            final int firstVer = Integer.parseInt(strFirstVer);
            final int secondVer = Integer.parseInt(strSecondVer);
            final int threeVer = Integer.parseInt(strThreeVer);
            final int fourVer = Integer.parseInt(strFourVer);
            if (firstVer < FIVE) {
                flag = true;
            } else if (FIVE == firstVer) {
                if (secondVer < SECOND_VERSION_MAX) {
                    flag = true;
                } else if (SECOND_VERSION_MAX == secondVer && (THREE_VERSION_MAX > threeVer
                    || (THREE_VERSION_MAX == threeVer && FOUR_VERSION_MAX > fourVer))) {
                    flag = true;
                }
            }
        } catch (NumberFormatException e) {
            LOGGER.error("MMLProtocol.isSmallVRPBase", e);
        }
        return flag;
    }

    @Override
    @SuppressWarnings("PMD.UselessOverridingMethod")
    public Charset getCharset() {
        return netProtocol.getCharset();
    }

    /**
     * A null charset from getNeCharset is passed on as is.
     */
    @Override
    public void setCharset(Charset charset) {
        if (null != this.netProtocol) {
            netProtocol.setCharset(charset);
        }
    }

    /**
     * Only blanks directly before a final ';' or at the very end are removed: "abc  ;" becomes
     * "abc;", "abc   " becomes "abc", and "a b;" is unchanged because the text after its last
     * blank is "b;".
     */
    private String processCmd(String cmd) {
        String rslt = cmd;
        final int blankEndIndex = cmd.lastIndexOf(BLANK_CHAR);
        if (blankEndIndex != -1) {
            String tmp = cmd.substring(blankEndIndex).trim();
            // Trim the trailing blanks
            if (tmp.equals(CMD_END) || tmp.isEmpty()) {
                int blankStartIndex = blankEndIndex;
                for (int i = blankEndIndex; i >= 0 && '\0' != rslt.charAt(i) && rslt.charAt(i) == BLANK_CHAR; i--) {
                    // Check whether there are other blanks before the current space.
                    blankStartIndex = i;
                }
                rslt = rslt.substring(0, blankStartIndex) + rslt.substring(blankEndIndex + ONE);
            }
        }
        return rslt;
    }

    /**
     * Obtain the communication Protocol Type.
     *
     * @return communication Protocol Type
     */
    @Override
    public ProtocolType getProtocolType() {
        return null;
    }

    /**
     * Returns the protocol parameters.
     *
     * @return protocolParam
     */
    @Override
    public IProtocolParam getProtocolParam() {
        return param;
    }

    /**
     * Check whether the communication flow is complete.
     *
     * @return boolean
     */
    @Override
    public boolean isComplete() {
        return isComplete;
    }

    /**
     * Set whether the communication flow is complete.
     *
     * @param complete complete
     */
    @Override
    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * Send the file.
     *
     * @param data Each frame of data of the sent file.
     * @throws CommException exception
     */
    @SuppressWarnings("UselessOverridingMethod")
    @Override
    public void sendData(byte[] data) throws CommException {

    }

    /**
     * Obtains the command submission type.
     *
     * @return command submission type
     */
    public ProtocolOperType getProtocolOperType() {
        return ProtocolOperType.DEFAULT;
    }

    public void setProtocolOperType(ProtocolOperType operType) {

    }

    /**
     * Receive files.
     *
     * @return Each frame of data of the received file
     * @throws CommException exception
     */
    @SuppressWarnings("UselessOverridingMethod")
    @Override
    public byte[] receiveData() throws CommException {
        return new byte[0];
    }

    @Override
    public IProtocolMonitor getRegisterMonitor() {
        return this.monitorProtocol;
    }

    @Override
    public ICallback getCallback() {
        return callbackFunction;
    }

    public void setCallback(ICallback callback) {
        this.callbackFunction = callback;
    }

    @Override
    public void setConnectID(String connectID) {
        this.connectID = connectID;
        if (netProtocol != null) {
            netProtocol.setConnectID(connectID);
        }
    }

    @Override
    public void setInspectSwitch(boolean inspectSwitch) {
        this.inspectSwitch = inspectSwitch;
    }

    /**
     * Switches frame filtering first, then reads with no rules, so the non-EQX default list and
     * last-line matching apply, using 1000 ms as the first-frame timeout and 3600 as the gap
     * limit.
     */
    @Override
    public StringBuilder receive(List<Pattern> pattern, String replaceString, boolean disabledFilter)
        throws CommException {
        if (disabledFilter) {
            disabledFilter();
        } else {
            indicateVersionValid();
        }
        isFirst = true;
        return receiveMsg(null, 1000.0, 1, COMMON_SLEEPTIME, RECV_CONTINUALTIME, RECV_CONTINUALTIME, 1000.0,
            pattern, replaceString);
    }

    /**
     * Ignores msgMode and path; reads with the default rules for cmd, a 1000 ms first-frame
     * timeout and a 5000 ms gap limit.
     */
    @Override
    public StringBuilder[] receive(String cmd, String msgMode, String path, List<Pattern> pattern, String replaceString)
        throws CommException {
        isFirst = true;
        return receiveMsg(null, null, cmd, 1000.0, 1, COMMON_SLEEPTIME, RECV_CONTINUALTIME, 5000.0, 1000.0,
            pattern, replaceString);
    }

    /**
     * Only intervalTime is converted from seconds here; timeoutMML is used unchanged, so callers
     * pass it in milliseconds.
     */
    public StringBuilder[] receive(String cmd, List<Pattern> regexRules, double timeoutMML, int matchTimes,
        double sleepTime, double continualTime, double intervalTime, double waitTimeMML, List<Pattern> pattern,
        String replaceString) throws CommException {
        isFirst = true;
        double interval = intervalTime * TIMEUNIT;
        return receiveMsg(regexRules, null, cmd, timeoutMML, matchTimes, sleepTime, continualTime, interval, waitTimeMML,
            pattern, replaceString);
    }

    public IProtocol getNetIProtocol() {
        return netProtocol;
    }

    /**
     * Because && binds tighter than ||, the branch runs when there is no callback and the reply
     * has "failed", or whenever it has "error". The first rule that matches and has a group
     * supplies the key; NSERR_SM_INVALID_ACCOUNTS maps to 19, NSERR_SM_ACCOUNTS_DISABLED to 98,
     * and NSERR_SM_PARA_ERR keeps its looked-up code but is renamed FAILED_LOGIN. With no such
     * match it throws 17 FAILED_LOGIN.
     */
    private void doLoginFailed(List<Pattern> reasons, StringBuilder loginMsg) throws CommException {
        if (null == callbackFunction && loginMsg.indexOf("failed") != -1 || loginMsg.indexOf("error") != -1) {
            for (Pattern pa : reasons) {
                Matcher matcher = pa.matcher(loginMsg);
                if (matcher.find() && matcher.groupCount() >= 1) {
                    String key = matcher.group(1);
                    LOGGER.info("Login failed");
                    int errorCode = LoginFailedReson.getReason(key);
                    if ("NSERR_SM_PARA_ERR".equals(key)) {
                        key = "FAILED_LOGIN";
                    }
                    if ("NSERR_SM_INVALID_ACCOUNTS".equals(key)) {
                        key = "NSERR_SM_INVALID_ACCOUNTS";
                        errorCode = 19;
                    }
                    if ("NSERR_SM_ACCOUNTS_DISABLED".equals(key)) {
                        key = "NSERR_SM_ACCOUNTS_DISABLED";
                        errorCode = 98;
                    }
                    LOGGER.error("Login failed errorCode:{}, key:{}", errorCode, key);
                    throw new CommException(errorCode, key);
                }
            }
            throw new CommException(17, "FAILED_LOGIN");
        }
    }

    /**
     * try to receive task message
     *
     * @param cmd asyncCmd
     * @return expectResult
     */
    public StringBuilder[] tryReceiveMsg(MmlAsyncCmd cmd) {
        // Asynchronous entry with no callback, so each frame is judged by pattern matching alone;
        // sensitive text is replaced with the command's own replace string.
        return tryReceiveMsg(null, cmd, cmd.getSensitiveReplaceString());
    }

    /**
     * Try to receive task message.
     *
     * @param callback Callback function
     * @param asyncCmd Command Description
     * @param sensitiveDataReplaceStr Key information that needs to be replaced
     * @return Information about the received message
     */
    private StringBuilder[] tryReceiveMsg(ICallback callback, MmlAsyncCmd asyncCmd, String sensitiveDataReplaceStr) {
        // One poll per call: slot 6 reports FAIL on errors, RECV_TIMEOUT or INTERVAL_TIMEOUT on a
        // timeout, EMPTY for an empty frame within time, PART or MORE while the end is not
        // reached, and FINISH, FORCE_LOGOUT or TIMEOUT_MSG once it is. Timing and the matcher live
        // in asyncCmd between calls, and isFirst is copied from it for the timeout decision.
        initMessageMatcher(asyncCmd);
        StringBuilder[] expectResult = new StringBuilder[7];
        expectResult[1] = new StringBuilder("false");
        expectResult[DESERTMSG] = new StringBuilder(asyncCmd.getMessageMatcher().getMsgMode());
        expectResult[SIX] = new StringBuilder(EnumAsyncCmdRecvType.FAIL.name());
        try {
            StringBuilder[] tmpMsg = netProtocol.receive(asyncCmd.getCmdSendParam().getCommand(),
                asyncCmd.getMessageMatcher().getMsgMode(), asyncCmd.getMessageMatcher().getPath(),
                asyncCmd.getSensitiveMatchs(), sensitiveDataReplaceStr);
            isFirst = asyncCmd.isFirst();
            // Runs before the empty check, so an acknowledgement is noted even when the frame
            // carries no text.
            checkEqxACKReceived(asyncCmd, tmpMsg);
            long endTime = System.currentTimeMillis();
            CmdTimeParam cmdTimeParam = new CmdTimeParam(asyncCmd.getSendTime(), endTime, asyncCmd.getRecTime(),
                asyncCmd.getTimeoutMML(), asyncCmd.getIntervalTime());
            String nextStep = handleWhenResponseIsEmpty(tmpMsg, cmdTimeParam);
            if ("break".equals(nextStep) || "continue".equals(nextStep)) {
                // The command times out or the echo content is empty.
                expectResult[SIX] = "break".equals(nextStep) ? new StringBuilder(
                    isFirst ? EnumAsyncCmdRecvType.RECV_TIMEOUT.name()
                        : EnumAsyncCmdRecvType.INTERVAL_TIMEOUT.name())
                    : new StringBuilder(EnumAsyncCmdRecvType.EMPTY.name());
                // Slot 4 carries what has been gathered so far, in either mode.
                expectResult[FOUR] = asyncCmd.getMessageMatcher().getAllMsg();
                return expectResult;
            }
            asyncCmd.setFirst(false);
            asyncCmd.setRecTime(System.currentTimeMillis());

            asyncCmd.getMessageMatcher().appendMsg(tmpMsg);
            expectResult[DESERTMSG] = new StringBuilder(asyncCmd.getMessageMatcher().getMsgMode());
            boolean end = false;
            end = checkTmpMsgAndIsEnd(callback, asyncCmd.getCmdSendParam().getCommand(), expectResult, end,
                asyncCmd.getMessageMatcher(), false, asyncCmd.getMessage(), tmpMsg);
            HandleReceivedMsgParam handleReceivedMsgParam = new HandleReceivedMsgParam(callback,
                asyncCmd.getCmdSendParam().getCommand(), asyncCmd.getMessage(), end);
            this.haveMoreMsg = asyncCmd.getCmdSendParam().getCommand().contains(EQX_COMMAND);
            if (handleReceivedMsgParam.isEnd()) {
                // The end flag is the one checkTmpMsgAndIsEnd returned; handleReceivedMsg does not
                // run on this path, so no trailing-frame wait happens.
                checkWholeMsg(asyncCmd, expectResult);
            } else {
                String recvType = hasMoreMsg(asyncCmd.getMessageMatcher()) ? EnumAsyncCmdRecvType.MORE.name()
                    : EnumAsyncCmdRecvType.PART.name();
                expectResult[SIX] = new StringBuilder(recvType);
            }
        } catch (CommException | InterruptedException e) {
            LOGGER.error("MMLProtocol.tryReceiveMsg occurs exception", e);
            handleConnectionException(expectResult, e);
        }
        return expectResult;
    }

    /**
     * Built once per asynchronous command from its configured echo regexes, with the same EQX and
     * default-list rules as the synchronous path and a match count of 1.
     */
    private void initMessageMatcher(MmlAsyncCmd asyncCmd) {
        if (asyncCmd.getMessageMatcher() == null) {
            List<String> echoMatchRegexs = asyncCmd.getCmdSendParam().getCmdConfig().getEchoMatchRegexs();
            List<Pattern> patterns = CommonUtils.getParrtenByString(echoMatchRegexs);
            String command = asyncCmd.getCmdSendParam().getCommand();
            List<Pattern> regexRulesTemp = getCheckRuler(command, patterns);
            List<Pattern> regexpRule = checkAndGetRegexrules(regexRulesTemp, command);
            MessageMatcher messageMatcher = getMessageMatcher(regexRulesTemp, command, regexpRule, 1);
            asyncCmd.setMessageMatcher(messageMatcher);
        }
    }

    /**
     * Only error code 34 changes slot 6, to NET_DISCONNECTED; other failures leave whatever it
     * held.
     */
    private void handleConnectionException(StringBuilder[] expectResult, Exception e) {
        if (e instanceof CommException && ((CommException) e).getErrorCode() == 34) {
            // The link is disconnected.
            expectResult[SIX] = new StringBuilder(EnumAsyncCmdRecvType.NET_DISCONNECTED.name());
        }
    }

    /**
     * Fills slots as setExpectResult does, marks FINISH, strips paging prompts for commands
     * flagged with more output and, in small mode, writes the cleaned text back into the matcher.
     * TIMEOUT_MSG is checked last, so it wins over FORCE_LOGOUT.
     */
    private void checkWholeMsg(MmlAsyncCmd asyncCmd, StringBuilder[] expectResult) throws CommException {
        MessageMatcher messageMatcher = asyncCmd.getMessageMatcher();
        boolean smallMsgMode = true;
        if (asyncCmd.getMessageMatcher().getMsgMode().equals("small")) {
            expectResult[0] = messageMatcher.getAllMsg();
            expectResult[DESERTMSG] = new StringBuilder("small");
        } else {
            smallMsgMode = false;
            expectResult[FOUR] = messageMatcher.getAllMsg();
            expectResult[DESERTMSG] = new StringBuilder("big");
            expectResult[FIVE] = messageMatcher.getLastFrame();
        }
        expectResult[SIX] = new StringBuilder(EnumAsyncCmdRecvType.FINISH.name());
        if (asyncCmd.isMoreMsg()) {
            handleMoreMsg(expectResult);
            if (smallMsgMode) {
                messageMatcher.resetMsg(expectResult[0]);
            }
        }
        if (isForceLogout(expectResult)) {
            expectResult[SIX] = new StringBuilder(EnumAsyncCmdRecvType.FORCE_LOGOUT.name());
        }
        if (isTimeOutMsg(expectResult)) {
            expectResult[SIX] = new StringBuilder(EnumAsyncCmdRecvType.TIMEOUT_MSG.name());
        }
    }

    /**
     * Lets an unfinished EQX reply be reported as MORE instead of PART when the paging prompt is
     * present; unlike checkMoreMsg it does not answer the prompt.
     */
    private boolean hasMoreMsg(MessageMatcher messageMatcher) throws CommException {
        if (!this.haveMoreMsg) {
            return false;
        }
        StringBuilder msg;
        if (messageMatcher.getMsgMode().equals("small")) {
            msg = messageMatcher.getAllMsg();
        } else {
            msg = messageMatcher.getLastFrame();
        }
        Matcher matcher = MMLConsts.MORE_REGEX.matcher(String.valueOf(msg));
        return matcher.find();
    }

    public boolean isForceQuitFlag() {
        return forceQuitFlag;
    }

    /**
     * @param unlockIndex unlock index
     */
    public void setUnlockIndex(boolean unlockIndex) {
        this.unlockIndex = unlockIndex;
    }

    /**
     * Carries the callback, command and current end flag into handleReceivedMsg, which writes the
     * updated flag back through setEnd for receiveMsgLoop to read.
     */
    private static final class HandleReceivedMsgParam {
        private ICallback callback;
        private String cmd;
        private Message message;
        private boolean end;

        public ICallback getCallback() {
            return callback;
        }

        public String getCmd() {
            return cmd;
        }

        public Message getMessage() {
            return message;
        }

        public boolean isEnd() {
            return end;
        }

        public void setCallback(ICallback callback) {
            this.callback = callback;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        private HandleReceivedMsgParam(ICallback callback, String cmd, Message message, boolean end) {
            this.callback = callback;
            this.cmd = cmd;
            this.message = message;
            this.end = end;
        }
    }

    /**
     * Pairs the matcher with the callback-mode flag for one receiveMsg call.
     */
    private static final class ReceiveMsgParam {
        private MessageMatcher messageMatcher;
        private boolean isInvoke;

        public MessageMatcher getMessageMatcher() {
            return messageMatcher;
        }

        public boolean isInvoke() {
            return isInvoke;
        }

        private ReceiveMsgParam(MessageMatcher messageMatcher, boolean isInvoke) {
            this.messageMatcher = messageMatcher;
            this.isInvoke = isInvoke;
        }
    }

    /**
     * Per-call receive settings; the timeout and interval here are in milliseconds, and pattern
     * and replaceString are handed to every netProtocol.receive call of the exchange.
     */
    private static final class CmdExtraParam {
        private double timeoutMML;
        private int matchTimes;
        private double sleepTime;
        private double continualTime;
        private double intervalTime;
        private double waitTimeMML;
        private List<Pattern> pattern;
        private String replaceString;

        private CmdExtraParam(double timeoutMML, int matchTimes, double sleepTime, double continualTime) {
            this.timeoutMML = timeoutMML;
            this.matchTimes = matchTimes;
            this.sleepTime = sleepTime;
            this.continualTime = continualTime;
        }

        public double getTimeoutMML() {
            return timeoutMML;
        }

        public int getMatchTimes() {
            return matchTimes;
        }

        public double getSleepTime() {
            return sleepTime;
        }

        public double getContinualTime() {
            return continualTime;
        }

        public double getIntervalTime() {
            return intervalTime;
        }

        public double getWaitTimeMML() {
            return waitTimeMML;
        }

        public List<Pattern> getPattern() {
            return pattern;
        }

        public String getReplaceString() {
            return replaceString;
        }

        public void setTimeoutMML(double timeoutMML) {
            this.timeoutMML = timeoutMML;
        }

        public void setMatchTimes(int matchTimes) {
            this.matchTimes = matchTimes;
        }

        public void setSleepTime(double sleepTime) {
            this.sleepTime = sleepTime;
        }

        public void setContinualTime(double continualTime) {
            this.continualTime = continualTime;
        }

        public void setIntervalTime(double intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setWaitTimeMML(double waitTimeMML) {
            this.waitTimeMML = waitTimeMML;
        }

        public void setPattern(List<Pattern> pattern) {
            this.pattern = pattern;
        }

        public void setReplaceString(String replaceString) {
            this.replaceString = replaceString;
        }
    }

    /**
     * Snapshot of one poll's timing: startTime is when receiving began (the send time for
     * asynchronous commands), recTime the last non-empty frame (-1 before any), and endTime the
     * poll's finish.
     */
    private static final class CmdTimeParam {
        private final long startTime;
        private final long endTime;
        private final long recTime;
        private final double timeoutMML;
        private final double intervalTime;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getRecTime() {
            return recTime;
        }

        public double getTimeoutMML() {
            return timeoutMML;
        }

        public double getIntervalTime() {
            return intervalTime;
        }

        private CmdTimeParam(long startTime, long endTime, long recTime, double timeoutMML, double intervalTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.recTime = recTime;
            this.timeoutMML = timeoutMML;
            this.intervalTime = intervalTime;
        }
    }
}
