/*
 * Collects a device's reply to one CLI command by polling TelnetProtocol.receive(). Polling stops
 * when the configured echo patterns have matched the required number of times, when the total or
 * inter-frame timeout runs out, or when the size cap is exceeded. Each chunk is appended to a
 * buffer, first checked for a paging ("more") prompt that is answered automatically, then counted
 * against the echo patterns. Once the buffer grows past a threshold it is spilled to a
 * per-connection file and later chunks go there too, so the result is either the filtered,
 * anonymised text or a path marker. startTime is fixed at construction, so the total timeout runs
 * from when the instance was created.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.cli;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.ssh.anonymous.AnonymousCmdMgr;
import com.huawei.nce.collector.common.ssh.anonymous.AnonymousRuleMgr;
import com.huawei.nce.collector.common.ssh.cli.IMatchResult;
import com.huawei.nce.collector.common.ssh.cli.IRegStrategy;
import com.huawei.nce.collector.common.ssh.cli.StrategyFactory;
import com.huawei.nce.collector.common.util.FileUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.ProtocolProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.TelnetProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.constant.ProtocolConstant;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.model.RestResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.util.ProtocolUtils;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 类CliReceiver的实现描述：
 *
 * 接收回显消息
 */
public class CliReceiver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CliReceiver.class);
    private final CommandSendParam cmdParam;
    private final CommandConfig commandConfig;
    private final TelnetProtocol protocol;
    private final StrategyFactory strategyFac;
    private BufferedWriter bufferedWriter;
    /**
     * Counts echo-pattern hits across all chunks; the receive loop ends only when this equals
     * defaultMatchTime exactly.
     */
    private int currentMatchTimes;
    private final long startTime = System.currentTimeMillis(); // 接收消息总耗时中的起始时间
    private long currentTime = startTime;                      // 接收消息帧间耗时中的当前时间，在每次收到消息末时会更新时间
    private String msgSavePath;
    private long msgSaveSize;                        // 已接收消息的累计大小
    private final String connectId;                            // 用于创建回显文件
    /**
     * Read once when the instance is built; it is the number of echo matches that ends a reply.
     */
    private final int defaultMatchTime = ProtocolProperties.getInstance().getDefaultMatchTime();

    public CliReceiver(CommandSendParam cmdParam, TelnetProtocol protocol, StrategyFactory strategyFac,
                       String connectId) {
        this.cmdParam = cmdParam;
        this.commandConfig = cmdParam.getCmdConfig();
        this.protocol = protocol;
        this.strategyFac = strategyFac;
        this.connectId = connectId;
    }

    /**
     * A timeout still returns the collected text, tagged with code 400113; the file writer is
     * closed in every case, including when a CommException is thrown.
     */
    public RestResult<String> receive() throws CommException {
        StringBuilder buf = new StringBuilder();
        try {
            boolean isTimeout = isTimeoutGetMsg(buf);
            if (isTimeout) {
                return new RestResult<>(true, 400113, null,
                    checkLastMsgSave(buf));
            }

            return new RestResult<>(true, checkLastMsgSave(buf));
        } catch (IOException e) {
            LOGGER.error("save msg failed, errMsg is {}", e.getMessage());
            throw new CommException(e, 100113,
                "PROTOCOL_SAVEMSG_ERROR");
        } finally {
            FileUtil.closeStream(bufferedWriter);
        }
    }

    /**
     * Returns true on a total or inter-frame timeout and false once the match count is reached; an
     * oversized reply throws instead.
     */
    private boolean isTimeoutGetMsg(StringBuilder buf) throws CommException, IOException {
        boolean isTimeout = false;
        String lastMsg = "";
        while (true) {
            long receiveTime = System.currentTimeMillis(); // 如果响应特别快，此时间和startTime可能一样的情况
            // Example: with timeOut 30000 and startTime 1000, a poll at 31001 ends the loop as a
            // timeout.
            if (receiveTime - startTime > commandConfig.getTimeOut()) {
                LOGGER.error("msg receive timeout, receiveTime:{}, startTime:{}, configTimeOut:{}",
                        receiveTime, startTime, commandConfig.getTimeOut());
                isTimeout = true;
                break;
            }

            String msg = protocol.receive();

            if (StringUtils.isEmpty(msg)) {
                // The inter-frame gap is measured from the last non-empty chunk; example:
                // interFrameTimeout 5000 with data last seen at 10000 ends the wait on an empty
                // poll at 15001.
                if (receiveTime - currentTime > commandConfig.getInterFrameTimeout()) {
                    LOGGER.error("msg inter frame timeout, receiveTime:{}, currentTime:{}, interFrameTimeOut:{}",
                            receiveTime, currentTime, commandConfig.getInterFrameTimeout());
                    isTimeout = true;
                    break;
                }

                ProtocolUtils.sleepQuietly(ProtocolProperties.getInstance().getCliTimeoutSleeptime());
                continue;
            } else {
                // Counts the characters of every raw chunk, including those already written to the
                // file, so the cap bounds the whole reply and not just the buffer.
                msgSaveSize += msg.length();
                long maxMsgSize = ProtocolProperties.getInstance().getMaxMsgSize();
                if (msgSaveSize > maxMsgSize) {
                    LOGGER.error("msg size exceeded upper limit, msgSize:{}, maxMsgSize:{}", msgSaveSize, maxMsgSize);
                    throw new CommException(100142, "PROTOCOL_MSG_SIZE_MAX");
                }
                buf.append(msg);
                currentTime = System.currentTimeMillis(); // 收到响应帧信息后重置计时

                // Prefixing the filtered tail of the previous chunk lets a prompt split across two
                // chunks still match; lastMsg keeps the text from the last newline onward, newline
                // included, or the whole chunk when it has none.
                String matchMsg = lastMsg + msg; // 上一包信息中最后一行 + 当前信息
                int lastEnterIndex = msg.lastIndexOf('\n');
                lastMsg = ProtocolUtils.filterMsg(
                        lastEnterIndex == -1 ? msg : msg.substring(lastEnterIndex));

                // After a paging prompt is answered the loop polls again, and echo patterns are
                // not counted for this chunk.
                if (checkMore(matchMsg, buf)) {
                    continue;
                }
                int matchTimesBefore = currentMatchTimes;
                handlePattern(matchMsg);
                // Clearing lastMsg stops a prompt that was already counted from being counted
                // again when it is prefixed to the next chunk.
                if (currentMatchTimes != matchTimesBefore) {
                    lastMsg = ""; // 已计数的提示符不再带入下一包匹配
                }
                checkMsgSave(buf);
                // Example: with defaultMatchTime 2 and one prompt seen so far, the loop sleeps and
                // polls again, and a second match ends it.
                if (currentMatchTimes != defaultMatchTime) {
                    ProtocolUtils.sleepQuietly(ProtocolProperties.getInstance().getCliReceiveSleeptime());
                    continue;
                }

                break;
            }
        }

        return isTimeout;
    }

    /**
     * The in-memory text is returned only when nothing was spilled to a file; otherwise the caller
     * gets a "[MSG_PATH]" marker followed by the file path.
     */
    private String checkLastMsgSave(StringBuilder buf) {
        if (bufferedWriter == null) {
            return removeFstCmdLine(anonymousMsg(ProtocolUtils.filterMsg(buf.toString())));
        }
        return "[MSG_PATH]" + msgSavePath;
    }

    /**
     * Drops the first line, taken as the echoed command, when the command text appears anywhere in
     * the reply. Example: command "disp ver" with reply "disp ver\nVersion 1" gives "Version 1".
     * With no newline, indexOf returns -1, so the whole string is kept.
     */
    private String removeFstCmdLine(String responseStr) {
        int cmdLength = cmdParam.getCommand().length();
        if (responseStr.length() < cmdLength ||
                !responseStr.contains(cmdParam.getCommand())) {
            return responseStr;
        }
        return responseStr.substring(responseStr.indexOf("\n") + 1);
    }

    /**
     * Anonymisation rules are applied only to commands registered as anonymous; other replies are
     * returned unchanged.
     */
    private String anonymousMsg(String responseStr) {
        String sendingCmd = cmdParam.getCommand();
        if (AnonymousCmdMgr.getInstance().isAnonymous(sendingCmd)) {
            return AnonymousRuleMgr.getInstance().anonymousMsg(sendingCmd, "huawei", responseStr);
        }
        return responseStr;
    }

    /**
     * The buffer is saved before the paging prompt is answered, so any spill to the file happens
     * before the next page is requested.
     */
    private boolean checkMore(String msg, StringBuilder buf) throws IOException, CommException {
        IRegStrategy strategy = strategyFac.createStrategy("more");
        IMatchResult result = strategy.match(msg);
        if (result.isMatched()) {
            checkMsgSave(buf);
            handleMoreMsg(result);
            ProtocolUtils.sleepQuietly(ProtocolProperties.getInstance().getCliReceiveSleeptime());
            return true;
        }
        return false;
    }

    /**
     * Once a writer exists, every call writes out the buffer and empties it. Before that, text
     * stays in memory until the buffer exceeds the default save size; then the writer is created
     * and everything collected so far is written. Filtering and anonymisation run on each written
     * piece separately.
     */
    private void checkMsgSave(StringBuilder buf) throws CommException, IOException {
        String responseMsg = anonymousMsg(ProtocolUtils.filterMsg(buf.toString()));
        if (bufferedWriter != null) {
            bufferedWriter.write(responseMsg);
            buf.delete(0, buf.length());
        } else if (buf.length() > ProtocolProperties.getInstance().getDefaultSaveFileSize()) {
            createBufferWriter();
            bufferedWriter.write(responseMsg);
            buf.delete(0, buf.length());
            bufferedWriter.flush();
        }
    }

    /**
     * The file is opened in append mode, so a file already present for the same command under this
     * connection is extended, not replaced.
     */
    private void createBufferWriter() throws CommException {
        try {
            Path filePath = createMsgFileByCmd();

            bufferedWriter = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8,
                    StandardOpenOption.APPEND);
            msgSavePath = filePath.toString();
        } catch (IOException e) {
            LOGGER.error("create BufferWriter failed, errMsg is {}", e.getMessage());
            throw new CommException(100113,
                "PROTOCOL_SAVEMSG_ERROR");
        }
    }

    /**
     * The file lives at the save root, then the connectId, then the command plus ".txt" after
     * renameCmdName adjusts the name; missing directories and the file are created first.
     */
    private Path createMsgFileByCmd() throws CommException {
        String dirPath = ProtocolConstant.MSG_SAVE_ROOTPATH + File.separator + connectId;
        File file = FileUtil.newFile(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            LOGGER.error("create new dir failed");
            throw new CommException(100113,
                "PROTOCOL_SAVEMSG_ERROR");
        }

        String fileName = cmdParam.getCommand() + ".txt";
        fileName = ProtocolUtils.renameCmdName(fileName);
        String filePath = dirPath + File.separator + fileName;
        file = FileUtil.newFile(filePath);
        if (!file.exists() && !FileUtil.newFile(filePath, true)) {
            LOGGER.error("create new file failed");
            throw new CommException(100113,
                "PROTOCOL_SAVEMSG_ERROR");
        }

        return file.toPath();
    }

    /**
     * A match with result code 12 is answered with a bare space and no newline; any other match is
     * answered with "Y" through sendCmd(String), which appends the newline.
     */
    private void handleMoreMsg(IMatchResult result) throws CommException {
        if (result.getResultCode() == 12) {
            protocol.sendCmd(" ", false);
            return;
        }

        protocol.sendCmd("Y");
    }

    /**
     * Each pattern is applied repeatedly to the remaining text, cutting it after every hit, so one
     * chunk can count several prompts; matching stops as soon as the count reaches
     * defaultMatchTime.
     */
    private void handlePattern(String msg)
    {
        List<Pattern> patterns = CommonUtils.getParrtenByString(commandConfig.getEchoMatchRegexs());
        if (CollectionUtil.isEmpty(patterns))
        {
            return;
        }
        
        String tmpMsg = ProtocolUtils.filterMsg(msg);
        for (Pattern tmpPattern : patterns)
        {
            while (!tmpMsg.isEmpty())
            {
                Matcher matcher = tmpPattern.matcher(tmpMsg);
                if (!matcher.find())
                {
                    break;
                }
                currentMatchTimes++;
                MatchResult mResult = matcher.toMatchResult();
                int endOffset = checkMatchResultEndOffset(mResult);
                // An end offset of 0 means an empty match at the start; cutting would not shorten
                // the text, so the loop stops here instead of spinning.
                if (endOffset == 0)
                {
                    break;
                }
                tmpMsg = tmpMsg.substring(endOffset);
                if (currentMatchTimes == defaultMatchTime)
                {
                    break;
                }
            }
            if (currentMatchTimes == defaultMatchTime)
            {
                break;
            }
        }

    }
    
    private int checkMatchResultEndOffset(MatchResult mResult)
    {
        return (mResult != null) ? mResult.end(0) : 0;
    }
}
