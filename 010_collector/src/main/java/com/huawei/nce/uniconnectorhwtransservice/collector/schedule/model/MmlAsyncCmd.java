/*
 * Adds MML receive timing and parsing state to the base command: a first-frame timeout, an
 * inter-frame interval, the time of the last receipt, and a MessageMatcher, Message and patterns
 * for the result handler. The constructor works out both timeouts in milliseconds from the send
 * parameters. It picks the retry allowance by checking whether the command text contains the EQX
 * marker. clearMsgCache resets the matcher, result, first-frame flag and receive time, so a
 * command resent after reconnection parses its reply from the start.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants.Message;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.MessageMatcher;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * MML协议异步命令对象<br/>
 *
 */
public class MmlAsyncCmd extends AsyncCmd {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MmlAsyncCmd.class);

    // 异步命令，第一帧的超时时间，仅用于MML
    private static final Long FIRST_FRAME_TIMEOUT = 75L;

    /**
     * Looked for anywhere in the command text, not only as a prefix.
     */
    private static final String EQX_COMMAND = "EQXCommand:";

    private static final int EQX_ALL_SEND_TIME = 11;

    private static final int MML_ALL_SEND_TIME = 3;

    private boolean isFirst;

    /**
     * -1 means no frame has been received yet, and clearMsgCache puts this value back.
     */
    private long recTime = -1;

    private long timeoutMML;

    private long intervalTime;

    /**
     * Hides the base-class field; the overridden accessors below read and write this one.
     */
    private String tempFilePath;

    private List<Pattern> pattern;

    private Message message;

    private boolean moreMsg;

    private MessageMatcher messageMatcher;

    /**
     * sendParam and its command text must be non-null, because contains is called on the text
     * before checkCommand can reject a blank command.
     */
    public MmlAsyncCmd(String connectionId, CommandSendParam sendParam, NeBaseInfo neBaseInfo) {
        super(connectionId, sendParam, neBaseInfo);

        isFirst = true;
        // Seconds are turned into milliseconds as a long; for example, a clamped 30 s becomes
        // 30000.
        timeoutMML = setFirstFrameTimeOut(sendParam) * 1000L;
        intervalTime = CommonMethod.getIntervalFrameTimeOut(sendParam) * 1000L;

        // 设置允许重发次数
        // EQX 需要发送11次
        // MML 需要发送3次
        setAllowRetryTimes(sendParam.getCommand().contains(EQX_COMMAND) ? EQX_ALL_SEND_TIME : MML_ALL_SEND_TIME);
    }

    /**
     * 命令类型检查
     *
     * @return true - 类型正确，false - 类型非法
     */
    @Override
    public boolean checkCommand() {
        // MML消息只有命令为空的情况
        return StringUtils.isNotBlank(getCmdSendParam().getCommand());
    }

    /**
     * 清除消息缓存
     * 用于连接异常重连后清除临时消息。
     */
    @Override
    public void clearMsgCache() {
        // The matcher is null until setMessageMatcher is called, so a command that never got one
        // can still be cleared.
        if (messageMatcher != null) {
            messageMatcher.clearCache();
        }
        setResult("");
        isFirst = true;
        setRecTime(-1);
    }

    /**
     * 获取后继命令
     *
     * @return 后继命令
     */
    @Override
    public String getMoreCmd() {
        // Returns the same follow-on command text as EqxAsyncCmd.
        return ":EQXCommand:\r\n";
    }

    /**
     * 第一帧超时时间，超过75s或为0时取75s
     *
     * @param cmdParam 命令发送参数对象
     * @return 第一帧超时时间（秒）
     */
    private Long setFirstFrameTimeOut(CommandSendParam cmdParam) {
        // CommonMethod.setTimeout is given 15 and the MML protocol; its result is then clamped
        // below.
        long timeOut = CommonMethod.setTimeout(cmdParam, 15L, EnumProtocol.MML);
        // A value of 0 or above 75 becomes 75. For example, 120 gives 75, 0 gives 75 and 40 stays
        // 40. Negative values pass through unchanged.
        timeOut = timeOut > FIRST_FRAME_TIMEOUT || timeOut == 0 ? FIRST_FRAME_TIMEOUT : timeOut;
        return timeOut;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public long getRecTime() {
        return recTime;
    }

    public long getTimeoutMML() {
        return timeoutMML;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    @Override
    public String getTempFilePath() {
        return tempFilePath;
    }

    public List<Pattern> getPattern() {
        return pattern;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isMoreMsg() {
        return moreMsg;
    }

    public MessageMatcher getMessageMatcher() {
        return messageMatcher;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setRecTime(long recTime) {
        this.recTime = recTime;
    }

    public void setTimeoutMML(long timeoutMML) {
        this.timeoutMML = timeoutMML;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    @Override
    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public void setPattern(List<Pattern> pattern) {
        this.pattern = pattern;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMoreMsg(boolean moreMsg) {
        this.moreMsg = moreMsg;
    }

    public void setMessageMatcher(MessageMatcher messageMatcher) {
        this.messageMatcher = messageMatcher;
    }
}
