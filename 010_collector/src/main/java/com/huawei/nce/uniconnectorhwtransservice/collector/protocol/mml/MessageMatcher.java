/*
 * Gathers one command's output as it arrives and decides when that output is complete. appendMsg
 * takes frames of the form [mode, text or file path, last frame]. After login, in-memory text that
 * grows past MsgOperation.BIG_MESSAGE_SIZE is written to a file, and from then on the matcher is
 * in big mode and keeps only the path. matching counts rule hits in the latest frame, isEnd
 * compares that count with expectTimes, and getAllMsg returns the buffered text or the file path.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects received messages and matches them against prompt rules.
 */
public class MessageMatcher {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MessageMatcher.class);
    private static final int INDEX_2 = 2;
    private static final int THREE = 3;

    /**
     * Holds in-memory output. In big mode, getAllMsg writes anything left here to the file before
     * returning the path.
     */
    private final StringBuilder messageBuffer = new StringBuilder();

    private final List<Pattern> regRules = new ArrayList<Pattern>();
    /**
     * expectTimes is the number of rule hits needed before isEnd reports true. matchedTimes adds
     * up hits across every matching call, and no method here resets it.
     */
    private int expectTimes;
    private int matchedTimes;

    private String msgMode = "small";
    private String path;
    private String cmd;
    private String connectID;
    private boolean isLogin;
    private StringBuilder lastFrame;

    private boolean isMatchLastLine = true;

    public MessageMatcher(List<Pattern> regRuleString) {
        createRegexRulesByInputPattrenList(regRuleString, regRules);
    }

    /**
     * append message; when message is big, save it to file
     */
    public void appendMsg(StringBuilder[] msg) throws CommException {
        if (msg == null || msg.length < THREE) {
            return;
        }

        // Once the matcher has switched to big mode, later frames are ignored here.
        if (!"small".equals(msgMode)) {
            return;
        }
        // matching looks only at lastFrame, never at the accumulated buffer.
        lastFrame = msg[1];

        if (String.valueOf(msg[0]).equals("small")) {
            messageBuffer.append(msg[1]);
            // Output is written to a file only after setLoginSuccess(true). The file is named from
            // cmd followed by the current time in milliseconds.
            if (messageBuffer.length() > MsgOperation.BIG_MESSAGE_SIZE && isLogin) {
                StringBuilder[] bigMsgResult = MsgOperation.saveMsg(messageBuffer, connectID,
                        cmd + System.currentTimeMillis(), false);
                if (!"success".equals(String.valueOf(bigMsgResult[0]))) {
                    LOGGER.error("recogniseScroll save big message error...");
                    // Every failed save in this class raises code 63 with SAVE_BIGMSG_ERROR and
                    // leaves the buffer as it was.
                    throw new CommException(63, "SAVE_BIGMSG_ERROR");
                } else {
                    msgMode = "big";
                    path = new String(bigMsgResult[1]);
                    messageBuffer.delete(0, messageBuffer.length());
                    messageBuffer.trimToSize();
                    // The third element becomes the frame to match once the output lives in a
                    // file.
                    lastFrame = msg[INDEX_2];
                }
            } else {
                // Stops a small buffer from holding more than BIG_MESSAGE_SIZE of capacity.
                if (messageBuffer.capacity() > MsgOperation.BIG_MESSAGE_SIZE) {
                    messageBuffer.trimToSize();
                }
            }
        } else if (String.valueOf(msg[0]).equals("big")) {
            appendMsgBig(msg);
        }
    }

    /**
     * reset message.
     */
    public void resetMsg(StringBuilder newMsg) {
        clearCache();
        // Starts over in small mode holding only newMsg. path, lastFrame and matchedTimes are
        // kept.
        messageBuffer.append(newMsg);
    }

    /**
     * store big message; the path becomes the big message file path
     */
    private void appendMsgBig(StringBuilder[] msg) throws CommException {
        if (messageBuffer.length() != 0) {
            // msg[1] is a file path, and its base name between the last separator and .txt is the
            // target name, so /out/show1.txt gives show1. Text already buffered in small mode is
            // passed to saveMsgToBegin under that name.
            StringBuilder[] saveResult = MsgOperation.saveMsgToBegin(messageBuffer, connectID,
                    msg[1].substring(msg[1].lastIndexOf(File.separator) + 1, msg[1].lastIndexOf(".txt")));
            if (!String.valueOf(saveResult[0]).equals("success")) {
                LOGGER.error("save big message error...");
                throw new CommException(63, "SAVE_BIGMSG_ERROR");
            } else {
                msgMode = "big";
                path = String.valueOf(saveResult[1]);
                messageBuffer.delete(0, messageBuffer.length());
                lastFrame = msg[INDEX_2];
            }
        } else {
            msgMode = String.valueOf(msg[0]);
            path = String.valueOf(msg[1]);
            lastFrame = msg[INDEX_2];
        }
    }

    /**
     * get the whole message, or the file path of a big message; throws CommException if saving fails.
     */
    public StringBuilder getAllMsg() throws CommException {
        if (msgMode.equals("small")) {
            // Returns the live buffer itself, so changes the caller makes alter this matcher's
            // content.
            return messageBuffer;
        } else {
            if (messageBuffer.length() != 0) {
                // Leftover buffered text is saved under the current path's base name with the flag
                // set to true, then cleared so a later call does not write it again.
                StringBuilder[] saveMsgResult = MsgOperation.saveMsg(messageBuffer, connectID,
                        path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf(".txt")), true);
                if (!"success".equals(String.valueOf(saveMsgResult[0]))) {
                    LOGGER.error("save big message error...");
                    throw new CommException(63, "SAVE_BIGMSG_ERROR");
                } else {
                    messageBuffer.delete(0, messageBuffer.length());
                }
            }

            return new StringBuilder(path);
        }
    }

    /**
     * clear cache.
     */
    public void clearCache() {
        messageBuffer.delete(0, messageBuffer.length());
        messageBuffer.trimToSize();
        msgMode = "small";
    }

    public boolean isEnd() throws CommException {
        // With the default expectTimes of 0, this is true before any matching.
        return (matchedTimes >= expectTimes);
    }

    private void createRegexRulesByInputPattrenList(List<Pattern> regexRules, List<Pattern> cmdPromptPpatternList) {
        if (regexRules == null || regexRules.isEmpty()) {
            return;
        }

        for (Pattern tmp : regexRules) {
            cmdPromptPpatternList.add(tmp);
        }
    }

    /**
     * count the rule matches in the last frame, either in its last line or in the whole frame
     */
    public void matching() throws CommException {
        if (isMatchLastLine) {
            String allMsg = String.valueOf(lastFrame);

            // Only the final line is matched. For example, a\n<host> gives <host>, and a\n<host>\n
            // drops one trailing newline and also gives <host>. A frame with no newline is used
            // whole, and a null lastFrame becomes the text null.
            int lastLineIndex = allMsg.lastIndexOf("\n");

            // Get the last line of each matching content
            String matchMsg;
            if (lastLineIndex == -1) {
                matchMsg = allMsg;
            } else {
                if (allMsg.endsWith("\n")) {
                    matchMsg = allMsg.substring(0, lastLineIndex);
                    lastLineIndex = matchMsg.lastIndexOf("\n");
                    matchMsg = lastLineIndex == -1 ? matchMsg : matchMsg.substring(lastLineIndex + 1);
                } else {
                    matchMsg = allMsg.substring(lastLineIndex + 1);
                }
            }

            // Each rule adds at most one hit per call, however often it occurs in the line.
            for (Pattern tmpPattern : regRules) {
                Matcher matcher = tmpPattern.matcher(matchMsg);
                if (matcher.find()) {
                    matchedTimes++;
                }
            }
        } else {
            StringBuilder msg = lastFrame;
            for (Pattern tmpPattern : regRules) {
                // Counts every non-overlapping occurrence by restarting the search on the text
                // after each match end, so rule <a> on <a> x <a> adds 2.
                while (true) {
                    Matcher matcher = tmpPattern.matcher(msg);
                    if (matcher.find()) {
                        matchedTimes++;
                        MatchResult result = matcher.toMatchResult();
                        int end = result.end(0);
                        // An empty match at position 0 would make no progress, so the loop stops
                        // after counting it.
                        if (end > 0) {
                            msg = new StringBuilder(msg.substring(end, msg.length()));
                            continue;
                        } else {
                            msg = lastFrame;
                            break;
                        }
                    } else {
                        msg = lastFrame;
                        break;
                    }
                }
            }
        }
    }

    public void setLoginSuccess(boolean isLoginSuccess){
        // Controls whether appendMsg may write large output to a file.
        isLogin = isLoginSuccess;
    }

    public void setMatchLastLine(boolean isMatchLastLines){
        // Setting this to false makes matching count across the whole last frame.
        this.isMatchLastLine = isMatchLastLines;
    }

    public int getExpectTimes() {
        return expectTimes;
    }

    public void setExpectTimes(int expectTimes) {
        this.expectTimes = expectTimes;
    }

    public int getMatchedTimes() {
        return matchedTimes;
    }

    public String getMsgMode() {
        return msgMode;
    }

    public void setMsgMode(String msgMode) {
        this.msgMode = msgMode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path){
        this.path = path;
    }

    public String getCmd(){
        return cmd;
    }

    public void setCmd(String cmd){
        this.cmd = cmd;
    }

    public void setConnectID(String connectID){
        this.connectID = connectID;
    }

    public StringBuilder getLastFrame() {
        return lastFrame;
    }

    public void setLastFrame(StringBuilder lastFrame){
        this.lastFrame = lastFrame;
    }

}
