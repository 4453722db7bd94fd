/*
 * Talks to one network element over an SBS channel taken from the SBSChannelManager singleton,
 * sending command text as frames and building replies by polling frames until the channel returns
 * null. connect must succeed before any send or receive, because those paths go through the
 * channel field, and disconnect hands the channel back to the manager under the host, port and NE
 * recorded at connect time. When inspectSwitch, bFrameFilter and unlockIndex are all true, each
 * non-EQX command gets a rolling index appended by getString. The binary form of that index is
 * kept in cmdIndex, and the receive paths accept only reply frames whose trailing characters
 * encode the same value. The five-argument receive returns a four-slot array and moves the text to
 * a file through MsgOperation once it grows past BIG_MESSAGE_SIZE.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.impl.ANetProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolMonitor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.MMLCmdGetMspParam;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.collections4.CollectionUtils;

/**
 * OptixSBSProtocol Optix communication protocol.
 * <p> This class is defined for Optix communication protocol.
 */
public class OptixSBSProtocol extends ANetProtocol {
    /**
     * Same as the length of the "EQXCommand:" prefix, 11 characters, which sendEQXFrame cuts off
     * before framing the command.
     */
    private static final int EQX_KEYWORD_LENGTH = 11;
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OptixSBSProtocol.class);
    /**
     * Size of the frame tail in process0Inframe: a zero byte inside the last four positions ends
     * the scan, and those four bytes are then dropped from the data.
     */
    private static final int LESS_LEN = 4;
    private static final String SEMICOLON = ";";
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FORE = 4;
    /**
     * Polling window in milliseconds, measured against System.currentTimeMillis, for
     * receiveHfcpData, receiveFrameData and receiveFrame.
     */
    private static final long DELYTIME = 20000L;
    /**
     * Pause passed to CommonMethod.delay between empty polls in the three timed receive loops.
     */
    private static final int SLEEP_TIEM_FOR_HFCP = 5;
    private static final int MIN_LEN = 16;
    /**
     * Space character code; process0Inframe writes it over zero bytes that appear before the frame
     * tail.
     */
    private static final int LECHAR = 32;
    private static final int TWIN = 2;
    /**
     * Value at which the rolling command index wraps back to 0, so the index passed to
     * Indexing.getIndex stays in 0..3843.
     */
    private static final int INDEX_SIZE = 3844;
    /**
     * Retry limit for each prompt-wait loop in send(Object...); each retry sleeps 500 ms, so each
     * loop waits at most about 60 seconds.
     */
    private static final int MSGTIME = 120;
    /**
     * Matches text ending in a prompt character such as >, ], #, $, % or :, optionally followed by
     * a BEL character, with optional leading whitespace and < or [ brackets; DOTALL lets the match
     * span a multi-line reply.
     */
    private static final Pattern PROMPT_PATTERN = Pattern.compile("[\\s]*[<\\[]*(.+)[>\\]#$%%:] *(\\x07)?$",
            Pattern.DOTALL);
    private static final String RECEIVE_MESSAGE_FAILED = "Receive message failed!";
    private static final String EQXCOMMAND = "EQXCommand:";
    private static final String FAIL_TO_SEND_COMMAND = "Fail to send command";
    private static final String LINE_FEED = "\r\n";
    /**
     * Rolling counter for command indexes; getString reads it and then increments it once for each
     * indexed command.
     */
    private int index;
    /**
     * Binary-digit form of the last index sent. It is shared state between getString on the send
     * side and the index checks in readDataFromFrameByIndex and messageGroupManage.
     */
    private String cmdIndex;
    /**
     * Third flag, with inspectSwitch and bFrameFilter, that must be true for commands to be
     * indexed and for replies to be matched by index.
     */
    private boolean unlockIndex;

    private OptixSBSParam param;
    /**
     * Holds text that readVeryLazy has read but not yet returned, so the next call hands it out
     * first.
     */
    private final StringBuilder messageBuffer = new StringBuilder();
    /**
     * Sequence numbers already taken in by filterFrame; it stays null until a caller supplies a
     * set, and while null no deduplication happens.
     */
    private Set<Long> sequenceNumbersSet;
    private boolean inspectSwitch = false;
    private long currentNE;
    private String host = "";
    private int port;
    /**
     * Fallback returned by getGatewayNEID when no channel is open.
     */
    private final long gatewayNE = -1L;
    private OptixSBSChannel channel;

    /**
     * When true, frames flagged as events have their data cleared before use; activateFilter and
     * disabledFilter mirror the value onto the channel.
     */
    private boolean bFrameFilter;
    /**
     * Used both as the CommonMethod.delay argument after opening an EQX session and as the
     * Thread.sleep milliseconds between prompt polls.
     */
    private static final int SLEEP_TIEM_FOR_FIRSTEQX = 500;
    /**
     * Cleared at the start of receive(String) and of the five-argument receive;
     * readDataFromFrameByIndex sets it when it reads the frame that ends a reply.
     */
    private boolean isComplete;

    /**
     * Passed through String.format with the host before going to netMonitor.outputInfo; these
     * texts contain no format specifiers, so they are passed on unchanged. setGateWayValue swaps
     * them for the backup-gateway texts.
     */
    private String connGateWay = "CONNECTTING_GATEWAY";
    private String connGateWaySuccess = "CONNECT_GATEWAY_SUCCESS";
    private ICallback callbackFunction;
    /**
     * Passed to MsgOperation.saveMsg when a large reply is written to a file.
     */
    private String connectID;

    /**
     * Constructed method.
     *
     * @param param The protocol parameter(s) for OptixSBS protocol.
     * @throws CommException Exception of communication
     */
    public OptixSBSProtocol(IProtocolParam param) throws CommException {
        // Only an OptixSBSParam whose verify() returns true is accepted. Any other type, a null,
        // or a failed check is logged and reported as CommException code 26, so a constructed
        // instance always has a non-null param.
        if (param instanceof OptixSBSParam) { // verify
            this.param = (OptixSBSParam) param;
            callbackFunction = ((OptixSBSParam) param).getCallback();
            if (this.param.verify()) {
                return;
            }
        }
        LOGGER.error("The protocol parameter(s) is incorrect.");
        throw new CommException(26, "PROTOCOL_PARAM_ERROR");
    }

    /**
     * Activate the communication channel frame filter.
     */
    public void activateFilter() {
        // The local flag controls checkFrameIsEventFlag. The channel copy is updated only if a
        // channel is already open; connect does not push the flag onto a channel it opens later.
        bFrameFilter = true;
        if (null != channel) {
            channel.setbFrameFilter(true);
        }
    }

    /**
     * Disable the communication channel frame filter.
     */
    public void disabledFilter() {
        bFrameFilter = false;
        if (null != channel) {
            channel.setbFrameFilter(false);
        }
    }

    /**
     * Refuses to run if a channel already exists, so a second connect without disconnect fails.
     * Each failure resets channel to null and maps the cause to a CommException. An SSL handshake
     * whose message is exactly the fatal handshake_failure alert gives HANDSHAKE_FAILURE, any
     * other SSL failure gives code 41, a CommException with code 41 keeps that code, and
     * everything else gives FAILED_TO_CONNECT.
     */
    private boolean connect(OptixSBSParam optixSBSParam) throws CommException {
        if (channel != null) {
            String msg = "Already establish connection on the socket";
            LOGGER.error(msg);
            throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
        }

        String ipaddr = optixSBSParam.getHost();
        int aport = optixSBSParam.getPort();
        int ne = optixSBSParam.getNe();
        SBSChannelManager channelManager = SBSChannelManager.getInstance();
        try {
            channel = channelManager.getChannel(optixSBSParam);
        } catch (SSLHandshakeException e) {
            channel = null;
            String msg = String.format(Locale.ENGLISH, "Failed connect host: %s, port: %s, NE ID: %s.", ipaddr, aport,
                    ne);
            LOGGER.error(msg, e);
            if ("Received fatal alert: handshake_failure".equals(e.getMessage())) {
                throw new CommException(ECommErrorCode.HANDSHAKE_FAILURE, "HANDSHAKE_FAILURE");
            }
            throw new CommException(41, "SSL_FAILED_CERTIFICATE_VALID");
        } catch (CommException e) {
            channel = null;
            String msg = String.format(Locale.ENGLISH, "Failed connect host: %s, port: %s, NE ID: %s.", ipaddr, aport,
                    ne);
            LOGGER.error(msg, e);
            if (e.getErrorCode() == 41) {
                throw new CommException(41, "FAILED_TO_CONNECT");
            } else {
                throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
            }
        } catch (IOException e) {
            channel = null;
            String msg = String.format(Locale.ENGLISH, "Failed connect host: %s, port: %s, NE ID: %s.", ipaddr, aport,
                    ne);
            LOGGER.error(msg);
            throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
        } catch (InterruptedException e) {
            channel = null;
            String msg = String.format(Locale.ENGLISH, "Failed connect host: %s, port: %s, NE ID: %s.", ipaddr, aport,
                    ne);
            LOGGER.error(msg);
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
        }
        // Host, port and NE are recorded only after success; disconnect uses exactly these three
        // values to remove the channel from the manager.
        host = ipaddr;
        port = aport;
        setCurrentNE(ne);
        return true;
    }

    /**
     * The monitor is told about the attempt before any socket work. The success text and the log
     * line are produced only if the private connect returns without throwing, because its
     * exception passes straight up.
     */
    @Override
    public void connect() throws CommException {
        if (netMonitor != null) {
            HashMap<String, Object> map = new HashMap<>();
            netMonitor.connect(map);
        }
        if (this.param != null) {
            String ipaddr = param.getHost();
            refreshOutputInfo(connGateWay, ipaddr);
            connect(param);
            refreshOutputInfo(connGateWaySuccess, ipaddr);
            int aport = param.getPort();
            int ne = param.getNe();
            String info = String.format("OptixSBSProtocol.tryConnectHosts: connect [host: %s, port: %s, NE: %d] "
                    + "successful.", ipaddr, aport, ne);
            LOGGER.info(info);
        } else {
            String msg = "Protocol Parameter is not initilize!";
            LOGGER.error(msg);
            throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
        }
    }

    /**
     * set the current netId of OptixSBS
     *
     * @param netId netId
     */
    public void setCurrentNE(long netId) {
        currentNE = netId;
    }

    /**
     * get the current gatewayId of OptixSBS
     *
     * @return gatewayId
     */
    public long getGatewayNEID() {
        // Returns the channel's gateway id while connected and -1 otherwise.
        if (channel != null) {
            return channel.getGatewayId();
        }
        return gatewayNE;
    }

    /**
     * Fills messageBuffer from type-0 channel frames until it holds at least length characters, or
     * with length 0 until the channel returns null, then hands out the front of the buffer. Only
     * command-0 frames add text; the other command values are only logged. The channel must be
     * open; receive(int) checks this before calling.
     */
    public String readVeryLazy(int length) throws IOException, CommException {
        IFrame frame;
        while (messageBuffer.length() < length || length == 0) {
            frame = channel.readFrameByType(0);
            if (frame == null) {
                LOGGER.debug("No ne frame was received.");
                break;
            }

            // The charset must be set before any text is taken from the frame.
            frame.setCharset(charset);

            if (frame.getCmd() == 1) {
                LOGGER.info("ne echo: LANCMD_NELOOP, dwGatewayNeid: 0x%08X.", frame.getSrc());
            } else if (frame.getCmd() == 2) {
                LOGGER.info("ne echo: LANCMD_OSLOOP, dwGatewayNeid: 0x%08X.", gatewayNE);
            } else if (frame.getCmd() == 0) {
                // With the filter active, an event frame is emptied here, so it adds nothing to
                // the buffer.
                if (checkFrameIsEventFlag(frame)) {
                    frame.setData("");
                }
                // Zero bytes are removed or replaced before the frame text is appended.
                process0Inframe(frame);
                messageBuffer.append(frame.getDataStringWithCharset(charset));
            } else if (frame.getCmd() == 3) {
                LOGGER.info("LANCMD_TERMINAL.");
            } else if (frame.getCmd() == 4) {
                LOGGER.info("LANCMD_DOWNLOAD");
            } else if (frame.getCmd() == 0) {
                LOGGER.info("LANCMD_QX");
            } else {
                LOGGER.info("Unknown command: {}", frame.getCmd());
            }
        }
        // With 10 buffered characters and length 4, end is 4: four characters are returned and six
        // stay for the next call. With length 0, or fewer characters than asked, the whole buffer
        // is returned.
        int end = messageBuffer.length() > length && length > 0 ? length : messageBuffer.length();
        String temp = messageBuffer.substring(0, end);
        messageBuffer.delete(0, end);
        return temp;
    }

    /**
     * Uses the index-matching reader only when all three index flags are on and the command is not
     * an EQX command, since getString indexes only those. Otherwise it drains every available
     * frame. The assembled text is reported to the monitor before it is returned, and an
     * IOException is reported as NET_DISCONNECTED.
     */
    public StringBuilder receive(String cmd) throws CommException {
        isNull(channel);
        isComplete = false;
        try {
            StringBuilder receiveMsg;
            if (inspectSwitch && bFrameFilter && unlockIndex && !cmd.contains("EQXCommand")) {
                receiveMsg = readDataFromFrameByIndex();
            } else {
                receiveMsg = readDataFromFrame();
            }
            if (netMonitor != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("msg", receiveMsg);
                netMonitor.receive(map);
            }
            return receiveMsg;
        } catch (IOException e) {
            LOGGER.error(RECEIVE_MESSAGE_FAILED, e);
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        } catch (CommException e) {
            LOGGER.error(RECEIVE_MESSAGE_FAILED, e);
            throw e;
        }
    }

    /**
     * Thin wrapper over readVeryLazy that checks the channel first and turns an IOException into
     * NET_DISCONNECTED.
     */
    public String receive(int bytes) throws CommException {
        isNull(channel);
        try {
            return readVeryLazy(bytes);
        } catch (IOException e) {
            LOGGER.error(RECEIVE_MESSAGE_FAILED, e);
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        }
    }

    @Override
    public StringBuilder receive(List<Pattern> pattern, String replaceString, boolean disabledFilter)
            throws CommException {
        // Returns null without reading from the channel.
        return null;
    }

    /**
     * Index matching is enabled (unuseIndex false) only when all three index flags are set.
     * messageGroupManage still lets EQX commands through without an index check. The result slots
     * are: [0] "small" or "big", [1] the text or the file path, [2] the last non-event frame text,
     * and [3] "true" once an EQX acknowledgement has been seen.
     */
    @Override
    public StringBuilder[] receive(String cmd, String msgMode, String path, List<Pattern> pattern,
            String replaceString) throws CommException {
        isNull(channel);
        isComplete = false;
        boolean unuseIndex = true;
        try {
            if (inspectSwitch && bFrameFilter && unlockIndex) {
                unuseIndex = false;
            }
            CommandParam commandParam = new CommandParam(cmd, msgMode, path, pattern, replaceString, unuseIndex);
            return readDataFromFrame(commandParam);
        } catch (IOException e) {
            LOGGER.error(RECEIVE_MESSAGE_FAILED);
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        }
    }

    /**
     * The first argument must be a String, or the cast fails. If the channel has no EQX session
     * for the current NE and the command contains the EQX keyword, a session is opened first. The
     * method waits for a prompt, sends "screen-length 0 temporary", waits for a prompt again and
     * interrupts the channel's EQX send queue thread. In every case the command then goes through
     * send(String).
     */
    @Override
    public void send(Object... cmds) throws CommException {
        String cmd = (String) cmds[0];
        if (channel != null && !channel.isHaveEqx(currentNE) && cmd.contains(EQXCOMMAND)) {
            long ne = currentNE;
            channel.connectEqxFirst(ne);
            try {
                // Gives the new EQX session time to produce output before the first read.
                CommonMethod.delay(SLEEP_TIEM_FOR_FIRSTEQX);
            } catch (InterruptedException e) {
                LOGGER.error(e.getMessage());
            }
            StringBuilder strMsg = receive(String.valueOf(cmds[0]));
            int i = 0;
            // Each pass rereads and tests only the latest batch of frames against the prompt. It
            // stops on a match or after 120 passes; when it gives up, the sequence simply
            // continues.
            while (!PROMPT_PATTERN.matcher(strMsg).find() && i < MSGTIME) {
                try {
                    Thread.sleep(SLEEP_TIEM_FOR_FIRSTEQX);
                } catch (InterruptedException e) {
                    LOGGER.debug(e.getMessage());
                }
                strMsg = receive(String.valueOf(cmds[0]));
                i++;
            }
            // The second wait looks for the prompt that follows the screen-length command.
            sentMmiMode(ne);
            strMsg = receive(String.valueOf(cmds[0]));
            i = 0;
            while (!PROMPT_PATTERN.matcher(String.valueOf(strMsg)).find() && i < MSGTIME) {
                try {
                    Thread.sleep(SLEEP_TIEM_FOR_FIRSTEQX);
                } catch (InterruptedException e) {
                    LOGGER.debug(e.getMessage());
                }
                strMsg = receive(String.valueOf(cmds[0]));
                i++;
            }
            channel.eqxSendFrameQueueThreadInterrupt();
        }
        send(cmd);
    }

    @Override
    public void send(String cmd, char[] psKey) throws CommException {
        String cmdContent = cmd;
        LOGGER.debug("[ufad-cbb-sbs]=send cmdContent={}", cmdContent);
        isNull(channel);
        // channel.clear() runs before the null or empty check, so it happens even when the command
        // is then rejected.
        channel.clear();

        checkCmdNullOrEmpty(cmdContent);

        String cmdString = cmdContent;
        // Adds CRLF only when it is missing. The untouched cmdString is kept because, when
        // indexing applies, getString rebuilds the text from it, so an indexed command is sent as
        // command;index without the CRLF.
        if (!cmdContent.endsWith(LINE_FEED)) {
            cmdContent = cmdContent + LINE_FEED;
        }

        cmdContent = getString(cmdContent, cmdString);

        if (netMonitor != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("cmd", cmdContent);
            netMonitor.send(hashMap);
        }
        // The limit is checked after CRLF and any index have been added, so text just under 65520
        // characters can still be rejected.
        if (cmdContent.length() > 65520) {
            String info = String.format(Locale.ENGLISH, "cmd length %d too big, exceed the limit %d.",
                    cmdContent.length(), 65520);
            LOGGER.error(info);
            throw new CommException(ECommErrorCode.FAILED2SEND, "FAILED2SEND");
        }
        SBSFrame frame = null;
        try {
            long ne = currentNE;
            frame = new SBSFrame(ne, 0, 3, 0, cmdContent, charset);
            frame.setData(cmdContent, psKey);
            channel.sendFrame(frame);
        } catch (IOException e) {
            LOGGER.error(FAIL_TO_SEND_COMMAND);
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        } finally {
            if (null != frame) {
                // Clears the frame's data bytes after the send, whether it succeeded or threw, so
                // the encoded command does not stay in the frame.
                frame.clearDataBytes();
            }
        }
    }

    @Override
    public void send(char[] cmds) throws CommException {
    }

    /**
     * Send the parameter command to remote server.
     *
     * @param cmdParam Which command will send
     * @throws CommException Exception of communication
     */
    public void send(String cmdParam) throws CommException {
        // A command containing the EQX keyword goes out as an EQX frame; anything else goes out as
        // a command-3 SBSFrame. An IOException whose message mentions "socket write error" or
        // "broken" becomes MML_CONNECTION_RESET, and any other becomes NET_DISCONNECTED.
        isNull(channel);
        String cmdContent = cmdParam;
        channel.clear();

        String cmdString = cmdContent;
        checkCmdNullOrEmpty(cmdContent);

        if (!cmdContent.endsWith(LINE_FEED)) {
            cmdContent = cmdContent + LINE_FEED;
        }

        cmdContent = getString(cmdContent, cmdString);

        if (cmdContent.length() > 65520) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error("cmd length {} too big, exceed the limit {}.", cmdContent.length(),
                        65520);
            }
            throw new CommException(ECommErrorCode.FAILED2SEND, "FAILED2SEND");
        }
        try {
            long ne = currentNE;
            if (cmdContent.contains(EQXCOMMAND)) {
                sendEQXFrame(cmdContent, ne);
            } else {
                sendMMLFrame(cmdContent, ne);
            }
        } catch (IOException e) {
            LOGGER.error(FAIL_TO_SEND_COMMAND);
            if (e.getMessage().toLowerCase(Locale.ENGLISH).contains("socket write error") || e.getMessage()
                    .toLowerCase(Locale.ENGLISH).contains("broken")) {
                throw new CommException(ECommErrorCode.MML_CONNECTION_RESET, "MML_CONNECTION_RESET");
            }
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        }
    }

    /**
     * Appends ";" and Indexing.getIndex(index) to the raw command when all three index flags are
     * on and the text is not an EQX command; a command already ending in ";" gets only the index.
     * The index string is then turned into space-free binary digits and stored in cmdIndex for the
     * receive side, and the counter advances. For an index string made of characters with codes 49
     * and 50, cmdIndex would be 110001110010.
     */
    private String getString(String cmdContent, String command) {
        String cmd = cmdContent;
        if (inspectSwitch && bFrameFilter && unlockIndex && !cmd.contains("EQXCommand")) {

            // Wraps before use, so after 3843 the next command uses index 0 again.
            if (index == INDEX_SIZE) {
                index = 0;
            }
            if (command.endsWith(SEMICOLON)) {
                cmd = command + Indexing.getIndex(index);
            } else {
                cmd = command + SEMICOLON + Indexing.getIndex(index);
            }
            String cmdIndexIntStr = Indexing.getIndex(index);
            cmdIndex = strToBinstr(cmdIndexIntStr).trim().replaceAll(" ", "");

            LOGGER.info("The current command is {}, and the current command index is {}, Integer form: {}", cmd,
                    cmdIndex, cmdIndexIntStr);
            index++;
        }
        return cmd;
    }

    private void sendMMLFrame(String cmdStr, long ne) throws IOException {
        // Plain commands go to the current NE as command value 3.
        SBSFrame frame = new SBSFrame(ne, 0, 3, 0, cmdStr, charset);
        channel.sendFrame(frame);
    }

    /**
     * "AsyncEQXCommand" is renamed to the plain keyword and later queued through
     * channel.sendEQXFrame; other EQX commands go out directly through sendFrame. A leading ':' is
     * dropped so the 11-character prefix lines up. With a ';', only the text between the prefix
     * and the first ';' is kept: "EQXCommand:abc;" gives cmdarr[0] of length 14, substring(11, 14)
     * is "abc", and CRLF is added because the text does not end in CRLF, '?' or a tab.
     */
    private void sendEQXFrame(String cmdInput, long ne) throws IOException {
        String cmd = cmdInput;
        boolean isAsync = false;
        if (cmd.contains("AsyncEQXCommand")) {
            cmd = cmd.replace("AsyncEQXCommand", "EQXCommand");
            isAsync = true;
        }
        if (cmd.startsWith(":EQXCommand:")) {
            cmd = cmd.substring(1);
        }
        LOGGER.debug("test===================cmd={}", cmd);
        if (cmd.contains(SEMICOLON)) {
            String[] cmdarr = cmd.split(SEMICOLON);
            cmd = cmd.substring(EQX_KEYWORD_LENGTH, cmdarr[0].length());
            if (!cmd.endsWith(LINE_FEED) && !cmd.endsWith("?") && !cmd.endsWith("\t")) {
                cmd = cmd + LINE_FEED;
            }
        } else {
            cmd = cmd.substring(EQX_KEYWORD_LENGTH);
        }
        LOGGER.debug("test===================EQX_KEYWORD_LENGTH={}", cmd);
        // Each EQX frame takes the channel's transaction number and the next sequence number for
        // this NE.
        SBSEQXFrame frame = new SBSEQXFrame(ne, 0, 0, 0, cmd, charset, channel.getEqxTransactionNumber(),
                channel.getEqxSequenceNumber(ne), 0);
        if (isAsync) {
            channel.sendEQXFrame(frame);
        } else {
            channel.sendFrame(frame);
        }
    }

    private void checkCmdNullOrEmpty(String cmd) throws CommException {
        if (cmd == null || cmd.isEmpty()) {
            throw new CommException(ECommErrorCode.FAILED2SEND, "FAILED2SEND");
        }
    }

    /**
     * Sends "screen-length 0 temporary" as an EQX frame during session setup. A send failure is
     * only logged at debug level, so setup carries on.
     */
    private void sentMmiMode(long ne) {
        SBSEQXFrame frame = new SBSEQXFrame(ne, 0, 0, 0, "screen-length 0 temporary" + LINE_FEED, charset,
                channel.getEqxTransactionNumber(), channel.getEqxSequenceNumber(ne), 0);
        try {
            channel.sendFrame(frame);
        } catch (IOException e) {
            LOGGER.debug("send frame exception", new Object[]{e});
        }
    }

    /**
     * Closes the NE's EQX session and stops the EQX send queue thread before returning the channel
     * to the manager under the host, port and NE recorded by connect. A second call finds channel
     * null and only notifies the monitor.
     */
    @Override
    public void disconnect() {
        LOGGER.info("Disconnect from remote host");
        if (null != channel) {
            if (channel.isHaveEqx(currentNE)) {
                long ne = currentNE;
                channel.disconnectWithEQX(ne);
                channel.eqxSendFrameQueueThreadInterrupt();
            }
            SBSChannelManager.getInstance().removeChannel(host, port, currentNE);
            channel = null;
        }

        if (netMonitor != null) {
            HashMap<String, Object> map = new HashMap<>();
            netMonitor.disconnect(map);
        }
    }

    /**
     * Returns the gateway NE id as an Object, or -1 while disconnected.
     */
    @Override
    public Object receiveObject() {
        return getGatewayNEID();
    }

    @Override
    public void stop() {
        disconnect();
    }

    @Override
    public StringBuilder getLastPrompt() {
        return null;
    }

    @Override
    public ProtocolType getProtocolType() {
        return ProtocolType.OPTIXSBS;
    }

    @Override
    public IProtocolParam getProtocolParam() {
        return param;
    }

    /**
     * Only reaches the monitor when one is registered; the outline is formatted with the host as
     * the single argument.
     */
    private void refreshOutputInfo(String outline, String hostIp) {
        if (null != netMonitor) {
            netMonitor.outputInfo(String.format(outline, hostIp));
        }
    }

    /**
     * Drains type-0 frames until the channel returns null. EQX frames of packet type 6 are taken
     * out of the channel, and packet type 2 aborts with code 20. Any other EQX packet is answered
     * with an empty type-6 frame echoing its addresses, command, reserved field, transaction
     * number and sequence number. Command-0 frames are cleaned and appended through filterFrame.
     */
    private StringBuilder readDataFromFrame() throws IOException, CommException {
        StringBuilder buffer = new StringBuilder();
        while (true) {
            IFrame frame = channel.readFrameByType(0);
            if (frame == null) {
                break;
            }
            if (frame instanceof SBSEQXFrame) {
                if (((SBSEQXFrame) frame).getPacketType() == 6) {
                    channel.removeSBSEQXFrame((SBSEQXFrame) frame);
                } else {
                    if (((SBSEQXFrame) frame).getPacketType() == 2) {
                        throw new CommException(20, "EQX connection failed!");
                    }
                    // The acknowledgement carries no text and is built with the GBK charset, not
                    // the protocol's charset.
                    SBSEQXFrame ackFrame = new SBSEQXFrame(frame.getSrc(), frame.getDest(), frame.getCmd(),
                            frame.getReserved(), "", Charset.forName("gbk"),
                            ((SBSEQXFrame) frame).getTransactionNumber(), ((SBSEQXFrame) frame).getSequenceNumber(), 6);
                    channel.sendEQXFrame(ackFrame);
                }
            }
            frame.setCharset(charset);

            if (frame.getCmd() == 1) {
                LOGGER.info("ne echo: LANCMD_NELOOP, dwGatewayNeid: {}.", frame.getSrc());
            } else if (frame.getCmd() == 2) {
                LOGGER.info("ne echo: LANCMD_OSLOOP, dwGatewayNeid: {}.", gatewayNE);
            } else if (frame.getCmd() == 0) {
                if (checkFrameIsEventFlag(frame)) {
                    frame.setData("");
                }

                process0Inframe(frame);
                filterFrame(frame, buffer);
            } else {
                logOtherPackageType(frame);
            }
        }
        return buffer;
    }

    /**
     * Slot [1] starts as the given path in "big" mode. After the loop, a small reply is returned
     * in [1]. For a big reply, any text left in the buffer is appended to the file whose name is
     * the part of [1] after the last separator and before ".txt", so "/d/x/cmd42.txt" gives
     * "cmd42". If saving fails, CommException 63 is thrown.
     */
    private StringBuilder[] readDataFromFrame(CommandParam commandParam) throws CommException, IOException {
        StringBuilder[] msgResult = new StringBuilder[4];
        msgResult[0] = new StringBuilder(commandParam.msgMode);
        msgResult[3] = new StringBuilder("false");
        if (commandParam.msgMode.equals("big")) {
            msgResult[1] = new StringBuilder(commandParam.path);
        }
        StringBuilder buffer = new StringBuilder();
        while (true) {
            IFrame frame = channel.readFrameByType(1);
            if (frame == null) {
                break;
            }

            handleEqxFrame(frame, msgResult, commandParam.cmd);

            frame.setCharset(charset);

            messageGroupManage(commandParam, msgResult, frame, buffer);

        }

        // String.valueOf is used because messageGroupManage may have replaced slot [0] with "big"
        // during the loop.
        if (String.valueOf(msgResult[0]).equals("small")) {
            msgResult[1] = buffer;
        } else {
            if (buffer.length() != 0) {
                StringBuilder[] saveResult = MsgOperation.saveMsg(buffer, connectID,
                        msgResult[1].substring(msgResult[1].lastIndexOf(File.separator) + 1, msgResult[1]
                                .lastIndexOf(".txt")), true);

                if (!String.valueOf(saveResult[0]).equals("success")) {
                    LOGGER.error("save big message error...");
                    throw new CommException(63, "SAVE_BIGMSG_ERROR");
                } else {
                    msgResult[1] = saveResult[1];
                    buffer.delete(0, buffer.length());
                }
            }
        }
        return msgResult;
    }

    /**
     * Handles only command-0 frames. When index matching is on and the command is not EQX, the
     * last two characters of the frame text are turned into binary and compared with cmdIndex;
     * frames that do not match are dropped. An accepted frame is cleaned, appended, and masked
     * across the whole buffer. Its text goes into [2] unless it is an event frame. Once the buffer
     * exceeds BIG_MESSAGE_SIZE, the buffer is written to a file and cleared.
     */
    private void messageGroupManage(CommandParam commandParam, StringBuilder[] msgResult, IFrame frame,
            StringBuilder buffer) throws CommException {
        if (frame.getCmd() == 0) {
            if (checkFrameIsEventFlag(frame)) {
                frame.setData("");
            }

            if (String.valueOf(frame.getDataString()).isEmpty()) {
                LOGGER.debug("[test_wdm_checkFrameIsEventFlag]= this is filter  really!!!");
            }

            String frameIndex = "";
            if (!commandParam.unuseIndex && !commandParam.cmd.contains(EQXCOMMAND) && frame
                    .getDataStringWithCharset(charset).length() >= 3) {
                String binary = strToBinstr(
                        frame.getDataStringWithCharset(charset)
                                .substring(frame.getDataStringWithCharset(charset).length() - 2))
                        .trim();
                String[] binarys = binary.split(" ");
                // Two characters give two binary groups, for example "110001" and "110010", which
                // are joined to compare with cmdIndex.
                frameIndex = binarys[binarys.length - 2] + binarys[binarys.length - 1];
            }

            if (commandParam.unuseIndex || frameIndex.equals(cmdIndex) || commandParam.cmd.contains(EQXCOMMAND)) {
                String indexComparison = "Whether to use indexes : {}, the current command index is : {}, " +
                        "and the display command index is : {}";
                LOGGER.debug(indexComparison, !commandParam.unuseIndex, cmdIndex, frameIndex);

                process0Inframe(frame);
                buffer.append(frame.getDataStringWithCharset(charset));
                replaceSensitiveData(buffer, commandParam.pattern, commandParam.replaceString);
                if (!checkFrameIsEventFlag(frame)) {
                    msgResult[2] = frame.getDataStringWithCharset(charset);
                }
                // After a spill, [0] becomes "big" and [1] holds the file path, so later spills
                // and the final flush append to the same file.
                if (buffer.length() > MsgOperation.BIG_MESSAGE_SIZE) {
                    StringBuilder[] saveResult = checkMsgIsBigMsg(commandParam.cmd, msgResult, buffer);
                    if (!String.valueOf(saveResult[0]).equals("success")) {
                        LOGGER.error("save big message error...");
                        throw new CommException(63, "SAVE_BIGMSG_ERROR");
                    } else {
                        msgResult[0] = new StringBuilder("big");
                        msgResult[1] = saveResult[1];
                        buffer.delete(0, buffer.length());
                    }
                }
            }
        }
    }

    /**
     * The first spill of a small reply creates a new file named after the command plus the current
     * milliseconds, with append false. Later spills append to the file named by the base name of
     * [1] without ".txt".
     */
    private StringBuilder[] checkMsgIsBigMsg(String cmd, StringBuilder[] msgResult, StringBuilder buffer) {
        StringBuilder[] saveResult;
        if (String.valueOf(msgResult[0]).equals("small")) {
            saveResult = MsgOperation.saveMsg(buffer, connectID, cmd + System.currentTimeMillis(), false);
        } else {
            saveResult = MsgOperation.saveMsg(buffer, connectID,
                    msgResult[1].substring(msgResult[1].lastIndexOf(File.separator) + 1, msgResult[1].lastIndexOf(".txt")
                    ), true);
        }
        return saveResult;
    }

    /**
     * Same EQX handling as in readDataFromFrame, with one addition: a type-6 acknowledgement also
     * sets slot [3] to "true", so the caller can tell an acknowledgement arrived.
     */
    private void handleEqxFrame(IFrame frame, StringBuilder[] msgResult, String cmd) throws IOException, CommException {
        if (frame instanceof SBSEQXFrame) {
            if (((SBSEQXFrame) frame).getPacketType() == 6) {
                channel.removeSBSEQXFrame((SBSEQXFrame) frame);
                msgResult[3] = new StringBuilder("true");
            } else {
                if (((SBSEQXFrame) frame).getPacketType() == 2) {
                    LOGGER.debug(MessageFormat.format("[EQXCommand]:EQXConnection is disconnected. cmd={0}", cmd));
                    throw new CommException(20, "EQX connection failed!");
                }
                SBSEQXFrame ackFrame = new SBSEQXFrame(frame.getSrc(), frame.getDest(), frame.getCmd(),
                        frame.getReserved(), "", Charset.forName("gbk"), ((SBSEQXFrame) frame).getTransactionNumber(),
                        ((SBSEQXFrame) frame).getSequenceNumber(), 6);
                channel.sendEQXFrame(ackFrame);
            }
        }
    }

    /**
     * Event frames are treated specially only while the frame filter is active.
     */
    private boolean checkFrameIsEventFlag(IFrame frame) {
        return bFrameFilter && frame.isEventFrameFlag();
    }

    /**
     * EQX frames and null are left untouched; missing data becomes an empty string. The first
     * getLen() bytes are scanned, zero bytes before the last four positions become spaces, and a
     * zero inside the last four stops the scan. For length 10 with zeros at 2 and 7, byte 2
     * becomes a space, the scan stops at 7, and the data is cut to bytes.length - 4, that is 6
     * bytes.
     */
    private void process0Inframe(IFrame frame) {
        if (null == frame || frame instanceof SBSEQXFrame) {
            return;
        }

        byte[] bytes = frame.getDataBytes();
        if (null == bytes) {
            frame.setData("");
            return;
        }

        int length = frame.getLen();
        int findex = 0;

        for (; findex < length; findex++) {
            if (bytes[findex] == 0) {
                if (findex >= length - LESS_LEN) {
                    break;
                } else {
                    bytes[findex] = LECHAR;
                }
            }
        }

        // When the tail zero is found in a frame of four bytes or fewer, the whole data is treated
        // as tail and cleared.
        if (findex < length && length <= LESS_LEN) {
            frame.setData("");
        } else if (findex < length) {
            findex = bytes.length - LESS_LEN;
            byte[] tmpbytes = new byte[findex];
            System.arraycopy(bytes, 0, tmpbytes, 0, findex);
            frame.setData(tmpbytes);
        } else {
            frame.setData(bytes);
        }
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    @Override
    public void sendData(byte[] data) throws CommException {
        isNull(channel);
        try {
            long ne = currentNE;
            SBSFrame frame = new SBSFrame(ne, 0, 3, 0, data);
            channel.sendFrame(frame);
        } catch (IOException e) {
            LOGGER.error(FAIL_TO_SEND_COMMAND);
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        }
    }

    /**
     * Like sendData, but the caller chooses the frame command value.
     */
    public void sendEQXData(byte[] data, int cmd) throws CommException {
        isNull(channel);
        try {
            SBSFrame frame = new SBSFrame(currentNE, 0, cmd, 0, data);
            channel.sendFrame(frame);
        } catch (IOException e) {
            LOGGER.error(FAIL_TO_SEND_COMMAND);
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        }
    }

    /**
     * Sends raw bytes as a command-0 SBSFrame after clearing the channel.
     */
    public void sendFrameData(byte[] data) throws CommException {
        isNull(channel);
        channel.clear();
        try {
            long ne = currentNE;
            SBSFrame frame = new SBSFrame(ne, 0, 0, 0, data);
            channel.sendFrame(frame);
        } catch (IOException e) {
            LOGGER.error(FAIL_TO_SEND_COMMAND);
            throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
        }
    }

    @Override
    public byte[] receiveData() throws CommException {
        return new byte[0];
    }

    /**
     * With more than one gateway, switches the progress texts to their backup-gateway forms; a
     * count of 1 or less leaves the current texts in place.
     */
    public void setGateWayValue(int gateWayCount) {
        if (gateWayCount > 1) {
            connGateWay = "CONNECTTING_BACKUPGATEWAY";
            connGateWaySuccess = "CONNECT_BACKUPGATEWAY_SUCCESS";
        }
    }

    @Override
    public StringBuilder sendCmdNGetMsg(List<Object> list) throws CommException {
        return null;
    }

    @Override
    public StringBuilder sendCmdNGetMsg(String cmdOptixsbs, List<Pattern> regexRules, double timeoutOptixsbs,
            int matchTimes, double sleepTimeOptixsbs, double continualTime, double intervalTimeOptixsbs,
            double waitTime, List<Pattern> pattern, String replaceString) throws CommException {
        return null;
    }

    @Override
    public StringBuilder[] sendCmdNGetMsg(MMLCmdGetMspParam mmlCmdGetMspParam) throws CommException {
        return new StringBuilder[0];
    }

    @Override
    public IProtocolMonitor getRegisterMonitor() {
        return netMonitor;
    }

    @Override
    public ICallback getCallback() {
        return callbackFunction;
    }

    public void setCallback(ICallback callback) {
        callbackFunction = callback;
    }

    @Override
    public void setConnectID(String connectID) {
        this.connectID = connectID;
    }

    @Override
    public void setInspectSwitch(boolean inspectSwitch) {
        this.inspectSwitch = inspectSwitch;
    }

    private void filterFrame(IFrame frame, StringBuilder buffer) {
        // Deduplicates only EQX frames, and only after a caller has supplied a set. Because the
        // caller's set is filled here, repeats are dropped across every read that shares it; any
        // other frame is appended unconditionally.
        if (null != sequenceNumbersSet && frame instanceof SBSEQXFrame) {
            LOGGER.debug(MessageFormat.format("frame id {0}", ((SBSEQXFrame) frame).getSequenceNumber()));

            LOGGER.debug(MessageFormat.format("frame msg {0}", frame.getDataStringWithCharset(charset)));

            if (!sequenceNumbersSet.contains(((SBSEQXFrame) frame).getSequenceNumber())) {
                sequenceNumbersSet.add(((SBSEQXFrame) frame).getSequenceNumber());
                buffer.append(frame.getDataStringWithCharset(charset));
            } else {
                LOGGER.debug(MessageFormat.format("frame same id {0}", ((SBSEQXFrame) frame).getSequenceNumber()));
            }

        } else {
            buffer.append(frame.getDataStringWithCharset(charset));
        }
    }

    /**
     * Reads type-0 frames until the channel returns null or a matching frame marks the end. In
     * each command-0 frame, the last three characters are the control character and two index
     * characters. Frames whose index differs from cmdIndex are skipped.
     */
    private StringBuilder readDataFromFrameByIndex() throws IOException, CommException {

        StringBuilder buffer = new StringBuilder();
        while (true) {
            IFrame frame = channel.readFrameByType(0);

            if (frame == null) {
                LOGGER.debug("No ne frame was received.");
                break;
            } else {
                frame.setCharset(charset);

                processFrame(frame);

                if (frame.getCmd() == 0) {
                    if (checkFrameIsEventFlag(frame)) {
                        frame.setData("");
                    }

                    String controlPost = "";
                    String frameIndex = null;
                    String[] binarys = null;

                    if (frame.getDataStringWithCharset(charset).length() >= 3) {

                        // the last three characters: control flag followed by the two index characters
                        String binary = strToBinstr(
                                frame.getDataStringWithCharset(charset).substring(frame.getDataStringWithCharset(charset)
                                        .length() - 3)).trim();
                        binarys = binary.split(" ");
                        frameIndex = binarys[binarys.length - 2] + binarys[binarys.length - 1];

                        LOGGER.debug(MessageFormat.format("msg:{0}", frame.getDataStringWithCharset(charset)));

                        LOGGER.debug(MessageFormat.format("msg binary:{0}", binary));

                        LOGGER.debug(MessageFormat.format("msg index:{0}", frameIndex));

                    }
                    if (null != frameIndex) {
                        // The index comes from the text before zero stripping; process0Inframe
                        // runs only on frames that are accepted.
                        if (frameIndex.equals(cmdIndex)) {

                            process0Inframe(frame);
                            filterFrame(frame, buffer);
                            if (binarys != null) {
                                controlPost = binarys[binarys.length - 3];
                            }
                            LOGGER.info("MML OptixSBSProtocol receive frame msg ",
                                    frame.getDataStringWithCharset(charset));
                            // The reply ends when the control character's binary form ends in 0,
                            // meaning its code is even: '0' (110000) stops the read, while '1'
                            // (110001) keeps it reading.
                            if (controlPost.substring(controlPost.length() - 1).equals("0")) {
                                isComplete = true;
                                break;
                            }
                        }
                    }

                } else {
                    LOGGER.info(String.format(Locale.ENGLISH, "Unknown command: 0x%04X", frame.getCmd()));
                }
            }
        }
        return buffer;
    }

    /**
     * Writes each character as binary digits without leading zeros, each followed by a space: "12"
     * gives "110001 110010 ". Callers trim the trailing space and either split or strip the
     * spaces.
     */
    private String strToBinstr(String str) {
        char[] strChar = str.toCharArray();
        StringBuilder result = new StringBuilder();

        for (char c : strChar) {
            result.append(Integer.toBinaryString(c));
            result.append(' ');
        }
        return result.toString();
    }

    /**
     * Logs a label for the frame's command value and has no other effect.
     */
    private void processFrame(IFrame frame) {
        if (frame.getCmd() == 1) {
            LOGGER.info("ne echo: LANCMD_NELOOP, dwGatewayNeid: 0x%08X.", frame.getSrc());
        } else if (frame.getCmd() == 2) {
            LOGGER.info("ne echo: LANCMD_OSLOOP, dwGatewayNeid: 0x%08X.", gatewayNE);
        } else if (frame.getCmd() == 3) {
            LOGGER.info("LANCMD_TERMINAL.");
        } else if (frame.getCmd() == 4) {
            LOGGER.info("LANCMD_DOWNLOAD");
        } else if (frame.getCmd() == 0) {
            LOGGER.info("LANCMD_QX");
        }
    }

    /**
     * Polls type-2 frames for up to 20 seconds and returns the bytes of the first SBSFrame; any
     * other result, including null, leads to a short delay and another poll. Returns null on
     * timeout or when no channel is open, after logging what is known about the parameters.
     */
    public byte[] receiveHfcpData() throws CommException, IOException {
        byte[] hfcpData = null;
        long readTime = System.currentTimeMillis();
        while (readTime + DELYTIME >= System.currentTimeMillis()) {
            if (null == channel) {
                if (null == param) {
                    LOGGER.error("Why the channel and param are null?");
                } else {
                    LOGGER.debug(MessageFormat.format("The param of channel is -[host]={0}-[mode]={1}-[Ne]={2}-[Port]={3}",
                            param.getHost(), param.getMode(), param.getNe(), param.getPort()));
                }
                break;
            }
            IFrame frame = channel.readFrameByType(2);
            if (!(frame instanceof SBSFrame)) {
                try {
                    CommonMethod.delay(SLEEP_TIEM_FOR_HFCP);
                } catch (InterruptedException e) {
                    LOGGER.error(e.getMessage());
                }
                continue;
            }
            hfcpData = frame.getDataBytes();
            break;
        }
        return hfcpData;
    }

    /**
     * Receive the message when login qx system
     *
     * @return return the message.
     * @throws CommException Exception of communication.
     */
    public byte[] receiveFrameData() throws CommException {
        // Returns the bytes of the first type-0 SBSFrame; frames of any other class are dropped
        // and polling continues. A timeout or a missing channel gives CommException 79, and an
        // IOException gives code 0.
        try {
            long readTime = System.currentTimeMillis();
            while (readTime + DELYTIME >= System.currentTimeMillis() && channel != null) {
                IFrame frame = channel.readFrameByType(0);
                if (frame instanceof SBSFrame) {
                    return frame.getDataBytes();
                }
                try {
                    CommonMethod.delay(SLEEP_TIEM_FOR_HFCP);
                } catch (InterruptedException e) {
                    LOGGER.error(e.getMessage());
                }
            }
            LOGGER.info("end qx login, failure");
            throw new CommException(79, "MSG_IS_EMPTY");
        } catch (IOException e) {
            throw new CommException(0, "");
        }
    }

    /**
     * Receive IFrame.
     *
     * @return return the frame.
     * @throws CommException Exception of communication.
     */
    public IFrame receiveFrame() throws CommException {
        // Returns the first type-0 frame of any class, or null if none arrives within 20 seconds
        // or no channel is open.
        try {
            long readTime = System.currentTimeMillis();
            while (readTime + DELYTIME >= System.currentTimeMillis() && channel != null) {
                IFrame frame = channel.readFrameByType(0);
                if (frame != null) {
                    return frame;
                }
                try {
                    CommonMethod.delay(SLEEP_TIEM_FOR_HFCP);
                } catch (InterruptedException e) {
                    LOGGER.error(e.getMessage());
                }
            }
            return null;
        } catch (IOException e) {
            throw new CommException(0, "");
        }
    }

    /**
     * Masking runs only when at least one pattern is given.
     */
    private void replaceSensitiveData(StringBuilder data, List<Pattern> pattern, String replaceString) {
        if (CollectionUtils.isEmpty(pattern)) {
            return;
        }
        setEncryptMsg(data, pattern, replaceString);
    }

    @Override
    public StringBuilder[] expect(List<Pattern> regexRules, long timeout, long intervalTime, List<Pattern> pattern,
            String replaceString) throws CommException {
        return new StringBuilder[0];
    }

    @Override
    public StringBuilder receiveMsg(List<Pattern> regexRules, double timeout, int matchTimes, double sleepTime,
            double continualTime, double intervalTimeOptixsbs, double waitTime, List<Pattern> pattern,
            String replaceString) throws CommException {
        return null;
    }

    /**
     * Each pattern matches against the text as it stood when that pattern began, and every
     * capturing group of every match is replaced by replaceStr. locIndex tracks how much shorter
     * the edited text has become, so later offsets still land. For "pwd=secret;" with group
     * "secret" at 4..10 and "***", the text becomes "pwd=***;" and locIndex grows by 3. The
     * builder is rewritten only if some pattern matched.
     */
    private void setEncryptMsg(StringBuilder msg, List<Pattern> pattern, String replaceStr) {
        String newMsg = String.valueOf(msg);
        int ind;
        int end;
        int locIndex;
        boolean find = false;
        for (Pattern p : pattern) {
            locIndex = 0;
            Matcher m = p.matcher(newMsg);
            while (m.find()) {
                int count = m.groupCount();
                find = true;
                for (int i = 1; i <= count; i++) {
                    ind = m.start(i) - locIndex;
                    end = m.end(i) - locIndex;
                    newMsg = newMsg.substring(0, ind) + replaceStr + newMsg.substring(end);
                    locIndex += m.group(i).length() - replaceStr.length();
                }
            }
        }
        if (find) {
            msg.delete(0, msg.length());
            msg.append(newMsg);
        }
    }

    /**
     * Logs a label for the command values that carry no data in readDataFromFrame.
     */
    private void logOtherPackageType(IFrame frame) {
        if (frame.getCmd() == 3) {
            LOGGER.info("LANCMD_TERMINAL.");
        } else if (frame.getCmd() == 4) {
            LOGGER.info("LANCMD_DOWNLOAD");
        } else if (frame.getCmd() == 0) {
            LOGGER.info("LANCMD_QX");
        } else {
            LOGGER.info(String.format(Locale.ENGLISH, "Unknown command: 0x%04X", frame.getCmd()));
        }
    }

    /**
     * whether to verify data
     *
     * @param unlockIndex whether to verify data
     */
    public void setUnlockIndex(boolean unlockIndex) {
        // Takes effect for the next getString call and the next receive, which read the flag each
        // time.
        this.unlockIndex = unlockIndex;
    }

    /**
     * Set the sequenceNumbers set.
     *
     * @param sequenceNumbersSet set of SBSEQXFrame.
     */
    public void setSequenceNumbersSet(Set<Long> sequenceNumbersSet) {
        // The set is kept by reference, and filterFrame adds to it, so the caller sees every
        // sequence number taken in.
        this.sequenceNumbersSet = sequenceNumbersSet;
    }

    /**
     * Bundles the arguments of the five-argument receive with the derived unuseIndex flag; true
     * means replies are not matched by index.
     */
    private static class CommandParam {
        private String cmd;

        private String msgMode;

        private String path;

        private List<Pattern> pattern;

        private String replaceString;

        private boolean unuseIndex;

        public CommandParam(String cmd, String msgMode, String path, List<Pattern> pattern, String replaceString,
                boolean unuseIndex) {
            this.cmd = cmd;
            this.msgMode = msgMode;
            this.path = path;
            this.pattern = pattern;
            this.replaceString = replaceString;
            this.unuseIndex = unuseIndex;
        }
    }
}
